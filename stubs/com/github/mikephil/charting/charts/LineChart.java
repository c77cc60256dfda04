/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), with only the members that
 * HomeFragment calls: it holds the data sets and axis settings that it is given and draws the lines
 * (filled where asked), the grid background and the left axis' limit lines. Axis labels, the legend
 * and the description are not drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Points are placed by the axes' set minimum and maximum, which default to 0 and 1 here, and
 * notifyDataSetChanged only redraws; MPAndroidChart's LineChart instead works out the axis range
 * from the data unless a minimum or maximum has been set.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ComponentBase description = new ComponentBase();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean drawGridBackground;
    private int gridBackgroundColor;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    // This stand-in takes no touch gestures.
    public void setTouchEnabled(boolean enabled) {
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGridBackground)
            canvas.drawColor(gridBackgroundColor);
        float w = getWidth(), h = getHeight();
        float xSpan = Math.max(xAxis.getAxisMaximum() - xAxis.getAxisMinimum(), 1f);
        float ySpan = Math.max(axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum(), 1f);
        for (LimitLine line : axisLeft.getLimitLines()) {
            if (!line.isEnabled())
                continue;
            float y = h - (line.getLimit() - axisLeft.getAxisMinimum()) / ySpan * h;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(0, y, w, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getTextColor());
            paint.setTextSize(line.getTextSize());
            canvas.drawText(line.getLabel(), 0, y - 2, paint);
        }
        if (data == null)
            return;
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty())
                continue;
            Path path = new Path();
            float firstX = 0, x = 0;
            for (int i = 0; i < entries.size(); i++) {
                x = (entries.get(i).getX() - xAxis.getAxisMinimum()) / xSpan * w;
                float y = h - (entries.get(i).getY() - axisLeft.getAxisMinimum()) / ySpan * h;
                if (i == 0) {
                    firstX = x;
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(x, h);
                fill.lineTo(firstX, h);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(Math.min(set.getFillAlpha(), 255));
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Math.max(set.getLineWidth(), 1f));
            canvas.drawPath(path, paint);
        }
    }

    // Zoom limits: this stand-in doesn't zoom.
    public static class ViewPortHandler {
        public void setMaximumScaleX(float scale) {
        }

        public void setMaximumScaleY(float scale) {
        }
    }
}
