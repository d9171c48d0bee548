package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;

/**
 * The graph factory of the traversal tests, under the name the context tests use.
 */
public class DefaultGraph {
	public static Graph newDirectedGraph() {
		return be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal.DefaultGraph.newDirectedGraph();
	}
}
