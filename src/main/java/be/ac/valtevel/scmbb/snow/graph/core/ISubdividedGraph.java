package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.List;

/**
 * Graphs handled by a main-graph. With this feature, parts of the graph
 * are selectable, also getting a representative, abstracted node. There are also
 * methods to handle logically different enities of the whole graph. For example one can express a connected
 * subgraph in a disconnected main graph. 
 * 
 */
public interface ISubdividedGraph
extends IGraph {

	/**
	 * This returns the subgraphs defined on this graph, as a list.
	 */
	List getSubgraphs();

	boolean hasNode(INode node);
	boolean hasArc(IArc arc);
}
