/*
 * Converts an exportable subdivided graph into Dot, GML or GXL text. Each public method first asks
 * the graph to write itself as a DOM element into a fresh in-memory XmlDocument, then walks that
 * element's children and hands each child to a format-specific helper chosen by its tag. The Dot
 * and GML writers collect graph attributes, nodes, arcs and, for Dot only, subgraphs in separate
 * buffers and join them at the end, so the output order does not follow the input order. The GXL
 * writer builds a second DOM tree and serializes it. Any child tag a method does not expect makes
 * it throw IllegalArgumentException.
 */
package north.graph.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.crimson.tree.DOMImplementationImpl;
import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

import be.ac.valtevel.scmbb.snow.graph.core.IExportableSubdividedGraph;

/**
 * Support methods for exporting graphs to various formats.
 *
 */
public class ExportSupport {

    /**
     * Prints the specified graph to a Dot-formatted {@link java.lang.String String}.
     * If the graph cannot be exported to Dot format, an {@link IllegalArgumentException}
     * is thrown.
     *
     * @param graph any graph.
     * @return a {@link java.lang.String String}.
     *
     * @throws IllegalArgumentException if the specified graph cannot be exported to this format.
     *
     * @throws NullPointerException if any argument is {@code null}.
     *
     * @ensure result != null;
     */
    public static String toDot (IExportableSubdividedGraph graph) {
        // The graph fills in an element in this scratch document, and every format reads from that
        // element rather than from the graph itself.
        final Document irs = new XmlDocument();
        final Element graphElt = graph.toElement(irs);
        final StringBuffer buffer = new StringBuffer();
        final StringBuffer graphAttrBuffer = new StringBuffer();
        final StringBuffer nodesBuffer = new StringBuffer();
        final StringBuffer arcsBuffer = new StringBuffer();
        final StringBuffer subgraphsBuffer = new StringBuffer();
        // The graph id is quoted, so an id such as my graph gives digraph "my graph" {.
        buffer.append("digraph \"");
        buffer.append(graphElt.getAttribute("id"));
        buffer.append("\" {\n");
        // The type attribute becomes the first graph-level Dot attribute, ahead of any attr or
        // attr-list children.
        if (graphElt.hasAttribute("type")) {
            graphAttrBuffer.append("  \"").append("type").append("\" = \"");
            graphAttrBuffer.append(graphElt.getAttribute("type")).append("\"\n");
        }
        // Process child elements.
        for (Element childElt = (Element)graphElt.getFirstChild();
             childElt != null; // empty XML content model
             childElt = (Element)childElt.getNextSibling()) {
            // Each child is cast to Element, so the graph element must contain only element
            // children; a text node here would fail the cast.
            final String childTagName = childElt.getTagName();
            // Graph-level attributes go to their own buffer so they are written before all nodes,
            // even when they appear after nodes in the element.
            if (childTagName == "attr") { // attributes

                graphAttrBuffer.append("  ");
                dotProcessAttrElement(graphAttrBuffer, childElt);
                graphAttrBuffer.append('\n');

            }
            else if (childTagName == "attr-list") { // attribute lists

                graphAttrBuffer.append("  ");
                dotProcessAttrListElement(graphAttrBuffer, childElt);
                graphAttrBuffer.append('\n');
            }
            else if (childTagName == "node") { // nodes

                dotProcessNodeElement(nodesBuffer, childElt);

            }
            else if (childTagName == "arc") { // arcs

                dotProcessArcElement(arcsBuffer, childElt);

            }
            else if (childTagName == "subgraph") { // subgraphs

                dotProcessSubgraphElement(subgraphsBuffer, childElt);

            }
            else {
                // Any tag besides attr, attr-list, node, arc and subgraph means the graph cannot
                // be shown in Dot, and no partial text is returned.
                throw new IllegalArgumentException("Wrong graph!");
            }
        }
        // Finalize.
        buffer.append(graphAttrBuffer);
        // Buffers are joined in a fixed order: graph attributes, nodes, arcs, then subgraphs, and
        // the closing brace comes last.
        buffer.append(nodesBuffer);
        buffer.append(arcsBuffer);
        buffer.append(subgraphsBuffer);
        buffer.append("}");
        final String result = buffer.toString();
        assert result != null;
        return result;
    }
    /**
     * Writes one attr element as "name" = "value", without a leading indent or a trailing newline;
     * callers add those or join several with commas.
     */
    protected static void dotProcessAttrElement (StringBuffer buffer,
                                                 Element attrElt) {
        assert buffer != null;
        assert attrElt != null;
        assert attrElt.getTagName() == "attr";
        String attrName = attrElt.getAttribute("name");
        // A name such as LABEL or Label is written as lower-case label; every other name is copied
        // as it is.
        if (attrName.equalsIgnoreCase("label")) { // corner case
            attrName = "label";
        }
        buffer.append('\"');
        buffer.append(attrName);
        buffer.append("\" = \"");
        buffer.append(attrElt.getAttribute("value"));
        buffer.append('\"');
    }
    protected static void dotProcessAttrListElement (StringBuffer buffer,
                                                     Element attrListElt) {
        assert buffer != null;
        assert attrListElt != null;
        assert attrListElt.getTagName() == "attr-list";
        // Produces "name" = "v1|v2|...", with the values of all list entries joined by a pipe
        // inside a single pair of quotes.
        buffer.append('\"');
        buffer.append(attrListElt.getAttribute("name"));
        buffer.append("\" = \"");
        // The flag skips the pipe before the first value, so values x, y and z give "x|y|z" and an
        // empty list gives "".
        boolean flagPipe = false;
        for (Element childElt = (Element)attrListElt.getFirstChild();
             childElt != null; // is an attr-list-value
             childElt = (Element)childElt.getNextSibling()) {
            if (flagPipe) {
                buffer.append('|');
            }
            else {
                flagPipe = true;
            }
            // Each list entry must have a first child, read as its text value; an entry with no
            // child would make this call fail.
            buffer.append(childElt.getFirstChild().getNodeValue());
        }
        buffer.append('\"');
    }
    /**
     * Writes one node line, its quoted id followed by an optional bracketed attribute list, e.g.
     * "n1" ["type" = "gene"].
     */
    protected static void dotProcessNodeElement (StringBuffer buffer,
                                                 Element nodeElt) {
        assert buffer != null;
        assert nodeElt != null;
        assert nodeElt.getTagName() == "node";
        // A two-space indent places the node inside the digraph block.
        buffer.append("  \"").append(nodeElt.getAttribute("id")).append("\"");
        dotProcessAttributes(buffer, nodeElt);
        buffer.append("\n");
    }
    /**
     * Writes an arc as a directed edge from the tail id to the head id, for example "a" -> "b"
     * ["type" = "t"].
     */
    protected static void dotProcessArcElement (StringBuffer buffer,
                                                Element arcElt) {
        assert buffer != null;
        assert arcElt != null;
        assert arcElt.getTagName() == "arc";
        buffer.append("  \"").append(arcElt.getAttribute("tail"));
        buffer.append("\" -> \"").append(arcElt.getAttribute("head")).append("\"");
        dotProcessAttributes(buffer, arcElt);
        buffer.append("\n");
    }
    /**
     * Builds a bracketed Dot attribute list for a node or arc in a separate buffer and appends it
     * to the caller's buffer only if at least one entry was written.
     */
    protected static void dotProcessAttributes (StringBuffer buffer, Element containerElt) {
        assert buffer != null;
        assert containerElt != null;
        assert ((containerElt.getTagName() == "node") || (containerElt.getTagName() == "arc"));
        // A scratch buffer is used so that an empty list adds nothing; the caller's buffer is
        // touched only at the end.
        final StringBuffer attrBuffer = new StringBuffer();
        attrBuffer.append("[");
        boolean flagComma = false;
        // The first child is read before the type and stamp attributes are written, but the
        // children are walked only afterwards, so attributes always come first.
        Element childElt = (Element) containerElt.getFirstChild();
        // The type comes first; flagComma records that an entry exists so that later entries are
        // preceded by a comma.
        if (containerElt.hasAttribute("type")) {
            attrBuffer.append('\"').append("type").append("\" = \"");
            attrBuffer.append(containerElt.getAttribute("type")).append('\"');
            flagComma = true;
        }
        // A node with stamp 3 and one attr color=red yields ["stamp" = "3", "color" = "red"].
        if (containerElt.hasAttribute("stamp")) {
            if (flagComma) {
                attrBuffer.append(", ");
            }
            attrBuffer.append('\"').append("stamp").append("\" = \"");
            attrBuffer.append(containerElt.getAttribute("stamp")).append('\"');
            flagComma = true;
        }
        // Children are walked in document order; attr and attr-list add entries, while ref and
        // ref-set are skipped.
        while (childElt != null) { // empty XML content model
            final String childTagName = childElt.getTagName();
            if (childTagName == "attr") {
                if (flagComma) {
                    attrBuffer.append(", ");
                }
                else {
                    flagComma = true;
                }
                dotProcessAttrElement(attrBuffer, childElt);
            }
            else if (childTagName == "attr-list") {
                if (flagComma) {
                    attrBuffer.append(", ");
                }
                else {
                    flagComma = true;
                }
                dotProcessAttrListElement(attrBuffer, childElt);
            }
            else if ((childTagName != "ref") && (childTagName != "ref-set")) {
                // Only attr, attr-list, ref and ref-set are accepted under a node or arc; any
                // other tag aborts the export.
                throw new IllegalArgumentException("Wrong graph!");
            }
            // else ignore
            childElt = (Element) childElt.getNextSibling();
        }
        // The closing bracket is added in every case, but the test below drops the whole list when
        // flagComma is still false.
        attrBuffer.append("]");
        // the attribute list is only written if it has entries
        if (flagComma) {
            // A leading space separates the list from the id or edge, giving "a" ["type" = "t"].
            buffer.append(" ").append(attrBuffer);
        }
    }
    /**
     * Writes one Dot subgraph block nested in the digraph, holding its own attributes and its
     * member nodes referenced by id.
     */
    protected static void dotProcessSubgraphElement (StringBuffer buffer,
                                                     Element subgraphElt) {
        assert buffer != null;
        assert subgraphElt != null;
        assert subgraphElt.getTagName() == "subgraph";
        final StringBuffer subgraphAttrBuffer = new StringBuffer();
        final StringBuffer sgnodesBuffer = new StringBuffer();
        final StringBuffer sgarcsBuffer = new StringBuffer();
        // Unlike the digraph id, the subgraph id is written without quotes.
        buffer.append("  subgraph ").append(subgraphElt.getAttribute("id")).append(" {\n");
        if (subgraphElt.hasAttribute("type")) {
            subgraphAttrBuffer.append("    \"").append("type").append("\" = \"");
            subgraphAttrBuffer.append(subgraphElt.getAttribute("type")).append("\"\n");
        }
        // Process child elements.
        for (Element childElt = (Element)subgraphElt.getFirstChild();
             childElt != null; // empty XML content model
             childElt = (Element)childElt.getNextSibling()) {
            final String childTagName = childElt.getTagName();
            if (childTagName == "attr") { // attributes

                subgraphAttrBuffer.append("    ");
                dotProcessAttrElement(subgraphAttrBuffer, childElt);
                subgraphAttrBuffer.append('\n');

            }
            else if (childTagName == "attr-list") { // attribute lists

                subgraphAttrBuffer.append("    ");
                dotProcessAttrListElement(subgraphAttrBuffer, childElt);
                subgraphAttrBuffer.append('\n');

            }
            else if (childTagName == "sg-node") { // subgraph nodes

                // Each sg-node is written by the value of its ref attribute, which names a node of
                // the enclosing graph, e.g. "n1".
                sgnodesBuffer.append("    \"").append(childElt.getAttribute("ref")).append("\"\n");

            }
            else if (childTagName == "sg-arc") { // subgraph arcs are ignored
            }
            else {
                throw new IllegalArgumentException("Wrong graph!");
            }
        }
        // Member arcs are not written: sg-arc children are skipped, so the arc buffer stays empty
        // and only attributes and nodes come out.
        buffer.append(subgraphAttrBuffer);
        buffer.append(sgnodesBuffer);
        buffer.append(sgarcsBuffer);
        buffer.append("  }\n");
    }

    /**
     * Prints the specified graph to a GML-formatted {@link java.lang.String String}.
     * If the graph cannot be exported to GML format, an {@link IllegalArgumentException}
     * is thrown.
     *
     * @param graph any graph.
     * @return a {@link java.lang.String String}.
     *
     * @throws IllegalArgumentException if the specified graph cannot be exported to this format.
     *
     * @throws NullPointerException if any argument is {@code null}.
     *
     * @ensure result != null;
     */
    public static String toGML (IExportableSubdividedGraph graph) {
        // The same scratch-document step as for Dot; the GML text is built from the element the
        // graph writes.
        final Document irs = new XmlDocument();
        final Element graphElt = graph.toElement(irs);
        final StringBuffer buffer = new StringBuffer();
        final StringBuffer graphAttrBuffer = new StringBuffer();
        final StringBuffer nodesBuffer = new StringBuffer();
        final StringBuffer arcsBuffer = new StringBuffer();
        // GML graphs are marked directed because every arc is written with a source and a target.
        buffer.append("graph [\n");
        buffer.append("  directed 1\n");
        if (graphElt.hasAttribute("type")) {
            graphAttrBuffer.append("  ").append("type");
            graphAttrBuffer.append(" \"").append(graphElt.getAttribute("type")).append("\"\n");
        }
        // maps node ids to the numeric GML ids
        final HashMap nodeIds = new HashMap();
        // GML nodes get sequential integer ids starting at 1, in the order node elements appear;
        // the original id is kept under alternateId.
        int nodeNum = 1;
        // Process child elements.
        for (Element childElt = (Element)graphElt.getFirstChild();
             childElt != null; // empty XML content model
             childElt = (Element)childElt.getNextSibling()) {
            final String childTagName = childElt.getTagName();
            if (childTagName == "attr") { // attributes

                graphAttrBuffer.append("  ");
                gmlProcessAttrElement(graphAttrBuffer, childElt);
                graphAttrBuffer.append('\n');

            }
            else if (childTagName == "attr-list") { // attribute lists

                graphAttrBuffer.append("  ");
                gmlProcessAttrListElement(graphAttrBuffer, childElt);
            }
            else if (childTagName == "node") { // nodes

                final String nodeId = childElt.getAttribute("id");
                // The map links the original node id to its number, so that later arcs can be
                // written with numeric source and target; a repeated id keeps the number of its
                // last node.
                nodeIds.put(nodeId, new Integer(nodeNum));
                gmlProcessNodeElement(nodesBuffer, childElt, nodeNum);
                ++nodeNum;
            }
            else if (childTagName == "arc") { // arcs
                // An arc looks up its tail and head in the map as filled so far, so node elements
                // must come before the arcs that use them.
                gmlProcessArcElement(arcsBuffer, childElt, nodeIds);

            }
            else if (childTagName == "subgraph") { // subgraphs
                // subgraphs are not exported
            }
            else {
                // Subgraphs are accepted and skipped, but any tag outside the five known ones
                // aborts the export.
                throw new IllegalArgumentException("Wrong graph!");
            }
        }
        // Finalize.
        buffer.append(graphAttrBuffer);
        buffer.append(nodesBuffer);
        buffer.append(arcsBuffer);
        buffer.append("]\n");
        final String result = buffer.toString();
        assert result != null;
        return result;
    }
    /**
     * Writes name "value" followed by a newline; as in Dot, a label name in any case is written as
     * label.
     */
    protected static void gmlProcessAttrElement (StringBuffer buffer, Element attrElt) {
        assert buffer != null;
        assert attrElt != null;
        assert attrElt.getTagName() == "attr";
        String attrName = attrElt.getAttribute("name");
        if (attrName.equalsIgnoreCase("label")) { // corner case
            attrName = "label";
        }
        buffer.append(attrName);
        buffer.append(" \"");
        buffer.append(attrElt.getAttribute("value")).append("\"\n");
    }
    /**
     * Writes a named GML list whose entries are item ["value"] lines, e.g. colors [ item ["red"]
     * item ["blue"] ] over several lines.
     */
    protected static void gmlProcessAttrListElement (StringBuffer buffer,
                                                     Element attrListElt) {
        assert buffer != null;
        assert attrListElt != null;
        assert attrListElt.getTagName() == "attr-list";
        buffer.append(attrListElt.getAttribute("name")).append(" [\n");
        for (Element childElt = (Element)attrListElt.getFirstChild();
             childElt != null; // is an attr-list-value
             childElt = (Element)childElt.getNextSibling()) {
            // Each entry's first child supplies the text value, so an entry with no child cannot
            // be written.
            buffer.append("    item [\"").append(childElt.getFirstChild().getNodeValue());
            buffer.append("\"]\n");
        }
        buffer.append("  ]\n");
    }
    /**
     * The id passed in is the number assigned by toGML, not the node's original id.
     */
    protected static void gmlProcessNodeElement (StringBuffer buffer,
                                                 Element nodeElt,
                                                 int id) {
        assert buffer != null;
        assert nodeElt != null;
        assert nodeElt.getTagName() == "node";
        // A node block opens with its numeric id, for example node [ id 1 ... ].
        buffer.append("  node [\n    id ").append(id).append("\n");
        gmlProcessAttributes(buffer, nodeElt);
        buffer.append("  ]\n");
    }
    /**
     * Writes an edge block whose source and target are the numbers found in the map for the tail
     * and head ids.
     */
    protected static void gmlProcessArcElement (StringBuffer buffer,
                                                Element arcElt,
                                                HashMap idMap) {
        assert buffer != null;
        assert arcElt != null;
        assert idMap != null;
        assert arcElt.getTagName() == "arc";
        buffer.append("  edge [\n    source ");
        // HashMap.get returns the Integer assigned to the node, so an arc from n1 to n2, with n1
        // and n2 seen first and second, gives source 1 and target 2.
        buffer.append(idMap.get(arcElt.getAttribute("tail")));
        buffer.append("\n    target ");
        buffer.append(idMap.get(arcElt.getAttribute("head"))).append("\n");
        gmlProcessAttributes(buffer, arcElt);
        buffer.append("  ]\n");
    }
    /**
     * Writes the lines inside a node or edge block: identity lines for nodes, the type, then attr
     * and attr-list children in document order.
     */
    protected static void gmlProcessAttributes (StringBuffer buffer, Element containerElt) {
        assert buffer != null;
        assert containerElt != null;
        assert ((containerElt.getTagName() == "node") || (containerElt.getTagName() == "arc"));
        Element childElt = (Element) containerElt.getFirstChild();
        // Only nodes get alternateId and stamp; an arc's stamp attribute is not written in GML,
        // unlike in Dot and GXL.
        if (containerElt.getTagName() == "node") {
            buffer.append("    alternateId \"").append(containerElt.getAttribute("id"));
            buffer.append("\"\n");
            if (containerElt.hasAttribute("stamp")) {
                buffer.append("    ").append("stamp").append(" \"");
                buffer.append(containerElt.getAttribute("stamp")).append("\"\n");
            }
        }
        // The type line is written for both nodes and edges, after the node-only lines.
        if (containerElt.hasAttribute("type")) {
            buffer.append("    ").append("type").append(" \"");
            buffer.append(containerElt.getAttribute("type")).append("\"\n");
        }
        while (childElt != null) { // empty XML content model
            final String childTagName = childElt.getTagName();
            if (childTagName == "attr") {
                buffer.append("    ");
                gmlProcessAttrElement(buffer, childElt);
            }
            else if (childTagName == "attr-list") {
                buffer.append("    ");
                gmlProcessAttrListElement(buffer, childElt);
            }
            else if ((childTagName != "ref") && (childTagName != "ref-set")) {
                throw new IllegalArgumentException("Wrong graph!");
            }
            // else ignore
            childElt = (Element) childElt.getNextSibling();
        }
    }

    /**
     * Prints the specified graph to a GXL-formatted {@link java.lang.String String}.
     * If the graph cannot be exported to GXL format, an {@link IllegalArgumentException}
     * is thrown.
     *
     * @param graph any graph.
     * @return a {@link java.lang.String String}.
     *
     * @throws IllegalArgumentException if the specified graph cannot be exported to this format.
     *
     * @ensure result != null;
     */
    public static String toGXL (IExportableSubdividedGraph graph) {
        // Unlike the other two formats, this method asserts a non-null graph before building
        // anything.
        assert graph != null;
        // Create a blank gxl document skeleton.
        final DOMImplementation domImpl = DOMImplementationImpl.getDOMImplementation();
        // The output document declares a gxl doctype whose system id points to the GXL 1.0 DTD; no
        // public id is given.
        final DocumentType docType
            = domImpl.createDocumentType("gxl",
                                         null,
                                         "http://www.gupro.de/GXL/gxl-1.0.dtd");
        Document gxl = domImpl.createDocument(null, // no namespace
                                            "gxl",
                                            docType);
        final Element gxlElt = gxl.getDocumentElement();
        // The xlink namespace is declared on the root element through a plain attribute, since the
        // document was created with no namespace.
        gxlElt.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
        // Create an In-Memory serialization.
        final Document irs = new XmlDocument();
        final Element graphElt = graph.toElement(irs);
        // Create graph element.
        final Element gxlGraphElt = gxl.createElement("graph");
        // The GXL graph keeps the id of the source graph element.
        gxlGraphElt.setAttribute("id", graphElt.getAttribute("id"));
        // edgeids is true because every edge is written with an id taken from the arc element.
        gxlGraphElt.setAttribute("edgeids", "true");
        gxlElt.appendChild(gxlGraphElt);
        // Process child elements.
        for (Element childElt = (Element)graphElt.getFirstChild();
             childElt != null; // empty XML content model
             childElt = (Element)childElt.getNextSibling()) {
            final String childTagName = childElt.getTagName();
            if (childTagName == "attr") { // attributes

                gxlProcessAttrElement(gxl, gxlGraphElt, childElt);

            }
            else if (childTagName == "attr-list") { // attribute lists

                gxlProcessAttrListElement(gxl, gxlGraphElt, childElt);

            }
            else if (childTagName == "node") { // nodes

                gxlProcessNodeElement(gxl, gxlGraphElt, childElt);

            }
            else if (childTagName == "arc") { // arcs

                gxlProcessArcElement(gxl, gxlGraphElt, childElt);

            }
            else if (childTagName == "subgraph") { // subgraphs
                // subgraphs are not exported
            }
            else {
                throw new IllegalArgumentException("Wrong graph!");
            }
        }
        // Perform the serialization.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final String result;
        // The cast to XmlDocument only works if the DOM implementation above creates Crimson
        // documents; the write call then produces the full text including the doctype.
        try {
            ((XmlDocument)gxl).write(baos);
            // The bytes are decoded as UTF-8, the encoding the writer emits.
            result = baos.toString("UTF-8");
        }
        catch (IOException e) {
            // An IOException from writing to memory becomes an unchecked exception, so callers do
            // not have to handle a checked one.
            throw new RuntimeException("In-Memory serialization failed", e);
        }
        assert result != null;
        return result;
    }
    /**
     * Turns one attr element into a GXL attr element whose value sits in a string child, and
     * appends it to the given parent.
     */
    protected static void gxlProcessAttrElement (Document document,
                                                 Element parentElt,
                                                 Element attrElt) {
        assert document != null;
        assert parentElt != null;
        assert attrElt != null;
        assert attrElt.getTagName() == "attr";
        final Element element = document.createElement("attr");
        element.setAttribute("name", attrElt.getAttribute("name"));
        Element string = document.createElement("string");
        Text value = document.createTextNode(attrElt.getAttribute("value"));
        string.appendChild(value);
        element.appendChild(string);
        parentElt.appendChild(element);
    }
    /**
     * Turns an attr-list into one GXL attr holding a seq with one string element per value,
     * keeping the list order.
     */
    protected static void gxlProcessAttrListElement (Document document,
                                                     Element parentElt,
                                                     Element attrListElt) {
        assert document != null;
        assert parentElt != null;
        assert attrListElt != null;
        assert attrListElt.getTagName() == "attr-list";
        Element attr = document.createElement("attr");
        attr.setAttribute("name", attrListElt.getAttribute("name"));
        // An empty list still gives an attr with an empty seq.
        Element seq = document.createElement("seq");
        for (Element childElt = (Element)attrListElt.getFirstChild();
             childElt != null; // is an attr-list-value
             childElt = (Element)childElt.getNextSibling()) {
            Element string = document.createElement("string");
            Text value = document.createTextNode(childElt.getFirstChild().getNodeValue());
            string.appendChild(value);
            seq.appendChild(string);
        }
        attr.appendChild(seq);
        parentElt.appendChild(attr);
    }
    /**
     * Writes a GXL node with the original id, adds its attributes, and appends it to the graph
     * element.
     */
    protected static void gxlProcessNodeElement (Document document,
                                                 Element parentElt,
                                                 Element nodeElt) {
        assert document != null;
        assert parentElt != null;
        assert nodeElt != null;
        assert nodeElt.getTagName() == "node";
        Element node = document.createElement("node");
        node.setAttribute("id", nodeElt.getAttribute("id"));
        gxlProcessAttributes(document, node, nodeElt);
        parentElt.appendChild(node);
    }
    /**
     * Writes a GXL edge using the arc's id and mapping tail to from and head to to.
     */
    protected static void gxlProcessArcElement (Document document,
                                                Element parentElt,
                                                Element arcElt) {
        assert document != null;
        assert parentElt != null;
        assert arcElt != null;
        assert arcElt.getTagName() == "arc";
        Element edge = document.createElement("edge");
        // The edge id comes from the arc element's id attribute, which is what edgeids="true" on
        // the graph relies on.
        edge.setAttribute("id", arcElt.getAttribute("id"));
        edge.setAttribute("from", arcElt.getAttribute("tail"));
        edge.setAttribute("to", arcElt.getAttribute("head"));
        gxlProcessAttributes(document, edge, arcElt);
        parentElt.appendChild(edge);
    }
    /**
     * Adds the stamp, the type, and then every attr and attr-list child of a node or arc as GXL
     * attr children of the matching node or edge.
     */
    protected static void gxlProcessAttributes (Document document,
                                                Element parentElt,
                                                Element containerElt) {
        assert document != null;
        assert parentElt != null;
        assert containerElt != null;
        assert ((parentElt.getTagName() == "node") || (parentElt.getTagName() == "edge"));
        assert ((containerElt.getTagName() == "node") || (containerElt.getTagName() == "arc"));
        // Unlike GML, the stamp is kept for edges as well as nodes, and it comes before the type.
        if (containerElt.hasAttribute("stamp")) {
            Element stampAttr = document.createElement("attr");
            stampAttr.setAttribute("name", "stamp");
            Element string = document.createElement("string");
            Text value = document.createTextNode(containerElt.getAttribute("stamp"));
            string.appendChild(value);
            stampAttr.appendChild(string);
            parentElt.appendChild(stampAttr);
        }
        if (containerElt.hasAttribute("type")) {
            Element typeAttr = document.createElement("attr");
            typeAttr.setAttribute("name", "type");
            Element string = document.createElement("string");
            Text value = document.createTextNode(containerElt.getAttribute("type"));
            string.appendChild(value);
            typeAttr.appendChild(string);
            parentElt.appendChild(typeAttr);
        }
        // ref and ref-set children are skipped; any tag outside the four allowed ones aborts the
        // whole export.
        for (Element childElt = (Element)containerElt.getFirstChild();
             childElt != null; // empty XML content model
             childElt = (Element)childElt.getNextSibling()) {
            final String childTagName = childElt.getTagName();
            if (childTagName == "attr") {
                gxlProcessAttrElement(document, parentElt, childElt);
            }
            else if (childTagName == "attr-list") {
                gxlProcessAttrListElement(document, parentElt, childElt);
            }
            else if ((childTagName != "ref") && (childTagName != "ref-set")) {
                throw new IllegalArgumentException("Wrong graph!");
            }
            // else ignore
        }
    }
}
