package be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Walk of a graph from a start node, depth or breadth first, along the arcs that
 * getIncidentArcs gives: the walk goes from a node to the other end of each of them.
 * @param <R> the result of a walk
 * @param <I> the information a walk takes
 */
public abstract class Traversal<R, I> {
	/**
	 * The graph walked.
	 */
	protected Graph G;

	/**
	 * The nodes reached by the last walk, in the order they were reached.
	 */
	private Set<Node> _visited;

	/**
	 * Prepares a walk of the graph.
	 */
	protected void init(Graph g) {
		G = g;
		_visited = new LinkedHashSet<Node>();
	}

	/**
	 * Walks depth first from the start node.
	 * @return the result of the walk
	 */
	protected R dfsTraversal(Node start) {
		Deque<Node> toVisit = new ArrayDeque<Node>();
		toVisit.push(start);
		while (!toVisit.isEmpty()) {
			Node n = toVisit.pop();
			if (_visited.add(n)) {
				for (Arc arc : getIncidentArcs(n)) {
					if (!_visited.contains(arc.opposite(n))) {
						toVisit.push(arc.opposite(n));
					}
				}
			}
		}
		return getResult();
	}

	/**
	 * Walks breadth first from the start node.
	 * @return the result of the walk
	 */
	protected R bfsTraversal(Node start) {
		Deque<Node> toVisit = new ArrayDeque<Node>();
		_visited.add(start);
		toVisit.add(start);
		while (!toVisit.isEmpty()) {
			Node n = toVisit.remove();
			for (Arc arc : getIncidentArcs(n)) {
				if (_visited.add(arc.opposite(n))) {
					toVisit.add(arc.opposite(n));
				}
			}
		}
		return getResult();
	}

	/**
	 * Returns the result of the last walk: by default the set of the nodes it reached, so R must
	 * then be a supertype of Set&lt;Node&gt;.
	 */
	@SuppressWarnings("unchecked")
	protected R getResult() {
		return (R) _visited;
	}

	/**
	 * Walks the graph from the start node.
	 * @param info the information the walk takes
	 * @return the result of the walk
	 */
	public abstract R execute(Graph g, Node start, I info);

	/**
	 * @return the arcs the walk may follow from the node
	 */
	protected abstract Collection<Arc> getIncidentArcs(Node n);

	/**
	 * @return the nodes reached from the start node, the start included
	 */
	public Set<Node> getVisited(Graph g, Node start) {
		return getVisited(g, start, false);
	}

	/**
	 * @param startOnly true to give the start node alone, without walking the graph
	 * @return the start node alone, or the nodes reached from it, the start included
	 */
	public Set<Node> getVisited(Graph g, Node start, boolean startOnly) {
		if (startOnly) {
			return new HashSet<Node>(Collections.singleton(start));
		}
		execute(g, start, null);
		return new HashSet<Node>(_visited);
	}
}
