/*
 * Stand-in for AChartEngine, a chart renderer that the registries here do not serve: only the
 * members that MainBlueChart calls, and what GraphicalView needs to draw them.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** How one series is drawn; the setters keep their values. */
public class XYSeriesRenderer {
    private int mColor;
    private PointStyle mPointStyle;
    private boolean mFillPoints;
    /**
     * Starts at 0 here; AChartEngine starts at 1.
     */
    private float mLineWidth;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize;

    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }
    public void setPointStyle(PointStyle style) { mPointStyle = style; }
    public void setFillPoints(boolean fill) { mFillPoints = fill; }
    public void setLineWidth(float width) { mLineWidth = width; }
    public void setDisplayChartValues(boolean display) { mDisplayChartValues = display; }
    public void setChartValuesTextSize(float size) { mChartValuesTextSize = size; }
}
