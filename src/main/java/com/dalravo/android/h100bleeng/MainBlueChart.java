/*
 * Shows a screen of saved Brix statistics. onCreate locks the screen to portrait with no title and
 * sets the heading texts from LanguageChartTAB. It then reads the shared static counters in
 * BluetoothAppEng to fill a seven-row percentage table. It also draws an 18-bin bar chart with
 * AChartEngine into the llBodyIII layout. The static data is read only once, during creation, so
 * it must be filled before this activity starts. An image button opens the default home page in an
 * external viewer.
 */
package com.dalravo.android.h100bleeng;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MainBlueChart  extends Activity {

private static final boolean D = true;
/**
 * Tag for the per-bin debug log lines written while the plot data is copied.
 */
private static final String TAG = "BluetoothPlot";

/**
 * Display strings looked up by position: entry 0 names the language, and entries 1 to 8 are the
 * ones this screen reads.
 */
private static final String[] LanguageChartTAB = {
		"English",								
		"Brix data           Ratio (Quantity)",	// 1 통계 데이터(Data) 비율(수량)
		"Total [%] (pcs)      ",	// 2 합계[%] (개)
		"Brix average = 0 [%]",		// 3 Brix 평균 = 실적 없음
		"Brix average = ",			// 4 Brix 평균 = 
		"Brix statistics",			// 5 Brix 통계 = 
		"Brix Graph",				// 6 Brix 분포
		"Brix [%]",					// 7
		"No.",						// 8
		"",							// 9 
		"",							// 10 
		"",							// 11 
		"",							// 12 
		"",							// 13 
		"",							// 14 
		"",							// 15 
		"",							// 16 
		"",							// 17 
		"",							// 18 
		"",							// 19 
		""							// 20
		};
			
/**
 * Holds the chart view that onCreate builds and adds to the layout.
 */
private GraphicalView mChart;
private static final String DefaultHomePage  = "http://www.homepage.example";
	
private ImageButton mMainHomePageImageButton; 
	
@Override
public void onCreate(Bundle savedInstanceState) {
   	super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   	
	requestWindowFeature(Window.FEATURE_NO_TITLE);   	
			
	// Holds one text per summary row; only the first seven slots are filled and shown.
	final String[]  BrixDataBar = new String  [10];
			
	setContentView(R.layout.main_brixgraph);
			
	mMainHomePageImageButton = findViewById(R.id.imageButtonGoHomePage);		
					
	// Must run after setContentView because it looks up the layout's views; the average text it
	// sets is replaced below.
	LanguageChangeChartProcess();

	double                                      maxValue;      		
	XYSeriesRenderer                            renderer;
	double                                      scale;

						
    // With no saved readings the percentage formula would divide by zero, so every row shows 0 and
    // the average shows the no-result message.
    if (BluetoothAppEng.RxSavedBrixDataCounter == 0) {
    	for(int iIndex = 0; iIndex < 7; iIndex++) {
    		BrixDataBar[iIndex] = "0";
    	}
    	((TextView) this.findViewById(R.id.textViewAverage)).setText(LanguageChartTAB[3]); // 실적 없
    	((TextView) this.findViewById(R.id.textViewTotal)).setText("0");
    } else {			
    	for(int iIndex = 0; iIndex < 7; iIndex++) {
    		// Each row is its bin count as a share of all saved readings, cast to float so the
    		// division keeps decimals; for example 3 of 12 readings gives "25.0  (3)".
    		BrixDataBar[iIndex] = String.format("%.1f  (%d)", (float)BluetoothAppEng.BrixRangeDispData[iIndex] * 100 / BluetoothAppEng.RxSavedBrixDataCounter, BluetoothAppEng.BrixRangeDispData[iIndex]);
    	}
    	// Language change	
    	((TextView) this.findViewById(R.id.textViewAverage)).setText(LanguageChartTAB[4] + String.format("%.1f", BluetoothAppEng.RxSavedBrixDataAverage) + " [%]" + "   " + String.format("(%d)", BluetoothAppEng.RxSavedBrixDataCounter));
    	((TextView) this.findViewById(R.id.textViewTotal)).setText(String.format("100  (%d)", BluetoothAppEng.RxSavedBrixDataCounter));
    }
    		
    // BrixDataBar 
    ((TextView) this.findViewById(R.id.textViewBrix5)).setText(BrixDataBar[0]);
    ((TextView) this.findViewById(R.id.textViewBrix8)).setText(BrixDataBar[1]);
    ((TextView) this.findViewById(R.id.textViewBrix9)).setText(BrixDataBar[2]);
    ((TextView) this.findViewById(R.id.textViewBrix10)).setText(BrixDataBar[3]);
    ((TextView) this.findViewById(R.id.textViewBrix11)).setText(BrixDataBar[4]);
    ((TextView) this.findViewById(R.id.textViewBrix12)).setText(BrixDataBar[5]);
    ((TextView) this.findViewById(R.id.textViewBrix13)).setText(BrixDataBar[6]);
        	
//*************************************************************************************
//	Brix Range 00~18
    
	double[] values_new = new double[18];
	List<double[]> values = new ArrayList<double[]>();
	
	maxValue = 0;
	// Copies the 18 plot bins and tracks the tallest one, which later sets the y-axis range.
	for(int cnt = 0; cnt < 18; cnt++) {
		values_new[cnt] = BluetoothAppEng.BrixRangePlotData[cnt];
		if ( BluetoothAppEng.BrixRangePlotData[cnt] > (int)maxValue ) {
			maxValue = BluetoothAppEng.BrixRangePlotData[cnt];
		}
		Log.e(TAG, String.format("+++ %d = (%d)", cnt, BluetoothAppEng.BrixRangePlotData[cnt]));	
	}

	// Add single dataset to multiple dataset
	values.add(new double[] { 
		values_new[ 0], values_new[ 1], values_new[ 2], values_new[ 3], values_new[ 4], 
		values_new[ 5], values_new[ 6], values_new[ 7], values_new[ 8], values_new[ 9], 
		values_new[10], values_new[11], values_new[12], values_new[13], values_new[14], 
		values_new[15], values_new[16], values_new[17] });
		    	
	// Graph series 구성
	XYSeries visitsSeries = new XYSeries(LanguageChartTAB[5]); // Brix 통계 = 
			        	
//  Draw plot
 	for(int iIndex = 0; iIndex < 19; iIndex++) {
		if (BluetoothAppEng.BrixRangePlotData[iIndex] > maxValue)
			maxValue = BluetoothAppEng.BrixRangePlotData[iIndex];
    	// Shifts the bin index by 7 so bin 0 sits at x = 7, which lines up with the Brix text
    	// labels added at 9 through 24.
    	visitsSeries.add(iIndex + 7, BluetoothAppEng.BrixRangePlotData[iIndex]);
    }
    		
    // Creating the Dataset to be displayed on screen
    final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    dataset.addSeries(visitsSeries);
   			        	
    // Customize rendered graph
    renderer = new XYSeriesRenderer();
    renderer.setColor(Color.parseColor("#ff4682B4"));
    renderer.setPointStyle(PointStyle.CIRCLE);
    renderer.setFillPoints(false);               
    renderer.setLineWidth(2);
	renderer.setDisplayChartValues(true);
			        
	// multiple dataset to XYMultipleSeriesRenderer
	final XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
			        	
	// Leave headroom above the highest bar
	scale  = maxValue * 1.1;
	// Above 200 a further 10 units are added, so a maximum of 50 gives 55 while a maximum of 200
	// gives 230.
	if (maxValue >= 200 ) {
        scale  = scale + 10;
	}
	// XYmultipleDataset setting
	mRenderer.setXLabels(0);
	// Numeric x labels are turned off, and the custom text labels added below are shown instead.
	mRenderer.setXTitle(LanguageChartTAB[7]); 
	mRenderer.setZoomButtonsVisible(false);
	mRenderer.setChartTitleTextSize(20);
	// Zoom and pan are switched off by the calls that follow, so the chart stays on its fixed
	// range.
	mRenderer.setZoomLimits(new double[] { 0, 50, 41, 59 });
	mRenderer.setZoomEnabled(false,false);
	mRenderer.setZoomRate(1);
	mRenderer.setPanEnabled(false, false);
	mRenderer.setPanLimits(new double[] { 0, 50, 41, 59 });
			        	
	mRenderer.setShowAxes(false);      // two lines that right under X,Y axes
	mRenderer.setShowLegend(false);
    mRenderer.setAxisTitleTextSize(48);
    mRenderer.setLabelsTextSize(56);   // Left axis number, bottom axis number
			        
    mRenderer.setXLabels(0);
    mRenderer.setYLabels(10);
    mRenderer.setXLabelsPadding(10);
    mRenderer.setYLabelsPadding(-100);
		    
	// setShowGrid(true) Data line
	mRenderer.setShowGrid(true);
	mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		        		
	renderer.setChartValuesTextSize(30);	// Drawing value text 	        	

	mRenderer.setLabelsColor(Color.CYAN);
	mRenderer.setBarSpacing(0.4);			// Column Gap 
				        	
    mRenderer.setShowGrid(true);
    mRenderer.setGridColor(Color.GRAY);
    // This later call overrides the cyan labels color set above, so labels end up blue.
    mRenderer.setLabelsColor(Color.BLUE);
    mRenderer.setAxesColor(Color.BLUE);

    mRenderer.setApplyBackgroundColor(true);
    mRenderer.setBackgroundColor(Color.TRANSPARENT);
    // Alpha 0 makes the margin area fully transparent so the layout background shows through.
    mRenderer.setMarginsColor(Color.argb(00, 0xFF, 0xFF, 0xFF));
	mRenderer.setXLabelsColor(Color.BLACK); 	// Brix 
	mRenderer.setYLabelsColor(0, Color.BLACK);     // amount 			
				        
    // Text labels every 3 Brix units replace the hidden numeric x labels.
    mRenderer.addXTextLabel(9, "9");
    mRenderer.addXTextLabel(12, "12");   
    mRenderer.addXTextLabel(15, "15");   
    mRenderer.addXTextLabel(18, "18");   
    mRenderer.addXTextLabel(21, "21");   
    mRenderer.addXTextLabel(24, "24");   
				        
	// Caps the y axis at the headroom value computed from the tallest bin.
	mRenderer.setYAxisMax(scale);		    
	          
	// Add to charting
    mRenderer.addSeriesRenderer(renderer);
    LinearLayout layout = findViewById(R.id.llBodyIII);
    // The combined chart takes one chart type per series; the single series is drawn as bars.
    String[] types = new String[] { "Bar" };
	// A new chart view is built and added to llBodyIII on each onCreate, using the dataset and
	// renderers set up above.
	mChart = ChartFactory.getCombinedXYChartView(getBaseContext(), dataset, mRenderer, types);	           
	layout.addView(mChart);
	        	
//***********************************************************************************************
//  Home page button
				
	mMainHomePageImageButton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
	    	// Opens the default home page in whichever app handles ACTION_VIEW for that address.
	    	Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(DefaultHomePage));
	    	startActivity(myIntent);                     								     		
		}
	});			

} // end Oncreate	
			
/**
 * Sets the fixed heading texts from LanguageChartTAB. It reads views of main_brixgraph, so
 * setContentView must have run first.
 */
public void LanguageChangeChartProcess() {
	// Language change	
	((TextView) this.findViewById(R.id.textViewChartTitle)).setText(LanguageChartTAB[1]);  	// 통계 Data Ratio (Quantity)
	((TextView) this.findViewById(R.id.TextViewBrixTotalS)).setText(LanguageChartTAB[2]);	// 합계[%] (개)
	((TextView) this.findViewById(R.id.textViewAverage)).setText(LanguageChartTAB[3] + "");	// 실적 없음	
} // end Public void LanguageChange()

} // end Class
