/*
 * Lays legend items out in one centred horizontal row and keeps legendItems in step with its child
 * views, so one index names the same item in both.
 */
package com.evdevex.charts;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The row of legend items.
 */
class ChartLegendLayout extends LinearLayout {
    final ArrayList<ChartLegendItem> legendItems = new ArrayList<ChartLegendItem>();

    ChartLegendLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * The list and the views change together at the same index; changing only one would make later
     * indexes point at different items.
     */
    void addItem(int index, ChartLegendItem item) {
        legendItems.add(index, item);
        addView(item, index);
    }

    void removeItem(int index) {
        legendItems.remove(index);
        removeViewAt(index);
    }

    /**
     * Shows the series' new label on its item.
     */
    void updateLegendLabel(ChartSeries series) {
        for (ChartLegendItem item : legendItems)
            if (item.mSeries == series)
                item.mLabel.setText(item.getText());
    }
}
