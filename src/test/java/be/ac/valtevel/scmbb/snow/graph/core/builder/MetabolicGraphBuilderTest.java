/*
 * build() uses MetabolicGraphBuilder to create gene g1, polypeptide p1 and compounds C1 and C2. It
 * then adds the expression, reaction and catalysis that refer to these entities by identifier.
 * build() is public static, so the resulting builder can be reused outside this test.
 */
package be.ac.valtevel.scmbb.snow.graph.core.builder;

import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import junit.framework.TestCase;

/**
 * Builds gene g1 expressed into p1, which catalyses R1: C1 to C2.
 */
public class MetabolicGraphBuilderTest extends TestCase {

	/**
	 * @return the builder of the graph of the class comment.
	 */
	public static MetabolicGraphBuilder build() {
		MetabolicGraphBuilder builder = MetabolicGraphBuilder.newMetabolicGraphBuilder();
		builder.buildGene("g1");
		builder.buildPolypeptide("p1");
		builder.buildCompound("C1");
		builder.buildCompound("C2");
		builder.buildExpression("e1", "g1", "p1");
		builder.buildReaction("R1", new String[] {"C1"}, new String[] {"C2"});
		builder.buildCatalysis("k1", "p1", "R1");
		return builder;
	}

	public void testBuild() {
		BasicGraph graph = (BasicGraph) build().getGraph();
		// The seven nodes are the four entities plus e1, R1 and k1.
		assertEquals(7, graph.getNodes().size());
		assertEquals(6, graph.getArcs().size());
		assertEquals(5, graph.getSubgraphs().size());
		INode reaction = graph.getNode("R1");
		assertEquals(IMetabolicGraphBuilder.REACTION_TYPE, reaction.getType());
		// R1 has a single educt, C1, yet two in-arcs.
		assertEquals(2, graph.getInArcs(reaction).size());
		assertEquals("C2", graph.getOutArcs(reaction).iterator().next().getHead().getIdentifier());
		// The gene's out-arc leads to the expression node e1, not directly to p1.
		assertEquals("e1", graph.getOutArcs(graph.getNode("g1")).iterator().next().getHead().getIdentifier());
	}
}
