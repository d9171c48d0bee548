/*
 * Builds a three-node, two-arc graph with two data sets and saves it as a GDL file. The test
 * checks that save and toStream write the same text, then loads the file and checks that the
 * nodes, arc ends and typed annotations come back. testLoadMissingFile expects a path that does
 * not exist to fail with an IllegalArgumentException whose message names the file.
 */
package be.ac.valtevel.scmbb.snow.graph.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

import junit.framework.TestCase;

/**
 * A linker saved to a GDL file and loaded back keeps its graph and its datas.
 */
public class GraphDataLinkerTest extends TestCase {

	public void testSaveAndLoad() throws Exception {
		Graph graph = Graph.newGraph("Kegg2ReactionGraph");
		Node compound = graph.addNode("C00001");
		Node reaction = graph.addNode("R00001");
		graph.addNode("C00002");
		graph.addArc("C00001->R00001", compound, reaction);
		// The C00002 node is looked up with getNode because its addNode result was not kept.
		graph.addArc("R00001->C00002", reaction, graph.getNode("C00002"));
		Data data = Data.newData("Kegg");
		data.put("C00001", "ObjectType", "Compound");
		data.put("C00001", "Names", Arrays.asList("H2O", "Water"));
		data.put("C00001->R00001", "Stoichiometry", 2);
		GraphDataLinker linker = GraphDataLinker.newGraphDataLinker(graph);
		linker.addData(data);
		// An empty data set checks that a data with no annotations is still saved and loaded.
		linker.addData(Data.newData("reverse"));

		File file = File.createTempFile("graph", ".gdl");
		file.deleteOnExit();
		linker.save(file.getPath());
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		linker.toStream(stream);
		// Reading the file as UTF-8 and comparing it with the stream shows that save and toStream
		// produce the same output.
		assertEquals(new String(Files.readAllBytes(file.toPath()), "UTF-8"), stream.toString("UTF-8"));

		GraphDataLinker loaded = GraphDataLinker.newGraphDataLinker(file.getPath());
		Graph loadedGraph = loaded.getGraph();
		assertEquals("Kegg2ReactionGraph", loadedGraph.getIdentifier());
		assertEquals(3, loadedGraph.getNodeCount());
		assertEquals(2, loadedGraph.getArcs().size());
		Node loadedReaction = loadedGraph.getNode("R00001");
		Arc educt = loadedGraph.getInArcs(loadedReaction).iterator().next();
		assertEquals("C00001->R00001", educt.getIdentifier());
		assertEquals("C00001", educt.getTail().getIdentifier());
		assertEquals("C00002", loadedGraph.getSuccessors(loadedReaction).iterator().next().getIdentifier());

		assertEquals(2, loaded.getDatas().size());
		assertTrue(loaded.hasDataById("reverse"));
		// getDataAnnotation on the linker finds the value without naming the data set. Values keep
		// their types: the Integer 2 and the list of names.
		assertEquals("Compound", loaded.getDataAnnotation("C00001", "ObjectType"));
		assertEquals(Integer.valueOf(2), loaded.getDataById("Kegg").getAnnotation("C00001->R00001", "Stoichiometry"));
		assertEquals(Arrays.asList("H2O", "Water"), (Collection) loaded.getDataAnnotation("C00001", "Names"));
		// No data set annotates R00001.
		assertFalse(loaded.hasDataAnnotation("R00001", "ObjectType"));
	}

	public void testLoadMissingFile() {
		try {
			// The directory does not exist, so no stray file can answer for the path.
			GraphDataLinker.newGraphDataLinker(new File("no-such-dir", "missing.gdl").getPath());
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().indexOf("missing.gdl") != -1);
		}
	}
}
