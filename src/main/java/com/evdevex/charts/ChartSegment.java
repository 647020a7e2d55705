package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One drawn piece of a series. Its series hands it the shared paint, its colours and alpha, and
 * the segment lays itself out against the axes or the area before it draws.
 */
public abstract class ChartSegment {
    Paint mPaint = new Paint();
    int mColor;
    int mStrokeColor;
    float mStrokeWidth;
    float mAlpha = 1f;
    private final Paint mFillPaint = new Paint();
    private final Paint mStrokePaint = new Paint();

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    /**
     * The series paint filled with the segment colour, its alpha scaled by the segment alpha.
     */
    protected Paint getFillPaint() {
        return preparePaint(mFillPaint, mColor, Paint.Style.FILL);
    }

    /**
     * The series paint stroked with the stroke colour and width.
     */
    protected Paint getStrokePaint() {
        Paint paint = preparePaint(mStrokePaint, mStrokeColor, Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        return paint;
    }

    private Paint preparePaint(Paint paint, int color, Paint.Style style) {
        paint.set(mPaint);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAlpha((int) (Color.alpha(color) * mAlpha));
        return paint;
    }

    /**
     * Works out the pixel positions of the segment.
     */
    public abstract void onLayout();

    public abstract void onDraw(Canvas canvas);

    /**
     * Returns the index of the data point under the touch, or -1.
     */
    protected abstract int hitTest(float x, float y);

    /**
     * True when x, y lies inside the rectangle, edges included.
     */
    boolean isRectContains(float left, float top, float right, float bottom, float x, float y) {
        return x >= Math.min(left, right) && x <= Math.max(left, right)
                && y >= Math.min(top, bottom) && y <= Math.max(top, bottom);
    }
}
