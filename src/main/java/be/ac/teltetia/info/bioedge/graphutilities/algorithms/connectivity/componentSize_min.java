package be.ac.teltetia.info.bioedge.graphutilities.algorithms.connectivity;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Set;

/**
 * Measure of a graph: the number of nodes of its smallest component, 0 if it has none. The
 * parameters argument holds settings of the measure; none are defined, so callers pass null.
 */
public final class componentSize_min {
	private componentSize_min() {
	}

	public static int evaluate(Connectivity connectivity, Graph g, Object parameters) {
		int result = 0;
		for (Set<Node> component : connectivity.getComponents(g)) {
			if (result == 0 || component.size() < result) {
				result = component.size();
			}
		}
		return result;
	}
}
