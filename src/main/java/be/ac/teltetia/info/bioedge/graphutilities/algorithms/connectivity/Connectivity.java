package be.ac.teltetia.info.bioedge.graphutilities.algorithms.connectivity;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.List;
import java.util.Set;

/**
 * A kind of connectivity, which splits a graph into components; ConnectivityFactory makes them.
 */
public abstract class Connectivity {
	/**
	 * @return the components of the graph, each as its set of nodes
	 */
	public abstract List<Set<Node>> getComponents(Graph g);
}
