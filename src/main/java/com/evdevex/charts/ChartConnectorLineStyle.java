package com.evdevex.charts;

/**
 * Line between a data marker and its label: its length, its angle and its colour.
 */
public class ChartConnectorLineStyle extends ChartLineStyle {
    float connectorHeight;
    /**
     * In radians; 90 degrees, straight up from a column, by default.
     */
    float connectorRotationAngle = (float) (Math.PI / 2);
    boolean isStrokeColorChanged;

    public float getConnectorHeight() {
        return connectorHeight;
    }

    public void setConnectorHeight(float height) {
        connectorHeight = height;
        onValueChanged("ConnectorHeight");
    }

    /**
     * The angle in degrees.
     */
    public void setConnectorRotationAngle(float degrees) {
        connectorRotationAngle = (float) Math.toRadians(degrees);
        onValueChanged("ConnectorRotationAngle");
    }

    @Override
    public void setStrokeColor(int color) {
        isStrokeColorChanged = true;
        super.setStrokeColor(color);
    }
}
