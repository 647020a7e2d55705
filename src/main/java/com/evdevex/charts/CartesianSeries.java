package com.evdevex.charts;

/**
 * A series plotted against an x and a y axis. A series without its own axes uses the chart's
 * primary (x) and secondary (y) axes.
 */
public abstract class CartesianSeries extends ChartSeries {
    ChartAxis mXAxis, mYAxis;

    /**
     * The series' own x axis, or the chart's primary axis when it has none.
     */
    public ChartAxis getXAxis() {
        return mXAxis != null || mArea == null ? mXAxis : mArea.getPrimaryAxis();
    }

    public void setXAxis(ChartAxis axis) {
        mXAxis = axis;
        updateArea();
    }

    /**
     * The series' own y axis, or the chart's secondary axis when it has none.
     */
    public ChartAxis getYAxis() {
        return mYAxis != null || mArea == null ? mYAxis : mArea.getSecondaryAxis();
    }

    public void setYAxis(ChartAxis axis) {
        mYAxis = axis;
        updateArea();
    }

    ChartAxis getActualXAxis() {
        return getXAxis();
    }

    ChartAxis getActualYAxis() {
        return getYAxis();
    }
}
