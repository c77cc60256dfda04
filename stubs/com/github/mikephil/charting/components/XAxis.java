/* Stand-in for MPAndroidChart's XAxis (see LineChart). */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    // The stand-in draws no axis labels, so their position doesn't matter.
    public void setPosition(XAxisPosition position) {
    }
}
