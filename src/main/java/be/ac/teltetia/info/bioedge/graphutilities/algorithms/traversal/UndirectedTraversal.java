/*
 * Makes a traversal treat arcs as undirected by giving it both the outgoing and the incoming arcs
 * of each node.
 */
package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class UndirectedTraversal<R, I> extends Traversal<R, I> {
	@Override
	protected Collection<Arc> getIncidentArcs(Node n) {
		// A set keeps each arc once, should both lists hold it.
		Set<Arc> incidentArcs = new HashSet<Arc>();
		incidentArcs.addAll(G.getOutArcs(n));
		incidentArcs.addAll(G.getInArcs(n));
		
		return incidentArcs;
	}
}
