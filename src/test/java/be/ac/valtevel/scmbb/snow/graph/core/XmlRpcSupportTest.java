/*
 * Converts a linker to its Hashtable/Vector XML-RPC structures and back, then checks the graph
 * identifier, the arc ends and an Integer annotation. testMalformedGraphs starts from an empty
 * graph's structure and corrupts it step by step. After each step xmlRpcToGraph must reject the
 * structure with a message starting "Invalid format!".
 */
package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.Hashtable;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * A linker goes to its XML-RPC structures and back; malformed structures are rejected.
 */
public class XmlRpcSupportTest extends TestCase {

	public void testRoundTrip() {
		Graph graph = Graph.newGraph("g");
		Node a = graph.addNode("a");
		Node b = graph.addNode("b");
		graph.addArc("a->b", a, b);
		Data data = Data.newData("weights");
		data.put("a->b", "Weight", 3);
		GraphDataLinker linker = GraphDataLinker.newGraphDataLinker(graph);
		linker.addData(data);

		Hashtable structure = XmlRpcSupport.graphDataLinkerToXmlRpc(linker);
		// Data sets travel as a Vector of Hashtables under the key "datas".
		assertTrue(((Vector) structure.get("datas")).get(0) instanceof Hashtable);
		GraphDataLinker result = XmlRpcSupport.XmlRpcToGraphDataLinker(structure);

		assertEquals("g", result.getGraph().getIdentifier());
		assertEquals(2, result.getGraph().getNodeCount());
		Arc arc = result.getGraph().getArcs().iterator().next();
		assertEquals("a->b", arc.getIdentifier());
		assertEquals("a", arc.getTail().getIdentifier());
		assertEquals("b", arc.getHead().getIdentifier());
		assertEquals(Integer.valueOf(3), result.getDataById("weights").getAnnotation("a->b", "Weight"));
	}

	public void testMalformedGraphs() {
		Hashtable graph = XmlRpcSupport.graphToXmlRpc(Graph.newGraph("g"));
		((Vector) graph.get("nodes")).add("a");
		Hashtable arc = new Hashtable();
		arc.put("id", "a->c");
		arc.put("tail", "a");
		arc.put("head", "c");
		((Vector) graph.get("arcs")).add(arc);
		// The arc's head "c" is not among the nodes.
		assertRejected(graph);

		// The arc map is already in the vector, so editing it changes the structure: it becomes a
		// self-loop whose id "a" is also a node identifier.
		arc.put("id", "a");
		arc.put("head", "a");
		assertRejected(graph);

		// Without the "arcs" key the structure is rejected as well.
		graph.remove("arcs");
		assertRejected(graph);
	}

	private void assertRejected(Hashtable graph) {
		try {
			XmlRpcSupport.xmlRpcToGraph(graph);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().startsWith("Invalid format!"));
		}
	}
}
