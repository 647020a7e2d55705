package com.evdevex.charts;

import android.view.MotionEvent;

import java.util.List;

/**
 * Selects the data point that is tapped in a series whose selection is enabled. The selected
 * point takes the series' selected colour and the one selected before gets its own colour back.
 */
public class ChartSelectionBehavior extends ChartBehavior {
    /**
     * True for the behavior that a series adds by itself when its selection is enabled.
     */
    boolean isDefaultBehavior;

    /**
     * Moves the selection of the series to the index; -1 clears it.
     */
    void updateSelection(ChartSeries series, int index) {
        if (!series.mDataPointSelectionEnabled)
            return;
        List<ChartSegment> segments = series.getChartSegments();
        int previous = series.getSegmentIndex(series.mPreviousSelectedDataPointIndex);
        series.mPreviousSelectedDataPointIndex = index;
        if (series.isIndividualSegment() && previous >= 0 && previous < segments.size())
            series.updateColor(segments.get(previous));
        if (series.isIndividualSegment() && index >= 0 && index < segments.size())
            updateSegmentColor(series, index);
        if (series instanceof CircularSeries && series.mArea != null)
            series.mArea.updateLegendColor(series);
        series.updateSeries();
    }

    /**
     * Paints the point in the series' selected colour.
     */
    void updateSegmentColor(ChartSeries series, int index) {
        series.getChartSegments().get(series.getSegmentIndex(index)).setColor(series.getSelectedDataPointColor());
        series.mPreviousSelectedDataPointIndex = index;
    }

    /**
     * A tap selects the point under it in the topmost series with selection enabled.
     */
    @Override
    protected boolean onTouchEvent(SfChart chart, MotionEvent event) {
        boolean enabled = false;
        for (int i = chart.mVisibleSeries.size() - 1; i >= 0; i--) {
            ChartSeries series = chart.mVisibleSeries.get(i);
            if (!series.mDataPointSelectionEnabled)
                continue;
            enabled = true;
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int index = series.getDataPointIndex(event.getX(), event.getY());
                if (index >= 0) {
                    series.setSelectedDataPointIndex(index);
                    return true;
                }
            }
        }
        return enabled && event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
