package north.graph.antlr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;

/**
 * The callbacks a DOT parser makes while it reads a graph, and the graph they build.
 */
public interface IDotGraphBuilder {

	/**
	 * The graph built so far, with the graph attributes put on it.
	 */
	IGraph getGraph();

	void buildSubgraph(String id, Map subgraphAttributes);

	/**
	 * Adds the arc from tailId to headId, with its endpoints, to the graph and to the subgraphs
	 * whose ids are listed.
	 */
	void buildArc(String tailId, String headId, HashMap attributes, List subgraphList);

	void buildNode(String nodeId, HashMap attributes, List subgraphList);

	void putGraphAttributes(HashMap attributes);

	void putDefaultNodeAttributes(HashMap attributes);

	void putDefaultArcAttributes(HashMap attributes);
}
