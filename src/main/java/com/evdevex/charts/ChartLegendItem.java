package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.charts.enums.ChartLegendIcon;

import java.util.List;

/**
 * One legend entry: an icon in the colour of the series, or of one point of an accumulation
 * series, and its label. The icon is hidden for ChartLegendIcon.None; a hidden series' item is
 * dimmed.
 */
public class ChartLegendItem extends LinearLayout {
    final ChartSeries mSeries;
    /**
     * The point of an accumulation series that the item stands for; -1 for a whole series.
     */
    final int mPointIndex;
    final View legendIcon;
    final TextView mLabel;

    ChartLegendItem(Context context, ChartSeries series, int pointIndex) {
        super(context);
        mSeries = series;
        mPointIndex = pointIndex;
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(8, 4, 8, 4);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendIcon = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(getColor());
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
            }
        };
        legendIcon.setVisibility(series.mLegendIcon == ChartLegendIcon.None ? GONE : VISIBLE);
        addView(legendIcon, new LayoutParams(16, 16));
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.DKGRAY);
        mLabel.setPadding(6, 0, 0, 0);
        mLabel.setText(getText());
        addView(mLabel);
        setAlpha(series.mVisibility == com.evdevex.charts.enums.Visibility.Visible ? 1f : 0.4f);
    }

    public ChartSeries getSeries() {
        return mSeries;
    }

    public View getLegendIcon() {
        return legendIcon;
    }

    /**
     * The series label, or the point's x value.
     */
    public String getText() {
        if (mPointIndex >= 0)
            return String.valueOf(mSeries.getActualXValues(mPointIndex));
        return mSeries.getLabel() == null ? "" : mSeries.getLabel();
    }

    /**
     * The colour of the point's segment (the selected colour, when it is selected), or of the
     * series.
     */
    public int getColor() {
        int index = Math.max(mPointIndex, 0);
        List<ChartSegment> segments = mSeries.getChartSegments();
        if (mPointIndex >= 0 && index < segments.size())
            return segments.get(index).getColor();
        return mSeries.getSeriesColor(index);
    }
}
