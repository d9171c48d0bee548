package be.ac.valtevel.scmbb.shortestpath.core.xmlrpc;

import java.util.Hashtable;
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
        throw new Error("Unresolved compilation problems: \n" +
                "\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n" +
                "\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n" +
                "\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n" +
                "\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n" +
                "\tGraphDataLinker cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tData cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tData cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tData cannot be resolved to a type\n" +
                "\tData cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tGraph cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tData cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tGraphDataLinker cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tData cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tData cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n" +
                "\tData cannot be resolved to a type\n" +
                "\tData cannot be resolved to a type\n" +
                "\tXmlRpcSupport cannot be resolved\n");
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
		throw new Error("Unresolved compilation problems: \n" +
				"\tGraphDataLinker cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n" +
				"\tData cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n" +
				"\tData cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n" +
				"\tData cannot be resolved to a type\n" +
				"\tData cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n");
	}

	/**
	 * Computes the connectivity weights data of a Graph.
	 * @param graphXmlRpc XML-RPC data for a Graph
	 * @return XML-RPC data of the computed connectivity weights
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	public Hashtable computeConnectivityWeightsData(Hashtable graphXmlRpc) {
		throw new Error("Unresolved compilation problems: \n" +
				"\tGraph cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n" +
				"\tData cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n");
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
		throw new Error("Unresolved compilation problems: \n" +
				"\tGraphDataLinker cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n" +
				"\tData cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n" +
				"\tData cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n" +
				"\tData cannot be resolved to a type\n" +
				"\tData cannot be resolved to a type\n" +
				"\tXmlRpcSupport cannot be resolved\n");
	}
}
