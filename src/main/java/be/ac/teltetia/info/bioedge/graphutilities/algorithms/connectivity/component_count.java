package be.ac.teltetia.info.bioedge.graphutilities.algorithms.connectivity;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;

/**
 * Measure of a graph: its number of components. The parameters argument holds settings of the
 * measure; none are defined, so callers pass null.
 */
public final class component_count {
	private component_count() {
	}

	public static int evaluate(Connectivity connectivity, Graph g, Object parameters) {
		return connectivity.getComponents(g).size();
	}
}
