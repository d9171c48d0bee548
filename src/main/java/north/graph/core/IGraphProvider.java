package north.graph.core;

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
