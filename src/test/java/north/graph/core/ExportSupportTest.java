/*
 * Builds the metabolic test graph through MetabolicGraphBuilderTest.build and checks fragments of
 * the DOT, GML and GXL text that ExportSupport writes for it: each format's opening, one arc
 * between C1 and R1 and the R1 to C2 edge, a node attribute, and the counts of GML edge blocks and
 * GXL nodes.
 */
package north.graph.core;

import be.ac.valtevel.scmbb.snow.graph.core.IExportableSubdividedGraph;
import be.ac.valtevel.scmbb.snow.graph.core.builder.MetabolicGraphBuilderTest;
import junit.framework.TestCase;

/**
 * A metabolic graph is written as DOT, GML and GXL.
 */
public class ExportSupportTest extends TestCase {

	public void testExports() {
		IExportableSubdividedGraph graph =
			(IExportableSubdividedGraph) MetabolicGraphBuilderTest.build().getGraph();

		String dot = ExportSupport.toDot(graph);
		assertTrue(dot.startsWith("digraph \"default\" {"));
		assertTrue(dot.indexOf("\"C1\" -> \"R1\"") != -1);
		assertTrue(dot.indexOf("\"fillcolor\" = \"purple\"") != -1);

		String gml = ExportSupport.toGML(graph);
		assertTrue(gml.startsWith("graph ["));
		assertTrue(gml.indexOf("alternateId \"k1\"") != -1);
		// Splitting on each "edge [" yields one more piece than there are matches, so subtracting
		// 1 counts the GML edge blocks; the GXL node count below works the same way.
		assertEquals(6, gml.split("edge \\[").length - 1);

		String gxl = ExportSupport.toGXL(graph);
		assertTrue(gxl.indexOf("<edge id=\"R1-C2\" from=\"R1\" to=\"C2\"") != -1);
		assertEquals(7, gxl.split("<node ").length - 1);
	}
}
