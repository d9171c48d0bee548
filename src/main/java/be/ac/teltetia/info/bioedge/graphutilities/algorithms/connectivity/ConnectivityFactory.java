package be.ac.teltetia.info.bioedge.graphutilities.algorithms.connectivity;

import be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal.UndirectedBFS;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Makes the strong and weak connectivities. Their parameters argument holds settings of the
 * connectivity; none are defined, so callers pass null.
 */
public final class ConnectivityFactory {
	private ConnectivityFactory() {
	}

	/**
	 * @return the connectivity whose components are the sets of nodes joined both ways by paths
	 */
	public static Connectivity strong(Object parameters) {
		return new Connectivity() {
			@Override
			public List<Set<Node>> getComponents(Graph g) {
				// The nodes in the order their depth-first walks along the arcs finish...
				List<Node> order = new ArrayList<Node>();
				Set<Node> seen = new HashSet<Node>();
				for (Node start : g.getNodes()) {
					if (!seen.add(start)) {
						continue;
					}
					Deque<Node> way = new ArrayDeque<Node>();
					Deque<Iterator<Arc>> arcs = new ArrayDeque<Iterator<Arc>>();
					way.push(start);
					arcs.push(g.getOutArcs(start).iterator());
					while (!way.isEmpty()) {
						if (arcs.peek().hasNext()) {
							Node head = arcs.peek().next().getHead();
							if (seen.add(head)) {
								way.push(head);
								arcs.push(g.getOutArcs(head).iterator());
							}
						} else {
							arcs.pop();
							order.add(way.pop());
						}
					}
				}
				// ...then, last finished first, the nodes reaching each one against the arcs.
				Collections.reverse(order);
				List<Set<Node>> result = new ArrayList<Set<Node>>();
				Set<Node> assigned = new HashSet<Node>();
				for (Node root : order) {
					if (!assigned.add(root)) {
						continue;
					}
					Set<Node> component = new HashSet<Node>();
					Deque<Node> toVisit = new ArrayDeque<Node>();
					toVisit.push(root);
					while (!toVisit.isEmpty()) {
						Node n = toVisit.pop();
						component.add(n);
						for (Arc arc : g.getInArcs(n)) {
							if (assigned.add(arc.getTail())) {
								toVisit.push(arc.getTail());
							}
						}
					}
					result.add(component);
				}
				return result;
			}
		};
	}

	/**
	 * @return the connectivity whose components are the sets of nodes joined by arcs of any
	 * direction
	 */
	public static Connectivity weak(Object parameters) {
		return new Connectivity() {
			@Override
			public List<Set<Node>> getComponents(Graph g) {
				List<Set<Node>> result = new ArrayList<Set<Node>>();
				Set<Node> reached = new HashSet<Node>();
				for (Node start : g.getNodes()) {
					if (!reached.contains(start)) {
						Set<Node> component = new UndirectedBFS<Set<Node>, Void>().getVisited(g, start);
						reached.addAll(component);
						result.add(component);
					}
				}
				return result;
			}
		};
	}
}
