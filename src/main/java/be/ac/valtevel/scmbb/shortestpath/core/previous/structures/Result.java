package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Store the result path, path weight and score between two nodes. This class is used for storing search parameters and
 * results.
 */
public class Result implements Serializable, Comparator {

	private LinkedList _path;
	private float _distance;
	private float _score;
	private Node sourceNode;
	private Node targetNode;

	/**
	 * Creates an empty Result instance.
	 */
	public Result() {
		// The score stays 0 and both end nodes stay null until their setters are called.
		_path = new LinkedList();
		_distance = 0;
	}

	/**
	 * 
	 * stores the given information such as path and score.
	 * 
	 * 
	 * @param p
	 *            path list
	 * @param s
	 *            path score/weight
	 */
	public Result(final List p, final float s) {
		// The list is copied, so later changes to p do not reach this result. A null p throws
		// NullPointerException. The distance is left at 0.
		_path = new LinkedList(p);
		_score = s;
	}

	/**
	 * Returns the distance between the source and the target node.
	 * 
	 * 
	 * @return _distance the weight of the path
	 */
	public float getDistance() {
		return _distance;
	}

	/**
	 * writes path and distance to the stream.
	 * 
	 * 
	 * @serialData result serialized.
	 */
	private void writeObject(final ObjectOutputStream out) {
		// Only the path and the distance are written, in that order. The score and the source and
		// target nodes are not written.
		Float d = new Float(_distance);
		try {
			out.writeObject(_path);
			out.writeObject(d);
		} catch (Exception e) {
			System.out.println("Exception during serialization: " + e);
			// Any write failure is passed on to the caller.
			throw new RuntimeException("Exception during serialization: " + e, e);
		}
	}

	/**
	 * reads path and distance from the stream.
	 */
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The reads must follow the write order: the path list first, then the distance as a
		// Float. Any other stream content fails the casts.
		_path = (LinkedList) in.readObject();
		Float d = (Float) in.readObject();
		_distance = d.floatValue();
	}

	/**
	 * prints a textual display of this result
	 * 
	 * 
	 * @param descript
	 *            description of compounds path
	 */
	public void textDisplay(final Descriptions descript) {
		System.out.println("Way:");

		ListIterator i = _path.listIterator();
		while (i.hasNext()) {
			// Every path element must be a String, or this cast throws ClassCastException.
			String ident = (String) i.next();
			System.out.print("  ");
			System.out.println(descript.getName(ident));
		}

		System.out.println();
		System.out.print("Weight: ");
		System.out.println(_distance);
	}

	/**
	 * display results in textual format. the display includes the shortest path and distance between the source node
	 * and the target node
	 * 
	 *  
	 */
	public void textDisplay() {
		System.out.println("Way:");

		ListIterator i = _path.listIterator();
		while (i.hasNext()) {
			String ident = (String) i.next();
			System.out.print("  ");
			System.out.println(ident);
		}

		System.out.println();
		System.out.print("Weight: ");
		System.out.println(_distance);
	}

	/**
	 * exports this results in textual format.
	 * 
	 * 
	 * @return String the shortest path and weight of this results form in string format.
	 * @throws Exception
	 */
	public String textExport() throws Exception {
		// The line is the distance followed by each id, each field ending in a tab. For example,
		// distance 3.5 and path [A, B] give "3.5\tA\tB\t". An empty path gives "3.5\t".
		String line = new String(_distance + "\t");
		ListIterator i = _path.listIterator();

		while (i.hasNext()) {
			String part = (String) i.next();
			String temp = line;
			line = temp.concat(part);
			temp = line;
			line = temp.concat("\t");
		}

		return line;
	}

	/**
	 * returns the path from the source node to the target node.
	 * 
	 * @return _path
	 */
	public LinkedList getPath() {
		return _path;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(final Object obj1, final Object obj2) {
		float res1 = ((Result) obj1).getDistance();
		float res2 = ((Result) obj2).getDistance();
		// Sorts by ascending distance. Equal distances return 0; NaN sorts after all other values.
		return Float.compare(res1, res2);
	}

	/**
	 * @return the sourceNode
	 */
	public Node getSourceNode() {
		return sourceNode;
	}

	/**
	 * @param sourceNode
	 *            the sourceNode to set
	 */
	public void setSourceNode(final Node sourceNode) {
		this.sourceNode = sourceNode;
	}

	/**
	 * @return the targetNode
	 */
	public Node getTargetNode() {
		return targetNode;
	}

	/**
	 * @param targetNode
	 *            the targetNode to set
	 */
	public void setTargetNode(final Node targetNode) {
		this.targetNode = targetNode;
	}

	/**
	 * @param _distance
	 *            the _distance to set
	 */
	public void setDistance(final float _distance) {
		this._distance = _distance;
	}

	/**
	 * @return the _score
	 */
	public float getScore() {
		return _score;
	}

	/**
	 * @param _score
	 *            the _score to set
	 */
	public void setScore(final float _score) {
		this._score = _score;
	}

}
