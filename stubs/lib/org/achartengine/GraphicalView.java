/*
 * Stand-in for AChartEngine, a chart renderer that the registries here do not serve: only the
 * members that MainBlueChart calls, and what GraphicalView needs to draw them.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Draws each point as a plain bar, its height a share of the Y-axis maximum, in its series'
 * colour, and the X text labels below the bars.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        float bottom = getHeight() - mRenderer.getLabelsTextSize();
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
            }
        }
        // one slot a unit of X, each bar in the middle half of its slot
        float slot = (float) (getWidth() / (maxX - minX + 1));
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            paint.setColor(mRenderer.getSeriesRendererAt(s).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                float left = (float) (series.getX(i) - minX) * slot;
                // The Y axis minimum is taken as 0 here, and no axes, grid or legend are drawn,
                // unlike AChartEngine.
                float top = bottom - (float) (series.getY(i) / mRenderer.getYAxisMax()) * bottom;
                canvas.drawRect(left + slot / 4, top, left + slot * 3 / 4, bottom, paint);
            }
        }
        paint.setColor(mRenderer.getXLabelsColor());
        paint.setTextSize(mRenderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
            canvas.drawText(label.getValue(), (float) (label.getKey() - minX + 0.5) * slot, getHeight(), paint);
        }
    }
}
