package com.evdevex.charts;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

/**
 * Represents a series that renders a polygonal line chart with input data values.
 * <p/>
 * <p/>
 * {@link LineSeries} is a polygonal line chart to connect the data points which represents the data values.
 * It also supports any of two axes on which the values can be plotted.
 */
public class LineSeries extends XyDataSeries {

    /**
     * The effect is read from and written to the series paint, so it applies to the whole line.
     */
    public PathEffect getPathEffect() {
        return this.mPaint.getPathEffect();
    }

    /**
     * Sets the stroke pattern for the boundary of the series. This
     * value can be set as PathEffect as illustrated below:
     * <pre>{@code
     *  lineSeries.setPathEffect(new DashPathEffect(new float[] { 20, 10 }, 1));
     * }</pre>
     *
     * @param effect the stroke pattern, null indicates a solid pattern
     */
    public void setPathEffect(PathEffect effect) {
        this.mPaint.setPathEffect(effect);
    }

    /**
     * Initializes a new instance of the {@link LineSeries} class.
     */
    public LineSeries() {
        this.mPaint.setAntiAlias(true);
    }

    /**
     * Creates the chart segments.
     */
    @Override
    protected void createSegments() {
        // Consecutive points are joined, so n points give n - 1 segments. With 0 or 1 point, no
        // segment is made.
        double[] xVals = this.getXValues(),
                yVals = this.getYValues();
        int count = this.mDataCount;

        if (!isIndexed()) {
            for (int i = 0; i < count - 1; i++) {
                this.createLineSegment(xVals[i], yVals[i], xVals[i + 1], yVals[i + 1]);
            }
        } else {
            // Indexed mode uses the point's position in the data as x and ignores the x values.
            for (int i = 0; i < count - 1; i++) {
                this.createLineSegment(i, yVals[i], i + 1, yVals[i + 1]);
            }
        }
    }

    /**
     * Creates segment for each data point of the series.
     *
     * @param x1 X1 value of the segment.
     * @param y1 Y1 value of the segment.
     * @param x2 X2 value of the segment.
     * @param y2 Y2 value of the segment.
     */
    private void createLineSegment(double x1, double y1, double x2, double y2) {
        // The cast holds because createSegment below always returns a LineSegment.
        LineSegment segment = (LineSegment) this.createSegment();
        segment.series = this;
        segment.setData(new double[]{x1, y1, x2, y2});
        this.mChartSegments.add(segment);
    }

    @Override
    protected ChartSegment createSegment() {
        return new LineSegment();
    }

    /**
     * Creates animation for line series.
     */
    @Override
    void animate() {
        // Reveal the series by widening the renderer's clip bounds from left to right.
        RectF rect = this.mArea.mSeriesClipRect;
        // Over 1 s the clip's right edge goes from rect.left to rect.right. The clip always starts
        // at x = 0 and uses the clip rect's height.
        final ValueAnimator va = ValueAnimator.ofFloat(rect.left, rect.right);

        va.setDuration(1000);
        va.start();

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LineSeries.this.mSeriesRenderer.setClipBounds(
                        new RectF(0, 0,
                                (Float) valueAnimator.getAnimatedValue(),
                                rect.height()));
            }
        });

        va.setInterpolator(new DecelerateInterpolator(1.3f));
    }

    /**
     * For line series, the rendering happens on a single path rather than on individual segments.
     *
     * @return false
     */
    @Override
    boolean isIndividualSegment() {
        // Returning false makes the renderer draw the segments as one path, not one by one.
        return false;
    }

    /**
     * Draws the auto label for line series.
     */
    @Override
    void drawAutoLabel(int dataIndex, Canvas canvas,
                       String label, float x, float y, float width, float height, double yValue, float padding) {
        // The series clip rect is passed so the label position can take the plot area into
        // account.
        ChartDataMarkerHelper.drawLineAutoPosition(this, dataIndex,
                canvas, label, x, y, width, height, padding, this.mArea.mSeriesClipRect);
    }

    /**
     * Draws the inner label for line series.
     */
    @Override
    void drawInnerLabel(int dataIndex, Canvas canvas,
                        String label, float x, float y, float width, float height, double yValue, float padding) {
        ChartDataMarkerHelper.drawLineInnerPosition(this, dataIndex,
                canvas, label, x, y, height, padding);
    }

    /**
     * Draws the outer label for line series.
     */
    @Override
    void drawOuterLabel(int dataIndex, Canvas canvas, String label, float x, float y, float width, float height, double yValue, float padding) {
        ChartDataMarkerHelper.drawLineOuterPosition(this, dataIndex,
                canvas, label, x, y, height, padding);
    }

}
