package com.evdevex.charts.enums;

/**
 * Where a data marker label sits beside its point.
 */
public enum DataMarkerLabelPosition {
    Auto, Inner, Outer, Center
}
