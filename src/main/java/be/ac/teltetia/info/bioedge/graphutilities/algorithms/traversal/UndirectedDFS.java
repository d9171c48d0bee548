/*
 * Walks depth-first from a start node, following arcs either way through the undirected
 * incident-arc lookup.
 */
package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

public class UndirectedDFS<R, I> extends UndirectedTraversal<R, I> {
	@Override
	public R execute(Graph g, Node start, I info) {
		init(g);
		
		return dfsTraversal(start);
	}
}
