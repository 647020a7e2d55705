package com.evdevex.charts;

import android.view.MotionEvent;

/**
 * A behavior of the chart area, such as selection: it receives the touch events of the chart.
 */
public abstract class ChartBehavior {
    /**
     * Returns true to receive the rest of the gesture.
     */
    protected abstract boolean onTouchEvent(SfChart chart, MotionEvent event);
}
