package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import junit.framework.TestCase;

import java.util.HashSet;
import java.util.Set;

public class UndirectedBFSTest extends TestCase {

	Graph g;
	Node n1;
	Node n2;
	Node n3;
	Node n4;
	Node n5;
	Node n6;
	Node n7;
	
	Arc a1_2;
	Arc a1_3;
	Arc a2_1;
	Arc a2_3;
	Arc a2_4;
	Arc a5_6;
	Arc a3_7;

	public UndirectedBFSTest(){
		// This is an undirected graph, and a1_2 and a2_1 both join n1 and n2. From n1 the expected
		// set is the same as in the directed tests.
		g = DefaultGraph.newUndirectedGraph();
		
		n1 = DefaultVertex.newNode();
		n2 = DefaultVertex.newNode();
		n3 = DefaultVertex.newNode();
		n4 = DefaultVertex.newNode();
		n5 = DefaultVertex.newNode();
		n6 = DefaultVertex.newNode();
		n7 = DefaultVertex.newNode();
		
		a1_2 = DefaultEdge.newArc(n1, n2);
		a1_3 = DefaultEdge.newArc(n1, n3);
		a2_1 = DefaultEdge.newArc(n2, n1);
		a2_3 = DefaultEdge.newArc(n2, n3);
		a2_4 = DefaultEdge.newArc(n2, n4);
		a5_6 = DefaultEdge.newArc(n5, n6);
		a3_7 = DefaultEdge.newArc(n3, n7);
		
		g.addArcs(a1_2,a1_3,a2_1,a2_3,a2_4,a5_6,a3_7);
	}
	
	public void testGetVisited1(){
		Set<Node> result = new UndirectedBFS<Set<Node>, Void>().getVisited(g, n1);
		
		Set<Node> expectedResult = new HashSet<Node>();
		expectedResult.add(n1);
		expectedResult.add(n2);
		expectedResult.add(n3);
		expectedResult.add(n4);
		expectedResult.add(n7);
		
		assertEquals(expectedResult, result);
	}
	
	public void testGetVisited2(){
		// With the extra true argument only n3 is expected, even though n3 is joined to n1, n2 and
		// n7.
		Set<Node> result = new UndirectedBFS<Set<Node>, Void>().getVisited(g, n3, true);
		
		Set<Node> expectedResult = new HashSet<Node>();
		expectedResult.add(n3);
		
		assertEquals(expectedResult, result);
	}
	
	public void testGetVisited3(){
		Set<Node> result = new UndirectedBFS<Set<Node>, Void>().getVisited(g, n6);
		
		Set<Node> expectedResult = new HashSet<Node>();
		// a5_6 joins n5 and n6, and an undirected walk follows it either way.
		expectedResult.add(n5);
		expectedResult.add(n6);
		
		assertEquals(expectedResult, result);
	}
	
}
