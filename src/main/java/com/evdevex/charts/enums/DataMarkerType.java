package com.evdevex.charts.enums;

/**
 * Shape of a data marker.
 */
public enum DataMarkerType {
    Ellipse, Square, Triangle, InvertedTriangle, Plus, Pentagon, Hexagon, Cross, Diamond, HorizontalLine, VerticalLine
}
