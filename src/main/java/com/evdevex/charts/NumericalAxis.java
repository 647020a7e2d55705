package com.evdevex.charts;

import java.text.DecimalFormat;

/**
 * An axis of numbers. As a y axis its range is widened to whole intervals, so the data 3..90
 * shows as 0..100 in steps of 20 on a long enough axis; as an x axis it keeps the data's range.
 * On an axis of String x values the labels are those strings.
 */
public class NumericalAxis extends RangeAxisBase {
    /**
     * A DecimalFormat pattern for the labels.
     */
    String mLabelFormat = "#.##";

    public String getLabelFormat() {
        return mLabelFormat;
    }

    public void setLabelFormat(String format) {
        mLabelFormat = format;
        layoutAxis();
    }

    @Override
    double calculateActualInterval(DoubleRange range, float length) {
        double interval = niceNumber(range.mDelta / getDesiredIntervalsCount(length));
        return hasStringValues() ? Math.max(1, interval) : interval;
    }

    @Override
    DoubleRange applyRangePadding(DoubleRange range, double interval) {
        if (mIsXAxis)
            return range;
        return new DoubleRange(Math.floor(range.mStart / interval) * interval,
                Math.ceil(range.mEnd / interval) * interval);
    }

    @Override
    Object getLabelContent(double position) {
        if (hasStringValues()) {
            Object label = getStringLabel(position);
            return label == null ? "" : label;
        }
        return new DecimalFormat(mLabelFormat).format(position);
    }
}
