package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertex of a graph and nodes of the search tree.
 */
public class Node {

	private Properties _info;
	private List _nxt;
	private List _prev;
	/**
	 * Starts true for every node. Only setDirect changes it.
	 */
	boolean direct = true;

	/**
	 * Save the id (the name) of the compound represented by the node and the compound weight. Used for nodes in graph.
	 * 
	 * 
	 * @param s
	 *            compound id
	 * @param w
	 *            compound weight
	 */
	public Node(final String s, final float w) {
		// Java checks this only when assertions are enabled. Otherwise a null id is stored without
		// complaint.
		assert s != null;
		_info = new Properties(s, w);
		setNxt(new LinkedList());
		setPrev(new LinkedList());
	}

	/**
	 * Save the node to be inverted. Used for invert tree.
	 * 
	 * 
	 * @param inv
	 *            node to invert
	 */
	public Node(final Node inv) {
		assert inv != null;
		// The Properties object is shared, not copied. Marking or reweighting either node shows
		// through the other.
		_info = inv._info;
		// _prev is left null here, so getPrev() on a node built this way returns null until
		// setPrev is called.
		setNxt(new LinkedList());
	}

	/**
	 * Returns the compound id
	 * 
	 * 
	 * @return _info.getId() compound id
	 */
	public String getId() {
		assert _info.getId() != null;
		return _info.getId();
	}

	/**
	 * get compound weight
	 * 
	 * 
	 * @return _info.getWeight() node weight
	 */
	public float getWeight() {
		return _info.getWeight();
	}

	/**
	 * mark the node
	 */
	public void mark() {
		_info.mark(true);
	}

	/**
	 * unmark the node
	 */
	public void unmark() {
		_info.mark(false);
	}

	/**
	 * returns true if the node is marked
	 * 
	 * @return true if mark, false otherwise
	 */
	public boolean marked() {
		return _info.isMarked();
	}

	/**
	 * returns the properties of the node
	 * 
	 * @return _info the properties of the node
	 */
	public Properties getInfo() {
		return _info;
	}

	/**
	 * sets the node _nxt list with the list given as input
	 * 
	 * 
	 * @param nxt
	 *            next node list
	 */
	public void setNxt(final List nxt) {
		// Stores the caller's list itself, so later changes to that list show up in this node.
		_nxt = nxt;
	}

	/**
	 * returns the next node list
	 * 
	 * @return _nxt links to next nodes
	 */
	public List getNxt() {
		return _nxt;
	}

	/**
	 * sets the node previous list with the list given as input
	 * 
	 * 
	 * @param prev
	 *            previous node list
	 */
	public void setPrev(final List prev) {
		_prev = prev;
	}

	/**
	 * returns the previous nodes list
	 * 
	 * @return _prev link to previous nodes
	 */
	public List getPrev() {
		return _prev;
	}

	public boolean isDirect() {
		return direct;
	}

	public void setDirect(final boolean direct) {
		this.direct = direct;
	}
}
