package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Built against a graph library that could not be resolved; every member fails with an Error when called.
 */
public class GraphData implements Serializable {

	private Hashtable _substrateByReaction;
	private Hashtable _reactionBySubstrate;

	private Hashtable _productByReaction;
	private Hashtable _reactionByProduct;

	private Hashtable _compoundWeight;

	/**
	 * Unlike the tables above, this field is protected, so subclasses and classes in this package
	 * can reach it directly.
	 */
	protected HashMap modifiedWeights;

	public GraphData() {
		throw new Error("Unresolved compilation problems: \n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tBasicGraph cannot be resolved to a type\n\tBasicGraph cannot be resolved to a type\n\tBasicGraph cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicArc cannot be resolved to a type\n\tBasicArc cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicArc cannot be resolved to a type\n\tBasicArc cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n");
	}

	public GraphData(final String filename) {
		throw new Error("Unresolved compilation problems: \n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tBasicGraph cannot be resolved to a type\n\tBasicGraph cannot be resolved to a type\n\tBasicGraph cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicArc cannot be resolved to a type\n\tBasicArc cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicArc cannot be resolved to a type\n\tBasicArc cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n");
	}

	public GraphData(final String filename, final boolean ascii) {
		throw new Error("Unresolved compilation problems: \n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tThe import be.ac.valtevel.scmbb.snow cannot be resolved\n\tBasicGraph cannot be resolved to a type\n\tBasicGraph cannot be resolved to a type\n\tBasicGraph cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicArc cannot be resolved to a type\n\tBasicArc cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved\n\tBasicArc cannot be resolved to a type\n\tBasicArc cannot be resolved\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n");
	}

	/**
	 * Static, so it works only on the table passed in and reads no instance fields.
	 */
	protected static Hashtable invert(final Hashtable t) {
		throw new Error("Unresolved compilation problem: \n");
	}

	// methods for serialization

	protected void writeObject(final ObjectOutputStream out) {
		throw new Error("Unresolved compilation problem: \n");
	}

	protected void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setReactionBySubstrate(final Map h) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setReactionByProduct(final Map h) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Graph getGraph(final float defaultWeight) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Graph getGraph() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Graph getWeightedGraph(final float reactionsWeight) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public float getCompoundConnectivity(final String key) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void displayHT(final Hashtable hash2) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void display() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void store(final String filename) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void readAsciiGraphData(final String filename) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void saveAsciiGraph(final String filename) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public GraphData read(final String filename) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void printTables() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void invertTables() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Hashtable getProductByReaction() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Hashtable getSubstrateByReaction() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Hashtable getReactionByProduct() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Hashtable getReactionBySubstrate() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setSubstrateByReaction(final Hashtable _substrateByReaction) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String toNeato() {
		throw new Error("Unresolved compilation problems: \n\tBasicNode cannot be resolved to a type\n\tBasicNode cannot be resolved to a type\n");
	}

	public String toNeatoLight() {
		throw new Error("Unresolved compilation problem: \n\tBasicNode cannot be resolved to a type\n");
	}

	public static Graph loadModifiedWeights(final String weightfilename, final Graph graphDatabase)
			throws IOException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public HashMap getModifiedWeights() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setModifiedWeights(final HashMap modifiedWeights) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Graph getModifiedGraph() throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}

	public Graph modifyWeigth(final Graph g, final HashMap weights) {
		throw new Error("Unresolved compilation problem: \n");
	}

}
