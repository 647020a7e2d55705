package com.evdevex.charts;

import com.evdevex.charts.enums.ChartValueType;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads a series' data source of ChartDataPoints into x and y arrays. String x values become
 * their positions 0, 1, 2... and are kept in mXStringValues; Date x values become milliseconds.
 */
public class ChartDataManager {
    private final ChartSeries mSeries;
    private Iterable mDataSource;
    double[] xValues;
    double[] yValues;
    ArrayList<String> mXStringValues = new ArrayList<String>();

    public ChartDataManager(ChartSeries series) {
        mSeries = series;
    }

    public Iterable getDataSource() {
        return mDataSource;
    }

    /**
     * The type of the first x value sets the series' x value type.
     */
    public void setDataSource(Iterable dataSource) {
        mDataSource = dataSource;
        ArrayList<ChartDataPoint> points = new ArrayList<ChartDataPoint>();
        if (dataSource != null)
            for (Object item : dataSource)
                points.add((ChartDataPoint) item);
        int count = points.size();
        xValues = new double[count];
        yValues = new double[count];
        mXStringValues.clear();
        ChartValueType type = ChartValueType.None;
        if (count > 0 && points.get(0).mX instanceof String)
            type = ChartValueType.String;
        else if (count > 0 && points.get(0).mX instanceof Date)
            type = ChartValueType.Date;
        for (int i = 0; i < count; i++) {
            Object x = points.get(i).mX;
            if (type == ChartValueType.String) {
                mXStringValues.add(String.valueOf(x));
                xValues[i] = i;
            } else if (type == ChartValueType.Date) {
                xValues[i] = ((Date) x).getTime();
            } else {
                xValues[i] = ((Number) x).doubleValue();
            }
            yValues[i] = points.get(i).mY;
        }
        mSeries.mDataCount = count;
        mSeries.mXAxisValueType = type;
        mSeries.onDataChanged();
    }

    /**
     * The sum of the y values, NaN values left out.
     */
    public double getTotalY() {
        double total = 0;
        for (double y : yValues)
            if (!Double.isNaN(y))
                total += y;
        return total;
    }
}
