package be.ac.teltetia.info.bioedge.graphutilities.weights;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;

public class UnitWeight {
	
	public UnitWeight() {
		throw new Error("Unresolved compilation problems: \n\tThe import be.ac.teltetia.info.bioedge.constants cannot be resolved\n\tWeightsConstants cannot be resolved\n\tWeightsConstants cannot be resolved\n\tWeightsConstants cannot be resolved\n");
	}
	
	/**
	 * Every call throws an Error, so callers never receive a Data value and the graph argument is
	 * not read.
	 */
	public static Data getWeightData(Graph graph) {
		throw new Error("Unresolved compilation problems: \n\tWeightsConstants cannot be resolved\n\tWeightsConstants cannot be resolved\n\tWeightsConstants cannot be resolved\n");
	}

}
