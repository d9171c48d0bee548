package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

/**
 * The arc factory of the traversal tests, under the name the context tests use.
 */
public class DefaultEdge {
	public static Arc newArc(Node tail, Node head) {
		return be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal.DefaultEdge.newArc(tail, head);
	}
}
