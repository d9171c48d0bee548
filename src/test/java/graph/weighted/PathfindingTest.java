package graph.weighted;

import graph.collectData.DataCollector;
import graph.weighted.weightedNodes.Graph;
import graph.weighted.weightedNodes.Node;
import graph.weighted.weightedNodes.Result;
import graph.weighted.weightedNodes.Solutions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The pathfinding jobs on the sample data of examples/pathfinding: the aMAZE rows (reached through
 * the amaze.db.* settings of the build) and the ASCII graph ecoliGraph.txt.
 */
public class PathfindingTest extends TestCase {

	/**
	 * DataCollector's tables and names, stored and read back as PathfindingApp does, give the two
	 * lightest paths between two named compounds with each algorithm.
	 */
	public void testLightestPathsBetweenNamedCompounds() throws Exception {
		DataCollector dc = new DataCollector();
		File gdt = File.createTempFile("graphData", ".gdt");
		File desc = File.createTempFile("graphData", ".desc");
		dc.buildGraphData(null, "amaze", "db-password", null, null, null).store(gdt.getPath());
		dc.getDescriptions().store(desc.getPath());
		GraphData gData = new GraphData(gdt.getPath());
		Descriptions descriptions = new Descriptions(desc.getPath());
		// An unknown compound name ends PathfindingApp with its message, before any search.
		PathfindingApp.main(new String[] {"-g", gdt.getPath(), "-d", desc.getPath(), "-s", "no-such-compound",
				"-t", "fructose-1,6-bisphosphate", "-n", "2", "-a", "1"});
		gdt.delete();
		desc.delete();

		String source = descriptions.getAmazeID("glucose");
		String target = descriptions.getAmazeID("fructose-1,6-bisphosphate");
		List viaHexosePhosphates = Arrays.asList(new String[] {"C01", "R01", "C04", "R02", "C05", "R03", "C06"});
		List viaAdenylates = Arrays.asList(new String[] {"C01", "R01", "C03", "R04", "C02", "R03", "C06"});
		for (int algorithm = 0; algorithm <= 2; algorithm++) {
			List paths = gData.getGraph().pathFinding(2, source, target, 500, 5, algorithm);
			assertEquals("algorithm " + algorithm, 2, paths.size());
			// Compounds weigh their number of reactions (ATP and ADP 3), reactions 1.
			assertEquals(viaHexosePhosphates, ((Result) paths.get(0)).getPath());
			assertEquals(9f, ((Result) paths.get(0)).getDistance(), 0f);
			assertEquals(viaAdenylates, ((Result) paths.get(1)).getPath());
			assertEquals(11f, ((Result) paths.get(1)).getDistance(), 0f);
		}
		List paths = gData.getGraph(1f).pathFinding(2, source, target, 500, 5, 0);
		assertEquals(7f, ((Result) paths.get(0)).getDistance(), 0f);
		assertEquals(7f, ((Result) paths.get(1)).getDistance(), 0f);
	}

	/**
	 * A stored solution keeps its path and distance, also when its result names its end nodes.
	 */
	public void testStoredSolutionsKeepPathAndDistance() throws Exception {
		Result result = new Result(Arrays.asList(new String[] {"C01", "R01", "C04"}), 5f);
		result.setDistance(4f);
		result.setSourceNode(new Node("C01", 2f));
		Solutions solutions = new Solutions();
		solutions.addPathways(Arrays.asList(new Result[] {result}));
		File sol = File.createTempFile("solutions", ".sol");
		solutions.store(sol.getPath());
		File exported = File.createTempFile("solutions", ".txt");
		new Solutions(sol.getPath()).textExport(0, exported.getPath());
		BufferedReader reader = new BufferedReader(new FileReader(exported));
		assertEquals("0\t0\t4.0\tC01\tR01\tC04\t", reader.readLine());
		reader.close();
		sol.delete();
		exported.delete();
	}

	/**
	 * The launcher reads its ASCII graph and returns both paths between the two reactions, and a
	 * second launch returns only its own.
	 */
	public void testDidierLauncherReadsAsciiGraph() {
		PathfindingDidierLauncher launcher = new PathfindingDidierLauncher("R01214", "R00401", new Float(500),
				new Integer(5), new Integer(5), "examples/pathfinding/ecoliGraph.txt", true, 60000);
		Vector paths = (Vector) launcher.launchPathfinding();
		assertEquals(2, paths.size());
		assertTrue(paths.contains("R01214\tC2\tR00401\t"));
		assertTrue(paths.contains("R01214\tC3\tR00001\tC4\tR00401\t"));
		assertEquals(2, ((Vector) launcher.launchPathfinding()).size());
	}
}
