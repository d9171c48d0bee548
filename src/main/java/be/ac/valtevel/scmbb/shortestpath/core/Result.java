/*
 * Carries one path found by the search algorithms: the node identifiers in order and the path's
 * total distance, both set only through the two-argument constructor. Backtracking and Dijkstra
 * each build one per path.
 */
package be.ac.valtevel.scmbb.shortestpath.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class Result implements Serializable {
	
	public static final String SUBGRAPH_TYPE = "pathway", LENGTH_ATTRIBUTE = "length";
	
	/**
	 * List of nodes identifiers in that order
	 */
	private Vector _path;
	
	private double _distance;
	
	/**
	 * Leaves the path null and the distance 0.0.
	 */
	public Result() {
	}

	/**
	 * @param path
	 * @param distance
	 */
	public Result(Vector path, double distance) {
		// Keeps the Vector passed in rather than a copy.
		_path = path;
		_distance = distance;
	}

	/**
	 * @return _distance
	 */
	public double getDistance() {
		return _distance;
	}

	/**
	 * @return _path
	 */
	public Vector getPath() {
		return _path;
	}
	
	protected void writeObject(ObjectOutputStream out){
	}
	
	protected void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
	}

	public void textDisplay() {
	}
	
	
	public String textExport() throws Exception {
		return null;
	}
}
