/*
 * Builds, draws and hit-tests one ring-shaped slice of a doughnut chart. setData stores the
 * slice's start angle and, in mEndAngle, its sweep length, which is the value passed to arcTo.
 * onLayout sizes the outer circle from the available area, explodes the slice if needed and sets
 * the inner radius. It then traces the outer arc forward and the inner arc backward into
 * segmentPath and computes the label position. onDraw and hitTest read the path, innerRadius and
 * mCurrentBounds that onLayout sets, so layout must run first.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;

/**
 * It is used to represent DoughnutSegment.
 */
public class DoughnutSegment extends PieSegment
{
    /**
     * Outline of the doughnut segment.
     */
    Path segmentPath = new Path();
    float innerRadius;

    /**
     * Sets Angle for doughnut segment.
     */
    @Override
    public void setData(float startAngle, float sweepAngle, float yValue)
    {
        // The sum equals the sweep when the start angle is zero, or too small to change the float
        // sum, and then the sweep is shortened by 0.0001 degrees.
        this.mStartAngle = startAngle;
        mEndAngle = sweepAngle;
        if (mStartAngle + mEndAngle == mEndAngle)
        {
            mEndAngle -= 0.0001;
        }
        this.yValue = yValue;
    }

    /**
     * Applies layout transforms.
     */
    @Override
    public void onLayout()
    {
        segmentPath.reset();
        int explodeIndex = series.mExplodeIndex;
        int segmentIndex = series.mChartSegments.indexOf(this);
        boolean explodeAll = series.mExplodeAll;

        float drawArcX, drawArcY;
        float angle;

        Size size = series.mArea.mAvailableSize;
        float width = size.mWidth;
        float height = size.mHeight;

        // mRadius is half the outer diameter. For example, a 400 by 300 area with a coefficient of
        // 0.8 gives a 240 box, an outer radius of 120 and a left edge at (400 - 240) / 2 = 80.
        float diameter = Math.min(width, height) * series.mCircularCoefficient;
        mRadius = diameter / 2;
        drawArcX = (width - diameter) / 2;
        drawArcY = (height - diameter) / 2;

        mActualBounds = new RectF(drawArcX, drawArcY, drawArcX + diameter, drawArcY + diameter);
        float centerX = series.center.x;
        float centerY = series.center.y;
        // Partial circles are shifted towards the series center.
        if (!(series.mEndAngle - series.mStartAngle < 360))
        {
            mCurrentBounds = new RectF(mActualBounds);
            centerX = mCurrentBounds.centerX();
            centerY = mCurrentBounds.centerY();
        }
        else
        {
            float x = Math.abs(mActualBounds.centerX() - centerX);
            float y = Math.abs(mActualBounds.centerY() - centerY);
            mActualBounds = new RectF(mActualBounds.left + x, mActualBounds.top - y, mActualBounds.right + x, mActualBounds.bottom - y);
            mCurrentBounds = new RectF(mActualBounds);
        }
        // The slice explodes when it is the explode index or when all slices explode. The angle is
        // (2 × start + sweep) / 2 in radians, which is the middle of the slice, so start 30 with
        // sweep 60 gives 60 degrees.
        if (explodeIndex == segmentIndex || explodeAll)
        {
            // Degrees to radians.
            angle = (2 * mStartAngle * 0.017453292f + mEndAngle * 0.017453292f) / 2;
            series.explodeBounds(mActualBounds, angle);
            mCurrentBounds = new RectF(mActualBounds);
        }

        // The inner radius is the doughnut coefficient times half the smaller side of the outer
        // bounds, so a 240 box with 0.6 gives 72.
        float outerSize = Math.min(mActualBounds.width(), mActualBounds.height());
        innerRadius = ((DoughnutSeries) series).mDoughnutCoefficient * (outerSize / 2);
        double startRadians = mStartAngle * 0.017453292519943295;
        double arcX = mCurrentBounds.centerX() + innerRadius * Math.cos(startRadians);
        double arcY = mCurrentBounds.centerY() + innerRadius * Math.sin(startRadians);

        segmentPath.moveTo((float) arcX, (float) arcY);

        // The outer arc runs forward by the sweep. The inner arc then runs backward from start +
        // sweep to start, so the path closes into a ring slice.
        segmentPath.arcTo(this.mActualBounds, mStartAngle, mEndAngle,true);
        float innerRectX = mCurrentBounds.centerX() - innerRadius;
        float innerRectY = mCurrentBounds.centerY() - innerRadius;
        // mCurrentBounds now holds the square around the inner circle. hitTest takes its centre as
        // the slice centre.
        mCurrentBounds = new RectF(innerRectX, innerRectY, mCurrentBounds.centerX() + innerRadius, mCurrentBounds.centerY() + innerRadius);

        segmentPath.arcTo(this.mCurrentBounds, mStartAngle + mEndAngle, -mEndAngle,false);

        if (series.dataMarker != null)
        {
            // The label angle is the middle of the slice in radians. Inside places the label
            // halfway between the inner and outer edges: with an outer radius of 120 and an inner
            // radius of 72, 60 + 36 = 96. Exploded slices add the explode radius, and the value is
            // written to the shared series.radius.
            centerAngle = (mStartAngle + mEndAngle / 2) * 0.017453292f;
            if (series.dataMarkerPosition == CircularSeriesDataMarkerPosition.Inside)
                series.radius = diameter / 4 + innerRadius / 2;
            else
                series.radius = diameter / 2;

            float renderRadius = (segmentIndex == series.getExplodeIndex() || explodeAll) ? (series.radius) + series.mExplodeRadius : series.radius;
            labelX = (float) Math.cos(centerAngle) * renderRadius + centerX;
            labelY = (float) Math.sin(centerAngle) * renderRadius + centerY;

        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Closing joins the end of the inner arc to the start of the outer arc. A NaN value is not
        // drawn, and the stroke is drawn only when it has a width and a visible color.
        segmentPath.close();
        if (!Double.isNaN(yValue))
        {
            canvas.drawPath(segmentPath, getFillPaint());
            if ((mStrokeWidth > 0) && (mStrokeColor != Color.TRANSPARENT))
            {
                canvas.drawPath(segmentPath, getStrokePaint());
            }
        }
    }

    @Override
    protected int hitTest(float x, float y)
    {
        // mRadius is the outer radius, and a hit returns this slice's position in the series
        // segment list.
        if (isPointInSegment(mRadius, x, y))
            return series.getChartSegments().indexOf(this);
        return -1;
    }

    boolean isPointInSegment(double radius, double px, double py)
    {
        double x = px - mCurrentBounds.centerX();
        double y = py - mCurrentBounds.centerY();
        // The angle is mapped to 0 to 360 degrees, measured like Canvas angles. For a slice that
        // crosses 360 in a series starting above zero, small angles are raised by 360, so for a
        // slice from 300 to 390 a point at 10 becomes 370. The radius test is inclusive and the
        // angle test is strict.
        double angle = Math.toDegrees(Math.atan2(y, x));
        if (angle < 0d)
            angle += 360d;

        double lenSq = x * x + y * y;
        double endAngle = mStartAngle + mEndAngle;
        if (series.mStartAngle > 0 && endAngle > 360d && angle < series.mStartAngle)
            angle += 360d;

        return lenSq >= innerRadius * innerRadius
                && lenSq <= radius * radius
                && mStartAngle < angle && angle < endAngle;
    }
}
