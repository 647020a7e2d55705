package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.evdevex.charts.enums.AxisElementPosition;
import com.evdevex.charts.enums.AxisLabelsIntersectAction;
import com.evdevex.charts.enums.ChartValueType;
import com.evdevex.charts.enums.EdgeLabelsDrawingMode;
import com.evdevex.charts.enums.Orientation;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of a cartesian chart. The chart lays it out along one side of the plot: the axis takes
 * its actual range from the series plotted against it, lets its listener narrow the visible
 * range, picks a nice interval for the length it has, makes its labels and converts values to
 * pixels within the plot. It draws its line, ticks, grid lines and labels.
 */
public abstract class ChartAxis implements ChartColorModel.ValueChangedListener {
    /**
     * Told the actual range each time the axis computes it; the visible minimum and maximum set
     * on the event become the axis' visible range.
     */
    public interface OnActualRangeChangedListener {
        void onActualRangeChanged(ActualRangeChangedEvent event);
    }

    /**
     * A label at a value of the axis.
     */
    public static class ChartAxisLabel {
        double position;
        Object labelContent;
        boolean isVisible = true;

        ChartAxisLabel(double position, Object labelContent) {
            this.position = position;
            this.labelContent = labelContent;
        }

        public double getPosition() {
            return position;
        }

        public Object getLabelContent() {
            return labelContent;
        }

        public boolean isVisible() {
            return isVisible;
        }
    }

    SfChart mArea;
    Orientation mOrientation = Orientation.Horizontal;
    boolean mOpposedPosition;
    float labelRotationAngle;
    AxisLabelsIntersectAction mLabelsIntersectAction = AxisLabelsIntersectAction.Hide;
    EdgeLabelsDrawingMode mEdgeLabelsDrawingMode = EdgeLabelsDrawingMode.Shift;
    /**
     * Space left free at both ends of the axis, in pixels.
     */
    float mActualPlotOffset;
    /**
     * The least room, in pixels, that the labels take across the axis.
     */
    float labelExtent;
    boolean mShowMajorGridLines = true;
    boolean mSmallTickRequired;
    final ChartAxisLabelStyle mLabelStyle = new ChartAxisLabelStyle();
    final ChartLineStyle mAxisLineStyle = new ChartLineStyle();
    final ChartLineStyle mMajorGridLineStyle = new ChartLineStyle();
    final ChartAxisTickStyle mMajorTickStyle = new ChartAxisTickStyle();
    OnActualRangeChangedListener mActualRangeChangedListener;

    DoubleRange mActualRange = DoubleRange.getEmpty();
    DoubleRange mVisibleRange = DoubleRange.getEmpty();
    double mActualInterval = 1, mVisibleInterval = 1;
    final ArrayList<ChartAxisLabel> mVisibleLabels = new ArrayList<ChartAxisLabel>();
    final ArrayList<Double> tickPositions = new ArrayList<Double>();
    /**
     * Whether a series plots its x values against this axis; set with the actual range.
     */
    boolean mIsXAxis;
    /**
     * Pixel length along the plot, the labels' layout and size, and where the labels stand.
     */
    float mLength;
    AxisLabelLayout mLabelLayout;
    Size mLabelsSize = Size.EMPTY;
    RectF mLabelsRect = new RectF();

    protected ChartAxis() {
        mLabelStyle.valueChangedListener = this;
        mAxisLineStyle.valueChangedListener = this;
        mMajorGridLineStyle.valueChangedListener = this;
        mMajorTickStyle.valueChangedListener = this;
        mMajorGridLineStyle.setStrokeColor(Color.LTGRAY);
    }

    @Override
    public void valueChanged(String propertyName) {
        layoutAxis();
    }

    /**
     * Asks the chart to lay out again.
     */
    void layoutAxis() {
        if (mArea != null)
            mArea.scheduleUpdateArea();
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    public boolean isOpposedPosition() {
        return mOpposedPosition;
    }

    /**
     * Puts the axis on the other side of the plot: right of it, or above it.
     */
    public void setOpposedPosition(boolean opposed) {
        mOpposedPosition = opposed;
        layoutAxis();
    }

    public ChartAxisLabelStyle getLabelStyle() {
        return mLabelStyle;
    }

    public ChartLineStyle getAxisLineStyle() {
        return mAxisLineStyle;
    }

    public ChartLineStyle getMajorGridLineStyle() {
        return mMajorGridLineStyle;
    }

    public ChartAxisTickStyle getMajorTickStyle() {
        return mMajorTickStyle;
    }

    public boolean getShowMajorGridLines() {
        return mShowMajorGridLines;
    }

    public void setShowMajorGridLines(boolean show) {
        mShowMajorGridLines = show;
        layoutAxis();
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
        layoutAxis();
    }

    public AxisLabelsIntersectAction getLabelsIntersectAction() {
        return mLabelsIntersectAction;
    }

    public void setLabelsIntersectAction(AxisLabelsIntersectAction action) {
        mLabelsIntersectAction = action;
        layoutAxis();
    }

    public EdgeLabelsDrawingMode getEdgeLabelsDrawingMode() {
        return mEdgeLabelsDrawingMode;
    }

    public void setEdgeLabelsDrawingMode(EdgeLabelsDrawingMode mode) {
        mEdgeLabelsDrawingMode = mode;
        layoutAxis();
    }

    public void setPlotOffset(float offset) {
        mActualPlotOffset = offset;
        layoutAxis();
    }

    public void setLabelExtent(float extent) {
        labelExtent = extent;
        layoutAxis();
    }

    public void setOnActualRangeChangedListener(OnActualRangeChangedListener listener) {
        mActualRangeChangedListener = listener;
        layoutAxis();
    }

    public DoubleRange getVisibleRange() {
        return mVisibleRange;
    }

    public DoubleRange getActualRange() {
        return mActualRange;
    }

    public List<ChartAxisLabel> getVisibleLabels() {
        return mVisibleLabels;
    }

    /**
     * The share of the actual range that is visible: 1 unless a listener narrowed it.
     */
    public double getZoomFactor() {
        return mActualRange.isEmpty() || mActualRange.mDelta == 0 ? 1 : mVisibleRange.mDelta / mActualRange.mDelta;
    }

    /**
     * Where the value lies in the visible range, 0 at its start and 1 at its end.
     */
    float valueToCoefficient(double value) {
        return (float) ((value - mVisibleRange.mStart) / mVisibleRange.mDelta);
    }

    /**
     * The pixel of the value within the plot: from the left on a horizontal axis, from the top
     * on a vertical one, whose values grow upward.
     */
    float valueToPoint(double value) {
        float coefficient = valueToCoefficient(value);
        if (mOrientation == Orientation.Vertical)
            coefficient = 1 - coefficient;
        return mActualPlotOffset + coefficient * (mLength - 2 * mActualPlotOffset);
    }

    /**
     * The union of the ranges of the visible series plotted against this axis, their x ranges
     * if it is their x axis and their y ranges if it is their y axis.
     */
    DoubleRange calculateActualRange() {
        DoubleRange range = DoubleRange.getEmpty();
        mIsXAxis = false;
        for (ChartSeries series : mArea.mVisibleSeries) {
            if (!(series instanceof XyDataSeries))
                continue;
            XyDataSeries xySeries = (XyDataSeries) series;
            if (xySeries.getActualXAxis() == this) {
                mIsXAxis = true;
                range.union(xySeries.mXRange);
            }
            if (xySeries.getActualYAxis() == this)
                range.union(xySeries.mYRange);
        }
        return range;
    }

    /**
     * A nice interval for the range on the given number of pixels.
     */
    abstract double calculateActualInterval(DoubleRange range, float length);

    /**
     * About one interval per 100 pixels, and at least one.
     */
    static float getDesiredIntervalsCount(float length) {
        return Math.max(1, length / 100f);
    }

    /**
     * The least of 1, 2, 5 and 10 times a power of ten that is not below the value: 16.7 gives
     * 20 and 0.43 gives 0.5.
     */
    static double niceNumber(double value) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(value)));
        for (double step : new double[]{1, 2, 5})
            if (step * magnitude >= value)
                return step * magnitude;
        return 10 * magnitude;
    }

    /**
     * The actual range as the axis shows it; by default the range of the data.
     */
    DoubleRange applyRangePadding(DoubleRange range, double interval) {
        return range;
    }

    /**
     * The text of the label at the value.
     */
    abstract Object getLabelContent(double position);

    protected abstract void generateVisibleLabels();

    /**
     * Works out the ranges, the interval and the labels for an axis of the given length,
     * raising the actual-range-changed event on the way.
     */
    void computeRange(float length) {
        mLength = length;
        DoubleRange range = calculateActualRange();
        if (range.isEmpty())
            range = new DoubleRange(0, 1);
        else if (range.mDelta == 0)
            range = new DoubleRange(range.mStart - 1, range.mEnd + 1);
        mActualInterval = calculateActualInterval(range, length);
        mActualRange = applyRangePadding(range, mActualInterval);
        mVisibleRange = mActualRange;
        mVisibleInterval = mActualInterval;
        if (mActualRangeChangedListener != null) {
            ActualRangeChangedEvent event = new ActualRangeChangedEvent(this);
            event.setActualMinimum(mActualRange.mStart);
            event.setActualMaximum(mActualRange.mEnd);
            mActualRangeChangedListener.onActualRangeChanged(event);
            DoubleRange visible = event.getVisibleRange();
            if (!visible.isEmpty()) {
                mVisibleRange = visible;
                mVisibleInterval = calculateActualInterval(visible, length);
            }
        }
        mVisibleLabels.clear();
        tickPositions.clear();
        generateVisibleLabels();
    }

    /**
     * Lays the labels out and returns the room that the axis takes across the plot: its ticks and
     * the labels, when they stand outside.
     */
    float measure(float width, float height) {
        mLabelLayout = AxisLabelLayout.createAxisLayout(this);
        mLabelsSize = mLabelLayout.measure(new Size(width, height));
        float labels = mOrientation == Orientation.Horizontal ? mLabelsSize.mHeight : mLabelsSize.mWidth;
        boolean outside = mLabelStyle.labelsPosition == AxisElementPosition.Outside;
        return mMajorTickStyle.mTickSize + (outside ? labels : 0);
    }

    /**
     * Draws the grid lines across the plot, then the axis line, its ticks and its labels beside
     * the plot edge at the given distance from it.
     */
    void draw(Canvas canvas, RectF plot, float edgeOffset) {
        boolean horizontal = mOrientation == Orientation.Horizontal;
        // Ticks and outside labels point away from the plot: down, up, left or right.
        float outward = horizontal != mOpposedPosition ? 1 : -1;
        float edge = horizontal ? (mOpposedPosition ? plot.top - edgeOffset : plot.bottom + edgeOffset)
                : (mOpposedPosition ? plot.right + edgeOffset : plot.left - edgeOffset);
        drawLines(canvas, plot, tickPositions, mShowMajorGridLines ? mMajorGridLineStyle : null, mMajorTickStyle, edge, outward);
        if (this instanceof RangeAxisBase) {
            RangeAxisBase rangeAxis = (RangeAxisBase) this;
            drawLines(canvas, plot, rangeAxis.mSmallTickPoints,
                    rangeAxis.canDrawMinorGridLines() ? rangeAxis.mMinorGridLineStyle : null,
                    mSmallTickRequired ? rangeAxis.mMinorTickStyle : null, edge, outward);
        }
        if (mAxisLineStyle.canDraw()) {
            if (horizontal)
                canvas.drawLine(plot.left, edge, plot.right, edge, mAxisLineStyle.getPaint());
            else
                canvas.drawLine(edge, plot.top, edge, plot.bottom, mAxisLineStyle.getPaint());
        }
        float tick = mMajorTickStyle.mTickSize;
        float extent = horizontal ? mLabelsSize.mHeight : mLabelsSize.mWidth;
        float start = mLabelStyle.labelsPosition == AxisElementPosition.Outside
                ? (outward > 0 ? edge + tick : edge - tick - extent)
                : (outward > 0 ? edge - extent : edge);
        if (horizontal)
            mLabelsRect.set(plot.left, start, plot.right, start + extent);
        else
            mLabelsRect.set(start, plot.top, start + extent, plot.bottom);
        canvas.save();
        canvas.translate(mLabelsRect.left, mLabelsRect.top);
        mLabelLayout.onDraw(canvas, new Size(mLabelsRect.width(), mLabelsRect.height()));
        canvas.restore();
    }

    /**
     * Grid lines across the plot and ticks pointing away from it at the given values.
     */
    private void drawLines(Canvas canvas, RectF plot, List<Double> positions, ChartLineStyle grid,
                           ChartAxisTickStyle tick, float edge, float outward) {
        boolean horizontal = mOrientation == Orientation.Horizontal;
        for (double position : positions) {
            float point = valueToPoint(position) + (horizontal ? plot.left : plot.top);
            if (grid != null && grid.canDraw()) {
                if (horizontal)
                    canvas.drawLine(point, plot.top, point, plot.bottom, grid.getPaint());
                else
                    canvas.drawLine(plot.left, point, plot.right, point, grid.getPaint());
            }
            if (tick != null && tick.canDraw()) {
                float end = edge + outward * tick.mTickSize;
                if (horizontal)
                    canvas.drawLine(point, edge, point, end, tick.getPaint());
                else
                    canvas.drawLine(edge, point, end, point, tick.getPaint());
            }
        }
    }

    /**
     * True when a series plots String x values against this axis; its labels are those strings.
     */
    boolean hasStringValues() {
        return getStringSeries() != null;
    }

    private ChartSeries getStringSeries() {
        if (mArea != null)
            for (ChartSeries series : mArea.mVisibleSeries)
                if (series instanceof CartesianSeries && ((CartesianSeries) series).getActualXAxis() == this
                        && series.mXAxisValueType == ChartValueType.String)
                    return series;
        return null;
    }

    /**
     * The String x value at a whole position of a String axis, else null.
     */
    Object getStringLabel(double position) {
        ChartSeries series = getStringSeries();
        int index = (int) position;
        if (series == null || index != position || index < 0 || index >= series.mDataCount)
            return null;
        return series.getActualXValues(index);
    }
}
