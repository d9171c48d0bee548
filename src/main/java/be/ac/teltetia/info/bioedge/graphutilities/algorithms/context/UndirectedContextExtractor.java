package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Extracts the context along the arcs leaving and entering each node, whatever their direction.
 */
public class UndirectedContextExtractor extends AbstractContextExtractor {
	@Override
	protected Collection<Arc> getIncidentArcs(Graph G, Node n) {
		Set<Arc> incidentArcs = new HashSet<Arc>(G.getOutArcs(n));
		incidentArcs.addAll(G.getInArcs(n));
		return incidentArcs;
	}
}
