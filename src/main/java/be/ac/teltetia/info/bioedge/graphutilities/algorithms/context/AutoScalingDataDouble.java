package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.teltetia.info.bioedge.constants.WeightsConstants;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;

/**
 * Weights Data holding a double per arc, under the WEIGHT annotation; its table grows with each
 * arc that gets a value.
 */
public class AutoScalingDataDouble extends Data {

	public AutoScalingDataDouble() {
	}

	/**
	 * @return the identifier of weights Data
	 */
	@Override
	public String getIdentifier() {
		return WeightsConstants.DATA_ID;
	}

	/**
	 * Sets the weight of the arc.
	 */
	public void setDoubleValue(Arc arc, double value) {
		put(arc.getIdentifier(), WeightsConstants.WEIGHT, Double.valueOf(value));
	}

	/**
	 * @return the weight of the arc
	 */
	public double doubleValue(Arc arc) {
		return ((Number) getAnnotation(arc.getIdentifier(), WeightsConstants.WEIGHT)).doubleValue();
	}
}
