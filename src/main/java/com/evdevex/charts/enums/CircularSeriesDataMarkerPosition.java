package com.evdevex.charts.enums;

/**
 * Where the labels of a circular series sit.
 */
public enum CircularSeriesDataMarkerPosition {
    Inside, Outside, OutsideExtended
}
