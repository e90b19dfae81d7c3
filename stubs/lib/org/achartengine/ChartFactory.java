/*
 * Stand-in for AChartEngine, a chart renderer that the registries here do not serve: only the
 * members that MainBlueChart calls, and what GraphicalView needs to draw them.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /** A view of the dataset; this stand-in draws every series as bars, whatever the types. */
    public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String[] types) {
        // Unlike AChartEngine, this stub does not check that types has one entry per series.
        return new GraphicalView(context, dataset, renderer);
    }
}
