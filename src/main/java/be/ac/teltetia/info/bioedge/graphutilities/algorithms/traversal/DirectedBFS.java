/*
 * Breadth-first walk along the arcs leaving each node.
 */
package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;

public class DirectedBFS<R, I> extends Traversal<R, I> {
	@Override
	public R execute(Graph g, Node start, I info) {
		// init must come first: it sets G, which getIncidentArcs reads, and gives the walk an
		// empty visited set.
		init(g);
		
		return bfsTraversal(start);
	}

	@Override
	protected Collection<Arc> getIncidentArcs(Node n) {
		return G.getOutArcs(n);
	}
}
