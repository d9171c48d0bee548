package be.ac.teltetia.info.bioedge.graphutilities.weights;

import be.ac.teltetia.info.bioedge.constants.WeightsConstants;
import be.ac.teltetia.info.bioedge.graphutilities.algorithms.context.AutoScalingDataDouble;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;

public class UnitWeight {
	
	public UnitWeight() {
	}
	
	/**
	 * Returns weights giving every arc of the graph the unit weight, as the AutoScalingDataDouble
	 * that the context extractors read.
	 */
	public static Data getWeightData(Graph graph) {
		AutoScalingDataDouble result = new AutoScalingDataDouble();
		for (Arc arc : graph.getArcs()) {
			result.setDoubleValue(arc, WeightsConstants.UNIT);
		}
		return result;
	}

}
