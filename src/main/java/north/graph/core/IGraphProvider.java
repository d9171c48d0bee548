package north.graph.core;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;

/**
 * Allows a Provider createGraph to get a <code>Graph</code>.
 * 
 */
public interface IGraphProvider {

	/**
	 * This returns the graph this object provides.
	 */
	IGraph getGraph();
}
