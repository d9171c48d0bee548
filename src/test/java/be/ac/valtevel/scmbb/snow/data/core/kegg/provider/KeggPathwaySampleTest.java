package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;

import java.io.File;
import java.util.TreeSet;

import junit.framework.TestCase;

/**
 * Reads the KGML sample (examples/kegg/kgml), whose DOCTYPE names the KGML DTD on an external
 * host: the provider must read it without fetching that DTD.
 */
public class KeggPathwaySampleTest extends TestCase {

	public void testSampleNamingAnExternalDtd() {
		KeggPathwayDataProvider provider = KeggPathwayDataProvider.newKeggPathwayDataProvider(
				new File("examples/kegg/kgml/eco/eco00473.xml"), "sample 1.0");
		IGraph graph = provider.getGraph();
		assertEquals("00473", graph.getIdentifier());
		assertEquals(4, graph.getNodes().size());
		TreeSet<String> arcs = new TreeSet<String>();
		for (IArc arc : graph.getArcs()) {
			arcs.add(arc.getTail().getIdentifier() + "->" + arc.getHead().getIdentifier());
		}
		assertEquals("[C00031->R00001, C00031->R00002, R00001->C00267, R00001->R00002, R00002->C00267]", arcs.toString());
	}
}
