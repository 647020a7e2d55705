package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The line between two neighbouring points of a line series. The series renderer joins all of
 * them into one path.
 */
public class LineSegment extends ChartSegment {
    XyDataSeries series;
    double x1, y1, x2, y2;
    float mX1Pos, mY1Pos, mX2Pos, mY2Pos;

    /**
     * The data layout is [x1, y1, x2, y2]. It widens the series' axis minimum and maximum.
     */
    public void setData(double[] xy) {
        x1 = xy[0];
        y1 = xy[1];
        x2 = xy[2];
        y2 = xy[3];
        series.xAxisMin = Math.min(series.xAxisMin, Math.min(x1, x2));
        series.xAxisMax = Math.max(series.xAxisMax, Math.max(x1, x2));
        series.yAxisMin = Math.min(series.yAxisMin, Math.min(y1, y2));
        series.yAxisMax = Math.max(series.yAxisMax, Math.max(y1, y2));
    }

    @Override
    public void onLayout() {
        ChartAxis xAxis = series.getActualXAxis(), yAxis = series.getActualYAxis();
        mX1Pos = xAxis.valueToPoint(x1);
        mY1Pos = yAxis.valueToPoint(y1);
        mX2Pos = xAxis.valueToPoint(x2);
        mY2Pos = yAxis.valueToPoint(y2);
    }

    /**
     * A line is drawn in the segment colour, with the series stroke width.
     */
    @Override
    protected Paint getFillPaint() {
        Paint paint = super.getFillPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        return paint;
    }

    /**
     * Continues the path through this line; the first line of a path moves to its start.
     */
    void addToPath(Path path) {
        if (path.isEmpty())
            path.moveTo(mX1Pos, mY1Pos);
        path.lineTo(mX2Pos, mY2Pos);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(mX1Pos, mY1Pos, mX2Pos, mY2Pos, getFillPaint());
    }

    /**
     * A touch within half the stroke width plus 5 pixels of the line hits it.
     */
    @Override
    protected int hitTest(float x, float y) {
        double dx = mX2Pos - mX1Pos, dy = mY2Pos - mY1Pos;
        double lengthSq = dx * dx + dy * dy;
        double t = lengthSq == 0 ? 0 : Math.max(0, Math.min(1, ((x - mX1Pos) * dx + (y - mY1Pos) * dy) / lengthSq));
        double distance = Math.hypot(x - (mX1Pos + t * dx), y - (mY1Pos + t * dy));
        return distance <= mStrokeWidth / 2 + 5 ? series.getChartSegments().indexOf(this) : -1;
    }
}
