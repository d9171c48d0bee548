/*
 * Drives DotGraphBuilder through the IDotGraphBuilder callbacks that the DOT text quoted above
 * each test stands for, in that text's order, then reads back the BasicGraph it built. Checks that
 * graph and arc attributes are stored, that default node attributes reach the nodes an arc
 * creates, and that subgraph membership follows the subgraph list passed with each node and arc.
 */
package north.graph.core.builder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.ISubgraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import junit.framework.TestCase;
import north.graph.antlr.IDotGraphBuilder;

/**
 * The callbacks for: digraph { label = "G"; node [color = red]; subgraph s { a; a -> b [weight = 2]; } }
 */
public class DotGraphBuilderTest extends TestCase {

	public void testCallbacks() {
		IDotGraphBuilder builder = DotGraphBuilder.newDotGraphBuilder();
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("label", "G");
		builder.putGraphAttributes(attributes);
		attributes = new HashMap<String, Object>();
		attributes.put("color", "red");
		builder.putDefaultNodeAttributes(attributes);
		// The subgraph s is built before the node and arc calls that name it in their subgraph
		// list, matching the order of the DOT text.
		builder.buildSubgraph("s", new HashMap());
		List<String> subgraphs = Arrays.asList("s");
		builder.buildNode("a", new HashMap(), subgraphs);
		attributes = new HashMap<String, Object>();
		attributes.put("weight", "2");
		// b has not been built yet, so the arc must create it; that is why the graph below has two
		// nodes and b carries the default red color.
		builder.buildArc("a", "b", attributes, subgraphs);

		BasicGraph graph = (BasicGraph) builder.getGraph();
		assertEquals("G", graph.getValue("label"));
		assertEquals(2, graph.getNodes().size());
		assertEquals("red", graph.getNode("b").getValue("color"));
		IArc arc = graph.getArcs().iterator().next();
		assertEquals("2", arc.getValue("weight"));
		assertSame(graph.getNode("a"), arc.getTail());
		ISubgraph subgraph = graph.getSubgraphs().get(0);
		// Both nodes belong to s: a through buildNode and b through the arc, since the arc was
		// built with s in its subgraph list.
		assertEquals(2, subgraph.getNodes().size());
		assertEquals(1, subgraph.getArcs().size());
	}

	/**
	 * digraph { node [color = red]; a [color = blue]; a -> b; }: the arc builds a again, and a keeps
	 * its own color.
	 */
	public void testDefaultsLeaveABuiltNode() {
		IDotGraphBuilder builder = DotGraphBuilder.newDotGraphBuilder();
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("color", "red");
		builder.putDefaultNodeAttributes(attributes);
		attributes = new HashMap<String, Object>();
		attributes.put("color", "blue");
		// An empty subgraph list, so the node and the arc join no subgraph.
		List<String> subgraphs = Arrays.asList(new String[0]);
		builder.buildNode("a", attributes, subgraphs);
		// a already exists with its own color, so this arc must reuse a without overwriting that
		// color with the red default, while the new node b still gets red.
		builder.buildArc("a", "b", new HashMap(), subgraphs);

		BasicGraph graph = (BasicGraph) builder.getGraph();
		assertEquals("blue", graph.getNode("a").getValue("color"));
		assertEquals("red", graph.getNode("b").getValue("color"));
	}
}
