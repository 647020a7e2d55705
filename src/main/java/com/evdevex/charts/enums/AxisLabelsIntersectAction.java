package com.evdevex.charts.enums;

/**
 * What is done with axis labels that overlap.
 */
public enum AxisLabelsIntersectAction {
    Hide, MultipleRows
}
