/* Stand-in for MPAndroidChart's YAxis (see LineChart). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
