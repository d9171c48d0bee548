package be.ac.teltetia.info.bioedge.graphutilities.algorithms.context;

import be.ac.teltetia.info.bioedge.constants.WeightsConstants;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractContextExtractor {

	/**
	 * Worklist entry holding the remaining length budget at a node. Entries are ordered by value,
	 * then node id. This keeps two nodes with the same budget both in the TreeSet, and lets
	 * remove() find an entry rebuilt from dist and id.
	 */
	private class Entry implements Comparable<Entry> {
		public double value;
		public Node n;
		
		public Entry(double value, Node n) {
			this.value = value;
			this.n = n;
		}

		public double getValue() {
			return value;
		}

		public Node getNode() {
			return n;
		}

		@Override
		public int compareTo(Entry e) {
			int cmp = Double.compare(value, e.value);
			if (cmp != 0) {
				return cmp;
			}
			// entries with the same value are told apart by their node
			return Integer.compare(n.getId(), e.n.getId());
		}
	}
	
	/**
	 * Returns the context of the interest nodes in the graph; getIncidentArcs is called to get the incident arcs by selection of directed or undirected traversal.
	 * @param g the graph
	 * @param weightsData the arc weights
	 */
	public Set<Node> getContext(Graph g, Data weightsData, Set<Node> interestNodes, double maxLength, double maxDegree) {
		// If interestNodes is empty, the worklist starts empty and an empty set is returned. Each
		// interest node starts with the full maxLength budget.
		Node[] toExplore = interestNodes.toArray(new Node[]{});
		
		TreeSet<Entry> worklist = new TreeSet<Entry>();
		HashSet<Node> context = new HashSet<Node>();
		// Indexed by node id, so every id must be below getNodeCount(). Every slot starts at 0 and
		// holds the best budget recorded for that node.
		double[] dist = new double[g.getNodeCount()];
		
		for (Node n : toExplore) {
			worklist.add(new Entry(maxLength, n));
		}
		
		while (worklist.size() > 0) {
			// first() takes the entry with the smallest remaining budget.
			Entry ent = worklist.first();
			worklist.remove(ent);
			
			Node n = ent.getNode();
			double dS = ent.getValue();
			
			// The entry passes only if its budget is not below the one recorded for n, within
			// Epsilon.
			if (dS >= dist[n.getId()] - WeightsConstants.Epsilon) {
				
				// A node joins the context only while its budget is at least Graph.EPSILON.
				if (dS >= Graph.EPSILON) {
					context.add(n);
					
					double sum = 0.;
					for (Arc edge : getIncidentArcs(g, n)) {
						// weightsData must be an AutoScalingDataDouble, or this cast throws
						// ClassCastException. Only arcs no heavier than the budget count toward
						// sum.
						double w = ((AutoScalingDataDouble)weightsData).doubleValue(edge);	//TODO hardcoded weights implementation
						if (w <= dS)
							sum += w;
					}
	
					// If maxDegree > 0 and dS*sum exceeds maxLength, the budget is cut by
					// maxLength/sum. For example, maxLength 3.1, dS 3.1 and sum 2 give ds = 1.55.
					// If maxDegree <= 0, ds stays equal to dS.
					double ds = dS - ((maxDegree > 0 && dS*sum > maxLength) ? 
							maxLength/sum : 0);
					
					if (ds >= Graph.EPSILON) {
						for (Arc edge : getIncidentArcs(g, n)) {
							Node v = edge.opposite(n);
							double w = ((AutoScalingDataDouble)weightsData).doubleValue(edge);	//TODO hardcoded weights implementation
							double value = ds - w;
							
							// A neighbour is updated only when the new budget beats its record by
							// more than Epsilon.
							if (value >= dist[v.getId()] + WeightsConstants.Epsilon) {
								// The old queued entry is removed first; it is found through the
								// same value-then-id ordering.
								worklist.remove(new Entry(dist[v.getId()], v));
								dist[v.getId()] = value;
								
								worklist.add(new Entry(dist[v.getId()], v));
							}
						}
					}
				}			
			}
		}
		
		return context;
	}
	
	/**
	 * Follows out-arcs by default; subclasses override this to choose the traversal direction.
	 */
	protected Collection<Arc> getIncidentArcs(Graph G, Node n) {
		return G.getOutArcs(n);
	}
}
