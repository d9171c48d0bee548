/*
 * Represents a graph node that keeps a reference to its owning graph, set in init before the
 * inherited identifier, label and type. In- and out-arcs are not stored on the node: each call
 * scans all arcs of the owning graph and keeps those whose head or tail is this instance. Equality
 * is object identity, which the graph's hasNode(INode) relies on through containsValue. Export
 * writes the identifier as an attribute, and the type as well when one is set.
 */
package be.ac.valtevel.scmbb.snow.graph.core.basic;

import be.ac.valtevel.scmbb.snow.graph.core.IExportableNode;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BasicNode extends BasicCharacterized implements IExportableNode {

    protected BasicNode() {
    }

    /**
     * Factory-like methods:
     */
    public static BasicNode newBasicNode(IGraph graph, String identifier) {
        //requires
        assert (graph != null);
        assert (identifier != null);

        BasicNode result = new BasicNode();
        result.init(graph, identifier);

        //ensures
        assert (result != null);

        return result;
    }

    public static BasicNode newBasicNode(IGraph graph, String identifier, String label, String type) {
        //requires
        assert (graph != null);
        assert (identifier != null);
        assert (label != null);
        assert (type != null);

        BasicNode result = new BasicNode();
        result.init(graph, identifier, label, type);

        //ensures
        assert (result != null);

        return result;
    }


    /**
     * Sets the graph first, then lets the superclass store the identifier; the ensures checks
     * compare with ==, so the stored identifier must be the very String object passed in.
     */
    protected void init(IGraph graph, String identifier) {
        //requires
        assert (graph != null);
        assert (identifier != null);

        //initialization
        setGraph(graph);
        super.init(identifier);

        //ensures
        assert (getGraph() == graph);
        assert (getIdentifier() == identifier);
    }

    protected void init(IGraph graph, String identifier, String label, String type) {
        //requires
        assert (graph != null);
        assert (identifier != null);
        assert (label != null);
        assert (type != null);

        //initialization
        setGraph(graph);
        super.init(identifier, label, type);

        //ensures
        assert (getGraph() == graph);
        assert (getIdentifier() == identifier);
        assert (getLabel() == label);
        assert (getType() == type);
    }

    // IGraph graph accessors & mutators

    public IGraph getGraph() {
        // Asserts instead of returning null, so calling this before init fails when assertions are
        // enabled.
        assert (_graph != null);
        return _graph;
    }

    protected void setGraph(IGraph graph) {
        //requires
        assert (graph != null);

        _graph = graph;

        //ensures
        assert (getGraph() == graph);
    }

    @Override
    public Set<String> getKeys() {
        Set<String> result = super.getKeys();

        //remove identifier from characteristics list since it is 
        //managed through a separate method (see ABC 'Identified')
        if (result.contains("identifier")) {
            result.remove("identifier");
        }

        //ensures
        assert (result != null);

        return result;
    }

    @Override
    protected String getDOMTagName() {
        return "node";
    }

    /**
     * Returns the arcs whose head is this node by scanning the owning graph's whole arc set; the
     * result is a new unmodifiable set, a snapshot that does not follow later graph changes.
     */
    public Set<BasicArc> getInArcs() {
        Set<BasicArc> result = null;

        final Set arcs = getGraph().getArcs();
        final HashSet<BasicArc> inArcs = new HashSet<BasicArc>();

        // get ingoing arcs for the node in this graph
        final Iterator iter = arcs.iterator();
        while (iter.hasNext()) {
            // Every arc is cast, not just the matching ones, so a graph holding any arc that is
            // not a BasicArc makes this throw ClassCastException.
            final BasicArc arc = (BasicArc) iter.next();

            // Reference test: only arcs ending at this exact object qualify.
            if (arc.getHead() == this) {
                inArcs.add(arc);
            }
        }

        result = Collections.unmodifiableSet(inArcs);

        //ensures
        assert (result != null);

        return result;
    }

    /**
     * Same scan as getInArcs but matching on the tail, so a self-loop arc is reported by both
     * methods.
     */
    public Set<BasicArc> getOutArcs() {
        Set<BasicArc> result = null;

        final Set arcs = getGraph().getArcs();
        final HashSet<BasicArc> outArcs = new HashSet<BasicArc>();

        // get outgoing arcs for the node in this graph
        final Iterator iter = arcs.iterator();
        while (iter.hasNext()) {
            final BasicArc arc = (BasicArc) iter.next();

            if (arc.getTail() == this) {
                outArcs.add(arc);
            }
        }

        result = Collections.unmodifiableSet(outArcs);

        //ensures
        assert (result != null);

        return result;
    }

    /**
     * Nodes are equal only when they are the same instance.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;

        // A non-INode argument, including null, yields false; an INode is equal only when it is
        // this same object, even if identifier, label and type all match.
        if (object instanceof INode) {
            result = this == object;
        }

        return result;
    }

    @Override
    public Element toElement(Document document) {
        //requires
        assert (document != null);

        Element result = super.toElement(document);
        // The identifier is always written; the type only when set, so a node from the
        // two-argument factory may export no type attribute.
        result.setAttribute("id", getIdentifier());
        if (hasType()) {
            result.setAttribute("type", getType());
        }

        //ensures
        assert (result != null);

        return result;
    }

    // Operation attributes:
    private IGraph _graph = null;
}
