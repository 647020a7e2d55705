package com.evdevex.charts.enums;

/**
 * Type of the x values of a series.
 */
public enum ChartValueType {
    None, String, Date
}
