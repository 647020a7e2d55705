package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * A view that draws one part of a series, clipped to its clip bounds when it has them.
 */
abstract class ChartRenderer extends View {
    final ChartSeries mSeries;
    RectF mClipBounds;

    ChartRenderer(Context context, ChartSeries series) {
        super(context);
        mSeries = series;
    }

    View getView() {
        return this;
    }

    void setClipBounds(RectF clipBounds) {
        mClipBounds = clipBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mClipBounds != null)
            canvas.clipRect(mClipBounds);
        drawContent(canvas);
    }

    abstract void drawContent(Canvas canvas);
}
