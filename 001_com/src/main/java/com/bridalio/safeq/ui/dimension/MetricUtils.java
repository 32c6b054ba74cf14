package com.bridalio.safeq.ui.dimension;

import com.bridalio.safeq.ui.component.SafeqComponent;

import java.util.Vector;

public class MetricUtils {
	
	private static final int OPERATION_GET_TOTAL_HEIGHT = 0;
	private static final int OPERATION_TOTAL_WIDTH = 1;
	private static final int OPERATION_MAX_WIDTH = 2;
	
	
	/**
	 * A null vector, an empty vector and null elements all add nothing. For example, heights 40,
	 * 60 and a null entry give 100.
	 */
	public static int getComponentTotalHeight(Vector components) {
		return getComponentsMetricOperation(components, OPERATION_GET_TOTAL_HEIGHT);
	}

	public static int getComponentTotalWidth(Vector components) {
		return getComponentsMetricOperation(components, OPERATION_TOTAL_WIDTH);
	}
	
	/**
	 * Starts from 0, so with no components the result is 0, for example widths 30, 80, 50 give 80.
	 */
	public static int getComponentMaxWidth(Vector components) {
		return getComponentsMetricOperation(components, OPERATION_MAX_WIDTH);
	}
	
	
	/**
	 * Function executes a metric operation specified through the operation param on a Vector containg
	 * {@link SafeqComponent} elements. The operation can be of one of the specified constants.
	 * 
	 * @param   components 	A <code>Vector</code> of <code>SafeqComponent</code> to execute the operation on.
	 * @param   operation 	The operation that will be executed. 
	 * @return              The <code>int</code> result of the Helper operation (total width, total height, max width).
	 */
	private static int getComponentsMetricOperation(Vector components, int operation) {
		int result = 0;
		
		if(components != null) {
			for (int i = 0; i < components.size(); i++) {
				// Each element must be a SafeqComponent; any other type throws ClassCastException.
				SafeqComponent component = (SafeqComponent) components.get(i);
				
				if(component != null) {		
					Metric metric = component.getMetric();
					
					// An operation code that matches no case leaves the result at 0.
					switch (operation) {
					case OPERATION_GET_TOTAL_HEIGHT:
						result += metric.getHeight();						
						break;
					case OPERATION_TOTAL_WIDTH:
						result += metric.getWidth();
						break;
					case OPERATION_MAX_WIDTH:
						int width = metric.getWidth(); 
						if(width > result) {
							result = width;
						}
						break;
					}
				}
			}
		}
		return result;
	}
	
}
