/*
 * Stand-in for AChartEngine, a chart renderer that the registries here do not serve: only the
 * members that MainBlueChart calls, and what GraphicalView needs to draw them.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** How the whole chart is drawn; the setters keep their values. */
public class XYMultipleSeriesRenderer {
    /**
     * Keeps the chart-wide drawing settings that MainBlueChart sets. Only the series renderers,
     * the x text labels (a TreeMap, so kept in ascending x order), the y-axis maximum, the label
     * text size and the x label colour can be read back; every other setter only stores its value
     * in a private field that no method here returns.
     */
    private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
    private int mXLabels, mYLabels;
    private String mXTitle;
    private boolean mZoomButtonsVisible, mZoomXEnabled, mZoomYEnabled, mPanXEnabled, mPanYEnabled;
    private boolean mShowAxes, mShowLegend, mShowGrid, mApplyBackgroundColor;
    private float mChartTitleTextSize, mZoomRate, mAxisTitleTextSize, mLabelsTextSize;
    private float mXLabelsPadding, mYLabelsPadding;
    private double[] mZoomLimits, mPanLimits;
    private Paint.Align mYLabelsAlign;
    private int mLabelsColor, mGridColor, mAxesColor, mBackgroundColor, mMarginsColor, mXLabelsColor;
    private final Map<Integer, Integer> mYLabelsColor = new TreeMap<Integer, Integer>();
    private double mBarSpacing, mYAxisMax;

    public void addSeriesRenderer(XYSeriesRenderer renderer) { mRenderers.add(renderer); }
    public XYSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }
    public void addXTextLabel(double x, String text) { mXTextLabels.put(x, text); }
    public Map<Double, String> getXTextLabels() { return mXTextLabels; }
    public void setYAxisMax(double max) { mYAxisMax = max; }
    public double getYAxisMax() { return mYAxisMax; }
    public void setLabelsTextSize(float size) { mLabelsTextSize = size; }
    public float getLabelsTextSize() { return mLabelsTextSize; }
    public void setXLabelsColor(int color) { mXLabelsColor = color; }
    public int getXLabelsColor() { return mXLabelsColor; }

    public void setXLabels(int count) { mXLabels = count; }
    public void setYLabels(int count) { mYLabels = count; }
    public void setXTitle(String title) { mXTitle = title; }
    public void setZoomButtonsVisible(boolean visible) { mZoomButtonsVisible = visible; }
    public void setChartTitleTextSize(float size) { mChartTitleTextSize = size; }
    public void setZoomLimits(double[] limits) { mZoomLimits = limits; }
    public void setZoomEnabled(boolean x, boolean y) { mZoomXEnabled = x; mZoomYEnabled = y; }
    public void setZoomRate(float rate) { mZoomRate = rate; }
    public void setPanEnabled(boolean x, boolean y) { mPanXEnabled = x; mPanYEnabled = y; }
    public void setPanLimits(double[] limits) { mPanLimits = limits; }
    public void setShowAxes(boolean show) { mShowAxes = show; }
    public void setShowLegend(boolean show) { mShowLegend = show; }
    public void setShowGrid(boolean show) { mShowGrid = show; }
    public void setAxisTitleTextSize(float size) { mAxisTitleTextSize = size; }
    public void setXLabelsPadding(float padding) { mXLabelsPadding = padding; }
    public void setYLabelsPadding(float padding) { mYLabelsPadding = padding; }
    public void setYLabelsAlign(Paint.Align align) { mYLabelsAlign = align; }
    public void setLabelsColor(int color) { mLabelsColor = color; }
    public void setBarSpacing(double spacing) { mBarSpacing = spacing; }
    public void setGridColor(int color) { mGridColor = color; }
    public void setAxesColor(int color) { mAxesColor = color; }
    public void setApplyBackgroundColor(boolean apply) { mApplyBackgroundColor = apply; }
    public void setBackgroundColor(int color) { mBackgroundColor = color; }
    public void setMarginsColor(int color) { mMarginsColor = color; }
    public void setYLabelsColor(int scale, int color) { mYLabelsColor.put(scale, color); }
}
