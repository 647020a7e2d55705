package com.evdevex.charts.enums;

/**
 * Whether an element is shown.
 */
public enum Visibility {
    Visible, Gone
}
