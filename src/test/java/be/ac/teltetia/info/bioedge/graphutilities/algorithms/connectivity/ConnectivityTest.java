package be.ac.teltetia.info.bioedge.graphutilities.algorithms.connectivity;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import junit.framework.TestCase;

public class ConnectivityTest extends TestCase {

	/*
	 *  Test graph from the DAVIS network
	 */
	private Graph getTestGraph() {
		
		// The GML file is loaded from the classpath next to this test class, and the expected
		// counts below hold only for that file's contents.
		return GMLGraphReader.read(this.getClass().getResourceAsStream("davis_femaleonly.net.gml"));
	}
	
	private Graph getTestGraph_() {
		return GMLGraphReader.read(this.getClass().getResourceAsStream("grafo2.gml"));
	}
	
	
	/**
	 * For grafo2.gml, strong connectivity is expected to give 2 components.
	 */
	public void testStrong_() {
		Graph g = getTestGraph_();
		
		// Check number of components
		assertEquals(2, component_count.evaluate(ConnectivityFactory.strong(null), g, null));
	}
	
	public void testStrong() {
		Graph g = getTestGraph();
		
		// The same graph gives 6 strong components but only 4 weak ones (asserted in testWeak). The
		// test data is a small graph made for this test.
		assertEquals(6, component_count.evaluate(ConnectivityFactory.strong(null), g, null));
		assertEquals(1, componentSize_min.evaluate(ConnectivityFactory.strong(null), g, null));
	}

	public void testWeak() {
		Graph g = getTestGraph();
		
		assertEquals(4, component_count.evaluate(ConnectivityFactory.weak(null), g, null));
		assertEquals(2, componentSize_min.evaluate(ConnectivityFactory.weak(null), g, null));
	}
}
