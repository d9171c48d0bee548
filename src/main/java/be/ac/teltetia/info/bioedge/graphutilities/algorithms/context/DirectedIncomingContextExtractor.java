/*
 * Makes AbstractContextExtractor follow, from each node, only the arcs that enter it, as getInArcs
 * gives them.
 */
package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;

/**
 * Extracts the context against the arcs entering each node.
 */
public class DirectedIncomingContextExtractor extends AbstractContextExtractor {
	@Override
	protected Collection<Arc> getIncidentArcs(Graph G, Node n) {
		// The graph's own collection is returned, not a copy.
		return G.getInArcs(n);
	}
}
