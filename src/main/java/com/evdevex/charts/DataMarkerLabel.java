package com.evdevex.charts;

/**
 * The text of one data marker label, handed to ChartSeries.OnDataMarkerLabelCreatedListener,
 * which may replace it.
 */
public class DataMarkerLabel {
    final int mIndex;
    String mLabel;

    DataMarkerLabel(int index, String label) {
        mIndex = index;
        mLabel = label;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }
}
