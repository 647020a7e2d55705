package com.evdevex.charts;

import com.evdevex.charts.enums.AxisElementPosition;

/**
 * Label style of an axis, with the side of the axis line that the labels take.
 */
public class ChartAxisLabelStyle extends ChartLabelStyle {
    AxisElementPosition labelsPosition = AxisElementPosition.Outside;

    public AxisElementPosition getLabelsPosition() {
        return labelsPosition;
    }

    public void setLabelsPosition(AxisElementPosition position) {
        labelsPosition = position;
        onValueChanged("LabelsPosition");
    }
}
