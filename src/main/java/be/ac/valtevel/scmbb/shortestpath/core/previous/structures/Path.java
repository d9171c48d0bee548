package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

/**
 * Nodes of a path.
 */
public class Path {

	private Path _back;
	private float _lenght;
	private int _nodeId;

	/**
	 * Create a start node for a path.
	 * 
	 * 
	 * @param id
	 *            initial node id
	 */
	public Path(final int id) {
		// Integer.MAX_VALUE marks an unreached start. A float cannot hold it exactly, so the
		// stored value is 2147483648.0.
		_lenght = 2147483647;
		setBack(null);
		setNodeId(id);
	}

	/**
	 * Creates a node with the given node id, path lenght and backward node. Used for save path nodes.
	 * 
	 * 
	 * @param p
	 *            previous node in path
	 * @param x
	 *            distance from first node
	 * @param id
	 *            path node id
	 */
	public Path(final Path p, final float x, final int id) {
		setBack(p);
		_lenght = x;
		setNodeId(id);
	}

	/**
	 * Creates a node with the given lenght, node id and itself as backward node.
	 * 
	 * 
	 * @param s
	 *            unused
	 * @param x
	 *            node lenght
	 * @param id
	 *            node id
	 */
	public Path(final int s, final float x, final int id) {
		// The back link points to the node itself. A walk that stops on a null back link never
		// ends at this node, so stop when getBack() == this.
		setBack(this);
		_lenght = x;
		setNodeId(id);
	}

	/**
	 * Returns the node lenght
	 * 
	 * 
	 * @return _lenght node lenght
	 */
	public float getLenght() {
		return _lenght;
	}

	/**
	 * set the node lenght
	 * 
	 * 
	 * @param l
	 *            node lenght
	 */
	public void setLenght(final float l) {
		_lenght = l;
	}

	/**
	 * Returns the node id
	 * 
	 * 
	 * @return id node id
	 * 
	 */
	public int getNode() {
		// Returns the same value as getNodeId().
		return getNodeId();
	}

	/**
	 * Links the node to it's back node
	 * 
	 * 
	 * @param back
	 *            _back link to previous node
	 */
	public void setBack(final Path back) {
		_back = back;
	}

	/**
	 * Returns the link to previous node
	 * 
	 * @return _back link to previous node
	 */
	public Path getBack() {
		return _back;
	}

	public void setNodeId(final int nodeId) {
		this._nodeId = nodeId;
	}

	public int getNodeId() {
		return _nodeId;
	}
}
