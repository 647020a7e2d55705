package com.evdevex.charts.enums;

/**
 * How the first and last axis labels are kept within the axis.
 */
public enum EdgeLabelsDrawingMode {
    Shift, Hide
}
