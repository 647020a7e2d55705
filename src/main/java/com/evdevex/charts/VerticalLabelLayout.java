package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evdevex.charts.enums.EdgeLabelsDrawingMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helper layout for the arrangement of labels on the vertical axis, the twin of
 * HorizontalLabelLayout: the labels stand beside the axis at their heights, and the rows of
 * MultipleRows become columns away from the axis.
 */
class VerticalLabelLayout extends AxisLabelLayout {

    VerticalLabelLayout(ChartAxis axis) {
        super(axis);
    }

    @Override
    protected void onDraw(Canvas canvas, Size finalSize) {
        if (mRectByRowsAndCols == null) {
            return;
        }
        boolean isOpposed = isOpposed();
        Paint paint = mAxis.mLabelStyle.getTextPaint();
        Rect textSize = new Rect();
        // Columns stack away from the axis: rightward on the opposed side, leftward otherwise.
        float columnStart = 0.0f;

        for (HashMap<Integer, RectF> currColumn : mRectByRowsAndCols) {
            float maxWidth = 0.0f;
            for (Map.Entry<Integer, RectF> currEntry : currColumn.entrySet()) {
                int index = currEntry.getKey();
                ChartAxis.ChartAxisLabel label = mAxis.mVisibleLabels.get(index);
                if (!label.isVisible) continue;

                Size desiredSize = mDesiredSize.get(index), size = mComputedSize.get(index);
                float left = (isOpposed ? columnStart : finalSize.mWidth - columnStart - size.mWidth)
                        + (size.mWidth - desiredSize.mWidth) / 2.0f;
                float top = currEntry.getValue().top + mAxis.mActualPlotOffset
                        + (size.mHeight - desiredSize.mHeight) / 2.0f;
                String content = label.labelContent.toString();
                paint.getTextBounds(content, 0, content.length(), textSize);
                float textLeft = left + marginLeft;
                float textTop = top + marginTop + (textSize.height() - textSize.bottom);

                canvas.save();
                if (mNeedToRotate) {
                    canvas.rotate(mAxis.labelRotationAngle, textSize.exactCenterX() + textLeft,
                            textSize.exactCenterY() + textTop);
                }
                if (mAxis.mLabelStyle.canDraw()) {
                    drawLabelBackground(canvas, left, top, desiredSize);
                }
                canvas.drawText(content, textLeft, textTop, paint);
                canvas.restore();
                maxWidth = Math.max(maxWidth, size.mWidth);
            }
            columnStart += maxWidth;
        }
    }

    /**
     * Calculate bounds info of the axis labels
     *
     * @param size available length of the axis
     */
    protected void calcBounds(float size) {
        mRectByRowsAndCols = new ArrayList<LinkedHashMap<Integer, RectF>>();
        LinkedHashMap<Integer, RectF> column = new LinkedHashMap<Integer, RectF>();
        mRectByRowsAndCols.add(column);

        ArrayList<ChartAxis.ChartAxisLabel> visibleLabels = this.mAxis.mVisibleLabels;
        int count = visibleLabels.size();
        for (int i = 0; i < count; i++) {
            Size computed = mComputedSize.get(i);
            // Values grow upward, so coefficient 0.25 on a length of 400 stands at 300.
            float pos = (1 - this.mAxis.valueToCoefficient(visibleLabels.get(i).position)) * size;
            float y = pos - computed.mHeight / 2.0f - (marginTop - marginBottom) / 2.0f;
            column.put(i, new RectF(0, y, computed.mWidth, y + computed.mHeight));
        }

        // The first label is the lowest: Shift moves it up and the last one down into [0, size];
        // Hide zeroes a box that passes an end and hides its label.
        RectF first = column.get(0), last = column.get(count - 1);
        if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Shift) {
            if (first.bottom > size) {
                first.offset(0, size - first.bottom);
            }
            if (last.top < 0) {
                last.offset(0, -last.top);
            }
        } else if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Hide) {
            if (first.bottom > size) {
                first.set(0, 0, 0, 0);
                visibleLabels.get(0).isVisible = false;
            }
            if (last.top < 0) {
                last.set(0, 0, 0, 0);
                visibleLabels.get(count - 1).isVisible = false;
            }
        }
    }

    @Override
    Size measure(Size availableSize) {
        if (mAxis != null && mAxis.mVisibleLabels.size() > 0) {
            super.measure(availableSize);
            calcBounds(availableSize.mHeight - 2 * this.mAxis.mActualPlotOffset);
            float width = layoutElements();
            return new Size(Math.max(width, this.mAxis.labelExtent), availableSize.mHeight);
        }
        return new Size(0, availableSize.mHeight);
    }

    /**
     * The total width is the sum of the widest box in each column.
     */
    @Override
    protected float layoutElements() {
        super.layoutElements();
        float result = 0.0f;
        for (HashMap<Integer, RectF> currColumn : mRectByRowsAndCols) {
            float currColumnMax = 0.0f;
            for (RectF rect : currColumn.values()) {
                currColumnMax = Math.max(currColumnMax, rect.width());
            }
            result += currColumnMax;
        }
        return result;
    }
}
