/* Stand-in for MPAndroidChart's axis settings (see LineChart): the range and the limit lines are used in drawing. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    private float minimum = 0f;
    private float maximum = 1f;
    private final List<LimitLine> limitLines = new ArrayList<LimitLine>();

    public float getAxisMinimum() {
        return minimum;
    }

    public void setAxisMinValue(float min) {
        minimum = min;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    public void setAxisMaxValue(float max) {
        maximum = max;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    // Limit lines are always drawn behind the data here.
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    // Grid, axis line and labels are not drawn by this stand-in.
    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
