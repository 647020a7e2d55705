/*
 * Holds one pie wedge: its angles, its bounds in the chart area and the anchor for its data
 * marker. PieSeries.createSegments feeds setData. onLayout fits a square box, moves it for partial
 * pies or explosion and places the marker, and onDraw fills and strokes the wedge from
 * mCurrentBounds. hitTest turns a tap into a clockwise angle and a distance from the box centre to
 * decide whether the tap is inside.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;

/**
 * mStartAngle and mEndAngle are a start angle and a sweep in degrees, as Canvas.drawArc takes
 * them. setData takes the sweep as sweepAngle and stores it in mEndAngle.
 */
public class PieSegment extends ChartSegment {
    public float getStartAngle() {
        return this.mStartAngle;
    }

    public float getEndAngle() {
        return this.mEndAngle;
    }

    public float getYValue() {
        return this.yValue;
    }

    public float getRadius() {
        return this.mRadius;
    }

    /**
     * The mActual angles are the targets when the series animates; PieSeries.animate scales them
     * by the animation's progress into mStartAngle and mEndAngle.
     */
    float mStartAngle, mEndAngle, mActualStartAngle, mActualEndAngle;
    float yValue, centerAngle, centerX, centerY, labelX, labelY;
    float mRadius;

    /**
     * mActualBounds is the laid-out box; mCurrentBounds is what gets drawn and hit-tested, and the
     * animation shrinks it about the centre of mActualBounds.
     */
    RectF mCurrentBounds, mActualBounds;

    PieSeries series;

    public void setData(float startAngle, float sweepAngle, float yValue) {
        if (this.series.canAnimate()) {
            this.mActualStartAngle = startAngle;
            this.mActualEndAngle = sweepAngle;
        } else {
            this.mStartAngle = startAngle;
            this.mEndAngle = sweepAngle;
        }
        this.yValue = yValue;
    }

    @Override
    public void onLayout() {
        int explodeIndex = this.series.mExplodeIndex,
                index = this.series.mChartSegments.indexOf(this);
        boolean doExplodeAll = this.series.mExplodeAll;
        Size availableSize = this.series.mArea.mAvailableSize;
        float availWidth = availableSize.mWidth, availHeight = availableSize.mHeight;
        // The square box is fitted to the smaller side and centred: 400 by 300 with coefficient
        // 0.8 gives dim 240, radius 120 and bounds 80, 30, 320, 270.
        float dim = Math.min(availWidth, availHeight) * this.series.mCircularCoefficient;

        this.mRadius = dim / 2;
        float x = (availWidth - dim) / 2;
        float y = (availHeight - dim) / 2;
        this.mActualBounds = new RectF(x, y, x + dim, y + dim);

        this.centerX = this.series.center.x;
        this.centerY = this.series.center.y;

        // For spans under 360 the box is shifted by its distance from series.center; a full circle
        // takes its centre from the box instead.
        if (this.series.mEndAngle - this.series.mStartAngle < 360) {
            float dx = Math.abs(this.mActualBounds.centerX() - this.centerX);
            float dy = Math.abs(this.mActualBounds.centerY() - this.centerY);

            this.mActualBounds = new RectF(this.mActualBounds.left + dx, this.mActualBounds.top - dy,
                    this.mActualBounds.right + dx, this.mActualBounds.bottom - dy);
            this.mCurrentBounds = new RectF(this.mActualBounds);
        } else {
            this.mCurrentBounds = new RectF(this.mActualBounds);
            this.centerX = this.mCurrentBounds.centerX();
            this.centerY = this.mCurrentBounds.centerY();
        }

        if (explodeIndex == index || doExplodeAll) {
            float startRads = this.mStartAngle * (float) (Math.PI / 180);
            float sweepRads = this.mEndAngle * (float) (Math.PI / 180);
            // (2 * start + sweep) / 2 is the mid angle in radians: start 90 and sweep 60 give 120
            // degrees.
            float midAngle = (2 * startRads + sweepRads) / 2;
            this.series.explodeBounds(this.mActualBounds, midAngle);
            this.mCurrentBounds = new RectF(this.mActualBounds);
        }

        if (this.series.dataMarker != null) {
            this.centerAngle = (this.mStartAngle +
                    this.mEndAngle / 2) * (float) (Math.PI / 180);

            if (this.series.dataMarkerPosition == CircularSeriesDataMarkerPosition.Inside) {
                // series.radius is shared, so each segment overwrites it during its own layout.
                this.series.radius = dim / 4;
            } else {
                this.series.radius = dim / 2;
            }

            float labelRadius = (index == this.series.getExplodeIndex()
                    || doExplodeAll) ?
                    this.series.radius + this.series.mExplodeRadius :
                    this.series.radius;

            // The marker anchor lies on the mid angle at labelRadius, which is pushed out by
            // mExplodeRadius for exploded wedges.
            this.labelX = this.centerX + (float) Math.cos(this.centerAngle) * labelRadius;
            this.labelY = this.centerY + (float) Math.sin(this.centerAngle) * labelRadius;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.mCurrentBounds == null || Double.isNaN(this.yValue)) {
            return;
        }

        // useCenter set to true draws a closed wedge to the centre; the stroke is drawn only for a
        // positive width and a non-transparent colour.
        canvas.drawArc(this.mCurrentBounds, this.mStartAngle, this.mEndAngle, true, this.getFillPaint());

        if (this.mStrokeWidth > 0 && this.mStrokeColor != Color.TRANSPARENT) {
            canvas.drawArc(this.mCurrentBounds, this.mStartAngle, this.mEndAngle, true, this.getStrokePaint());
        }
    }

    @Override
    protected int hitTest(float x, float y) {
        int index = -1;
        if (this.isPointInPieSegment(this.mRadius, x, y)) {
            index = this.series.getChartSegments().indexOf(this);
        }

        return index;
    }

    boolean isPointInPieSegment(double radius, double x, double y) {
        boolean isTapped = false;
        double dx = x - this.mCurrentBounds.centerX(),
                dy = y - this.mCurrentBounds.centerY();
        double distanceFromCenter = Math.sqrt(dx * dx + dy * dy);
        double angleOfTap = this.getAngle((float) x, (float) y);
        double maxAngle = this.mStartAngle + this.mEndAngle;

        // A wedge that runs past 360 moves taps before the series start up one turn: with series
        // start 270, segment start 300 and sweep 120, a tap at 30 becomes 390 and falls between
        // 300 and 420.
        if (this.series.mStartAngle > 0 && maxAngle > 360 && angleOfTap < this.series.mStartAngle) {
            angleOfTap += 360;
        }

        // Both angle tests are strict, so a tap exactly on a wedge edge matches neither wedge.
        if (distanceFromCenter <= radius
                && this.mStartAngle < angleOfTap && angleOfTap < maxAngle) {
            isTapped = true;
        }

        return isTapped;
    }

    double getAngle(float x, float y) {
        double dx = x - this.mCurrentBounds.centerX();
        // Screen y grows downward, so it is negated before atan2, and the result is then turned
        // into clockwise degrees: a tap straight below the centre gives -π/2, then π/2, then 90.
        double dy =
                -(y - this.mCurrentBounds.centerY());
        double inRads = Math.atan2(dy, dx);
        // We need to map to coord system when 0 degree is at 3 O'clock, 270 at 12 O'clock
        if (inRads < 0) {
            inRads = Math.abs(inRads);
        } else {
            inRads = 2 * Math.PI - inRads;
        }
        return Math.toDegrees(inRads);
    }
}
