package com.evdevex.charts.enums;

/**
 * Shape of the line between a label and its point.
 */
public enum ConnectorType {
    Line, Bezier
}
