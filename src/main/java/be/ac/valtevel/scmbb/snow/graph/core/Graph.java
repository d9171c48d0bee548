package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A directed graph of <code>Node</code>s and <code>Arc</code>s, each known by an identifier
 * unique in the graph. The annotations of the graph elements live in <code>Data</code>
 * objects, joined to the graph by a <code>GraphDataLinker</code>.
 */
public class Graph {

	/**
	 * The smallest positive amount that graph algorithms tell from zero.
	 */
	public static final double EPSILON = 1e-9;

	/**
	 * Creates an empty graph; use newGraph.
	 * @param identifier the identifier of the graph.
	 */
	protected Graph(String identifier) {
		_identifier = identifier;
	}

	/**
	 * Creates an empty directed graph.
	 * @param identifier the identifier of the graph.
	 * @return a new empty graph.
	 */
	public static Graph newGraph(String identifier) {
		return new Graph(identifier);
	}

	public String getIdentifier() {
		return _identifier;
	}

	public void setIdentifier(String identifier) {
		_identifier = identifier;
	}

	/**
	 * @return a read-only view of the nodes, in the order they were added.
	 */
	public Set<Node> getNodes() {
		return Collections.unmodifiableSet(_inArcs.keySet());
	}

	/**
	 * @return a read-only view of the arcs, in the order they were added.
	 */
	public Set<Arc> getArcs() {
		return Collections.unmodifiableSet(_arcs);
	}

	public int getNodeCount() {
		return _inArcs.size();
	}

	public int getNumNodes() {
		return getNodeCount();
	}

	/**
	 * Creates a node with the given identifier and adds it to the graph.
	 * @param identifier an identifier that no node of the graph has.
	 * @return the new node.
	 */
	public Node addNode(String identifier) {
		assert !hasNode(identifier) : "Duplicate node " + identifier;
		Node result = new Node(identifier);
		add(result);
		return result;
	}

	/**
	 * Creates an arc from tail to head and adds it to the graph.
	 * @param identifier an identifier that no arc of the graph has.
	 * @param tail a node of the graph.
	 * @param head a node of the graph.
	 * @return the new arc.
	 */
	public Arc addArc(String identifier, Node tail, Node head) {
		assert !hasArc(identifier) : "Duplicate arc " + identifier;
		assert _inArcs.containsKey(tail) && _inArcs.containsKey(head);
		Arc result = new Arc(identifier, tail, head);
		addArcs(result);
		return result;
	}

	/**
	 * Adds the given arcs, and those of their ends that are not in the graph yet.
	 * @param arcs the arcs to add.
	 */
	public void addArcs(Arc... arcs) {
		for (Arc arc : arcs) {
			if (!_arcs.add(arc)) {
				continue;
			}
			_arcsById.put(arc.getIdentifier(), arc);
			add(arc.getTail());
			add(arc.getHead());
			_outArcs.get(arc.getTail()).add(arc);
			_inArcs.get(arc.getHead()).add(arc);
		}
	}

	/**
	 * Adds the node unless it is in the graph, giving it the next index.
	 */
	private void add(Node node) {
		if (_inArcs.containsKey(node)) {
			return;
		}
		node.setId(_inArcs.size());
		_inArcs.put(node, new LinkedHashSet<Arc>());
		_outArcs.put(node, new LinkedHashSet<Arc>());
		_nodesById.put(node.getIdentifier(), node);
	}

	/**
	 * @return the node with the given identifier, or null if there is none.
	 */
	public Node getNode(String identifier) {
		return _nodesById.get(identifier);
	}

	public boolean hasNode(String identifier) {
		return _nodesById.containsKey(identifier);
	}

	public boolean hasArc(String identifier) {
		return _arcsById.containsKey(identifier);
	}

	/**
	 * Nodes and arcs share one namespace of identifiers.
	 * @return true if a node or an arc of the graph has the identifier.
	 */
	public boolean hasIdentifier(String identifier) {
		return hasNode(identifier) || hasArc(identifier);
	}

	public Node getTail(Arc arc) {
		return arc.getTail();
	}

	public Node getHead(Arc arc) {
		return arc.getHead();
	}

	/**
	 * @return a read-only view of the arcs ending at the node.
	 */
	public Set<Arc> getInArcs(Node node) {
		return Collections.unmodifiableSet(_inArcs.get(node));
	}

	/**
	 * @return a read-only view of the arcs starting from the node.
	 */
	public Set<Arc> getOutArcs(Node node) {
		return Collections.unmodifiableSet(_outArcs.get(node));
	}

	/**
	 * @return the tails of the arcs ending at the node.
	 */
	public Set<Node> getPredecessors(Node node) {
		Set<Node> result = new LinkedHashSet<Node>();
		for (Arc arc : _inArcs.get(node)) {
			result.add(arc.getTail());
		}
		return result;
	}

	/**
	 * @return the heads of the arcs starting from the node.
	 */
	public Set<Node> getSuccessors(Node node) {
		Set<Node> result = new LinkedHashSet<Node>();
		for (Arc arc : _outArcs.get(node)) {
			result.add(arc.getHead());
		}
		return result;
	}

	/**
	 * @return the predecessors and the successors of the node.
	 */
	public Set<Node> getNeighbors(Node node) {
		Set<Node> result = getPredecessors(node);
		result.addAll(getSuccessors(node));
		return result;
	}

	/** The identifier of the graph. */
	private String _identifier;

	/** The arcs ending at and starting from each node; their keys are the nodes. */
	private LinkedHashMap<Node, Set<Arc>> _inArcs = new LinkedHashMap<Node, Set<Arc>>();
	private HashMap<Node, Set<Arc>> _outArcs = new HashMap<Node, Set<Arc>>();

	private LinkedHashSet<Arc> _arcs = new LinkedHashSet<Arc>();
	private HashMap<String, Node> _nodesById = new HashMap<String, Node>();
	private HashMap<String, Arc> _arcsById = new HashMap<String, Arc>();
}
