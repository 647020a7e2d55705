package com.evdevex.charts;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.evdevex.charts.enums.ChartColorPalette;

import java.util.ArrayList;

/**
 * Represents a series that renders a Pie with input data values.
 * <p/>
 * <p/>
 * {@link PieSeries} is a circular chart in which the data points share the sweep from the start angle to the end angle, 360 degrees by default.
 */
public class PieSeries extends CircularSeries {

    /**
     * Initializes a new instance of the {@link PieSeries} class.
     */
    public PieSeries() {
        this.mPaint.setAntiAlias(true);
        this.mColorModel.setColorPalette(ChartColorPalette.Metro);
    }

    /**
     * Creates the chart segments by calculating the start angle and end angle for each data point and add into series.
     */
    @Override
    protected void createSegments() {
        // Sweeps come from absolute values, and NaN counts as 0, and share the span from the start
        // to the end angle. For example, values 1 and 3 give a sum of 4 and, over a full circle,
        // sweeps of 90 and 270.
        int count = this.mDataCount;
        float startAngle = this.mStartAngle,
                sweepAngle,
                sum = 0f,
                yValue;
        double[] yVals = this.getYValues();

        if (yVals == null) {
            return;
        }

        for (int i = 0; i < count; i++) {
            if (!Double.isNaN(yVals[i])) {
                sum += Math.abs(yVals[i]);
            }
        }
        PieSegment segment;
        for (int i = 0; i < count; i++) {
            yValue = (float) yVals[i];

            // Sweep angle proportional to the value's share of the total
            sweepAngle = (Double.isNaN(yValue) ? 0.0f : Math.abs(yValue)) * ((this.mEndAngle - this.mStartAngle) / sum);
            segment = (PieSegment) this.createSegment();
            segment.series = this;
            segment.setData(startAngle, sweepAngle, yValue);
            this.mChartSegments.add(segment);

            // Each segment starts where the previous sweep ended.
            startAngle += sweepAngle;
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new PieSegment();
    }

    /**
     * Returns angle for the given index
     */
    @Override
    protected float getAngle(int dataIndex) {
        // centerAngle is in radians and is set in PieSegment.onLayout only when a data marker
        // exists.
        PieSegment segment = (PieSegment) this.mChartSegments.get(dataIndex);
        return segment.centerAngle;
    }

    /**
     * Returns X coordinate for the given index.
     */
    @Override
    protected float getMarkerXPos(int dataIndex, double xValue) {
        PieSegment segment = (PieSegment) this.mChartSegments.get(dataIndex);
        return segment.labelX;
    }

    /**
     * Returns Y coordinate for the given index.
     */
    @Override
    protected float getMarkerYPos(int dataIndex, double yValue) {
        PieSegment segment = (PieSegment) this.mChartSegments.get(dataIndex);
        return segment.labelY;
    }

    /**
     * Creates animation for Pie series.
     */
    @Override
    void animate() {
        // Each frame scales start and sweep from the stored actual values. The bounds grow from
        // the centre: at part 0.5, a 200-wide square is 100 wide, offset by 50.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float part = (Float) valueAnimator.getAnimatedValue();
                PieSegment segment;
                ArrayList<ChartSegment> segments = PieSeries.this.mChartSegments;
                for (int i = 0; i < PieSeries.this.mDataCount; i++) {
                    segment = (PieSegment) segments.get(i);
                    segment.mStartAngle = segment.mActualStartAngle * part;
                    segment.mEndAngle = segment.mActualEndAngle * part;
                    RectF bounds = segment.mActualBounds;
                    float dw = bounds.width(),
                            dh = bounds.height(),
                            dx = dw * part, dy = dh * part,
                            x = bounds.left + (dw - dx) / 2, y = bounds.top + (dh - dy) / 2;
                    bounds = new RectF(x, y, x + dx, y + dy);
                    // set() writes into the existing mCurrentBounds, so it must already be
                    // non-null.
                    segment.mCurrentBounds.set(bounds);
                }
                // A redraw is needed because only segment fields change here.
                PieSeries.this.mSeriesRenderer.getView().invalidate();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator(1.3f));
        valueAnimator.start();
    }

}
