package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import junit.framework.TestCase;

import java.util.HashSet;
import java.util.Set;

/**
 * Each extractor runs on one ten-node directed graph where every arc weighs 1, once with maxDegree
 * 0 and once with 2.
 */
public class ContextExtractorTest extends TestCase {

	Graph g;
	Node n0;
	Node n1;
	Node n2;
	Node n3;
	Node n4;
	Node n5;
	Node n6;
	Node n7;
	Node n8;
	Node n9;
	
	Arc a1_8;
	Arc a9_8;
	Arc a1_2;
	Arc a2_1;
	Arc a6_2;
	Arc a7_6;
	Arc a1_3;
	Arc a2_0;
	Arc a3_0;
	Arc a1_4;
	Arc a0_4;
	Arc a4_5;
	Arc a0_5;
	Arc a5_0;
	
	Data weights;
	
	Set<Node> expectedResult;
	Set<Node> interestNodes;
	Set<Node> result;
	
	@Override
	protected void setUp() throws Exception {
		// JUnit calls setUp before every test, so each test gets new nodes, a new graph and new
		// weights.
		super.setUp();
		
		n0 = DefaultVertex.newNode();
		n1 = DefaultVertex.newNode();
		n2 = DefaultVertex.newNode();
		n3 = DefaultVertex.newNode();
		n4 = DefaultVertex.newNode();
		n5 = DefaultVertex.newNode();
		n6 = DefaultVertex.newNode();
		n7 = DefaultVertex.newNode();
		n8 = DefaultVertex.newNode();
		n9 = DefaultVertex.newNode();
		
		a1_8 = DefaultEdge.newArc(n1, n8);
		a9_8 = DefaultEdge.newArc(n9, n8);
		a1_2 = DefaultEdge.newArc(n1, n2);
		a2_1 = DefaultEdge.newArc(n2, n1);
		a6_2 = DefaultEdge.newArc(n6, n2);
		a7_6 = DefaultEdge.newArc(n7, n6);
		a1_3 = DefaultEdge.newArc(n1, n3);
		a2_0 = DefaultEdge.newArc(n2, n0);
		a3_0 = DefaultEdge.newArc(n3, n0);
		a1_4 = DefaultEdge.newArc(n1, n4);
		a0_4 = DefaultEdge.newArc(n0, n4);
		a4_5 = DefaultEdge.newArc(n4, n5);
		a0_5 = DefaultEdge.newArc(n0, n5);
		a5_0 = DefaultEdge.newArc(n5, n0);
		
		g = DefaultGraph.newDirectedGraph();
		g.addArcs(a1_8, a9_8, a1_2, a6_2, a7_6, a1_3, a2_0, a3_0, a1_4, a0_4, a4_5, a0_5, a5_0);		
		
		// The weights are attached to the arcs of g first, and then every arc is set to 1.
		weights = new AutoScalingDataDouble();
		weights.attach(g.getArcs());
		for (Arc arc : g.getArcs()) {
			((AutoScalingDataDouble)weights).setDoubleValue(arc, 1);
		}
	}

	public void testOutContext1() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n1);
		
		expectedResult = new HashSet<Node>();
		// n6 and n7 reach n1 only against a6_2 and a7_6, so they are out of its outgoing context.
		expectedResult.add(n1);
		expectedResult.add(n8);
		expectedResult.add(n2);
		expectedResult.add(n3);
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n0);
		
		// 3.1f is a float widened to double, so maxLength is slightly below 3.1. In getContext,
		// with unit weights and maxDegree 0, the budget falls from 3.1 to 2.1, 1.1 and 0.1 over
		// three arcs.
		result = new DirectedOutgoingContextExtractor().getContext(g, weights, interestNodes, 3.1f, 0);
		
		assertEquals(expectedResult, result);
		
	}
	
	public void testOutContext2() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n1);
		
		expectedResult = new HashSet<Node>();
		expectedResult.add(n1);
		expectedResult.add(n8);
		expectedResult.add(n2);
		expectedResult.add(n3);
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n0);
		
		// With maxDegree 2 the budget can be cut at nodes with a large summed arc weight; here the
		// cuts leave the result of testOutContext1.
		result = new DirectedOutgoingContextExtractor().getContext(g, weights, interestNodes, 3.1f, 2);
		assertEquals(expectedResult, result);
		
	}
	
	public void testOutContext3() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n1);
		interestNodes.add(n4);
		
		expectedResult = new HashSet<Node>();
		// n6 and n7 reach n1 only against a6_2 and a7_6, so they are out of its outgoing context.
		expectedResult.add(n1);
		expectedResult.add(n8);
		expectedResult.add(n2);
		expectedResult.add(n3);
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n0);
		
		// Adding n4 as a second interest node leaves the expected set of testOutContext1
		// unchanged.
		result = new DirectedOutgoingContextExtractor().getContext(g, weights, interestNodes, 3.1f, 0);
		assertEquals(expectedResult, result);	
	}
	
	public void testInContext1() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n0);
		
		expectedResult = new HashSet<Node>();
		expectedResult.add(n0);
		expectedResult.add(n2);
		expectedResult.add(n1);
		expectedResult.add(n3);
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n6);
		expectedResult.add(n7);
		
		result = new DirectedIncomingContextExtractor().getContext(g, weights, interestNodes, 3.1f, 0);
		assertEquals(expectedResult, result);
	}
	
	public void testInContext2() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n0);
		
		expectedResult = new HashSet<Node>();
		expectedResult.add(n0);
		expectedResult.add(n2);
		expectedResult.add(n1);
		expectedResult.add(n3);
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n6);
		
		// Compared with testInContext1, maxDegree 2 drops n7. n6 stays: it gets the budget that n1
		// and n4 get (3.1 less the cut at n0, less 2).
		result = new DirectedIncomingContextExtractor().getContext(g, weights, interestNodes, 3.1f, 2);
		assertEquals(expectedResult, result);
	}
	
	public void testInContext3() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n0);
		interestNodes.add(n5);
		
		expectedResult = new HashSet<Node>();
		expectedResult.add(n0);
		expectedResult.add(n2);
		expectedResult.add(n1);
		expectedResult.add(n3);
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n6);
		expectedResult.add(n7);
		
		// Adding n5 as a second interest node leaves the expected set of testInContext1 unchanged.
		result = new DirectedIncomingContextExtractor().getContext(g, weights, interestNodes, 3.1f, 0);
		assertEquals(expectedResult, result);
	}
	
	public void testContext1() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n4);
		
		expectedResult = new HashSet<Node>();
		// n9 is 3 arcs from n4 and n7 is 4, so n9 is in the context and n7 is not.
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n0);
		expectedResult.add(n1);
		expectedResult.add(n2);
		expectedResult.add(n3);
		expectedResult.add(n6);
		expectedResult.add(n8);
		expectedResult.add(n9);
		
		result = new UndirectedContextExtractor().getContext(g, weights, interestNodes, 3.1f, 0);
		assertEquals(expectedResult, result);
		
	}
	
	public void testContext2() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n4);
		
		expectedResult = new HashSet<Node>();
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n0);
		expectedResult.add(n1);
		
		// Compared with testContext1, maxDegree 2 cuts the budget at n4, then at n1 (4 arcs) and n0
		// (5 arcs) below one arc, so only n4 and its neighbours n0, n1 and n5 stay.
		result = new UndirectedContextExtractor().getContext(g, weights, interestNodes, 3.1f, 2);
		assertEquals(expectedResult, result);
		
	}
	
	public void testContext3() {
		interestNodes = new HashSet<Node>();
		interestNodes.add(n4);
		interestNodes.add(n8);
		
		expectedResult = new HashSet<Node>();
		expectedResult.add(n4);
		expectedResult.add(n5);
		expectedResult.add(n0);
		expectedResult.add(n1);
		expectedResult.add(n2);
		expectedResult.add(n3);
		expectedResult.add(n6);
		expectedResult.add(n8);
		expectedResult.add(n9);
		
		// Adding n8 as an interest node leaves the result of testContext1: n7 is 4 arcs from n4 and
		// from n8.
		result = new UndirectedContextExtractor().getContext(g, weights, interestNodes, 3.1f, 0);
		assertEquals(expectedResult, result);
		
	}
}
