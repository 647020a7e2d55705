package com.evdevex.charts;

/**
 * Line style of axis ticks, with the tick length.
 */
public class ChartAxisTickStyle extends ChartLineStyle {
    float mTickSize = 6f;

    public float getTickSize() {
        return mTickSize;
    }

    public void setTickSize(float size) {
        mTickSize = size;
        onValueChanged("TickSize");
    }
}
