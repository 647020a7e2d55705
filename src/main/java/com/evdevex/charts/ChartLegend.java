package com.evdevex.charts;

import android.view.View;

import com.evdevex.charts.enums.Visibility;

import java.util.List;

/**
 * The legend of a chart: an item for each series shown on it, or for each point of an
 * accumulation series such as a pie, in the order of the chart's series. Hidden unless made
 * visible; the chart then places it above the plot.
 */
public class ChartLegend {
    final SfChart mChart;
    Visibility mVisibility = Visibility.Gone;
    final ChartLegendLayout legendLayout;

    ChartLegend(SfChart chart) {
        mChart = chart;
        legendLayout = new ChartLegendLayout(chart.getContext());
        legendLayout.setVisibility(View.GONE);
    }

    public Visibility getVisibility() {
        return mVisibility;
    }

    public void setVisibility(Visibility visibility) {
        if (mVisibility != visibility) {
            mVisibility = visibility;
            legendLayout.setVisibility(visibility == Visibility.Visible ? View.VISIBLE : View.GONE);
            mChart.scheduleUpdateArea();
        }
    }

    public List<ChartLegendItem> getLegendItems() {
        return legendLayout.legendItems;
    }

    /**
     * Adds the item or items of the series after those of the series before index in the chart.
     */
    void addLegendItem(int index, ChartSeries series) {
        List<ChartLegendItem> items = legendLayout.legendItems;
        int position = 0;
        while (position < items.size() && mChart.mSeries.indexOf(items.get(position).mSeries) < index)
            position++;
        if (series instanceof AccumulationSeries) {
            for (int i = 0; i < series.mDataCount; i++)
                legendLayout.addItem(position + i, new ChartLegendItem(mChart.getContext(), series, i));
        } else {
            legendLayout.addItem(position, new ChartLegendItem(mChart.getContext(), series, -1));
        }
    }

    void removeLegendItem(ChartSeries series) {
        for (int i = legendLayout.legendItems.size() - 1; i >= 0; i--)
            if (legendLayout.legendItems.get(i).mSeries == series)
                legendLayout.removeItem(i);
    }

    /**
     * Makes the items of the series anew, for its current points and visibility.
     */
    void updateLegendItem(ChartSeries series) {
        removeLegendItem(series);
        if (series.mVisibilityOnLegend == Visibility.Visible && series.mArea == mChart)
            addLegendItem(mChart.mSeries.indexOf(series), series);
    }

    /**
     * Redraws the icons of the series' items in their current colours.
     */
    void updateLegendColor(ChartSeries series) {
        for (ChartLegendItem item : legendLayout.legendItems)
            if (item.mSeries == series)
                item.legendIcon.invalidate();
    }
}
