package be.ac.valtevel.scmbb.shortestpath.core.xmlrpc;

import be.ac.teltetia.info.bioedge.constants.WeightsConstants;
import be.ac.valtevel.scmbb.shortestpath.core.Result;
import be.ac.valtevel.scmbb.shortestpath.core.algorithms.Backtracking;
import be.ac.valtevel.scmbb.shortestpath.core.algorithms.Dijkstra;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import be.ac.valtevel.scmbb.snow.graph.core.XmlRpcSupport;

import static be.ac.valtevel.scmbb.shortestpath.core.xmlrpc.PathfindingConstants.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Target of the XML-RPC calls that PathfindingWebServer registers under the handler name
 * "shortestpath". A client therefore invokes methods such as "shortestpath.dijkstra" or
 * "shortestpath.backtrack". Apache XML-RPC maps XML-RPC structs to Hashtable and arrays to Vector.
 * That is why every argument here is a Hashtable and list-valued results are Vectors. The graph,
 * parameter and weight arguments arrive as separate structs.
 */
@SuppressWarnings("unused")
public class PathfindingHandler {
    public static Logger LOGGER;

	/**
	 * PathfindingWebServer.execute() builds a single instance before the server starts, and that
	 * one object serves every call.
	 */
	public PathfindingHandler() {
	}

	/**
	 * Instantiates a GraphDataLinker and launches the Dijkstra algorithm on it,
	 * based on the specified graph, parameters and edge weights data.
	 * @param graphDataLinkerXmlRpc XML-RPC data relative to a GraphDataLinker
	 * @param parametersDataXmlRpc XML-RPC data relative to the extra alogorithm parameters
	 * @param weightsDataXmlRpc XML-RPC data specifying the edge weights
	 * @return ordered list of the traversed nodes, from start to end
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	public Vector dijkstra(Hashtable graphDataLinkerXmlRpc, Hashtable parametersDataXmlRpc, Hashtable weightsDataXmlRpc) {
		GraphDataLinker graphDataLinker = XmlRpcSupport.XmlRpcToGraphDataLinker(graphDataLinkerXmlRpc);
		Data parameters = XmlRpcSupport.XmlRpcToData(parametersDataXmlRpc);
		Data weights = XmlRpcSupport.XmlRpcToData(weightsDataXmlRpc);
		Graph graph = graphDataLinker.getGraph();
		Node start = getNode(graph, parameters, START_KEY);
		Node end = getNode(graph, parameters, END_KEY);

		// Dijkstra takes integer weights: each weight is rounded to the nearest integer, and of
		// several arcs from one node to another the lightest counts.
		String[] nodesIds = new String[graph.getNodeCount()];
		int[][] edgeMatrix = new int[nodesIds.length][nodesIds.length];
		for (Node node : graph.getNodes()) {
			nodesIds[node.getId()] = node.getIdentifier();
			Arrays.fill(edgeMatrix[node.getId()], -1);
		}
		for (Map.Entry<Arc, Double> entry : getArcWeights(graphDataLinker, parameters, weights).entrySet()) {
			int tail = entry.getKey().getTail().getId();
			int head = entry.getKey().getHead().getId();
			int weight = (int) Math.round(entry.getValue());
			if (edgeMatrix[tail][head] == -1 || weight < edgeMatrix[tail][head]) {
				edgeMatrix[tail][head] = weight;
			}
		}
		return Dijkstra.shortestPath(nodesIds, edgeMatrix, start.getId(), end.getId()).getPath();
	}

	/**
	 * Computes the connectivity weights data of a Graph.
	 * @param graphXmlRpc XML-RPC data for a Graph
	 * @return XML-RPC data of the computed connectivity weights
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	public Hashtable computeConnectivityWeightsData(Hashtable graphXmlRpc) {
		Graph graph = XmlRpcSupport.xmlRpcToGraph(graphXmlRpc);
		// A node weighs its degree (the number of arcs in and out of it), and an arc weighs its
		// head, so a path weighs the connectivity of the nodes it enters.
		Data weights = Data.newData(WeightsConstants.DATA_ID);
		for (Node node : graph.getNodes()) {
			weights.put(node.getIdentifier(), WeightsConstants.WEIGHT, Integer.valueOf(getDegree(graph, node)));
		}
		for (Arc arc : graph.getArcs()) {
			weights.put(arc.getIdentifier(), WeightsConstants.WEIGHT, Integer.valueOf(getDegree(graph, arc.getHead())));
		}
		return XmlRpcSupport.dataToXmlRpc(weights);
	}

	/**
	 * Instantiates a GraphDataLinker and launches the Backtracking algorithm on it,
	 * based on the specified graph, parameters and edge weights data.
	 * @param graphDataLinkerXmlRpc XML-RPC data relative to a GraphDataLinker
	 * @param parametersDataXmlRpc XML-RPC data relative to the extra algorithm parameters
	 * @param weightsDataXmlRpc XML-RPC data specifying the edge weights
	 * @return ordered list the first k traversed edges, from start to end
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	public Vector backtrack(Hashtable graphDataLinkerXmlRpc, Hashtable parametersDataXmlRpc, Hashtable weightsDataXmlRpc) {
		GraphDataLinker graphDataLinker = XmlRpcSupport.XmlRpcToGraphDataLinker(graphDataLinkerXmlRpc);
		Data parameters = XmlRpcSupport.XmlRpcToData(parametersDataXmlRpc);
		Data weights = XmlRpcSupport.XmlRpcToData(weightsDataXmlRpc);
		Graph graph = graphDataLinker.getGraph();
		Node start = getNode(graph, parameters, START_KEY);
		Node end = getNode(graph, parameters, END_KEY);

		// Unset limits leave the search unbounded: a simple path has fewer arcs than the graph has
		// nodes.
		Backtracking backtracking = Backtracking.newBacktracking(graph,
				getArcWeights(graphDataLinker, parameters, weights),
				Collections.singleton(start.getIdentifier()), Collections.singleton(end.getIdentifier()),
				getNumber(parameters, MIN_LEVEL_KEY, 0).intValue(),
				getNumber(parameters, MAX_LEVEL_KEY, graph.getNodeCount()).intValue(),
				getNumber(parameters, MAX_WEIGHT_KEY, Double.MAX_VALUE).doubleValue(),
				getNumber(parameters, NB_RANK_KEY, Integer.MAX_VALUE).intValue());
		try {
			backtracking.call();
		}
		catch (Exception exception) {
			throw new IllegalStateException(exception);
		}

		// The paths, lightest first, each as the node identifiers from start to end.
		List<Result> results = new ArrayList<Result>();
		for (HashSet<Result> endResults : backtracking.getSolutions().values()) {
			results.addAll(endResults);
		}
		results.sort(Comparator.comparingDouble(Result::getDistance)
				.thenComparing(result -> result.getPath().toString()));
		Vector<Vector> paths = new Vector<Vector>();
		for (Result result : results) {
			paths.add(result.getPath());
		}
		return paths;
	}

	/**
	 * Returns the node whose identifier is the parameter key.
	 */
	private static Node getNode(Graph graph, Data parameters, String key) {
		Object identifier = parameters.getAnnotation(PATHFINDING_PARAMS, key);
		if (identifier == null) {
			throw new IllegalArgumentException("Invalid parameters! " + PATHFINDING_PARAMS + " must have a " + key + " member.");
		}
		if (!graph.hasNode(identifier.toString())) {
			throw new IllegalArgumentException("Invalid parameters! Unknown " + key + " node '" + identifier + "'.");
		}
		return graph.getNode(identifier.toString());
	}

	/**
	 * Returns the number under the parameter key, or byDefault when it is not set.
	 */
	private static Number getNumber(Data parameters, String key, Number byDefault) {
		Object value = parameters.getAnnotation(PATHFINDING_PARAMS, key);
		return value == null ? byDefault : (Number) value;
	}

	/**
	 * Returns the weight of each arc the search may follow. An arc weighs the WEIGHT annotation it
	 * has in the weights, or the MARK if it is one of the MARKED arc identifiers. With an
	 * EXCLUSION_ATTRIBUTE, the nodes and arcs that have that annotation in a Data of the linker
	 * are left out, with the arcs of the nodes left out.
	 */
	private static Map<Arc, Double> getArcWeights(GraphDataLinker graphDataLinker, Data parameters, Data weights) {
		Object exclusion = parameters.getAnnotation(PATHFINDING_PARAMS, EXCLUSION_ATTRIBUTE_KEY);
		Collection marked = (Collection) parameters.getAnnotation(PATHFINDING_PARAMS, MARKED_KEY);
		Map<Arc, Double> result = new LinkedHashMap<Arc, Double>();
		for (Arc arc : graphDataLinker.getGraph().getArcs()) {
			if (exclusion != null && (graphDataLinker.hasDataAnnotation(arc.getIdentifier(), exclusion.toString())
					|| graphDataLinker.hasDataAnnotation(arc.getTail().getIdentifier(), exclusion.toString())
					|| graphDataLinker.hasDataAnnotation(arc.getHead().getIdentifier(), exclusion.toString()))) {
				continue;
			}
			Object weight = marked != null && marked.contains(arc.getIdentifier())
					? parameters.getAnnotation(PATHFINDING_PARAMS, MARK_KEY)
					: weights.getAnnotation(arc.getIdentifier(), WeightsConstants.WEIGHT);
			if (!(weight instanceof Number)) {
				throw new IllegalArgumentException("Invalid weights! No weight for the arc '" + arc.getIdentifier() + "'.");
			}
			result.put(arc, Double.valueOf(((Number) weight).doubleValue()));
		}
		return result;
	}

	/**
	 * Returns the number of arcs in and out of the node.
	 */
	private static int getDegree(Graph graph, Node node) {
		return graph.getInArcs(node).size() + graph.getOutArcs(node).size();
	}
}
