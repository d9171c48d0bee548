package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * A directed arc of a <code>Graph</code>, from its tail to its head, known by its identifier.
 */
public class Arc {

	/**
	 * Creates the arc from tail to head.
	 * @param identifier the identifier of the arc.
	 * @param tail the node the arc starts from.
	 * @param head the node the arc ends at.
	 */
	protected Arc(String identifier, Node tail, Node head) {
		assert tail != null;
		assert head != null;
		_identifier = identifier;
		_tail = tail;
		_head = head;
	}

	/**
	 * @return the identifier of the arc.
	 */
	public String getIdentifier() {
		return _identifier;
	}

	/**
	 * @return the node the arc starts from.
	 */
	public Node getTail() {
		return _tail;
	}

	/**
	 * @return the node the arc ends at.
	 */
	public Node getHead() {
		return _head;
	}

	/**
	 * Returns the other end of the arc.
	 * @param node the tail or the head of the arc.
	 * @return the head if node is the tail, and the tail otherwise.
	 */
	public Node opposite(Node node) {
		return node == _tail ? _head : _tail;
	}

	/** The identifier of the arc. */
	private String _identifier;

	/** The ends of the arc. */
	private Node _tail;
	private Node _head;
}
