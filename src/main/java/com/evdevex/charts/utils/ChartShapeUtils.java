package com.evdevex.charts.utils;

import android.graphics.Path;

/**
 * Adds the outlines of the data marker shapes to a path, each centred on x, y and fitted into a
 * box of the given width and height.
 */
public final class ChartShapeUtils {
    private ChartShapeUtils() {
    }

    public static void drawTriangle(Path path, float x, float y, float width, float height) {
        path.moveTo(x, y - height / 2);
        path.lineTo(x + width / 2, y + height / 2);
        path.lineTo(x - width / 2, y + height / 2);
        path.close();
    }

    public static void drawInvertedTriangle(Path path, float x, float y, float width, float height) {
        path.moveTo(x - width / 2, y - height / 2);
        path.lineTo(x + width / 2, y - height / 2);
        path.lineTo(x, y + height / 2);
        path.close();
    }

    public static void drawDiamond(Path path, float x, float y, float width, float height) {
        path.moveTo(x, y - height / 2);
        path.lineTo(x + width / 2, y);
        path.lineTo(x, y + height / 2);
        path.lineTo(x - width / 2, y);
        path.close();
    }

    public static void drawPentagon(Path path, float x, float y, float width, float height) {
        drawRegularPolygon(path, x, y, width, height, 5);
    }

    public static void drawHexagon(Path path, float x, float y, float width, float height) {
        drawRegularPolygon(path, x, y, width, height, 6);
    }

    /**
     * A plus sign whose arms are a third of the box thick.
     */
    public static void drawPlus(Path path, float x, float y, float width, float height) {
        float w = width / 6, h = height / 6;
        path.moveTo(x - w, y - height / 2);
        path.lineTo(x + w, y - height / 2);
        path.lineTo(x + w, y - h);
        path.lineTo(x + width / 2, y - h);
        path.lineTo(x + width / 2, y + h);
        path.lineTo(x + w, y + h);
        path.lineTo(x + w, y + height / 2);
        path.lineTo(x - w, y + height / 2);
        path.lineTo(x - w, y + h);
        path.lineTo(x - width / 2, y + h);
        path.lineTo(x - width / 2, y - h);
        path.lineTo(x - w, y - h);
        path.close();
    }

    /**
     * The plus sign turned by 45 degrees.
     */
    public static void drawCross(Path path, float x, float y, float width, float height) {
        Path plus = new Path();
        drawPlus(plus, x, y, width, height);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setRotate(45, x, y);
        plus.transform(matrix);
        path.addPath(plus);
    }

    /**
     * A polygon with its first corner at the top of the box.
     */
    private static void drawRegularPolygon(Path path, float x, float y, float width, float height, int corners) {
        for (int i = 0; i < corners; i++) {
            double angle = -Math.PI / 2 + i * 2 * Math.PI / corners;
            float px = x + (float) Math.cos(angle) * width / 2;
            float py = y + (float) Math.sin(angle) * height / 2;
            if (i == 0)
                path.moveTo(px, py);
            else
                path.lineTo(px, py);
        }
        path.close();
    }
}
