package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.Orientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The chart area. Series added to getSeries() are attached to it: their views go into its series
 * and data marker layouts and their items into its legend. Each layout pass rebuilds the segments
 * that are stale, lays out the axes of the cartesian series around the plot rectangle (a chart of
 * circular series only takes the whole area) and lays the series out inside it; the chart draws
 * the axes beneath the series and hands its touch events to its behaviors.
 */
public class SfChart extends FrameLayout {
    final ObservableArrayList<ChartSeries> mSeries = new ObservableArrayList<ChartSeries>();
    final ArrayList<ChartSeries> mVisibleSeries = new ArrayList<ChartSeries>();
    final List<ChartBehavior> mBehaviors = new ArrayList<ChartBehavior>();
    final ChartColorModel mColorModel = new ChartColorModel();
    final FrameLayout mSeriesLayout, mDataMarkerLayout;
    final View mBehaviorRenderer;
    final ChartLegend mLegend;
    /**
     * The plot rectangle, within the padding.
     */
    RectF mSeriesClipRect = new RectF();
    Size mAvailableSize = Size.EMPTY;
    /**
     * Each visible side-by-side series' place among them; null when it must be worked out again.
     */
    HashMap<ChartSeries, Integer> sideBySideSeriesPosition;
    boolean stackingValuesCalculated;
    ChartAxis mPrimaryAxis = new NumericalAxis(), mSecondaryAxis = new NumericalAxis();
    /**
     * The axes of the last layout, each with its distance from the plot edge.
     */
    final LinkedHashMap<ChartAxis, Float> mAxisOffsets = new LinkedHashMap<ChartAxis, Float>();
    private final RectF mLegendRect = new RectF();

    public SfChart(Context context) {
        super(context);
        setWillNotDraw(false);
        mColorModel.setColorPalette(ChartColorPalette.Metro);
        mColorModel.setValueChangedListener(new ChartColorModel.ValueChangedListener() {
            @Override
            public void valueChanged(String propertyName) {
                recolorSeries();
            }
        });
        mSeriesLayout = new FrameLayout(context);
        mDataMarkerLayout = new FrameLayout(context);
        mBehaviorRenderer = new View(context);
        mLegend = new ChartLegend(this);
        addView(mSeriesLayout);
        addView(mDataMarkerLayout);
        addView(mBehaviorRenderer);
        addView(mLegend.legendLayout);
        mSeries.setOnCollectionChangedListener(new ObservableArrayList.OnCollectionChangedListener() {
            @Override
            public void onRemoveIndex(int startIndex, Object removedItem) {
                detach((ChartSeries) removedItem);
            }

            @Override
            public void onRemoveObject(Object item) {
                detach((ChartSeries) item);
            }

            @Override
            public void onAddIndex(int startIndex, Object addedItem) {
                attach((ChartSeries) addedItem);
            }

            @Override
            public void onAddAll(int endIndex) {
                for (ChartSeries series : new ArrayList<ChartSeries>(mSeries))
                    if (series.mArea != SfChart.this)
                        attach(series);
            }

            @Override
            public void onAddObject(Object item) {
                attach((ChartSeries) item);
            }

            @Override
            public void onSetObject(int startIndex, Object removedItem) {
                detach((ChartSeries) removedItem);
                attach(mSeries.get(startIndex));
            }

            @Override
            public void onClearList() {
                for (int i = mSeriesLayout.getChildCount() - 1; i >= 0; i--)
                    detach(((ChartRenderer) mSeriesLayout.getChildAt(i)).mSeries);
            }
        });
    }

    /**
     * The series of the chart; adding one attaches it and removing one detaches it.
     */
    public ObservableArrayList<ChartSeries> getSeries() {
        return mSeries;
    }

    public ChartAxis getPrimaryAxis() {
        return mPrimaryAxis;
    }

    /**
     * The x axis of the series that have none of their own.
     */
    public void setPrimaryAxis(ChartAxis axis) {
        mPrimaryAxis = axis;
        scheduleUpdateArea();
    }

    public ChartAxis getSecondaryAxis() {
        return mSecondaryAxis;
    }

    /**
     * The y axis of the series that have none of their own.
     */
    public void setSecondaryAxis(ChartAxis axis) {
        mSecondaryAxis = axis;
        scheduleUpdateArea();
    }

    public ChartLegend getLegend() {
        return mLegend;
    }

    public ChartColorModel getColorModel() {
        return mColorModel;
    }

    public List<ChartBehavior> getBehaviors() {
        return mBehaviors;
    }

    private void attach(ChartSeries series) {
        series.mArea = this;
        series.addSeriesView(mSeriesLayout, mDataMarkerLayout);
        series.mSegmentsCreated = false;
        if (series.mVisibility != com.evdevex.charts.enums.Visibility.Visible) {
            series.mSeriesRenderer.getView().setVisibility(View.GONE);
            if (series.mDataMarkerRenderer != null)
                series.mDataMarkerRenderer.getView().setVisibility(View.GONE);
        }
        series.addOrRemoveSeries();
        if (series.mVisibilityOnLegend == com.evdevex.charts.enums.Visibility.Visible)
            mLegend.addLegendItem(mSeries.indexOf(series), series);
        series.onAttachedToChart();
        recolorSeries();
    }

    private void detach(ChartSeries series) {
        series.removeSeriesView(mSeriesLayout, mDataMarkerLayout);
        mVisibleSeries.remove(series);
        mLegend.removeLegendItem(series);
        series.mArea = null;
        if (series.isSideBySide()) {
            sideBySideSeriesPosition = null;
            for (ChartSeries visible : mVisibleSeries)
                visible.mSegmentsCreated = false;
        }
        recolorSeries();
        scheduleUpdateArea();
    }

    /**
     * Recolours the attached series: the area palette gives each the colour of its place in
     * mSeries, which changes with the palette and with each series added or removed before it.
     */
    private void recolorSeries() {
        for (ChartSeries series : mSeries)
            if (series.mArea == this)
                series.onColorChanged();
    }

    int getSeriesIndex(ChartSeries series) {
        return mSeries.indexOf(series);
    }

    /**
     * The plot rectangle, within the padding.
     */
    RectF getSeriesBounds() {
        return mSeriesClipRect;
    }

    HashMap<ChartSeries, Integer> getSideBySidePositions() {
        if (sideBySideSeriesPosition == null) {
            sideBySideSeriesPosition = new HashMap<ChartSeries, Integer>();
            for (ChartSeries series : mVisibleSeries)
                if (series.isSideBySide())
                    sideBySideSeriesPosition.put(series, sideBySideSeriesPosition.size());
        }
        return sideBySideSeriesPosition;
    }

    void updateLegendColor(ChartSeries series) {
        mLegend.updateLegendColor(series);
    }

    /**
     * Asks for one new layout and drawing; requests made before it runs are served by it.
     */
    void scheduleUpdateArea() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateArea(right - left - getPaddingLeft() - getPaddingRight(), bottom - top - getPaddingTop() - getPaddingBottom());
        place(mLegend.legendLayout, mLegendRect);
        place(mSeriesLayout, mSeriesClipRect);
        place(mDataMarkerLayout, mSeriesClipRect);
        place(mBehaviorRenderer, mSeriesClipRect);
    }

    private void place(View view, RectF rect) {
        int left = getPaddingLeft() + Math.round(rect.left), top = getPaddingTop() + Math.round(rect.top);
        int width = Math.round(rect.width()), height = Math.round(rect.height());
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + height);
    }

    /**
     * Lays out the legend, the segments, the axes and the series for a content area of the size.
     */
    void updateArea(float width, float height) {
        RectF area = new RectF(0, 0, width, height);
        mLegendRect.setEmpty();
        if (mLegend.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
            for (ChartSeries series : mSeries)
                if (series instanceof AccumulationSeries && series.mVisibilityOnLegend == com.evdevex.charts.enums.Visibility.Visible
                        && countLegendItems(series) != series.mDataCount)
                    mLegend.updateLegendItem(series);
            View legend = mLegend.legendLayout;
            legend.measure(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.AT_MOST));
            float legendWidth = legend.getMeasuredWidth();
            mLegendRect.set((width - legendWidth) / 2, 0, (width + legendWidth) / 2, legend.getMeasuredHeight());
            area.top = mLegendRect.bottom;
        }
        boolean cartesian = false;
        for (ChartSeries series : mVisibleSeries) {
            if (!series.mSegmentsCreated) {
                series.internalCreateSegments();
                series.mSegmentsCreated = true;
            }
            cartesian |= series instanceof CartesianSeries;
        }
        mAxisOffsets.clear();
        if (cartesian)
            layoutAxes(area);
        else
            mSeriesClipRect = area;
        mAvailableSize = new Size(mSeriesClipRect.width(), mSeriesClipRect.height());
        for (ChartSeries series : mVisibleSeries)
            series.invalidate();
    }

    private int countLegendItems(ChartSeries series) {
        int count = 0;
        for (ChartLegendItem item : mLegend.legendLayout.legendItems)
            if (item.mSeries == series)
                count++;
        return count;
    }

    /**
     * Puts the axes of the visible cartesian series around the plot: x axes across and y axes
     * upward, or the other way round when a series is transposed. The plot shrinks by the room
     * that the axes on each side take; the passes repeat so that the intervals fit the final
     * lengths.
     */
    private void layoutAxes(RectF area) {
        boolean transposed = false;
        ArrayList<ChartAxis> xAxes = new ArrayList<ChartAxis>(), yAxes = new ArrayList<ChartAxis>();
        for (ChartSeries series : mVisibleSeries) {
            if (!(series instanceof CartesianSeries))
                continue;
            transposed |= series.isTransposed();
            ChartAxis xAxis = ((CartesianSeries) series).getActualXAxis(), yAxis = ((CartesianSeries) series).getActualYAxis();
            if (xAxis != null && !xAxes.contains(xAxis))
                xAxes.add(xAxis);
            if (yAxis != null && !yAxes.contains(yAxis))
                yAxes.add(yAxis);
        }
        for (ChartAxis axis : xAxes)
            axis.mOrientation = transposed ? Orientation.Vertical : Orientation.Horizontal;
        for (ChartAxis axis : yAxes)
            axis.mOrientation = transposed ? Orientation.Horizontal : Orientation.Vertical;
        ArrayList<ChartAxis> axes = new ArrayList<ChartAxis>(xAxes);
        axes.addAll(yAxes);
        RectF plot = new RectF(area);
        for (int pass = 0; pass < 3; pass++) {
            // Room taken on the left, top, right and bottom.
            float[] sides = new float[4];
            for (ChartAxis axis : axes) {
                axis.mArea = this;
                boolean horizontal = axis.mOrientation == Orientation.Horizontal;
                axis.computeRange(horizontal ? plot.width() : plot.height());
                float thickness = axis.measure(plot.width(), plot.height());
                int side = horizontal ? (axis.mOpposedPosition ? 1 : 3) : (axis.mOpposedPosition ? 2 : 0);
                mAxisOffsets.put(axis, sides[side]);
                sides[side] += thickness;
            }
            if (pass < 2)
                plot = new RectF(area.left + sides[0], area.top + sides[1], area.right - sides[2], area.bottom - sides[3]);
        }
        mSeriesClipRect = plot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        for (java.util.Map.Entry<ChartAxis, Float> entry : mAxisOffsets.entrySet())
            entry.getKey().draw(canvas, mSeriesClipRect, entry.getValue());
        canvas.restore();
    }

    /**
     * Hands the event to the series' touch hooks and then to the behaviors.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (ChartSeries series : new ArrayList<ChartSeries>(mVisibleSeries)) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                series.onTouchDown(event);
            else if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                series.onTouchMove(event);
        }
        boolean handled = false;
        for (ChartBehavior behavior : new ArrayList<ChartBehavior>(mBehaviors))
            handled |= behavior.onTouchEvent(this, event);
        return handled || super.onTouchEvent(event);
    }
}
