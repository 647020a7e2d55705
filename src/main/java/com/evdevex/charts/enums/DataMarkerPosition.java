package com.evdevex.charts.enums;

/**
 * Where a column's data marker sits.
 */
public enum DataMarkerPosition {
    Top, Center, Bottom
}
