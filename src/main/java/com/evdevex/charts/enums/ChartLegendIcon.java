package com.evdevex.charts.enums;

/**
 * Shape of the icon beside a legend label.
 */
public enum ChartLegendIcon {
    None, Circle
}
