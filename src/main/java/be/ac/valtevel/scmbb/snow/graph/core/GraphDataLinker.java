package be.ac.valtevel.scmbb.snow.graph.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Joins a <code>Graph</code> with the <code>Data</code>s that annotate its elements.
 * A linker is saved to and loaded from a GDL file: a GraphML document holding the graph
 * with its nodes and arcs, then each Data with the annotations of each element.
 */
public class GraphDataLinker {

	/** The GraphML namespace. */
	private static final String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";

	/**
	 * Creates a linker of the graph, with no data yet; use newGraphDataLinker.
	 */
	protected GraphDataLinker(Graph graph) {
		assert graph != null;
		_graph = graph;
	}

	/**
	 * @param graph the graph to link.
	 * @return a new linker of the graph, with no data.
	 */
	public static GraphDataLinker newGraphDataLinker(Graph graph) {
		return new GraphDataLinker(graph);
	}

	/**
	 * Loads a linker from a GDL file.
	 * @param gdlFile the path of the file.
	 * @return the graph and the datas of the file.
	 * @throws IllegalArgumentException if the file cannot be read or is no GDL file.
	 */
	public static GraphDataLinker newGraphDataLinker(String gdlFile) {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = factory.newDocumentBuilder().parse(new java.io.File(gdlFile));
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read the GDL file '" + gdlFile + "': " + e.getMessage(), e);
		}
		Element root = document.getDocumentElement();
		Element graphElement = children(root, "graph").get(0);
		Graph graph = Graph.newGraph(graphElement.getAttribute("id"));
		for (Element node : children(graphElement, "node")) {
			graph.addNode(node.getAttribute("id"));
		}
		for (Element edge : children(graphElement, "edge")) {
			Node tail = graph.getNode(edge.getAttribute("source"));
			Node head = graph.getNode(edge.getAttribute("target"));
			if (tail == null || head == null) {
				throw new IllegalArgumentException("Unknown node for the arc '" + edge.getAttribute("id") + "' in '" + gdlFile + "'");
			}
			graph.addArc(edge.getAttribute("id"), tail, head);
		}
		GraphDataLinker result = newGraphDataLinker(graph);
		for (Element dataElement : children(root, "data")) {
			Data data = Data.newData(dataElement.getAttribute("id"));
			for (Element element : children(dataElement, "element")) {
				String elementId = element.getAttribute("id");
				for (Element annotation : children(element, "annotation")) {
					data.put(elementId, annotation.getAttribute("name"), readValue(annotation));
				}
			}
			result.addData(data);
		}
		return result;
	}

	public Graph getGraph() {
		return _graph;
	}

	/**
	 * Adds the data, in place of any data with the same identifier.
	 */
	public void addData(Data data) {
		assert data != null;
		_datas.put(data.getIdentifier(), data);
	}

	/**
	 * @return the datas, in the order they were added.
	 */
	public Collection<Data> getDatas() {
		return Collections.unmodifiableCollection(_datas.values());
	}

	/**
	 * @return the data with the identifier, or null if there is none.
	 */
	public Data getDataById(String identifier) {
		return _datas.get(identifier);
	}

	public boolean hasDataById(String identifier) {
		return _datas.containsKey(identifier);
	}

	/**
	 * Looks the annotation up in each data, in the order they were added.
	 * @return the first value found, or null if no data has it.
	 */
	public Object getDataAnnotation(String elementId, String key) {
		for (Data data : _datas.values()) {
			if (data.hasAnnotation(elementId, key)) {
				return data.getAnnotation(elementId, key);
			}
		}
		return null;
	}

	public boolean hasDataAnnotation(String elementId, String key) {
		for (Data data : _datas.values()) {
			if (data.hasAnnotation(elementId, key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the keys the element is annotated with, in any data.
	 */
	public Iterable<String> getDataAnnotations(String elementId) {
		Set<String> result = new LinkedHashSet<String>();
		for (Data data : _datas.values()) {
			Map<String, Object> annotations = data.getElementsTable().get(elementId);
			if (annotations != null) {
				result.addAll(annotations.keySet());
			}
		}
		return result;
	}

	/**
	 * Saves the graph and its datas to a GDL file.
	 * @param file the path of the file.
	 */
	public void save(String file) throws IOException {
		OutputStream stream = new FileOutputStream(file);
		try {
			toStream(stream);
		} finally {
			stream.close();
		}
	}

	/**
	 * Writes the graph and its datas as a GDL document, in UTF-8.
	 * @param stream the stream to write to; it is left open.
	 */
	public void toStream(OutputStream stream) throws IOException {
		try {
			Document document = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().newDocument();
			Element root = document.createElementNS(GRAPHML_NS, "graphml");
			document.appendChild(root);
			Element key = add(root, "key");
			key.setAttribute("id", "gdl");
			key.setAttribute("for", "graphml");
			key.setAttribute("attr.name", "gdl.data");
			Element graphElement = add(root, "graph");
			if (_graph.getIdentifier() != null) {
				graphElement.setAttribute("id", _graph.getIdentifier());
			}
			graphElement.setAttribute("edgedefault", "directed");
			for (Node node : _graph.getNodes()) {
				add(graphElement, "node").setAttribute("id", node.getIdentifier());
			}
			for (Arc arc : _graph.getArcs()) {
				Element edge = add(graphElement, "edge");
				edge.setAttribute("id", arc.getIdentifier());
				edge.setAttribute("source", arc.getTail().getIdentifier());
				edge.setAttribute("target", arc.getHead().getIdentifier());
			}
			for (Data data : _datas.values()) {
				Element dataElement = add(root, "data");
				dataElement.setAttribute("key", "gdl");
				dataElement.setAttribute("id", data.getIdentifier());
				for (Map.Entry<String, Map<String, Object>> element : data.getElementsTable().entrySet()) {
					Element elementElement = add(dataElement, "element");
					elementElement.setAttribute("id", element.getKey());
					for (Map.Entry<String, Object> annotation : element.getValue().entrySet()) {
						Element annotationElement = add(elementElement, "annotation");
						annotationElement.setAttribute("name", annotation.getKey());
						writeValue(annotationElement, annotation.getValue());
					}
				}
			}
			Transformer transformer = TransformerFactory.newDefaultInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(stream));
		} catch (Exception e) {
			throw new IOException("Cannot write the GDL document: " + e.getMessage(), e);
		}
	}

	/**
	 * Appends a new GraphML element to parent.
	 */
	private static Element add(Element parent, String name) {
		Element result = parent.getOwnerDocument().createElementNS(GRAPHML_NS, name);
		parent.appendChild(result);
		return result;
	}

	/**
	 * Writes value as the type attribute and the content of element: an Integer as int,
	 * a Collection as list of items, anything else as string.
	 */
	private static void writeValue(Element element, Object value) {
		if (value instanceof Collection) {
			element.setAttribute("type", "list");
			for (Object item : (Collection) value) {
				writeValue(add(element, "item"), item);
			}
		} else if (value instanceof Integer) {
			element.setAttribute("type", "int");
			element.setTextContent(value.toString());
		} else {
			element.setAttribute("type", "string");
			element.setTextContent(String.valueOf(value));
		}
	}

	/**
	 * Reads back a value written by writeValue: a String, an Integer or a Vector.
	 */
	private static Object readValue(Element element) {
		String type = element.getAttribute("type");
		if ("list".equals(type)) {
			Vector<Object> result = new Vector<Object>();
			for (Element item : children(element, "item")) {
				result.add(readValue(item));
			}
			return result;
		} else if ("int".equals(type)) {
			return Integer.valueOf(element.getTextContent().trim());
		}
		return element.getTextContent();
	}

	/**
	 * @return the child elements of parent with the given local name.
	 */
	private static Vector<Element> children(Element parent, String name) {
		Vector<Element> result = new Vector<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element && name.equals(nodes.item(i).getLocalName())) {
				result.add((Element) nodes.item(i));
			}
		}
		return result;
	}

	/** The linked graph. */
	private Graph _graph;

	/** The datas, by identifier. */
	private LinkedHashMap<String, Data> _datas = new LinkedHashMap<String, Data>();
}
