/*
 * Holds a directed graph as a map of nodes keyed by identifier, a set of arcs and an ordered list
 * of subgraphs, with JavaBean property and vetoable change listener support, and writes its nodes
 * and arcs into a DOM element. Instances are built by the static factories, which construct and
 * then call an inherited init overload. A node must have been created against this graph before
 * addNode accepts it, while arcs and subgraphs are added with no check against the node map. In-
 * and out-arc queries scan the whole arc set on each call and match endpoints by reference.
 */
package be.ac.valtevel.scmbb.snow.graph.core.basic;

import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableArc;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableNode;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableSubdividedGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.ISubgraph;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BasicGraph extends BasicCharacterized implements IExportableSubdividedGraph {

    /**
     * Protected, so code outside the package and its subclasses goes through the newBasicGraph
     * factories, which pair construction with an init call.
     */
    protected BasicGraph() {
    }

    /**
     * Factory-like methods:
     */
    public static BasicGraph newBasicGraph() {
        BasicGraph result = new BasicGraph();
        result.init();

        return result;
    }

    public static BasicGraph newBasicGraph(String identifier) {
        //requires
        assert (identifier != null);

        BasicGraph result = new BasicGraph();
        result.init(identifier);

        //ensures
        assert (result != null);

        return result;
    }

    public static BasicGraph newBasicGraph(String identifier, String label, String type) {
        //requires
        assert (identifier != null);
        assert (label != null);
        assert (type != null);

        BasicGraph result = new BasicGraph();
        result.init(identifier, label, type);

        //ensures
        assert (result != null);

        return result;
    }

    // HashMap<String, INode> nodeMap accessors & mutator

    protected HashMap<String, INode> getNodeMap() {
        // Never null in practice: the field is initialized at declaration, and setNodeMap rejects
        // null under assertions.
        assert (_nodeMap != null);
        return _nodeMap;
    }

    /**
     * Replaces the whole map by reference; each key must equal its node's identifier for getNode,
     * hasNode(String) and addNode's duplicate check to stay consistent.
     */
    protected void setNodeMap(HashMap<String, INode> nodeMap) {
        //requires
        assert (nodeMap != null);

        _nodeMap = nodeMap;

        //ensures
        assert (getNodeMap() == nodeMap);
    }

    // HashSet<IArc> arcSet accessors & mutator

    protected HashSet<IArc> getArcSet() {
        assert (_arcSet != null);
        return _arcSet;
    }

    /**
     * Replaces the arc set by reference, so later changes to the passed set show through getArcs,
     * hasArc and the arc queries.
     */
    protected void setArcSet(HashSet<IArc> arcSet) {
        //requires
        assert (arcSet != null);

        _arcSet = arcSet;

        //ensures
        assert (getArcSet() == arcSet);
    }

    public INode getNode(String nodeId) {
        //requires
        assert (nodeId != null);
        // Checked only with assertions enabled; without them an unknown id makes the map return
        // null, which the ensures assertion would also miss.
        assert (hasNode(nodeId));

        INode result = getNodeMap().get(nodeId);

        //ensures
        assert (result != null);

        return result;
    }

    /**
     * Collects the arcs whose head is the given node, i.e. the arcs arriving at it, by a linear
     * pass over every arc, so the cost grows with the arc count, not the node's degree.
     */
    public Set<IArc> getInArcs(INode node) {
        //requires
        assert (node != null);
        assert (hasNode(node));

        Set<IArc> result = new HashSet<IArc>();
        Iterator<IArc> iter = getArcSet().iterator();
        while (iter.hasNext()) {
            IArc arc = iter.next();
            // Reference comparison: an arc counts only if its head is this very instance, not
            // merely an equal node.
            if (arc.getHead() == node) {
                result.add(arc);
            }
        }


        //ensures
        assert (result != null);

        return result;
    }

    /**
     * Mirror of getInArcs selecting arcs whose tail is the node, so an arc from a node to itself
     * appears in both results.
     */
    public Set<IArc> getOutArcs(INode node) {
        //requires
        assert (node != null);
        assert (hasNode(node));

        // A fresh mutable set on each call; changing it does not touch the graph.
        Set<IArc> result = new HashSet<IArc>();
        Iterator<IArc> iter = getArcSet().iterator();
        while (iter.hasNext()) {
            IArc arc = iter.next();
            if (arc.getTail() == node) {
                result.add(arc);
            }
        }

        //ensures
        assert (result != null);

        return result;
    }

    // LinkedList<ISubgraph> subgraphList accessors & mutator

    protected LinkedList<ISubgraph> getSubgraphList() {
        assert (_subgraphList != null);
        return _subgraphList;
    }

    protected void setSubgraphList(LinkedList<ISubgraph> subgraphList) {
        //requires
        assert (subgraphList != null);

        _subgraphList = subgraphList;

        //ensures
        assert (getSubgraphList() == subgraphList);
    }

    /**
     * Copies the node values into a new set before wrapping, so the result is a snapshot that
     * later addNode calls do not change.
     */
    public Set<INode> getNodes() {
        //returns
        return Collections.unmodifiableSet(new HashSet<INode>(getNodeMap().values()));
    }

    /**
     * Unlike getNodes, this wraps the live arc set without copying: later addArc calls show
     * through the view, and adding an arc while iterating it can throw
     * ConcurrentModificationException.
     */
    public Set<IArc> getArcs() {
        //returns
        return Collections.unmodifiableSet(getArcSet());
    }

    /**
     * Read-only live view over the subgraph list, in the order addSubgraph received them.
     */
    public List<ISubgraph> getSubgraphs() {
        //returns
        return Collections.unmodifiableList(getSubgraphList());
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
        return "graph";
    }

    // PropertyChangeSupport getPropertyChangeSupport() accessor
    protected PropertyChangeSupport getPropertyChangeSupport() {
        assert (_propertyChangeSupport != null);
        return _propertyChangeSupport;
    }

    // VetoableChangeSupport getVetoableChangeSupport() accessor
    protected VetoableChangeSupport getVetoableChangeSupport() {
        assert (_vetoableChangeSupport != null);
        return _vetoableChangeSupport;
    }

    // 'IJavaBean' Interface Operations:
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        //requires
        assert (listener != null);

        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        //requires
        assert (propertyName != null);
        assert (listener != null);

        getPropertyChangeSupport().addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        //requires
        assert (listener != null);

        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        //requires
        assert (propertyName != null);
        assert (listener != null);

        getPropertyChangeSupport().removePropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        //requires
        assert (propertyName != null);

        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
        getPropertyChangeSupport().firePropertyChange(propertyName, oldValue, newValue);
    }

    public void addVetoableChangeListener(VetoableChangeListener listener) {
        //requires
        assert (listener != null);

        getVetoableChangeSupport().addVetoableChangeListener(listener);
    }

    public void addVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
        //requires
        assert (propertyName != null);
        assert (listener != null);

        getVetoableChangeSupport().addVetoableChangeListener(propertyName, listener);
    }

    public void removeVetoableChangeListener(VetoableChangeListener listener) {
        //requires
        assert (listener != null);

        getVetoableChangeSupport().removeVetoableChangeListener(listener);
    }

    public void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
        //requires
        assert (propertyName != null);
        assert (listener != null);

        getVetoableChangeSupport().removeVetoableChangeListener(propertyName, listener);
    }

    public void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
        //requires
        assert (propertyName != null);

        // Throws PropertyVetoException when a listener vetoes; VetoableChangeSupport first
        // notifies the listeners already called with a change reverting to the old value.
        getVetoableChangeSupport().fireVetoableChange(propertyName, oldValue, newValue);
    }

    public boolean hasNode(INode node) {
        //requires
        assert (node != null);

        // containsValue scans every node and calls equals; for a BasicNode, whose equals is
        // identity, this asks whether this exact instance is stored, unlike hasNode(String), which
        // is a key lookup.
        boolean result = getNodeMap().containsValue(node);

        return result;
    }

    public boolean hasNode(String nodeId) {
        //requires
        assert (nodeId != null);

        boolean result = getNodeMap().containsKey(nodeId);

        return result;
    }

    public boolean hasArc(IArc arc) {
        //requires
        assert (arc != null);

        boolean result = getArcSet().contains(arc);

        return result;
    }

    public boolean hasSubgraph(ISubgraph subgraph) {
        //requires
        assert (subgraph != null);

        boolean result = getSubgraphList().contains(subgraph);

        return result;
    }

    public void addNode(INode node) {
        //requires
        assert (node != null);
        // A node built against another graph is rejected, so each stored node's getGraph points
        // back to this graph.
        assert (node.getGraph() == this);
        assert (!hasNode(node.getIdentifier()));

        // Keyed by the node's identifier at insertion time; with assertions disabled, a duplicate
        // identifier silently replaces the earlier node, and arcs that still reference the
        // replaced node stay in the arc set.
        getNodeMap().put(node.getIdentifier(), node);

        //ensures
        assert (hasNode(node.getIdentifier()));
    }

    public void addArc(IArc arc) {
        //requires
        assert (arc != null);
        // Duplicate detection relies on the arc type's equals and hashCode; the arc's endpoints
        // are not checked for membership in this graph.
        assert (!hasArc(arc));

        getArcSet().add(arc);

        //ensures
        assert (hasArc(arc));
    }

    public void addSubgraph(ISubgraph subgraph) {
        //requires
        assert (subgraph != null);
        assert (!hasSubgraph(subgraph));

        // LinkedList accepts duplicates, so only the assertion above keeps the same subgraph from
        // being listed twice.
        getSubgraphList().add(subgraph);

        //ensures
        assert (hasSubgraph(subgraph));


        assert (hasSubgraph(subgraph));
    }

    @Override
    public Element toElement(Document document) {
        //requires
        assert (document != null);

        Element result = super.toElement(document);

        // Falls back to the literal id "default" for a graph without an identifier, so the element
        // always carries an id attribute.
        String id = hasIdentifier() ? getIdentifier() : "default";
        result.setAttribute("id", id);
        // Records the runtime class name, so an instance of a subclass exports the subclass's name
        // rather than BasicGraph.
        result.setAttribute("type", getClass().getName());

        Iterator iter = null;

        // All nodes are written before any arcs, each group in its hash collection's iteration
        // order rather than insertion order; subgraphs are not exported here. A node that does not
        // implement IExportableNode makes the cast throw ClassCastException.
        iter = getNodeMap().values().iterator();
        while (iter.hasNext()) {
            IExportableNode node = (IExportableNode) iter.next();
            result.appendChild(node.toElement(document));
        }

        iter = getArcSet().iterator();
        while (iter.hasNext()) {
            // Arcs need IExportableArc for the same reason; any other arc implementation makes the
            // cast fail.
            IExportableArc arc = (IExportableArc) iter.next();
            result.appendChild(arc.toElement(document));
        }


        //ensures
        assert (result != null);

        return result;
    }

    // Operation attributes:
    private HashMap<String, INode> _nodeMap = new HashMap<String, INode>();

    private HashSet<IArc> _arcSet = new HashSet<IArc>();

    /**
     * An ordered list, unlike the node map and arc set, which is why getSubgraphs reports
     * insertion order.
     */
    private LinkedList<ISubgraph> _subgraphList = new LinkedList<ISubgraph>();

    /**
     * Both support objects use this graph as the event source, so listeners receive events naming
     * the graph.
     */
    private PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);

    private VetoableChangeSupport _vetoableChangeSupport = new VetoableChangeSupport(this);
}
