import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Sample client of the pathfinding XML-RPC server (PathfindingWebServerLauncher). It sends a
 * six-node graph, where A-B-C-F weighs 1+1+1, A-D-F 1+5, A-E-F 2+2 and A-F 10, and prints the
 * answers of the four calls of the README. Argument: the server URL, http://localhost:1236/ by
 * default.
 */
@SuppressWarnings("unchecked")
public class PathfindingClient {
	public static void main(String[] args) throws Exception {
		XmlRpcClient client = new XmlRpcClient(args.length > 0 ? args[0] : "http://localhost:1236/");

		// GraphDataLinker: {graph: {id, nodes: [...], arcs: [{id, tail, head}, ...]}, datas: [...]}
		Hashtable graph = new Hashtable();
		graph.put("id", "sample");
		graph.put("nodes", new Vector(Arrays.asList("A", "B", "C", "D", "E", "F")));
		Vector arcs = new Vector();
		// Data of the weights: {id, data: {arcId: {weight: value}}}
		Hashtable weightsTable = new Hashtable();
		String[][] arcList = {{"A", "B", "1"}, {"B", "C", "1"}, {"C", "F", "1"}, {"A", "D", "1"}, {"D", "F", "5"},
				{"A", "E", "2"}, {"E", "F", "2"}, {"A", "F", "10"}};
		for (String[] arc : arcList) {
			Hashtable description = new Hashtable();
			description.put("id", arc[0] + arc[1]);
			description.put("tail", arc[0]);
			description.put("head", arc[1]);
			arcs.add(description);
			Hashtable weight = new Hashtable();
			weight.put("weight", Integer.valueOf(arc[2]));
			weightsTable.put(arc[0] + arc[1], weight);
		}
		graph.put("arcs", arcs);
		Hashtable linker = new Hashtable();
		linker.put("graph", graph);
		linker.put("datas", new Vector());
		Hashtable weights = new Hashtable();
		weights.put("id", "weights");
		weights.put("data", weightsTable);

		// Parameters: a Data whose element PATHFINDING_PARAMS holds the PathfindingConstants keys
		Hashtable parameterValues = new Hashtable();
		parameterValues.put("START", "A");
		parameterValues.put("END", "F");
		parameterValues.put("NB_RANK", Integer.valueOf(3));
		Hashtable parameterElements = new Hashtable();
		parameterElements.put("PATHFINDING_PARAMS", parameterValues);
		Hashtable parameters = new Hashtable();
		parameters.put("id", "parameters");
		parameters.put("data", parameterElements);

		Vector arguments = new Vector(Arrays.asList(linker, parameters, weights));
		System.out.println("dijkstra: " + client.execute("shortestpath.dijkstra", arguments));
		System.out.println("backtrack: " + client.execute("shortestpath.backtrack", arguments));
		System.out.println("computeConnectivityWeightsData: "
				+ client.execute("shortestpath.computeConnectivityWeightsData", new Vector(Arrays.asList(graph))));
		graph.remove("nodes");
		try {
			client.execute("shortestpath.dijkstra", arguments);
		}
		catch (XmlRpcException fault) {
			System.out.println("malformed call: fault " + fault.getMessage());
		}
	}
}
