package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.valtevel.scmbb.snow.graph.core.Node;

/**
 * The node factory of the traversal tests, under the name the context tests use.
 */
public class DefaultVertex {
	public static Node newNode() {
		return be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal.DefaultVertex.newNode();
	}
}
