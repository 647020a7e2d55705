package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * One column of a column series: x values map to left and right, y values to top and bottom.
 */
public class ColumnSegment extends ChartSegment {
    XyDataSeries columnSeries;
    float mLeft, mTop, mRight, mBottom;
    double x1, y1, x2, y2;
    double center;
    /**
     * Full pixel height of the column, which the grow animation scales.
     */
    float actualHeight;

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    public float getRight() {
        return mRight;
    }

    public float getBottom() {
        return mBottom;
    }

    /**
     * The data layout is [x1, y1, x2, y2], y2 being the baseline. It widens the series' axis
     * minimum and maximum.
     */
    public void setData(double[] xy) {
        x1 = xy[0];
        y1 = xy[1];
        x2 = xy[2];
        y2 = xy[3];
        center = x1 + (x2 - x1) / 2.0;
        XyDataSeries series = columnSeries;
        series.xAxisMin = Math.min(series.xAxisMin, x1);
        series.xAxisMax = Math.max(series.xAxisMax, x2);
        series.yAxisMin = Math.min(series.yAxisMin, Math.min(y1, y2));
        series.yAxisMax = Math.max(series.yAxisMax, Math.max(y1, y2));
    }

    @Override
    public void onLayout() {
        ChartAxis xAxis = columnSeries.getActualXAxis();
        ChartAxis yAxis = columnSeries.getActualYAxis();
        if (x2 < xAxis.mVisibleRange.mStart || x1 > xAxis.mVisibleRange.mEnd) {
            mLeft = Float.NaN;
            return;
        }
        float left = xAxis.valueToPoint(x1), right = xAxis.valueToPoint(x2);
        float top = yAxis.valueToPoint(y1), bottom = yAxis.valueToPoint(y2);
        mLeft = Math.min(left, right);
        mRight = Math.max(left, right);
        mTop = Math.min(top, bottom);
        mBottom = Math.max(top, bottom);
        actualHeight = mBottom - mTop;
    }

    /**
     * Sets the drawn height, keeping the baseline end in place.
     */
    void updateHeight(float height) {
        float baseline = columnSeries.getActualYAxis().valueToPoint(y2);
        if (y1 >= y2) {
            mBottom = baseline;
            mTop = baseline - height;
        } else {
            mTop = baseline;
            mBottom = baseline + height;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!Float.isNaN(mLeft)) {
            canvas.drawRect(mLeft, mTop, mRight, mBottom, getFillPaint());
            if (mStrokeWidth > 0 && mStrokeColor != Color.TRANSPARENT)
                canvas.drawRect(mLeft, mTop, mRight, mBottom, getStrokePaint());
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        return !Float.isNaN(mLeft) && isRectContains(mLeft, mTop, mRight, mBottom, x, y)
                ? columnSeries.getChartSegments().indexOf(this) : -1;
    }
}
