package com.evdevex.charts.enums;

/**
 * Direction of an axis.
 */
public enum Orientation {
    Horizontal, Vertical
}
