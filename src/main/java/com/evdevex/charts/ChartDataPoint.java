package com.evdevex.charts;

/**
 * One point of a data source: an x value (a number, a String or a Date) and a y value.
 */
public class ChartDataPoint {
    Object mX;
    double mY;

    public ChartDataPoint(Object x, double y) {
        mX = x;
        mY = y;
    }

    public Object getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }
}
