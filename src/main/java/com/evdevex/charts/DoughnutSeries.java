package com.evdevex.charts;

/**
 * Represents a pie with a hole in its centre; the doughnut coefficient is the share of the radius
 * that the hole takes.
 */
public class DoughnutSeries extends PieSeries {
    float mDoughnutCoefficient = 0.6f;

    public float getDoughnutCoefficient() {
        return mDoughnutCoefficient;
    }

    public void setDoughnutCoefficient(float coefficient) {
        if (mDoughnutCoefficient != coefficient) {
            mDoughnutCoefficient = coefficient;
            updateArea();
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new DoughnutSegment();
    }
}
