/*
 * Lays out and draws the text labels of a horizontal chart axis. measure runs the base measure,
 * then calcBounds places one rectangle per visible label in a single row of mRectByRowsAndCols,
 * and layoutElements sums the row heights into the axis height. onDraw walks the same rows in
 * index order, shifts each rectangle by the plot offset and draws the text, with an optional
 * background and rotation. calcBounds can hide edge labels by clearing isVisible, and onDraw skips
 * those labels.
 */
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
 * <p>
 * Helper Layout for the arrangement of labels on the horizontal axis.
 * <p>
 */

class HorizontalLabelLayout extends AxisLabelLayout {

    HorizontalLabelLayout(ChartAxis axis) {
        super(axis);
    }

    @Override
    protected void onDraw(Canvas canvas, Size finalSize) {
        float maxHeight = 0.0f;

        // The rows exist only after calcBounds has run through measure, so nothing is drawn before
        // the first measure.
        if (mRectByRowsAndCols == null) {
            return;
        }

        boolean isOpposed = isOpposed();
        ChartAxisLabelStyle labelStyle = mAxis.mLabelStyle;
        float x = mAxis.mActualPlotOffset,
                rotationAngle = mAxis.labelRotationAngle;
        Paint paint = labelStyle.getTextPaint();
        // Opposed axes stack rows upward from the bottom edge of the final size; other axes stack
        // downward from the top.
        float y = isOpposed ?
                finalSize.mHeight :
                0;

        Rect textSize = new Rect();

        for (HashMap<Integer, RectF> currRowEntry : mRectByRowsAndCols) {
            for (Map.Entry<Integer, RectF> currEntry : currRowEntry.entrySet()) {
                int index = currEntry.getKey();
                ChartAxis.ChartAxisLabel label = mAxis.mVisibleLabels.get(index);

                if (!label.isVisible) continue;

                Size desiredSize = mDesiredSize.get(index),
                        size = mComputedSize.get(index);
                // Half the gap between the computed and desired size centres the label vertically,
                // and the left term below does the same horizontally: a computed width of 50 and a
                // desired width of 40 add 5.
                float deltaHeight = (size.mHeight - desiredSize.mHeight) / 2.0f;

                float top = y + deltaHeight;
                float left = currEntry.getValue().left + x
                        - (desiredSize.mWidth / 2.0f) + (size.mWidth / 2.0f);

                // On an opposed axis the label box sits above the current y rather than below it.
                top -= (isOpposed ?
                        size.mHeight :
                        0);

                float height = size.mHeight;
                String content = label.labelContent.toString();
                paint.getTextBounds(content, 0, content.length(), textSize);

                float textLeft = left + marginLeft;
                // textSize.height() - textSize.bottom equals -textSize.top, the ascent above the
                // baseline, so the text's top edge lands at top + marginTop; bounds with top -20
                // and bottom 5 give 25 - 5 = 20.
                float textTop = top + marginTop
                        + (textSize.height() - textSize.bottom);

                if (mNeedToRotate) {
                    canvas.save();
                    // The pivot is the centre of the measured text, moved to where the text is
                    // drawn. The background is drawn inside the same save and restore, so it turns
                    // with the text, and the restore keeps the rotation off later labels.
                    canvas.rotate(rotationAngle, textSize.exactCenterX() + textLeft,
                            textSize.exactCenterY() + textTop);

                    if (labelStyle.canDraw()) {
                        drawLabelBackground(canvas, left, top, desiredSize);
                    }

                    canvas.drawText(content, textLeft, textTop, paint);

                    canvas.restore();
                } else {
                    if (labelStyle.canDraw()) {
                        drawLabelBackground(canvas, left, top, desiredSize);
                    }

                    canvas.drawText(content, textLeft, textTop, paint);
                }

                if (height > maxHeight) {
                    maxHeight = height;
                }
            }

            // maxHeight is never reset, so each row moves y by the tallest label seen in this row
            // and the rows before it.
            if (isOpposed) {
                y -= maxHeight;
            } else {
                y += maxHeight;
            }
        }
    }

    /**
     * Calculate bounds info of the axis labels
     *
     * @param size available length of the axis
     */

    protected void calcBounds(float size) {
        // A LinkedHashMap keeps the labels in index order for onDraw; only the first row is filled
        // here.
        mRectByRowsAndCols = new ArrayList<LinkedHashMap<Integer, RectF>>();
        mRectByRowsAndCols.add(new LinkedHashMap<Integer, RectF>());

        ArrayList<ChartAxis.ChartAxisLabel> visibleLabels = this.mAxis.mVisibleLabels;
        int count = visibleLabels.size();

        for (int i = 0; i < count; i++) {
            ChartAxis.ChartAxisLabel label = visibleLabels.get(i);
            float pos = this.mAxis.valueToCoefficient(label.position) * size;
            // Centres the box on the label's axis position: with coefficient 0.5, size 400 and
            // width 40, pos is 200 and the box spans 180 to 220 before the margin shift.
            float x = pos - (mComputedSize.get(i).mWidth / 2.0f);

            x -= (marginLeft - marginRight) / 2.0f;

            HashMap<Integer, RectF> currRow = mRectByRowsAndCols.get(0);
            currRow.put(i, new RectF(x, 0,
                    x + mComputedSize.get(i).mWidth,
                    mComputedSize.get(i).mHeight));
        }

        // When the end labels overflow, Shift clamps the first to start at 0 and the last to end
        // at size, while Hide zeroes their boxes and clears isVisible. Both read index 0 and the
        // last index, so they need at least one label, which measure checks.
        if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Shift) {
            if (mRectByRowsAndCols.get(0).get(0).left < 0) {
                mRectByRowsAndCols.get(0).get(0).set(0, 0, mComputedSize.get(0).mWidth, mComputedSize.get(0).mHeight);
            }
            int index = visibleLabels.size() - 1;
            if (mRectByRowsAndCols.get(0).get(index).right > size) {
                float pos = size - mComputedSize.get(index).mWidth;
                mRectByRowsAndCols.get(0).get(index).set(pos, 0, pos + mComputedSize.get(index).mWidth,
                        mComputedSize.get(index).mHeight);
            }
        } else if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Hide) {
            if (mRectByRowsAndCols.get(0).get(0).left < 0) {
                mRectByRowsAndCols.get(0).get(0).set(0, 0, 0, 0);
                visibleLabels.get(0).isVisible = false;
            }
            int index = visibleLabels.size() - 1;
            if (mRectByRowsAndCols.get(0).get(index).right > size) {
                mRectByRowsAndCols.get(0).get(index).set(0, 0, 0, 0);
                visibleLabels.get(index).isVisible = false;
            }
        }
    }

    @Override
    Size measure(Size availableSize) {
        Size result;

        if (mAxis != null && mAxis.mVisibleLabels.size() > 0) {
            super.measure(availableSize);
            // Bounds are computed on the width left after taking the plot offset off both ends,
            // and onDraw adds the offset back.
            float maxSize = availableSize.mWidth - 2 * this.mAxis.mActualPlotOffset;
            calcBounds(maxSize);
            float height = layoutElements();
            // The height never falls below labelExtent; with no labels the axis gets a height of
            // 0.
            result = new Size(availableSize.mWidth, Math.max(height, this.mAxis.labelExtent));
        } else {
            result = new Size(availableSize.mWidth, 0);
        }

        return result;
    }

    @Override
    protected float layoutElements() {
        super.layoutElements();
        float result = 0.0f;

        // Each row adds its tallest rectangle: heights 12 and 15 in one row add 15.
        for (HashMap<Integer, RectF> currRow : mRectByRowsAndCols) {
            float currRowMax = 0.0f;

            for (Map.Entry<Integer, RectF> currEntry : currRow.entrySet()) {
                float currValue = currEntry.getValue().height();
                if (currValue > currRowMax) {
                    currRowMax = currValue;
                }
            }

            result += currRowMax;
        }

        return result;
    }
}
