package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * A node of a <code>Graph</code>, known by its identifier. Its annotations live in
 * <code>Data</code>, keyed by the identifier.
 */
public class Node {

	/**
	 * Creates a node; it gets its index when it joins a graph.
	 * @param identifier the identifier of the node.
	 */
	protected Node(String identifier) {
		_identifier = identifier;
	}

	/**
	 * @return the identifier of the node.
	 */
	public String getIdentifier() {
		return _identifier;
	}

	/**
	 * Returns the index of this node in its graph: nodes are numbered 0, 1, ... in the
	 * order they join it, so the index is below the graph's node count.
	 * @return the index of the node in its graph.
	 */
	public int getId() {
		return _id;
	}

	/**
	 * Sets the index of the node; called by the graph it joins.
	 */
	void setId(int id) {
		_id = id;
	}

	/** The identifier of the node. */
	private String _identifier;

	/** The index of the node in its graph. */
	private int _id = -1;
}
