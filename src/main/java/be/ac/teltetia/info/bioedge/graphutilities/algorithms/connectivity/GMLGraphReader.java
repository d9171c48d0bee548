package be.ac.teltetia.info.bioedge.graphutilities.algorithms.connectivity;

import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a graph from GML: <code>graph [ directed 1 node [ id 1 ] edge [ source 1 target 2 ] ]</code>.
 * A node is identified by its id and an arc by its rank ("e0", "e1", ...); other keys are
 * skipped. As GML says, a graph is undirected unless it is <code>directed 1</code>: each edge
 * of an undirected graph then gives an arc each way.
 */
@SuppressWarnings("unchecked")
public final class GMLGraphReader {
	private GMLGraphReader() {
	}

	/**
	 * @param stream the GML text, in UTF-8
	 * @return the first graph of the text
	 */
	public static Graph read(InputStream stream) {
		try {
			StreamTokenizer tokens = new StreamTokenizer(new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
			tokens.resetSyntax();
			tokens.wordChars(33, 255);
			tokens.whitespaceChars(0, 32);
			tokens.ordinaryChar('[');
			tokens.ordinaryChar(']');
			tokens.quoteChar('"');
			tokens.commentChar('#');
			Map<String, Object> top = readList(tokens);
			Map<String, Object> gml = (Map<String, Object>) top.get("graph");
			if (gml == null) {
				throw new IllegalArgumentException("No graph in the GML.");
			}
			Graph result = Graph.newGraph(gml.containsKey("id") ? gml.get("id").toString() : "gml");
			boolean directed = "1".equals(gml.get("directed"));
			for (Map<String, Object> node : (List<Map<String, Object>>) gml.get("node")) {
				result.addNode(node.get("id").toString());
			}
			for (Map<String, Object> edge : (List<Map<String, Object>>) gml.get("edge")) {
				Node tail = result.getNode(edge.get("source").toString());
				Node head = result.getNode(edge.get("target").toString());
				result.addArc("e" + result.getArcs().size(), tail, head);
				if (!directed) {
					result.addArc("e" + result.getArcs().size(), head, tail);
				}
			}
			return result;
		}
		catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	/**
	 * Reads the key-value pairs up to the end of the list. A value is a word, a string or a list;
	 * the "node" and "edge" values are gathered in lists, and of the other keys the first value
	 * counts.
	 */
	private static Map<String, Object> readList(StreamTokenizer tokens) throws IOException {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("node", new ArrayList<Object>());
		result.put("edge", new ArrayList<Object>());
		while (tokens.nextToken() != StreamTokenizer.TT_EOF && tokens.ttype != ']') {
			String key = tokens.sval;
			Object value = tokens.nextToken() == '[' ? readList(tokens) : tokens.sval;
			if (key.equals("node") || key.equals("edge")) {
				((List<Object>) result.get(key)).add(value);
			} else if (!result.containsKey(key)) {
				result.put(key, value);
			}
		}
		return result;
	}
}
