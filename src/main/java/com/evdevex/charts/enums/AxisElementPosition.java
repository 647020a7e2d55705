package com.evdevex.charts.enums;

/**
 * Side of the axis line on which labels or ticks are drawn.
 */
public enum AxisElementPosition {
    Inside, Outside
}
