/*
 * Test arcs get identifiers made of their end nodes' identifiers joined by "->", so the nodes v0
 * and v1 give the arc v0->v1.
 */
package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

/**
 * Test factory of arcs, identified by their ends.
 */
public class DefaultEdge extends Arc {
	protected DefaultEdge(Node tail, Node head) {
		super(tail.getIdentifier() + "->" + head.getIdentifier(), tail, head);
	}

	public static Arc newArc(Node tail, Node head) {
		return new DefaultEdge(tail, head);
	}
}
