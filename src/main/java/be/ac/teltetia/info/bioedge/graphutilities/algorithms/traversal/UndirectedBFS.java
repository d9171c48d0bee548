/*
 * Breadth-first walk whose arcs at each node come from UndirectedTraversal, reset by init on each
 * execute.
 */
package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

public class UndirectedBFS<R, I> extends UndirectedTraversal<R, I> {
	@Override
	public R execute(Graph g, Node start, I info) {
		init(g);
		
		return bfsTraversal(start);
	}
}
