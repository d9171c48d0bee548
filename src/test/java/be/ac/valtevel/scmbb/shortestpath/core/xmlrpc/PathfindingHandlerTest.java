/*
 * Each test gets a fresh graph from setUp, with the arc weights in one Data keyed by arc id and
 * the search parameters, start A and end F, in another. The helpers encode the linker, parameters
 * and weights into XML-RPC structures again before every handler call, so changes a test makes to
 * these fields after setUp reach the next call. The handler is called directly, and in the last
 * test through a running server and client.
 */
package be.ac.valtevel.scmbb.shortestpath.core.xmlrpc;

import be.ac.teltetia.info.bioedge.graphutilities.weights.UnitWeight;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.XmlRpcSupport;
import junit.framework.TestCase;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Calls the handler on a six-node graph: A-B-C-F weighs 1+1+1, A-D-F weighs 1+5, A-E-F weighs
 * 2+2, and A-F weighs 10.
 */
public class PathfindingHandlerTest extends TestCase {
	private Graph graph;
	private GraphDataLinker linker;
	/**
	 * Weights are stored per arc id under the attribute "weight"; the connectivity test swaps in
	 * the Data the handler computes.
	 */
	private Data weights;
	private Data parameters;
	/**
	 * JUnit creates a new test instance for each test method, so every test also gets a new
	 * handler.
	 */
	private PathfindingHandler handler = new PathfindingHandler();

	@Override
	protected void setUp() {
		graph = Graph.newGraph("g");
		for (String node : new String[] {"A", "B", "C", "D", "E", "F"}) {
			graph.addNode(node);
		}
		linker = GraphDataLinker.newGraphDataLinker(graph);
		weights = Data.newData("w");
		parameters = Data.newData("p");
		parameters.put(PathfindingConstants.PATHFINDING_PARAMS, PathfindingConstants.START_KEY, "A");
		parameters.put(PathfindingConstants.PATHFINDING_PARAMS, PathfindingConstants.END_KEY, "F");
		arc("A", "B", 1);
		arc("B", "C", 1);
		arc("C", "F", 1);
		arc("A", "D", 1);
		arc("D", "F", 5);
		arc("A", "E", 2);
		arc("E", "F", 2);
		arc("A", "F", 10);
	}

	private void arc(String tail, String head, int weight) {
		// The arc id is tail followed by head, so "A" and "B" give "AB", the same key the weight
		// is stored under.
		graph.addArc(tail + head, graph.getNode(tail), graph.getNode(head));
		weights.put(tail + head, "weight", Integer.valueOf(weight));
	}

	private void parameter(String key, Object value) {
		parameters.put(PathfindingConstants.PATHFINDING_PARAMS, key, value);
	}

	private Vector dijkstra() {
		return handler.dijkstra(XmlRpcSupport.graphDataLinkerToXmlRpc(linker), XmlRpcSupport.dataToXmlRpc(parameters),
				XmlRpcSupport.dataToXmlRpc(weights));
	}

	private Vector backtrack() {
		return handler.backtrack(XmlRpcSupport.graphDataLinkerToXmlRpc(linker), XmlRpcSupport.dataToXmlRpc(parameters),
				XmlRpcSupport.dataToXmlRpc(weights));
	}

	public void testDijkstra() {
		// A-B-C-F weighs 3, which beats A-E-F (4), A-D-F (6) and A-F (10).
		assertEquals(Arrays.asList("A", "B", "C", "F"), dijkstra());
		parameters.replace(PathfindingConstants.PATHFINDING_PARAMS, PathfindingConstants.START_KEY, "F");
		parameters.replace(PathfindingConstants.PATHFINDING_PARAMS, PathfindingConstants.END_KEY, "A");
		// The arcs only lead from A toward F, so no path runs from F to A and the result is empty.
		assertEquals(new Vector(), dijkstra());
		// From a node to itself the path holds that node once.
		parameters.replace(PathfindingConstants.PATHFINDING_PARAMS, PathfindingConstants.START_KEY, "A");
		assertEquals(Arrays.asList("A"), dijkstra());
	}

	public void testUnitWeightGivesFewestArcs() {
		weights = UnitWeight.getWeightData(graph);
		// With every arc weighing one, the direct arc A-F (one arc) beats every other path (two or
		// three arcs).
		assertEquals(Arrays.asList("A", "F"), dijkstra());
	}

	public void testBacktrackKeepsTheLightestPathsInOrder() {
		parameter(PathfindingConstants.NB_RANK_KEY, Integer.valueOf(2));
		// The two lightest paths come in rising order of weight: 3, then 4.
		assertEquals(Arrays.asList(Arrays.asList("A", "B", "C", "F"), Arrays.asList("A", "E", "F")), backtrack());
	}

	public void testBacktrackLimits() {
		parameter(PathfindingConstants.MAX_LEVEL_KEY, Integer.valueOf(2));
		parameter(PathfindingConstants.MIN_LEVEL_KEY, Integer.valueOf(2));
		parameter(PathfindingConstants.MAX_WEIGHT_KEY, Double.valueOf(5.5));
		// Levels count arcs: with exactly two arcs only A-D-F (6) and A-E-F (4) qualify, and the
		// 5.5 limit drops A-D-F; counting nodes would leave only A-F, which weighs 10.
		assertEquals(Arrays.asList(Arrays.asList("A", "E", "F")), backtrack());
	}

	public void testBacktrackMarksAndExclusion() {
		// The marked arc DF and the node B flagged in a separate Data added to the linker change
		// both searches.
		parameter(PathfindingConstants.MARKED_KEY, new Vector(Arrays.asList("DF")));
		parameter(PathfindingConstants.MARK_KEY, Double.valueOf(0));
		Data excluded = Data.newData("excluded");
		excluded.put("B", "blocked", "yes");
		linker.addData(excluded);
		parameter(PathfindingConstants.EXCLUSION_ATTRIBUTE_KEY, "blocked");
		// B is excluded, so A-B-C-F is gone; the order fits DF weighing 0, which gives A-D-F 1,
		// A-E-F 4 and A-F 10.
		assertEquals(Arrays.asList(Arrays.asList("A", "D", "F"), Arrays.asList("A", "E", "F"), Arrays.asList("A", "F")),
				backtrack());
		// The same parameters steer dijkstra, which picks A-D-F over A-E-F.
		assertEquals(Arrays.asList("A", "D", "F"), dijkstra());
	}

	public void testComputeConnectivityWeightsData() {
		Hashtable result = handler.computeConnectivityWeightsData(XmlRpcSupport.graphToXmlRpc(graph));
		Map elements = (Map) result.get("data");
		// One weight entry per node and per arc: 6 nodes and 8 arcs.
		assertEquals(graph.getNodeCount() + graph.getArcs().size(), elements.size());
		// A has degree 4 (AB, AD, AE, AF), AF weighs the degree of F (AF, CF, DF, EF), and AB
		// weighs the degree of B (AB, BC).
		assertEquals(Integer.valueOf(4), ((Map) elements.get("A")).get("weight"));
		assertEquals(Integer.valueOf(4), ((Map) elements.get("AF")).get("weight"));
		assertEquals(Integer.valueOf(2), ((Map) elements.get("AB")).get("weight"));
		// as weights (an arc weighs the degree of its head), A-F (4) is lighter than A-D-F (2+4)
		weights = XmlRpcSupport.XmlRpcToData(result);
		// A-F weighs 4, against 2+4 for A-E-F and A-D-F and 2+2+4 for A-B-C-F.
		assertEquals(Arrays.asList("A", "F"), dijkstra());
	}

	/**
	 * Starts the server as PathfindingWebServerLauncher does, on a free port: a call is answered,
	 * and malformed calls come back as faults.
	 */
	public void testServerAnswersAndFaults() throws Exception {
		int port;
		// Binding port 0 lets the system choose a free port, which is read and then released for
		// the server to use.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		PathfindingWebServer server = new PathfindingWebServer();
		server.setPort(Integer.valueOf(port));
		server.execute();
		XmlRpcClient client = new XmlRpcClient("http://localhost:" + port + "/");
		Vector arguments = new Vector(Arrays.asList(XmlRpcSupport.graphDataLinkerToXmlRpc(linker),
				XmlRpcSupport.dataToXmlRpc(parameters), XmlRpcSupport.dataToXmlRpc(weights)));
		assertEquals(Arrays.asList("A", "B", "C", "F"), client.execute("shortestpath.dijkstra", arguments));

		((Hashtable) ((Hashtable) arguments.get(0)).get("graph")).remove("nodes");
		assertFault(client, arguments, "nodes member");
		// A fresh encoding restores the graph before the start parameter is removed, so each fault
		// has a single cause.
		arguments.set(0, XmlRpcSupport.graphDataLinkerToXmlRpc(linker));
		((Map) ((Map) ((Hashtable) arguments.get(1)).get("data")).get(PathfindingConstants.PATHFINDING_PARAMS))
				.remove(PathfindingConstants.START_KEY);
		assertFault(client, arguments, "START member");
	}

	private void assertFault(XmlRpcClient client, Vector arguments, String message) throws Exception {
		try {
			client.execute("shortestpath.dijkstra", arguments);
			fail("fault expected");
		}
		catch (XmlRpcException exception) {
			// The fault message doubles as the assertion text, so a failure shows what the server
			// actually answered.
			assertTrue(exception.getMessage(), exception.getMessage().contains(message));
		}
	}
}
