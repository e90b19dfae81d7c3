/*
 * Stand-in for AChartEngine, a chart renderer that the registries here do not serve: only the
 * members that MainBlueChart calls, and what GraphicalView needs to draw them.
 */
package org.achartengine.chart;

/**
 * Only CIRCLE here; AChartEngine has more styles.
 */
public enum PointStyle {
    CIRCLE
}
