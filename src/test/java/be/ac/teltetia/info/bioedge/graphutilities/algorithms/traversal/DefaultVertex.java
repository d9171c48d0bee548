package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Node;

/**
 * Test factory of nodes with identifiers v0, v1, ...; a node joins a graph with its arcs.
 */
public class DefaultVertex extends Node {
	private static int _count = 0;

	protected DefaultVertex() {
		super("v" + _count++);
	}

	public static Node newNode() {
		return new DefaultVertex();
	}
}
