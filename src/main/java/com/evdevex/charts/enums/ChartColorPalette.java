package com.evdevex.charts.enums;

/**
 * Palette that colours series or points by index.
 */
public enum ChartColorPalette {
    None, Metro
}
