/*
 * Holds a metabolic network as compound-to-reaction tables and turns it into weighted graphs. The
 * tables come from a tab-delimited file (readAsciiGraphData), a serialized file (read) or the two
 * setters. invertTables then derives the reaction-keyed tables, which buildGraph, toNeato and
 * reactionIds read. After setReactionBySubstrate or setReactionByProduct, invertTables has to be
 * called before a graph is built, or reactions are missing. Weights from modifiedWeights or a
 * weight file are laid over a built graph by modifyWeigth, which changes that graph in place.
 */
package graph.weighted;

import graph.weighted.weightedNodes.Graph;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Compound-to-reaction tables of a metabolic network, from which the weighted graphs of the
 * pathfinding are built. reactionBySubstrate and reactionByProduct map a compound id to an
 * ArrayList of reaction ids; substrateByReaction and productByReaction are their inverses, made by
 * invertTables.
 */
public class GraphData implements Serializable {

	/**
	 * Reaction id to the list of its substrate compound ids; the inverse of _reactionBySubstrate,
	 * rebuilt by invertTables.
	 */
	private Hashtable _substrateByReaction;
	private Hashtable _reactionBySubstrate;

	/**
	 * Reaction id to the list of its product compound ids; the inverse of _reactionByProduct.
	 */
	private Hashtable _productByReaction;
	private Hashtable _reactionByProduct;

	private Hashtable _compoundWeight;

	/**
	 * Node id (compound or reaction) to a Number weight; getModifiedGraph applies it over the
	 * default weighted graph.
	 */
	protected HashMap modifiedWeights;

	public GraphData() {
		_substrateByReaction = new Hashtable();
		_reactionBySubstrate = new Hashtable();
		_productByReaction = new Hashtable();
		_reactionByProduct = new Hashtable();
		_compoundWeight = new Hashtable();
		modifiedWeights = new HashMap();
	}

	/**
	 * Without the ascii flag the file is read as a serialized GraphData.
	 */
	public GraphData(final String filename) {
		this(filename, false);
	}

	public GraphData(final String filename, final boolean ascii) {
		this();
		if (ascii)
			readAsciiGraphData(filename);
		else {
			// The tables of the deserialized object are adopted as they are, so this object and
			// readObj share the same table instances.
			GraphData readObj = read(filename);
			_substrateByReaction = readObj._substrateByReaction;
			_reactionBySubstrate = readObj._reactionBySubstrate;
			_productByReaction = readObj._productByReaction;
			_reactionByProduct = readObj._reactionByProduct;
			_compoundWeight = readObj._compoundWeight;
			modifiedWeights = readObj.modifiedWeights;
		}
	}

	/**
	 * Turns key-to-collection into value-to-list-of-keys. Example: {C1:[R1,R2], C2:[R1]} gives
	 * {R1:[C1,C2], R2:[C1]}; list order follows Hashtable iteration, and a value repeated under
	 * one key repeats that key in its list.
	 */
	protected static Hashtable invert(final Hashtable t) {
		Hashtable inverted = new Hashtable();
		for (Iterator it = t.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (Iterator values = ((Collection) entry.getValue()).iterator(); values.hasNext();) {
				Object value = values.next();
				ArrayList keys = (ArrayList) inverted.get(value);
				if (keys == null) {
					keys = new ArrayList();
					inverted.put(value, keys);
				}
				keys.add(entry.getKey());
			}
		}
		return inverted;
	}

	// methods for serialization

	protected void writeObject(final ObjectOutputStream out) {
		// Only the two compound-keyed tables and modifiedWeights are written; readObject rebuilds
		// the reaction-keyed tables with invertTables. Any failure ends the JVM with status -1.
		try {
			out.writeObject(_reactionBySubstrate);
			out.writeObject(_reactionByProduct);
			out.writeObject(modifiedWeights);
		} catch (Exception ex) {
			System.out.println("Exception during serialization: " + ex);
			System.exit(-1);
		}
	}

	protected void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		_reactionBySubstrate = (Hashtable) in.readObject();
		_reactionByProduct = (Hashtable) in.readObject();
		modifiedWeights = (HashMap) in.readObject();
		invertTables();
	}

	public void setReactionBySubstrate(final Map h) {
		// A shallow copy into a new Hashtable; the reaction-keyed tables are not updated here.
		_reactionBySubstrate = new Hashtable(h);
	}

	public void setReactionByProduct(final Map h) {
		_reactionByProduct = new Hashtable(h);
	}

	/**
	 * Every node, compound or reaction, weighs defaultWeight.
	 */
	public Graph getGraph(final float defaultWeight) {
		// Wrapping the weight as a non-null Float makes buildGraph use it for compounds instead of
		// connectivity.
		return buildGraph(new Float(defaultWeight), defaultWeight);
	}

	/**
	 * The weighted graph: a compound weighs its connectivity (getCompoundConnectivity) and a
	 * reaction weighs 1.
	 */
	public Graph getGraph() {
		return getWeightedGraph(1f);
	}

	public Graph getWeightedGraph(final float reactionsWeight) {
		// A null compound weight makes buildGraph weigh each compound by getCompoundConnectivity.
		return buildGraph(null, reactionsWeight);
	}

	/**
	 * The number of distinct reactions that have the compound as substrate or product.
	 */
	public float getCompoundConnectivity(final String key) {
		// A set, so a reaction that has the compound as both substrate and product counts once.
		// Example: C1 substrate of R1 and R2, product of R1, gives {R1,R2}, so 2; an unknown id
		// gives 0.
		HashSet reactions = new HashSet();
		if (_reactionBySubstrate.get(key) != null)
			reactions.addAll((Collection) _reactionBySubstrate.get(key));
		if (_reactionByProduct.get(key) != null)
			reactions.addAll((Collection) _reactionByProduct.get(key));
		return reactions.size();
	}

	public void displayHT(final Hashtable table) {
		// The TreeSet prints keys in sorted order, so the keys must be mutually comparable.
		for (Iterator it = new TreeSet(table.keySet()).iterator(); it.hasNext();) {
			Object key = it.next();
			System.out.println(key + "\t" + table.get(key));
		}
	}

	public void display() {
		System.out.println("reactionBySubstrate:");
		displayHT(_reactionBySubstrate);
		System.out.println("reactionByProduct:");
		displayHT(_reactionByProduct);
		System.out.println("substrateByReaction:");
		displayHT(_substrateByReaction);
		System.out.println("productByReaction:");
		displayHT(_productByReaction);
	}

	public void store(final String filename) {
		try {
			//Write serialised data to file
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(filename));
			// The whole object is written; on any failure the JVM exits with status -1.
			oos.writeObject(this);
			oos.flush();
			oos.close();
		} catch (Exception ex) {
			System.out.println("Exception during serialization: " + ex);
			System.exit(-1);
		}
	}

	/**
	 * Reads the tables from a tab-delimited file. The first line is a header and is dropped; each
	 * other line is "S", compound id, reaction id (the compound is a substrate of the reaction) or
	 * "P", compound id, reaction id (a product). Example:
	 * <pre>
	 * TYPE	COMPOUND	REACTION
	 * S	C1	R1
	 * P	C2	R1
	 * </pre>
	 */
	public void readAsciiGraphData(final String filename) {
		try {
			BufferedReader br = new BufferedReader(new FileReader(filename));
			//remove first line
			if (br.readLine() == null)
				throw new IOException("File is empty");
			String line;
			while ((line = br.readLine()) != null) {
				// Blank lines are skipped; StringTokenizer also merges adjacent tabs, so an empty
				// field is not seen as a token.
				if (line.trim().length() == 0)
					continue;
				StringTokenizer st = new StringTokenizer(line, "\t");
				// A line with fewer than three fields makes nextToken throw
				// NoSuchElementException, which the IOException handler does not catch.
				String type = st.nextToken();
				String compound = st.nextToken();
				String reaction = st.nextToken();
				Hashtable table;
				if (type.equals("S"))
					table = _reactionBySubstrate;
				else if (type.equals("P"))
					table = _reactionByProduct;
				else
					throw new IOException("Unknown type '" + type + "' in line: " + line);
				// Rows are added onto whatever the table already holds, and a repeated row adds
				// the reaction twice.
				ArrayList reactions = (ArrayList) table.get(compound);
				if (reactions == null) {
					reactions = new ArrayList();
					table.put(compound, reactions);
				}
				reactions.add(reaction);
			}
			br.close();
			// The reaction-keyed tables must be derived after all rows are in, since graph
			// building reads reaction ids from them.
			invertTables();
		} catch (IOException ex) {
			System.out.println("Exception during reading ascii file: " + ex);
			System.exit(-1);
		}
	}

	public void saveAsciiGraph(final String filename) {
		try {
			// Writes the same format readAsciiGraphData reads; row order follows Hashtable
			// iteration, not id order.
			BufferedWriter bw = new BufferedWriter(new FileWriter(filename));
			bw.write("TYPE\tCOMPOUND\tREACTION\n");
			writeAsciiTable(bw, "S", _reactionBySubstrate);
			writeAsciiTable(bw, "P", _reactionByProduct);
			bw.close();
		} catch (IOException ex) {
			System.out.println("Exception during writing ascii file: " + ex);
			System.exit(-1);
		}
	}

	/**
	 * Does not touch this object; a failed read exits the JVM with status -1 instead of returning
	 * null.
	 */
	public GraphData read(final String filename) {
		GraphData readObj = null;
		try {
			//Read serialised data from file
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(filename));
			readObj = (GraphData) ois.readObject();
			ois.close();
		} catch (Exception ex) {
			System.out.println("Exception during deserialization: " + ex);
			System.exit(-1);
		}
		return readObj;
	}

	public void printTables() {
		System.out.println("reactionBySubstrate\t" + _reactionBySubstrate.size());
		System.out.println("reactionByProduct\t" + _reactionByProduct.size());
		System.out.println("substrateByReaction\t" + _substrateByReaction.size());
		System.out.println("productByReaction\t" + _productByReaction.size());
	}

	public void invertTables() {
		_substrateByReaction = invert(_reactionBySubstrate);
		_productByReaction = invert(_reactionByProduct);
	}

	public Hashtable getProductByReaction() {
		return _productByReaction;
	}

	public Hashtable getSubstrateByReaction() {
		return _substrateByReaction;
	}

	public Hashtable getReactionByProduct() {
		return _reactionByProduct;
	}

	public Hashtable getReactionBySubstrate() {
		return _reactionBySubstrate;
	}

	public void setSubstrateByReaction(final Hashtable _substrateByReaction) {
		this._substrateByReaction = _substrateByReaction;
	}

	/**
	 * Graphviz dot text: compounds as ellipses, then reactions as boxes, each in sorted id order,
	 * then the arcs.
	 */
	public String toNeato() {
		StringBuffer neato = new StringBuffer("digraph G {\n");
		for (Iterator it = new TreeSet(compoundIds()).iterator(); it.hasNext();)
			neato.append("\t\"").append(it.next()).append("\" [shape=ellipse];\n");
		for (Iterator it = new TreeSet(reactionIds()).iterator(); it.hasNext();)
			neato.append("\t\"").append(it.next()).append("\" [shape=box];\n");
		return neato.append(neatoArcs()).append("}\n").toString();
	}

	public String toNeatoLight() {
		return new StringBuffer("digraph G {\n").append(neatoArcs()).append("}\n").toString();
	}

	/**
	 * Sets the weights read from a tab-delimited file, a header line then "id weight" lines, on
	 * the nodes of graphDatabase.
	 */
	public static Graph loadModifiedWeights(final String weightfilename, final Graph graphDatabase)
			throws IOException {
		HashMap weights = new HashMap();
		BufferedReader br = new BufferedReader(new FileReader(weightfilename));
		try {
			//remove first line
			String line = br.readLine();
			while ((line = br.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, "\t");
				// An empty line has no tokens and is skipped; a line with an id but no weight
				// throws NoSuchElementException, and a non-numeric weight throws
				// NumberFormatException.
				if (st.hasMoreTokens())
					weights.put(st.nextToken(), new Float(st.nextToken()));
			}
		} finally {
			br.close();
		}
		// A fresh GraphData is used only to reach the instance method; graphDatabase itself is
		// changed and returned.
		return new GraphData().modifyWeigth(graphDatabase, weights);
	}

	public HashMap getModifiedWeights() {
		return modifiedWeights;
	}

	public void setModifiedWeights(final HashMap modifiedWeights) {
		this.modifiedWeights = modifiedWeights;
	}

	public Graph getModifiedGraph() throws Exception {
		// Builds the connectivity-weighted graph, then overrides the weights found in
		// modifiedWeights.
		return modifyWeigth(getGraph(), modifiedWeights);
	}

	/**
	 * Sets each weight of the map (node id to Number) on that compound or reaction of g; other ids
	 * are skipped.
	 */
	public Graph modifyWeigth(final Graph g, final HashMap weights) {
		for (Iterator it = weights.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String id = (String) entry.getKey();
			// The value may be any Number, such as the Float put by loadModifiedWeights.
			float weight = ((Number) entry.getValue()).floatValue();
			// A reaction's two nodes share one Properties, so setting the first sets both.
			if (g.containsCompoundId(id))
				g.getNodeByPos(g.getCompoundPositionById(id)).getInfo().setWeight(weight);
			else if (g.getReactionPositionsById(id) != null)
				g.getNodeByPos(((Integer) g.getReactionPositionsById(id).getFirst()).intValue())
						.getInfo().setWeight(weight);
		}
		return g;
	}

	/**
	 * Adds each compound once, then each reaction with its substrate and product lists, in id
	 * order. A null compoundsWeight weighs each compound by its connectivity.
	 */
	private Graph buildGraph(final Float compoundsWeight, final float reactionsWeight) {
		Graph g = new Graph();
		for (Iterator it = new TreeSet(compoundIds()).iterator(); it.hasNext();) {
			String id = (String) it.next();
			// Compounds are added once each, from the union of both compound-keyed tables, so a
			// compound that is only a product is still added.
			g.addCompound(id, compoundsWeight == null ? getCompoundConnectivity(id) : compoundsWeight.floatValue());
		}
		for (Iterator it = new TreeSet(reactionIds()).iterator(); it.hasNext();) {
			String id = (String) it.next();
			List substrates = (List) _substrateByReaction.get(id);
			// A reaction can be missing from one inverted table, for example when it has products
			// but no substrates; an empty list is passed in place of null.
			List products = (List) _productByReaction.get(id);
			g.addReaction(id, reactionsWeight, substrates == null ? new ArrayList() : substrates,
					products == null ? new ArrayList() : products);
		}
		return g;
	}

	private Set compoundIds() {
		Set ids = new HashSet(_reactionBySubstrate.keySet());
		ids.addAll(_reactionByProduct.keySet());
		return ids;
	}

	/**
	 * Read from the reaction-keyed tables, so it is empty until invertTables has run.
	 */
	private Set reactionIds() {
		Set ids = new HashSet(_substrateByReaction.keySet());
		ids.addAll(_productByReaction.keySet());
		return ids;
	}

	private static void writeAsciiTable(final BufferedWriter bw, final String type, final Hashtable table)
			throws IOException {
		for (Iterator it = table.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (Iterator reactions = ((Collection) entry.getValue()).iterator(); reactions.hasNext();)
				bw.write(type + "\t" + entry.getKey() + "\t" + reactions.next() + "\n");
		}
	}

	/**
	 * One arc per line: substrate to reaction, reaction to product.
	 */
	private String neatoArcs() {
		StringBuffer arcs = new StringBuffer();
		// Arcs run from substrate to reaction; the second loop adds reaction to product. Both use
		// the reaction-keyed tables, so invertTables must have run.
		for (Iterator it = _substrateByReaction.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (Iterator c = ((Collection) entry.getValue()).iterator(); c.hasNext();)
				arcs.append("\t\"").append(c.next()).append("\" -> \"").append(entry.getKey()).append("\";\n");
		}
		for (Iterator it = _productByReaction.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (Iterator c = ((Collection) entry.getValue()).iterator(); c.hasNext();)
				arcs.append("\t\"").append(entry.getKey()).append("\" -> \"").append(c.next()).append("\";\n");
		}
		return arcs.toString();
	}

}
