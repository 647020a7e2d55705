/*
 * Draws each data point as a vertical bar from zero up or down to its y value, sharing horizontal
 * slots with other side-by-side series. Layout starts in createSegments, which turns x values, or
 * point indices, into ColumnSegment objects sized by the side-by-side info, while updateRange
 * pulls the y range down to include zero. The animate method then grows every segment from zero
 * height to its full height. The dataMarkerPosition field is shared state read by the marker
 * position methods, the auto label placement and the connector end point calculation, all of which
 * branch on Top, Center or Bottom and on the sign of the y value.
 */
package com.evdevex.charts;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.animation.DecelerateInterpolator;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

import java.util.ArrayList;

/**
 * This series renders the data in collection of vertical rectangles.
 */
public class ColumnSeries extends XyDataSeries
{
    /**
     * Specify the DataMarkerPosition (Top, Center, Bottom) to the ColumnSeries in cartesian chart
     */
    DataMarkerPosition dataMarkerPosition = DataMarkerPosition.Top;

    public DataMarkerPosition getDataMarkerPosition()
    {
        return dataMarkerPosition;
    }

    /**
     * Specify the DataMarkerPosition (Top, Center, Bottom) to the ColumnSeries in cartesian chart
     *
     * @param markerPosition Set the enum value to define datamarker position
     */
    public void setDataMarkerPosition(DataMarkerPosition markerPosition)
    {
        // Only a real change is stored, and the marker is redrawn only when one exists, because
        // dataMarker is null for a series without markers.
        if (this.dataMarkerPosition != markerPosition)
        {
            this.dataMarkerPosition = markerPosition;
            if (this.dataMarker != null)
                dataMarker.invalidate();
        }
    }

    /**
     * Set the stroke color of column series.
     *
     * @param color Stroke color value for column series
     */
    public void setStrokeColor(int color)
    {
        // Setting the same color again does nothing, so onColorChanged runs only when the stroke
        // really changes.
        if (this.strokeColor != color)
        {
            this.strokeColor = color;
            onColorChanged();
        }
    }

    /**
     * Get the stroke color of the column series.
     *
     * @return color ,which acts as the stroke color for column series.
     */
    public int getStrokeColor()
    {
        return this.strokeColor;
    }


    /**
     * Holds the value of spacing.
     */
    private double mSpacing = 0.2;

    /**
     * Retrieves the value which determines space between two adjacent rectangles.
     *
     * @return Spacing between two adjacent column segments.
     */
    public double getSpacing()
    {
        return mSpacing;
    }

    /**
     * Sets the value which determines space between two adjacent rectangles.
     *
     * @param spacing Spacing between two adjacent column segments.
     */
    public void setSpacing(double spacing)
    {
        // A new spacing marks the segments as not created before the area update, because the
        // existing segments were sized with the old side-by-side widths.
        if (mSpacing != spacing)
        {
            mSpacing = spacing;
            this.mSegmentsCreated = false;
            this.updateArea();
        }
    }

    /**
     * Gets actual spacing which is taken for drawing side by side.
     *
     * @return spacing value which is taken for drawing side by side.
     */
    @Override
    double getActualSpacing()
    {
        // The user spacing is returned unchanged, 0.2 by default, and the side-by-side layout uses
        // it as the gap between adjacent columns.
        return mSpacing;
    }

    /**
     * Checks whether this series support SideBySide.
     *
     * @return true if this series support SideBySide,false otherwise.
     */
    @Override
    boolean isSideBySide()
    {
        // Always true, so every column series takes part in side-by-side placement next to other
        // such series.
        return true;
    }

    /**
     * Updates Y Axis Range.
     */
    @Override
    void updateRange()
    {
        // Columns are drawn from a baseline at zero, so the range start is lowered to zero when
        // all values are positive. For example, data from 5 to 20 gives the range 0 to 20, while
        // data from -3 to 20 keeps -3. Only the start is changed, so an all-negative range keeps
        // its negative end.
        super.updateRange();
        double yStart = this.mYRange.mStart;
        if (yStart > 0.0f)
            yStart = 0.0f;
        this.mYRange = new DoubleRange(yStart, mYRange.mEnd);
    }

    /**
     * Creates series segments.
     */
    @Override
    protected void createSegments()
    {
        // When the series is indexed or has no x values, the point index is used as x. Each column
        // spans x + sbsInfo.mStart to x + sbsInfo.mEnd horizontally and 0 to its y value
        // vertically. For example, x = 2 with a slot of -0.4 to 0.4 gives a column from 1.6 to
        // 2.4. Both loops read yValues up to mDataCount entries.
        double[] xValues = getXValues();
        double[] yValues = getYValues();
        final int size = mDataCount;
        sbsInfo = getSideBySideInfo();
        if (isIndexed() || xValues == null)
            for (int i = 0; i < size; ++i)
            {
                final double x = i;
                createColumnSegment(x + sbsInfo.mStart, yValues[i], x + sbsInfo.mEnd, 0.);
            }
        else
        {
            for (int i = 0; i < size; ++i)
            {
                final double x = xValues[i];
                createColumnSegment(x + sbsInfo.mStart, yValues[i], x + sbsInfo.mEnd, 0.);
            }
        }
    }

    /**
     * Creates ColumnSegment with specified coordinates.
     */
    private void createColumnSegment(double x1, double y1, double x2, double y2)
    {
        // The cast holds only while createSegment returns a ColumnSegment. The data array is
        // ordered left, top value, right, baseline zero.
        ColumnSegment segment = (ColumnSegment) this.createSegment();
        segment.columnSeries = this;
        segment.setData(new double[]{x1, y1, x2, y2});
        mChartSegments.add(segment);
    }

    /**
     * Creates segment instance for the series.
     *
     * @return new created segment instance.
     */
    @Override
    protected ChartSegment createSegment()
    {
        return new ColumnSegment();
    }

    /**
     * Calculates center Y coordinate of marker at specified position.
     */
    @Override
    protected float getMarkerYPos(int index, double yValue)
    {
        // Bottom places the marker at the zero baseline. Center places it halfway up the column,
        // so y = 10 maps to the point for 5. Top, and any other value, uses the base calculation
        // at the y value itself.
        float y;
        if (dataMarkerPosition == DataMarkerPosition.Bottom)
            y = getActualYAxis().valueToPoint(0.0);
        else if (dataMarkerPosition == DataMarkerPosition.Center)
            y = getActualYAxis().valueToPoint(yValue / 2);
        else
            y = super.getMarkerYPos(index, yValue);
        return y;
    }

    /**
     * Calculates center X coordinate of marker at specified position.
     */
    @Override
    protected float getMarkerXPos(int index, double xValue)
    {
        // The x position comes from the segment centre, which already includes the side-by-side
        // offset, so the marker sits over the shifted column rather than at the raw x value. The
        // segment list index must match the data index.
        ColumnSegment segment = (ColumnSegment) mChartSegments.get(index);
        return super.getMarkerXPos(index, segment.center);
    }

    /**
     * Starts height animation for the column segments.
     */
    @Override
    void animate()
    {
        // The animation runs from 0 to 1 over one second with a decelerating curve. On each frame,
        // every segment's height is set to that fraction of its actualHeight, so at 0.5 a
        // 200-pixel column is 100 pixels high. The view is then invalidated so the frame is drawn.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float val = (Float) animation.getAnimatedValue();
                final ArrayList<ChartSegment> segments = mChartSegments;
                for (int i = 0, size = segments.size(); i < size; ++i)
                {
                    ColumnSegment s = (ColumnSegment) segments.get(i);
                    s.updateHeight(val * s.actualHeight);
                }
                mSeriesRenderer.getView().invalidate();
            }
        });
        animator.setDuration(1000L);
        animator.setInterpolator(new DecelerateInterpolator(1.3f));
        animator.start();
    }

    /**
     * Draws the data marker label at the auto-adjusted position.
     */
    @Override
    void drawAutoLabel(int i, Canvas canvas, String labelString, float renderPointF_xPos, float renderPointF_yPos, float labelWidth, float height, double yValue, float triangleHeight)
    {
        // pointX starts at the marker x and changes only when the label would cross the left or
        // right edge of the clip rectangle. Every branch below assigns pointY.
        float pointX = renderPointF_xPos, pointY;
        /**
         * Center and Top position.
         */
        if (getDataMarkerPosition() == DataMarkerPosition.Top || getDataMarkerPosition() == DataMarkerPosition.Center)
        {
            /**
             * Positive data points.
             */
            if (yValue > 0)
            {
                /**
                 * Neither axis is zoomed in, so the label is kept inside the series clip rectangle.
                 */
                if (!(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1))
                {
                    // If half the label width reaches past the left edge, the label centre moves
                    // to half the width, so its left edge sits at 0. For example, x = 10 with a
                    // width of 40 becomes 20. The right edge is handled the same way against the
                    // clip width.
                    if (renderPointF_xPos - labelWidth / 2 <= 0.0f)
                        pointX = labelWidth / 2;
                    else if (labelWidth / 2 + renderPointF_xPos >= mArea.mSeriesClipRect.width())
                        pointX = mArea.mSeriesClipRect.width() - labelWidth / 2;
                    // A positive column's label normally sits above the column top by half its
                    // height plus the triangle height. If that would pass the top edge, a
                    // connector line places it just below the top edge, and without one the label
                    // is drawn below the point. If the label would pass the bottom edge, it is
                    // clamped to half its height above the clip bottom.
                    if (renderPointF_yPos - height / 2 - triangleHeight <= 0.0f)
                        /**
                         * While rendering connector line, need to check the connector length value.
                         * If connector length value is greater than the zero, consider the connector line.
                         */
                        pointY = dataMarker.getConnectorLineStyle().getConnectorHeight() > 0 ? height / 2 + triangleHeight : height / 2 + renderPointF_yPos + triangleHeight;
                    else if ((height / 2 + renderPointF_yPos + triangleHeight) >= mArea.mSeriesClipRect.height())
                        pointY = mArea.mSeriesClipRect.height() - height / 2;
                        /**
                         * The label is rendered above the top of the column.
                         */
                    else
                        pointY = renderPointF_yPos - height / 2 - triangleHeight;
                }
                /**
                 * An axis is zoomed in, so the label is rendered above the column without adjustment.
                 */
                else
                    pointY = renderPointF_yPos - height / 2 - triangleHeight;
            }
            /**
             * Negative data points.
             */
            else
            {
                /**
                 * Neither axis is zoomed in, so the label is kept inside the series clip rectangle.
                 */
                if (!(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1))
                {
                    if (renderPointF_xPos - labelWidth / 2 <= 0.0f)
                        pointX = labelWidth / 2;
                    else if (labelWidth / 2 + renderPointF_xPos >= mArea.mSeriesClipRect.width())
                        pointX = mArea.mSeriesClipRect.width() - labelWidth / 2;

                    // A negative column's label normally sits below the column end. The top check
                    // uses only half the label height. At the bottom edge, a connector line clamps
                    // the label to the clip bottom, and without one the label flips above the
                    // point.
                    if (renderPointF_yPos - height / 2 <= 0.0f)
                        pointY = height / 2;
                    else if ((height / 2 + renderPointF_yPos + triangleHeight) >= mArea.mSeriesClipRect.height())
                        /**
                         * While rendering connector line, need to check the connector length value.
                         * If connector length value is greater than the zero, consider the connector line.
                         */
                        pointY = (dataMarker.getConnectorLineStyle().getConnectorHeight() > 0 ? mArea.mSeriesClipRect.height() - height / 2 - triangleHeight : renderPointF_yPos - height / 2 - triangleHeight);
                        /**
                         * The label is rendered below the end of the column.
                         */
                    else
                        pointY = height / 2 + renderPointF_yPos + triangleHeight;
                }
                /**
                 * An axis is zoomed in, so the label is rendered below the column without adjustment.
                 */
                else
                    pointY = height / 2 + renderPointF_yPos + triangleHeight;
            }
            // The label is drawn at the adjusted point, whatever the sign of the value.
            drawDataMarkerLabel(i, canvas, labelString, pointX, pointY);
        }
        /**
         * Remaining positions, such as Bottom.
         */
        else
        {
            /**
             * Neither axis is zoomed in, so the label is kept inside the series clip rectangle.
             */
            if (!(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1))
            {
                // For Bottom and other positions the vertical sides are swapped compared with Top
                // and Center. A positive value's label goes below the marker point, near the
                // baseline, and a negative value's label goes above it.
                if (renderPointF_xPos - labelWidth / 2 <= 0.0f)
                    pointX = labelWidth / 2;
                else if (labelWidth / 2 + renderPointF_xPos >= mArea.mSeriesClipRect.width())
                    pointX = mArea.mSeriesClipRect.width() - labelWidth / 2;
                // Unlike the branches above, both edge checks include the triangle height, so the
                // label and its pointer stay inside the clip rectangle.
                if (renderPointF_yPos - height / 2 - triangleHeight <= 0.0f)
                    pointY = height / 2 + triangleHeight;
                else if (height / 2 + renderPointF_yPos + triangleHeight >= mArea.mSeriesClipRect.height())
                    pointY = mArea.mSeriesClipRect.height() - height / 2 - triangleHeight;
                else
                    pointY = yValue > 0 ? height / 2 + renderPointF_yPos + triangleHeight : renderPointF_yPos - height / 2 - triangleHeight;
            }
            /**
             * An axis is zoomed in, so the label is placed without adjustment.
             */
            else
                pointY = yValue > 0 ? height / 2 + renderPointF_yPos + triangleHeight : renderPointF_yPos - height / 2 - triangleHeight;
            drawDataMarkerLabel(i, canvas, labelString, pointX, pointY);
        }
    }

    /**
     * Draws the data marker label at the inner position of the segment.
     */
    @Override
    void drawInnerLabel(int i, Canvas canvas, String labelString, float labelX, float labelY, float labelWidth, float height, double yValue, float connectorLineLength)
    {
        // Inner placement is handed to the shared helper together with the current marker
        // position. The label width is not passed on.
        ChartDataMarkerHelper.drawColumnInnerPosition(this, i, canvas, labelString, labelX, labelY, height, yValue, connectorLineLength, getDataMarkerPosition());
    }

    /**
     * Draws the data marker label at the outer position of the segment.
     */
    @Override
    void drawOuterLabel(int i, Canvas canvas, String labelString, float labelX, float labelY, float labelWidth, float height, double yValue, float connectorLineLength)
    {
        // Outer placement is handed to the same helper in the same way, with the current marker
        // position.
        ChartDataMarkerHelper.drawColumnOuterPosition(this, i, canvas, labelString, labelX, labelY, height, yValue, connectorLineLength, getDataMarkerPosition());
    }

    /**
     * Used to get the EndPointX value based on the connector angle
     */
    @Override
    float getConnectorLineEndPointX(int i, float renderPointF_X, double yValue, float angle, float connectorHeight)
    {
        // The connector is offset horizontally by its length times the cosine of angle, in
        // radians. An angle of 0 gives the full length to the right, and π/2 gives no offset. The
        // Y counterpart uses the sine of the same angle and picks the sign from the position, the
        // inner label setting and the sign of the value. Since screen y grows downward,
        // subtracting moves the end point up.
        return (float) (renderPointF_X + (connectorHeight) * Math.cos(angle));

    }

    /**
     * Used to get the EndPointY value based on the connector angle
     */
    @Override
    float getConnectorLineEndPointY(int i, float renderPointF_Y, double yValue, float angle, float connectorHeight)
    {
        /**
         * Bottom position goes in the opposite direction of top and center.
         */
        if (getDataMarkerPosition() == DataMarkerPosition.Bottom)
        {
            /**
             * Inner position
             */
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
            {
                /**
                 * Positive Y value.
                 */
                if (yValue > 0)
                    return (float) (renderPointF_Y - (connectorHeight) * Math.sin(angle));
                /**
                 * Negative Y value.
                 */
                else
                    return (float) (renderPointF_Y + (connectorHeight) * Math.sin(angle));
            }
            /**
             * Other label positions
             */
            else
            {
                /**
                 * Positive Y value.
                 */
                if (yValue > 0)
                    return (float) (renderPointF_Y + (connectorHeight) * Math.sin(angle));
                /**
                 * Negative Y value.
                 */
                else
                    return (float) (renderPointF_Y - (connectorHeight) * Math.sin(angle));
            }
        }
        /**
         * This else is for both position ( center && top ).
         */
        else
        {
            /**
             * Inner position
             */
            if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner)
            {
                /**
                 * Positive Y value.
                 */
                if (yValue > 0)
                    return (float) (renderPointF_Y + (connectorHeight) * Math.sin(angle));
                /**
                 * Negative Y value.
                 */
                else
                    return (float) (renderPointF_Y - (connectorHeight) * Math.sin(angle));

            }
            /**
             * Other label positions
             */
            else
            {
                /**
                 * Positive Y value.
                 */
                if (yValue > 0)
                    return (float) (renderPointF_Y - (connectorHeight) * Math.sin(angle));
                /**
                 * Negative Y value.
                 */
                else
                    return (float) (renderPointF_Y + (connectorHeight) * Math.sin(angle));
            }
        }
    }
}
