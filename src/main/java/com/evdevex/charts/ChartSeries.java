/*
 * Base type for every chart series: it holds one series' data manager, segment list, colors,
 * selection state, legend settings and data marker, and ties them to the owning chart area mArea.
 * Subclasses fill mChartSegments in createSegments, and internalCreateSegments clears and rebuilds
 * that list, with each added segment colored through the collection listener that calls
 * updateColor. Property setters do nothing when the value is unchanged; otherwise they push the
 * change to the legend or selection behavior, then redraw the renderer views or schedule an area
 * update. Renderers are built lazily by getRenderer and getDataMarkerRenderer and placed into
 * layouts by addSeriesView, after which invalidate lays out the segments and redraws. Many methods
 * dereference mArea and mSeriesRenderer, so they expect the series to be attached to a chart with
 * its view added.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.ChartLegendIcon;
import com.evdevex.charts.enums.ChartValueType;
import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;
import com.evdevex.charts.enums.Visibility;
import com.evdevex.charts.utils.ChartShapeUtils;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Charting will be represented by the collection of data points. This class represents a base class for all the series.
 * <p/>
 * You have to create derived classes to create series for corresponding types of series that inherit this class.
 * <p/>
 * This class has properties to Label, Selected Segment,Chart Area
 */
public abstract class ChartSeries {
    /***
     * Gets or sets the onDataMarkerLabelCreatedListener.
     */
    OnDataMarkerLabelCreatedListener onDataMarkerLabelCreatedListener;
    /**
     * Variable to store selected data point color
     */
    int mSelectedDataPointColor = Color.parseColor("#513F3F");
    /**
     * Variable to store index of the selected data point
     */
    int mSelectedDataPointIndex = -1;
    /**
     * This variable is used to hold the previously selected data point index.
     */
    int mPreviousSelectedDataPointIndex = -1;
    /**
     * Variable to determine whether data points can be selected or not
     */
    boolean mDataPointSelectionEnabled = false;
    /**
     * Paint shared by the segments and the data markers.
     */
    Paint mPaint = new Paint();
    /**
     * This will hold the value type of the x values.
     */
    ChartValueType mXAxisValueType = ChartValueType.None;
    /**
     * This will hold the value for chart Renderer.
     */
    ChartRenderer mSeriesRenderer;
    /**
     * This will hold the value for Chart Area.
     */
    SfChart mArea;
    /***
     * ChartDataManager interface is used to store values of the datapoints
     */
    ChartDataManager mChartDataManager;
    Bitmap mDrawingCache;
    /**
     * Toggled by setVisibility; addOrRemoveSeries reads it to decide whether the series joins or
     * leaves the area's visible series list.
     */
    Visibility mVisibility = Visibility.Visible;
    /**
     * Stays null until getDataMarker is first called; other methods test it for null to decide
     * whether a marker renderer view exists and must be shown, hidden, added or invalidated.
     */
    ChartDataMarker dataMarker;
    /**
     * Created lazily by getDataMarkerRenderer, so it can still be null after dataMarker exists if
     * the series was never attached.
     */
    ChartRenderer mDataMarkerRenderer;
    /**
     * Variable to determine whether animation can be drawn or not
     */
    boolean mEnableAnimation = false;
    /**
     * Variable to determine whether anti alias smooths out the edges of what is being drawn
     */
    boolean mAntiAlias = true;
    /**
     * This will hold the label for series.
     */
    String mLabel;
    /**
     * This will hold an value of selected segment.
     */
    ChartSegment mSelectedSegment;
    /**
     * This will hold an value of legendicon.
     */
    ChartLegendIcon mLegendIcon = ChartLegendIcon.Circle;
    /**
     * This will hold an value of visibility on legend.
     */
    Visibility mVisibilityOnLegend = Visibility.Visible;
    /**
     * This will hold the alpha value of   series.
     */
    float mAlpha = 1f;
    /**
     * This will hold the value for color model of the series.
     */
    ChartColorModel mColorModel;
    /**
     * This will hold the value of chart segment in series.
     */
    ObservableArrayList<ChartSegment> mChartSegments;

    /**
     * Constructor of this class.
     */
    protected ChartSeries() {
        // The callback below reads mChartSegments, which is only created further down in this
        // constructor.
        mColorModel = new ChartColorModel();
        mColorModel
                .setValueChangedListener(new ChartColorModel.ValueChangedListener() {
                    @Override
                    public void valueChanged(String propertyName) {
                        // Any color model change refreshes the legend swatch, recolors every
                        // existing segment and then invalidates both views so the new palette
                        // shows without rebuilding segments.
                        if (mArea != null)
                            mArea.updateLegendColor(ChartSeries.this);

                        for (ChartSegment segment : mChartSegments) {
                            updateColor(segment);
                        }
                        if (mSeriesRenderer != null)
                            mSeriesRenderer.getView().invalidate();
                        if (mDataMarkerRenderer != null)
                            mDataMarkerRenderer.getView().invalidate();
                    }
                });

        // Registering segmentCollectionChanged means every segment added to this list gets the
        // series colors, stroke and alpha through updateColor.
        mChartSegments = new ObservableArrayList<ChartSegment>();
        mChartSegments.setOnCollectionChangedListener(segmentCollectionChanged);
    }

    /**
     * Default for untransposed series; subclasses that swap axes can override it.
     */
    boolean isTransposed() {
        return false;
    }

    /**
     * Sets the onDataMarkerLabelCreatedListener
     *
     * @param onDataMarkerLabelUpdateListener listener notified when a data marker label is created.
     */
    public void setOnDataMarkerLabelCreatedListener(
            OnDataMarkerLabelCreatedListener onDataMarkerLabelUpdateListener) {
        // Read in getMarkerLabelContent, where the listener may replace each label text after
        // formatting.
        onDataMarkerLabelCreatedListener = onDataMarkerLabelUpdateListener;
    }

    // Property :: SelectedDataPointColor

    /**
     * Gets the SelectedDataPointColor property.
     *
     * @return Selected Data Point Color
     */
    public int getSelectedDataPointColor() {
        return mSelectedDataPointColor;
    }

    /**
     * Sets the SelectedDataPointColor property
     *
     * @param selectedDataPointColor color value
     */
    public void setSelectedDataPointColor(int selectedDataPointColor) {
        // The new color is always stored, but it is applied at once only when selection is
        // enabled, a point is selected and the area holds a ChartSelectionBehavior; otherwise
        // updateColor picks it up on the next recolor.
        if (mSelectedDataPointColor != selectedDataPointColor) {
            mSelectedDataPointColor = selectedDataPointColor;
            if (null != mArea && null != mArea.mBehaviors
                    && mDataPointSelectionEnabled
                    && mSelectedDataPointIndex >= 0) {
                for (ChartBehavior chartBehavior : mArea.mBehaviors) {
                    if (chartBehavior instanceof ChartSelectionBehavior) {
                        // When each data point has its own segment, only the segment mapped from
                        // the selected point index is recolored, once the segments are built.
                        if (isIndividualSegment()
                                && getChartSegments().size() > mSelectedDataPointIndex) {
                            updateColor(getChartSegments().get(
                                    getSegmentIndex(mSelectedDataPointIndex)));
                        }
                        // Circular series show per-point entries in the legend, so the legend
                        // swatch of the selected point must follow the new color.
                        if (this instanceof CircularSeries)
                            mArea.updateLegendColor(this);

                        this.updateSeries();
                        // Only the first selection behavior in the list is acted on.
                        break;
                    }
                }
            }
        }

    }

    // Property :: SelectedDataPointIndex

    /**
     * Gets the SelectedDataPointIndex property
     *
     * @return SelectedDataPointIndex
     */
    public int getSelectedDataPointIndex() {
        return mSelectedDataPointIndex;
    }

    /**
     * Sets the SelectedDataPointIndex property
     *
     * @param selectedDataPointIndex selected datapoint index
     */
    public void setSelectedDataPointIndex(int selectedDataPointIndex) {
        // The index is stored in every case, but the selection behavior is asked to update only
        // when it also differs from mPreviousSelectedDataPointIndex; for example, with a previous
        // index of 2, setting 2 again stores it and triggers nothing.
        if (mSelectedDataPointIndex != selectedDataPointIndex) {
            mSelectedDataPointIndex = selectedDataPointIndex;
            if (null != mArea && null != mArea.mBehaviors
                    && mPreviousSelectedDataPointIndex != selectedDataPointIndex) {
                for (ChartBehavior chartBehavior : mArea.mBehaviors) {
                    if (chartBehavior instanceof ChartSelectionBehavior) {
                        // Only the first ChartSelectionBehavior found handles the change, because
                        // the loop breaks right after it.
                        ChartSelectionBehavior selectionBehavior = (ChartSelectionBehavior) chartBehavior;
                        selectionBehavior
                                .updateSelection(this, selectedDataPointIndex);
                        break;
                    }
                }

            }
        }
    }

    // Property :: IsDataPointSelectionEnabled

    /**
     * Gets the IsDataPointSelectionEnabled property.
     *
     * @return whether data point can be selected or not
     */
    public boolean isDataPointSelectionEnabled() {
        return mDataPointSelectionEnabled;
    }

    /**
     * Sets the IsDataPointSelectionEnabled property.
     *
     * @param isDataPointSelectionEnabled whether the data point can be selected or not
     */
    public void setDataPointSelectionEnabled(
            boolean isDataPointSelectionEnabled) {
        // Toggling selection either applies the selected color to the current point or restores
        // that point to its normal series color.
        if (mDataPointSelectionEnabled != isDataPointSelectionEnabled) {
            mDataPointSelectionEnabled = isDataPointSelectionEnabled;
            if (null != mArea && null != mArea.mBehaviors) {
                // The behavior layer is redrawn so any selection visuals it draws match the new
                // state.
                if (null != mArea.mBehaviorRenderer) {
                    mArea.mBehaviorRenderer.invalidate();
                }
                // Enabling selection on a chart that has no selection behavior adds a default one,
                // so selection works without the user registering a behavior; addSeriesView does
                // the same for series attached later.
                if (mDataPointSelectionEnabled && !containsSelectionBehavior()) {
                    ChartSelectionBehavior selectionBehavior = new ChartSelectionBehavior();
                    selectionBehavior.isDefaultBehavior = true;
                    mArea.mBehaviors.add(selectionBehavior);
                }
                // Recoloring is only attempted when the stored index falls inside the current
                // segment list, so a stale or unset index of -1 is ignored.
                if (0 <= mSelectedDataPointIndex
                        && getChartSegments().size() > mSelectedDataPointIndex) {
                    for (ChartBehavior chartBehavior : mArea.mBehaviors) {
                        if (chartBehavior instanceof ChartSelectionBehavior) {

                            ChartSelectionBehavior chartSelection = (ChartSelectionBehavior) chartBehavior;

                            // Enabling delegates to updateSegmentColor; disabling resets the
                            // segment directly to getSeriesColor for that point.
                            if (mDataPointSelectionEnabled) {
                                if (isIndividualSegment()) {
                                    chartSelection
                                            .updateSegmentColor(
                                                    this,
                                                    mSelectedDataPointIndex);
                                }
                            } else {
                                if (isIndividualSegment()) {
                                    ChartSegment chartSegment = getChartSegments().get(
                                            mSelectedDataPointIndex);

                                    chartSegment.setColor(getSeriesColor(mSelectedDataPointIndex));
                                    // A HiLoOpenCloseSegment that is not a CandleSegment gets its
                                    // stroke set to the series color as well; every other segment
                                    // gets back the series strokeColor.
                                    if ((chartSegment instanceof HiLoOpenCloseSegment)
                                            && !(chartSegment instanceof CandleSegment)) {
                                        chartSegment.setStrokeColor(getSeriesColor(mSelectedDataPointIndex));
                                    } else {
                                        chartSegment.setStrokeColor(strokeColor);
                                    }

                                }
                            }

                            // This loop has no break, so each selection behavior present repeats
                            // the recolor, legend update and redraw.
                            if (this instanceof CircularSeries)
                                mArea.updateLegendColor(this);

                            this.updateSeries();

                        }
                    }
                }
            }

        }

    }

    /**
     * Linear scan of the area's behaviors; it expects mArea to be non-null.
     */
    boolean containsSelectionBehavior() {
        boolean result = false;

        for (ChartBehavior chartBehavior : mArea.mBehaviors) {
            if (chartBehavior instanceof ChartSelectionBehavior) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Property :: Visibility

    public Visibility getVisibility() {
        return mVisibility;
    }

    /**
     * Gets or sets the visibility of the series.
     *
     * @param visibility of the series
     */
    public void setVisibility(Visibility visibility) {
        // The legend item is refreshed only when the legend is visible and this series is shown on
        // it; the series list change follows in addOrRemoveSeries.
        if (visibility != mVisibility) {
            mVisibility = visibility;
            if (null != mArea) {
                ChartLegend legend = mArea.mLegend;
                if (null != legend
                        && legend.mVisibility == Visibility.Visible
                        && mVisibilityOnLegend == Visibility.Visible) {
                    legend.updateLegendItem(this);
                }

                addOrRemoveSeries();

            }
        }
    }

    /**
     * Keeps mArea.mVisibleSeries and the view visibility in step with mVisibility; it expects
     * mArea and mSeriesRenderer to be non-null.
     */
    void addOrRemoveSeries() {
        if (mVisibility == Visibility.Visible) {
            if (mArea.mSeries.contains(this)
                    && !mArea.mVisibleSeries.contains(this)) {
                // The series is reinserted at its position in the full series list, clamped to the
                // end of the visible list; for example, a series at index 3 with only 2 visible
                // series is inserted at index 2.
                int index = mArea.getSeriesIndex(this);
                index = index > mArea.mVisibleSeries.size() ? mArea.mVisibleSeries
                        .size() : index;
                mArea.mVisibleSeries.add(index, this);
                mSeriesRenderer.getView().setVisibility(View.VISIBLE);
                if (dataMarker != null)
                    mDataMarkerRenderer.getView()
                            .setVisibility(View.VISIBLE);

            }
        } else {
            if (mArea.mVisibleSeries.contains(this)) {
                mArea.mVisibleSeries.remove(this);
                mSeriesRenderer.getView().setVisibility(View.GONE);
                if (dataMarker != null)
                    mDataMarkerRenderer.getView().setVisibility(View.GONE);
            }
        }

        // Side-by-side and stacked series depend on which series are visible, so cached positions
        // and stacking values are dropped and every visible series is flagged to rebuild its
        // segments.
        if (this.isSideBySide() || this instanceof StackingSeriesBase) {
            mArea.sideBySideSeriesPosition = null;
            mArea.stackingValuesCalculated = false;

            for (ChartSeries series : mArea.mVisibleSeries) {
                series.mSegmentsCreated = false;
            }
        }

        mArea.scheduleUpdateArea();
    }

    /**
     * Creates the renderers on first use and attaches their views; the marker view is only added
     * when a data marker was requested before attachment.
     */
    void addSeriesView(FrameLayout frameLayout,
                       FrameLayout dataMarkerLayout) {
        frameLayout.addView(getRenderer(frameLayout.getContext()).getView());
        if (dataMarker != null) {
            dataMarkerLayout.addView(getDataMarkerRenderer(dataMarkerLayout
                    .getContext()).getView());
            dataMarker.view = mDataMarkerRenderer.getView();
        }
        // Mirrors setDataPointSelectionEnabled for series whose selection flag was set before they
        // joined a chart.
        if (mDataPointSelectionEnabled && !containsSelectionBehavior()) {
            ChartSelectionBehavior selectionBehavior = new ChartSelectionBehavior();
            selectionBehavior.isDefaultBehavior = true;
            mArea.mBehaviors.add(selectionBehavior);
        }

    }

    /**
     * Each view is removed only if its parent is the given layout, so a view placed in another
     * layout is left alone.
     */
    void removeSeriesView(FrameLayout seriesLayout,
                          FrameLayout dataMarkerLayout) {

        View view = mSeriesRenderer.getView();

        if (view.getParent() == seriesLayout) {
            seriesLayout.removeView(view);
        }

        if (dataMarker != null) {
            View dataMarkerView = mDataMarkerRenderer.getView();
            if (dataMarkerView.getParent() == dataMarkerLayout) {
                dataMarkerLayout.removeView(dataMarkerView);
            }
        }

    }

    /**
     * Gets the VisibilityOnLegend property.
     *
     * @return whether the item has to be shown on the legend.
     */
    public Visibility getVisibilityOnLegend() {
        return mVisibilityOnLegend;
    }

    /**
     * Sets the VisibilityOnLegend property.
     *
     * @param visibilityOnLegend whether the item has to be shown on the legend.
     */
    public void setVisibilityOnLegend(Visibility visibilityOnLegend) {
        // Showing the item inserts it at this series' index in mArea.mSeries so legend order
        // follows series order; this path expects mArea.mLegend to be non-null.
        if (mVisibilityOnLegend != visibilityOnLegend) {
            mVisibilityOnLegend = visibilityOnLegend;
            if (null != mArea
                    ) {
                if (mVisibilityOnLegend == Visibility.Visible) {
                    int index = mArea.mSeries.indexOf(this);
                    mArea.mLegend.addLegendItem(index, this);
                } else {
                    mArea.mLegend.removeLegendItem(this);
                }

                mArea.scheduleUpdateArea();
            }
        }
    }

    // Property :: DataMarker

    /**
     * Gets the data marker property.
     * <p/>
     * This will hold the data marker value.
     *
     * @return dataMarker value
     */
    public ChartDataMarker getDataMarker() {
        // Lazily creates the marker and returns the same instance on later calls; when the series
        // is already attached, the marker renderer view is added to the area's marker layout right
        // away, otherwise addSeriesView adds it later.
        if (dataMarker == null) {
            dataMarker = new ChartDataMarker(this);
            if (mArea != null) {
                mArea.mDataMarkerLayout.addView(this.getDataMarkerRenderer(
                        mArea.getContext()).getView());
                dataMarker.view = mDataMarkerRenderer.getView();
            }
        }
        return dataMarker;
    }

    /**
     * Only applies when the marker uses the series palette: the background takes the given color
     * and the text turns white, unless the user already set that background or text color. It
     * expects dataMarker to be non-null.
     */
    void updateDataMarkerLabelBackground(int color) {

        if (dataMarker.mUseSeriesPalette
                && !dataMarker.labelStyle.isBackgroundColorUpdated)
            dataMarker.labelStyle.backgroundPaint.setColor(color);
        if (dataMarker.mUseSeriesPalette
                && !dataMarker.labelStyle.isTextColorUpdated)
            dataMarker.labelStyle.setTextColor(Color.WHITE);
    }

    /**
     * Gets the legend icon property.
     * <p/>
     * This will hold an value of legend icon.
     *
     * @return legend Icon
     */
    public ChartLegendIcon getLegendIcon() {
        return mLegendIcon;
    }

    /**
     * Sets the legend icon property.
     * <p/>
     * This will set the value for legend icon.
     *
     * @param legendIcon is the value of legend icon.
     */
    public void setLegendIcon(ChartLegendIcon legendIcon) {

        // Only a real change triggers updateLegendIcon, which shows or hides the icon of this
        // series' legend items.
        if (this.mLegendIcon != legendIcon) {
            this.mLegendIcon = legendIcon;
            updateLegendIcon();
        }

    }

    /**
     * Returns the live list, so adding segments through it fires segmentCollectionChanged and
     * recolors them.
     */
    public ObservableArrayList<ChartSegment> getChartSegments() {
        return mChartSegments;
    }

    /**
     * Uses the position among visible series, so hiding one series shifts the palette colors of
     * those after it; for example, hiding the first of three series gives the third palette color
     * 1.
     */
    int getColorByIndex() {
        return mArea.mColorModel.getColor(mArea.mVisibleSeries.indexOf(this));
    }

    /**
     * Gets the Color property.
     * <p/>
     * This will hold the color of the series.
     *
     * @return color of the series.
     */
    public int getColor() {
        // Integer.MAX_VALUE, the initial value of mColor, means no explicit color was set, and
        // getSeriesColor then falls back to the palettes.
        return mColor;
    }

    /**
     * Sets the Color property.
     * <p/>
     * This will hold the value for color of the series.
     *
     * @param color is the single color value
     */
    public void setColor(int color) {
        // onColorChanged recolors existing segments, the legend swatch and both views right away.
        if (mColor != color) {
            mColor = color;
            onColorChanged();
        }

    }

    /**
     * Gets the alpha property.
     * <p/>
     * This will hold an value of alpha for the series.
     *
     * @return alpha value .
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * Sets the alpha property.
     * <p/>
     * This will set an value of alpha for the series.
     *
     * @param alpha of the series .
     */
    public void setAlpha(float alpha) {
        // Changing alpha flags the segments for rebuild and schedules an area update instead of
        // recoloring existing segments in place.
        if (mAlpha != alpha) {
            mAlpha = alpha;
            mSegmentsCreated = false;
            updateArea();

        }
    }

    /**
     * Gets the StrokeWidth property.
     * <p/>
     * This will hold an value of stroke width.
     *
     * @return stroke width of the series
     */
    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * Sets the StrokeWidth property.
     * <p/>
     * This will set an value of stroke width.
     *
     * @param strokeWidth of the series .
     */
    public void setStrokeWidth(float strokeWidth) {
        // onColorChanged runs updateColor on every segment, which is where the new stroke width
        // reaches the segments.
        if (mStrokeWidth != strokeWidth) {
            mStrokeWidth = strokeWidth;
            onColorChanged();

        }
    }

    /**
     * Sets the tooltip property.
     * <p/>
     * This will set whether the tooltip is shown for the series.
     *
     * @param showToolTip is the value of tooltip
     */
    private void setShowToolTip(boolean showToolTip) {
        // Stores the flag read by updateToolTip.
        mShowToolTip = showToolTip;
    }

    private boolean isShowToolTip() {
        return mShowToolTip;
    }

    /**
     * Gets the label property.
     * <p/>
     * This will hold an value of label for the series.
     *
     * @return label name of the series
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * Sets the label property.
     * <p/>
     * This will set an value of label for the series.
     *
     * @param label to set the label name to the series
     */
    public void setLabel(String label) {

        // The legend label is refreshed only for non-accumulation series and only when the legend
        // is visible and its layout already exists.
        if (mLabel != label) {
            mLabel = label;

            if (!(this instanceof AccumulationSeries) && null != mArea
                    && null != this.mArea.mLegend
                    && this.mArea.mLegend.mVisibility == Visibility.Visible
                    && null != this.mArea.mLegend.legendLayout)
                this.mArea.mLegend.legendLayout.updateLegendLabel(this);
        }

    }

    /**
     * Gets the Color model property.
     * <p/>
     * This will hold the value for color model.
     *
     * @return color model
     */
    public ChartColorModel getColorModel() {
        return mColorModel;
    }

    /**
     * Both flags must be true: mCanAnimate is raised when a data source is assigned, and
     * mEnableAnimation is the user switch.
     */
    boolean canAnimate() {

        return this.mCanAnimate && this.mEnableAnimation;
    }

    /**
     * Gets the IsEnableAnimation property.
     * <p/>
     * This will used to hold whether animation can be done or not.
     *
     * @return true or false.
     */
    private boolean isEnableAnimation() {
        return mEnableAnimation;
    }

    /**
     * Sets the IsEnableAnimation property.
     * <p/>
     * This will set whether the animation can be done or not.
     *
     * @param isEnableAnimation to be true or false.
     */
    private void setEnableAnimation(boolean isEnableAnimation) {
        // Only stores the flag; it takes effect the next time canAnimate is checked.
        this.mEnableAnimation = isEnableAnimation;
    }

    /**
     * Gets the AntiAlias property.
     * <p/>
     * This will hold the antiAlias value.
     *
     * @return true or false.
     */
    private boolean isAntiAlias() {
        return mAntiAlias;
    }

    /**
     * Sets the AntiAlias property.
     * <p/>
     * This will set the antiAlias property to be true or false.
     *
     * @param antiAlias to be set as true or false.
     */
    private void setAntiAlias(boolean antiAlias) {
        // A change schedules an area update so the next draw uses the new setting.
        if (mAntiAlias != antiAlias) {
            mAntiAlias = antiAlias;

            updateArea();
        }
    }

    /**
     * Gets or sets the data source for the series.
     *
     * @return an arbitrary collection of data objects.
     */
    public Iterable getDataSource() {
        // The data manager is created by the first setDataSource call; before that
        // mChartDataManager is null and this call throws NullPointerException.
        return mChartDataManager.getDataSource();
    }

    /**
     * Sets the data source for the series.
     *
     * @param dataSource an arbitrary collection of data objects.
     */
    public void setDataSource(Iterable dataSource) {
        // The data manager is created once and reused for later sources, and mCanAnimate is raised
        // so the next render may animate the new data.
        if (mChartDataManager != dataSource) {
            if (mChartDataManager == null)
                mChartDataManager = new ChartDataManager(this);
            mChartDataManager.setDataSource(dataSource);
            mCanAnimate = true;
        }
    }

    /**
     * Returns early when the series is detached, has no legend, or the legend is gone.
     */
    void updateLegendIcon() {

        if (mArea == null || mArea.mLegend == null
                || mArea.mLegend.mVisibility == Visibility.Gone) {
            return;
        }
        ChartLegend chartLegend = mArea.mLegend;
        for (ChartLegendItem legendItem : chartLegend.legendLayout.legendItems) {

            // Accumulation series have one legend item per data point, so the loop keeps going to
            // update all of them; other series stop at their single item.
            if (legendItem.mSeries.equals(this)) {

                if (mLegendIcon == ChartLegendIcon.None) {
                    legendItem.legendIcon.setVisibility(View.GONE);
                }

                else {
                    legendItem.legendIcon.setVisibility(View.VISIBLE);
                    legendItem.legendIcon.requestLayout();
                }
                if (!(this instanceof AccumulationSeries)) {
                    break;
                }
            }
        }
    }

    /**
     * Gets the actual x value of the data point as a string, a date or a double,
     * depending on the x value type.
     */
    Object getActualXValues(int index) {
        // Returns null without a data manager; string x values come from mXStringValues, date x
        // values are read as milliseconds since the epoch, and all others are boxed doubles.
        if (index >= mDataCount || mChartDataManager == null)
            return null;
        if (mXAxisValueType == ChartValueType.String)
            return mChartDataManager.mXStringValues.get(index);
        if (mXAxisValueType == ChartValueType.Date)
            return new Date((long) mChartDataManager.xValues[index]);
        return Double.valueOf(mChartDataManager.xValues[index]);
    }

    /**
     * Indexed series, or series without stored x values, get positions 0 to mDataCount - 1, so
     * mDataCount 3 gives {0, 1, 2}; otherwise the data manager's own array is returned, so writing
     * to it changes the stored data. Without a data manager the result is null.
     */
    final double[] getXValues() {
        double[] xValue = null;
        if (mChartDataManager != null) {
            if (!isIndexed() && mChartDataManager.xValues != null) {
                xValue = mChartDataManager.xValues;
            } else {
                xValue = new double[mDataCount];
                for (int index = 0; index < mDataCount; index++) {
                    xValue[index] = index;
                }
            }
        }
        return xValue;
    }

    /**
     * Default for series that plot against stored x values; getXValues switches to positional
     * indexes when a subclass returns true.
     */
    boolean isIndexed() {
        return false;
    }

    /**
     * Touch coordinates are made relative to the series bounds by subtracting the bounds origin
     * and the padding, then segments are hit-tested in order; the first non-negative result wins
     * and its segment is kept in mSelectedSegment. With no segments the result is -1; when none
     * match, it is the last segment's negative hitTest result.
     */
    public int getDataPointIndex(float xPosition, float yPosition) {
        int index = -1;
        float xPos = xPosition - (mArea.getSeriesBounds().left + mArea.getPaddingLeft());
        float yPos = yPosition - (mArea.getSeriesBounds().top + mArea.getPaddingTop());
        for (int i = 0; i < getChartSegments().size(); i++) {
            ChartSegment segment = getChartSegments().get(i);
            index = segment.hitTest(xPos, yPos);

            if (index >= 0) {
                mSelectedSegment = segment;
                break;
            }

        }
        return index;
    }

    /**
     * To manage the selection behavior on the series.
     */
    void internalCreateSegments() {
        // Segments are rebuilt from scratch: clearing first keeps old segments from piling up, and
        // each segment the subclass adds is colored by the collection listener.
        if (mChartSegments.size() != 0)
            mChartSegments.clear();
        this.createSegments();

        // After a rebuild the current selection is replayed through the first selection behavior,
        // but only for an index inside the new segment list that differs from
        // mPreviousSelectedDataPointIndex.
        if (getChartSegments().size() > mSelectedDataPointIndex && null != mArea
                && null != mArea.mBehaviors
                && mDataPointSelectionEnabled
                && mSelectedDataPointIndex >= 0
                && mPreviousSelectedDataPointIndex != mSelectedDataPointIndex) {

            for (ChartBehavior chartBehavior : mArea.mBehaviors) {
                if (chartBehavior instanceof ChartSelectionBehavior) {
                    ChartSelectionBehavior selectionBehavior = (ChartSelectionBehavior) chartBehavior;
                    selectionBehavior.updateSelection(
                            this, mSelectedDataPointIndex);
                    break;
                }
            }
        }



    }

    /**
     * Creates the segment for chart.
     */
    protected abstract void createSegments();

    /**
     * This method will draw the Marker and Label for
     * ChartSeries.
     *
     * @param canvas the canvas on which the markers and labels will be drawn.
     */
    void drawMarkerAndLabel(Canvas canvas) {
    }

    /**
     * Empty hook for subclasses that animate their segments.
     */
    void animate() {
    }

    /**
     * To update the area.
     */
    final void updateArea() {
        // Does nothing while the series is detached from a chart.
        if (null != mArea) {
            mArea.scheduleUpdateArea();
        }
    }

    /**
     * Gets the series renderer of the series.
     *
     * @param context value in which it is used.
     */
    ChartRenderer getRenderer(Context context) {
        // The context is only used on the first call; later calls return the existing renderer.
        if (mSeriesRenderer == null) {
            mSeriesRenderer = new SeriesRenderer(context, this);
        }
        return mSeriesRenderer;
    }

    /**
     * Gets the data marker renderer of the series.
     *
     * @param context value in which it is used.
     */
    ChartRenderer getDataMarkerRenderer(Context context) {
        // Lazily built like the series renderer, and reused on later calls.
        if (mDataMarkerRenderer == null)
            mDataMarkerRenderer = new DataMarkerRenderer(context, this);
        return mDataMarkerRenderer;
    }

    /**
     * Maps a data point index to the index of the segment that draws it.
     *
     * @return segment index.
     */
    int getSegmentIndex(int selectedIndex) {
        // Series drawn as one segment per point map the index unchanged; others clamp it: no or
        // one segment gives 0, an index at or past the segment count gives the last segment, and
        // negative indexes give -1. For example, 5 segments and index 7 give 4, while index 3
        // stays 3.
        int index = selectedIndex;
        if (selectedIndex < 0) {
            index = -1;
        } else if (!isIndividualSegment()) {

            if (getChartSegments().size() == 0
                    || getChartSegments().size() == 1)
                index = 0;
            else if (selectedIndex == getChartSegments().size()
                    || selectedIndex > getChartSegments().size())

                index = getChartSegments().size() - 1;

        } else {
            return selectedIndex;
        }
        return index;
    }

    /**
     * Priority is the explicit mColor, then the series palette indexed by point, then the area
     * palette indexed by this series' position in mArea.mSeries, else 0; for example, with no
     * explicit color, no series palette and series index 2, the area palette's color 2 is used.
     */
    int getSeriesColor(int pointIndex) {
        int color = 0;
        if (this.mColor != Integer.MAX_VALUE) {
            color = this.mColor;
        } else if (mColorModel.getColorPalette() != ChartColorPalette.None) {
            color = mColorModel.getColor(pointIndex);
        } else if (mArea.mColorModel.getColorPalette() != ChartColorPalette.None) {
            int index = mArea.mSeries.indexOf(this);

            if (index >= 0)
                color = mArea.mColorModel.getColor(index);
        }

        return color;
    }

    /**
     * Default that treats each segment as one data point; getSegmentIndex and the selection code
     * branch on it.
     */
    boolean isIndividualSegment() {
        return true;
    }

    /**
     * Invalidates the layout and initializes the layout process.
     * <p/>
     * To layout for the chart area.
     */
    final void invalidate() {
        // Lays out all segments for the current area size, then redraws; it expects
        // mSeriesRenderer and mArea to be non-null.
        int segCount = mChartSegments.size();
        if (this instanceof CartesianSeries) {
            // Cartesian segments are laid out only once both axes are resolved.
            if (((CartesianSeries) this).getActualXAxis() != null
                    && ((CartesianSeries) this).getActualYAxis() != null) {
                for (int i = 0; i < segCount; i++) {
                    mChartSegments.get(i).onLayout();
                }
            }

            // The renderers clip to a rectangle the size of the area's series clip rect, with its
            // origin at 0, 0.
            if (mArea.mSeriesClipRect != null
                    && this instanceof CartesianSeries) {
                RectF clipBounds = mArea.mSeriesClipRect;
                mSeriesRenderer.setClipBounds(new RectF(0, 0, clipBounds
                        .width(), clipBounds.height()));
                if (dataMarker != null && mDataMarkerRenderer != null)
                    mDataMarkerRenderer.setClipBounds(new RectF(0, 0,
                            clipBounds.width(), clipBounds.height()));
            }
        } else {
            if (this instanceof CircularSeries) {
                CircularSeries circularSeries = ((CircularSeries) this);
                // The center is half the available size and the radius is mCircularCoefficient
                // times half the smaller side; for 400 by 300 and a coefficient of 0.8, the center
                // is (200, 150) and the radius 120. Both are set before the segments lay out.
                circularSeries.center = new PointF(
                        (float) (circularSeries.mArea.mAvailableSize.mWidth * 0.5),
                        (float) (circularSeries.mArea.mAvailableSize.mHeight * 0.5));
                circularSeries.radius = circularSeries.mCircularCoefficient * (Math
                        .min(
                                circularSeries.mArea.mAvailableSize.mWidth,
                                circularSeries.mArea.mAvailableSize.mHeight) / 2f);
            }

            for (int i = 0; i < segCount; i++) {
                mChartSegments.get(i).onLayout();
            }

        }
        // Layout alone does not repaint, so both views are invalidated afterwards.
        mSeriesRenderer.getView().invalidate();
        if (dataMarker != null && mDataMarkerRenderer != null)
            mDataMarkerRenderer.getView().invalidate();
    }

    /**
     * mSegmentsCreated false marks segments as needing a rebuild; mCanAnimate starts true so the
     * first render may animate.
     */
    boolean mSegmentsCreated = false, mShowToolTip, mCanAnimate = true;
    /**
     * Number of data points; getXValues and getActualXValues rely on it.
     */
    protected int mDataCount = 0;
    float mStrokeWidth = 2;
    /**
     * mColor uses Integer.MAX_VALUE to mean no explicit color; strokeColor is applied to every
     * segment in updateColor.
     */
    int mColor = Integer.MAX_VALUE, strokeColor = 0;
    /**
     * Redraws both views without laying out or rebuilding segments.
     */
    final void updateSeries() {
        if (mSeriesRenderer != null) {
            mSeriesRenderer.getView().invalidate();
        }
        if (mDataMarkerRenderer != null) {
            mDataMarkerRenderer.getView().invalidate();
        }
    }

    /**
     * Every segment shares the series paint, so changes made through getMarkerPaint also reach the
     * segments.
     */
    final void updateColor(ChartSegment segment) {

        segment.mPaint = this.mPaint;
        int index = mChartSegments.indexOf(segment);
        // The selected color is used only for the segment mapped from the selected point, with
        // selection enabled, a selected color other than Integer.MAX_VALUE and one segment per
        // point.
        if (index == getSegmentIndex(mSelectedDataPointIndex)
                && mDataPointSelectionEnabled
                && mSelectedDataPointColor != Integer.MAX_VALUE
                && isIndividualSegment()) {
            segment.setColor(getSelectedDataPointColor());
        } else if (mColor != Integer.MAX_VALUE || !(this instanceof FinancialSeriesBase)) {
            segment.setColor(getSeriesColor(index));
        }
        // Stroke width, stroke color and alpha are applied to every segment, whichever color
        // branch ran.
        segment.setStrokeWidth(mStrokeWidth);
        segment.setStrokeColor(strokeColor);
        segment.setAlpha(getAlpha());
    }

    /**
     * Applies the series colors to segments added to the segment collection.
     */
    ObservableArrayList.OnCollectionChangedListener segmentCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {

        @Override
        public void onRemoveIndex(int startIndex, Object removedItem) {
        }

        @Override
        public void onRemoveObject(Object item) {
        }

        @Override
        public void onAddIndex(int startIndex, Object addedItem) {

        }

        @Override
        public void onAddAll(int endIndex) {
        }

        // Only single-item adds are handled: each added segment is colored at once, while
        // removals, bulk adds and clears are ignored.
        @Override
        public void onAddObject(Object item) {
            updateColor((ChartSegment) item);
        }

        @Override
        public void onSetObject(int startIndex, Object removedItem) {

        }

        @Override
        public void onClearList() {
        }
    };

    /**
     * An event that is raised when the series is data changed.
     */
    protected void onDataChanged() {
        // Flags segments for rebuild, asks the view for a new layout, makes stacked series
        // recompute their stacking values and schedules an area update.
        mSegmentsCreated = false;
        if (mSeriesRenderer != null) {
            mSeriesRenderer.getView().requestLayout();

        }
        if (null != mArea && this instanceof StackingSeriesBase) {
            mArea.stackingValuesCalculated = false;
        }
        updateArea();
    }

    /**
     * Applies a color change to the segments, the legend and the renderers.
     */
    final void onColorChanged() {
        // Recolors every segment, then the legend swatch, then redraws both views so the new color
        // shows without rebuilding segments.
        for (ChartSegment segment : mChartSegments) {
            updateColor(segment);
        }
        if (mArea != null) {
            mArea.updateLegendColor(this);
        }
        if (mSeriesRenderer != null)
            mSeriesRenderer.getView().invalidate();
        if (mDataMarkerRenderer != null)
            mDataMarkerRenderer.getView().invalidate();
    }

    /**
     * Empty hook that subclasses can override.
     */
    protected void onAttachedToChart() {

    }

    /**
     * The base version reports the event as not handled by returning false.
     */
    boolean updateToolTip(MotionEvent event) {

        if (mShowToolTip) {
            float xPos = event.getX() - mArea.mSeriesClipRect.left;
            float yPos = event.getY() - mArea.mSeriesClipRect.top;

        }

        return false;
    }

    /**
     * Empty hook for subclasses that react to touch down.
     */
    protected void onTouchDown(MotionEvent event) {

    }

    /**
     * Empty hook for subclasses that react to touch movement.
     */
    protected void onTouchMove(MotionEvent event) {

    }

    /**
     * Returns the paint shared with the segments, with anti-aliasing switched on for marker
     * drawing.
     */
    protected Paint getMarkerPaint() {
        mPaint.setAntiAlias(true);
        return mPaint;
    }

    /**
     * Returns null without a data manager and expects dataMarker to be non-null; the text is the y
     * value or its share of the y total, so y 25 with a total of 200 gives 12.5.
     */
    String getMarkerLabelContent(int pointIndex) {
        if (mChartDataManager == null)
            return null;
        String markerValue = "";

        if (dataMarker.labelContent == LabelContent.YValue) {
            markerValue = String.valueOf(mChartDataManager.yValues[pointIndex]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            markerValue = String
                    .valueOf((mChartDataManager.yValues[pointIndex] / mChartDataManager
                            .getTotalY()) * 100);
        }
        // A labelFormat is used as a DecimalFormat pattern over the parsed value.
        if (dataMarker.labelStyle.labelFormat != null) {

            DecimalFormat decimalFormat = new DecimalFormat(
                    dataMarker.labelStyle.labelFormat);
            markerValue = decimalFormat.format(Double.parseDouble(markerValue));
        }

        // The listener receives the formatted text in a DataMarkerLabel and may replace it; the
        // label's mLabel is read back after the call.
        if (onDataMarkerLabelCreatedListener != null) {
            DataMarkerLabel dataMarkerLabel = new DataMarkerLabel(pointIndex,
                    markerValue);

            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            markerValue = dataMarkerLabel.mLabel;
        }
        return markerValue;
    }

    protected void drawDataMarker(int pointIndex, Canvas canvas,
                                  Paint symbolPaint, Paint strokePaint, float xPos, float yPos) {
        // Each shape is built into one path centered on xPos, yPos from the marker's width and
        // height; for an ellipse of 10 by 6 at (50, 40), the bounding rect is (45, 37, 55, 43).
        Path svgPath = new Path();
        float width = dataMarker.markerWidth;
        float height = dataMarker.markerHeight;

        switch (dataMarker.markerType) {
            case Ellipse:
                float left = xPos - (width / 2f);
                float top = yPos - (height / 2f);
                RectF rectF = new RectF(left, top, left + width, top + height);
                svgPath.addArc(rectF, 0, 360);
                break;

            case InvertedTriangle:

                ChartShapeUtils.drawInvertedTriangle(svgPath, xPos, yPos, width,
                        height);
                break;

            case Triangle:

                ChartShapeUtils.drawTriangle(svgPath, xPos, yPos, width, height);
                break;

            case Square:

                // Halving here turns width and height into half-extents, so the square keeps the
                // full marker size centered on the point.
                width = width / 2f;
                height = height / 2f;
                svgPath.addRect(xPos - width, yPos - height, xPos + width, yPos
                        + height, Path.Direction.CW);
                break;

            case Plus:
                ChartShapeUtils.drawPlus(svgPath, xPos, yPos, width, height);

                break;
            case Pentagon:
                ChartShapeUtils.drawPentagon(svgPath, xPos, yPos, width, height);

                break;

            case Hexagon:
                ChartShapeUtils.drawHexagon(svgPath, xPos, yPos, width, height);

                break;
            case Cross:
                ChartShapeUtils.drawCross(svgPath, xPos, yPos, width, height);

                break;
            case Diamond:
                ChartShapeUtils.drawDiamond(svgPath, xPos, yPos, width, height);

                break;
            case HorizontalLine: {
                // Line markers are drawn straight onto the canvas with the symbol paint and skip
                // the path fill and stroke below.
                canvas.drawLine(xPos - (width / 2f), yPos, xPos + (width / 2f), yPos,
                        symbolPaint);
                break;
            }
            case VerticalLine: {
                canvas.drawLine(xPos, yPos - (height / 2f), xPos, yPos + (height / 2f),
                        symbolPaint);
                break;
            }
            // Other marker types leave the path empty, so nothing visible is drawn for them.
            default:
                break;
        }

        if (dataMarker.markerType != DataMarkerType.HorizontalLine
                && dataMarker.markerType != DataMarkerType.VerticalLine) {
            // The path is filled first and stroked second so the outline sits on top of the fill.
            canvas.drawPath(svgPath, symbolPaint);
            canvas.drawPath(svgPath, strokePaint);
        }
    }

    /***
     * The method which is used to draw the data marker label, with its background when needed.
     *
     * @param canvas : The canvas where the label is drawn.
     */
    protected void drawDataMarkerLabel(int pointIndex, Canvas canvas,
                                       String label, float xPos, float yPos) {
        // The background is drawn when the marker uses the series palette or its label style
        // allows it; the text is drawn afterwards so it sits on top.
        dataMarker.mCurrentLabel = label;
        if (dataMarker.mUseSeriesPalette || dataMarker.labelStyle.canDraw())
            dataMarker.labelStyle.drawBackground(canvas, xPos, yPos);
        dataMarker.labelStyle.drawLabel(canvas, label, xPos, yPos);
    }

    /**
     * Provides methods, properties and variables for creates each dataPoint to
     * be drawn in the chart area.
     *
     * @return segment of datapoint
     */
    protected abstract ChartSegment createSegment();

    /**
     * Default for series that do not share category space; addOrRemoveSeries resets positions when
     * a subclass returns true.
     */
    boolean isSideBySide() {
        return false;
    }

    /**
     * Default for series with a single value per point.
     */
    boolean isRangeSeries() {
        return false;
    }

    /**
     * Listener notified when a data marker label is created.
     */
    public interface OnDataMarkerLabelCreatedListener {
        /**
         * The implementation may change the label of the given DataMarkerLabel;
         * getMarkerLabelContent uses that label after the call returns.
         */
        public void onLabelCreated(DataMarkerLabel dataMarkerLabel);
    }
}
