/*
 * Adds three arcs built from free-standing nodes and checks that the graph takes in their ends,
 * numbers them 0 to 2 and answers neighbour queries. Arc and node identifiers are both found by
 * hasIdentifier, while hasNode matches nodes only.
 */
package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.Arrays;
import java.util.HashSet;

import junit.framework.TestCase;

/**
 * Arcs made outside a graph bring their ends in, and the nodes are numbered densely.
 */
public class GraphTest extends TestCase {

	public void testAddArcsAndQueries() {
		Node a = new Node("a");
		Node b = new Node("b");
		Node c = new Node("c");
		Graph graph = Graph.newGraph("g");
		graph.addArcs(new Arc("ab", a, b), new Arc("cb", c, b), new Arc("bc", b, c));

		assertEquals(3, graph.getNodeCount());
		// The ids are compared as sets, because which node gets which number is not asserted.
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2)),
			new HashSet<Integer>(Arrays.asList(a.getId(), b.getId(), c.getId())));
		assertEquals(new HashSet<Node>(Arrays.asList(a, c)), graph.getPredecessors(b));
		assertEquals(new HashSet<Node>(Arrays.asList(c)), graph.getSuccessors(b));
		// Neighbours are the union of predecessors {a, c} and successors {c}, so c counts once.
		assertEquals(new HashSet<Node>(Arrays.asList(a, c)), graph.getNeighbors(b));
		assertEquals(2, graph.getInArcs(b).size());
		// Only arc "ab" has a as its opposite end from b, so this asserts that getArcs returns the
		// arcs in insertion order.
		assertSame(a, graph.getArcs().iterator().next().opposite(b));
		assertTrue(graph.hasIdentifier("cb"));
		assertTrue(graph.hasIdentifier("c"));
		assertFalse(graph.hasNode("cb"));
	}
}
