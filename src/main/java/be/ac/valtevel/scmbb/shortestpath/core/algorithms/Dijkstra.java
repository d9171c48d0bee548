package be.ac.valtevel.scmbb.shortestpath.core.algorithms;

import be.ac.valtevel.scmbb.shortestpath.core.Result;

import java.util.Vector;

public class Dijkstra {

	/**
	 * Dijkstra's algorithm for finding the shortest path between two nodes in a graph.
	 * @param nodesIds Array of nodes (given by their identifiers)
	 * @param edgeMatrix Adjacency matrix (of edge weights) for nodes, -1 where there is no edge
	 * @param startPosition Position of start node in nodes array
	 * @param endPosition Position of end node in nodes array
	 * @return Result holding the path (as node identifiers) and its weight
	 */
	public static Result shortestPath(String[] nodesIds, int[][] edgeMatrix, int startPosition, int endPosition) {
		Result result = null;
	    Vector resultPath = new Vector();
	    float resultWeight = 0;
	    boolean notDone = true;
	    boolean pathExists = true;
	    boolean pathPossible = false;
	    
	    // S[i] becomes 1 once node i's distance is final; T[0] holds the best known distance, with
	    // Integer.MAX_VALUE meaning unreached, and T[1] holds the predecessor, -1 while unknown.
	    int[] S = new int[nodesIds.length];
	    int[][] T = new int[2][nodesIds.length];

	    for (int i = 0; i < nodesIds.length; i++) {
	    	S[i] = 0;
	    	T[0][i] = Integer.MAX_VALUE;
	    	T[1][i] = -1;
	    }

	    S[startPosition] = 1;
	    T[0][startPosition] = 0;
	    T[1][startPosition] = startPosition;

	    for (int i = 0; i < nodesIds.length; i++) {
			if (startPosition != i) {
			    // Any weight above -1 counts as an edge, so zero-weight edges are allowed.
			    if (edgeMatrix[startPosition][i] > -1) {
			    	T[0][i] = edgeMatrix[startPosition][i];
			    	T[1][i] = startPosition;
			    }
			}
	    }
	    
	    // a path is possible only if the start node has an edge to another node
	    for (int i = 0; i < nodesIds.length; i++) {
	    	if (startPosition != i && edgeMatrix[startPosition][i] > -1) {
	    		pathPossible = true;
	    	}
	    }
	    
    	// Each pass settles one node; the search stops once the end node is settled, so farther
    	// nodes stay unsettled.
    	while (notDone && pathExists && pathPossible) {
    		int minT = Integer.MAX_VALUE;
    		int v = -1;
    		for (int i = 0; i < nodesIds.length; i++) {
    			if (S[i] == 0) {
	    			if (T[0][i] < minT) {
	    				minT = T[0][i];
	    				v = i;
	    			}
    			}
    		}
    		S[v] = 1;
    		for (int i = 0; i < nodesIds.length; i++) {
    			if (S[i] == 0) {
		    		if (edgeMatrix[v][i] > -1) {
		    			// Example: T[0][v]=3 and an edge of 2 lower a T[0][i] of 7 to 5, with v
		    			// recorded as predecessor.
		    			if (T[0][v] + edgeMatrix[v][i] < T[0][i]) {
		    				T[0][i] = T[0][v] + edgeMatrix[v][i];
		    				T[1][i] = v;
		    			}
		    		}
    			}
    		}
			if (S[endPosition] == 1) {
				notDone = false;
			} else {
				notDone = true;
				// If every unsettled node is still unreached, the end node cannot be reached and
				// the loop ends.
				pathExists = false;
				for (int i = 0; i < nodesIds.length; i++) {
					if (S[i] == 0) {
						if (T[0][i] < Integer.MAX_VALUE) {
							pathExists = true;
						}
					}
				}
			}
    	}
    	
    	if (pathExists && pathPossible) {// path exists
    		int n = endPosition;
    		resultWeight = T[0][n];
    		resultPath.add(0, nodesIds[n]);
    		n = T[1][endPosition];
    		// Inserting at the front makes the path run start to end: with predecessors 4→2→0, the
    		// path is ids 0, 2, 4.
    		while (n != startPosition) {
    			resultPath.add(0, nodesIds[n]);
    			n = T[1][n];
    		}
    		if (endPosition != startPosition) {
    			resultPath.add(0, nodesIds[n]);
    		}
    	} else { // no path
    		// With no path, the returned Result has an empty path and distance 0.
    		System.out.println("There is no path from node " + nodesIds[startPosition] + " to node " + nodesIds[endPosition]);
    	}	
    	result = new Result(resultPath, resultWeight);
    	return result;
    }   
	public static final String NAME = "dijkstra";
}
