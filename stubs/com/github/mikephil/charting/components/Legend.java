/* Stand-in for MPAndroidChart's Legend (see LineChart): it is not drawn. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public void setPosition(LegendPosition position) {
    }
}
