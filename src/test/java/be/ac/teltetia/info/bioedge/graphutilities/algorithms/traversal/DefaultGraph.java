package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;

/**
 * Test factory of empty graphs. A Graph holds directed arcs; the undirected walks and extractors
 * ignore their direction, so both factories give the same kind of graph.
 */
public class DefaultGraph extends Graph {
	protected DefaultGraph() {
		super("test");
	}

	public static Graph newDirectedGraph() {
		return new DefaultGraph();
	}

	public static Graph newUndirectedGraph() {
		return new DefaultGraph();
	}
}
