/*
 * Represents a subset of a parent graph: nodes keyed by identifier and a set of arcs, each of
 * which must already belong to the parent, plus JavaBean change-listener support. Membership in
 * the parent is enforced with IllegalArgumentException, which fires whether or not assertions are
 * enabled, while duplicate checks are assertions only. The identifier is kept as the "identifier"
 * entry of the inherited attribute store and hidden from getKeys. Export writes references rather
 * than full elements: sg-node children naming node identifiers and sg-arc children naming arcs by
 * their tail and head identifiers.
 */
package be.ac.valtevel.scmbb.snow.graph.core.basic;

import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableArc;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableNode;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableSubgraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.ISubdividedGraph;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BasicSubgraph extends BasicCharacterized implements IExportableSubgraph {

    protected BasicSubgraph() {
    }

    /**
     * Factory-like methods:
     */
    public static BasicSubgraph newBasicSubgraph(ISubdividedGraph parent) {
        //requires
        assert (parent != null);

        BasicSubgraph result = new BasicSubgraph();
        // init(parent) itself only stores the parent and sets no identifier, so setIdentifier must
        // come before getIdentifier or toElement, whose identifier assertion would otherwise fail.
        result.init(parent);

        //ensures
        assert (result != null);

        return result;
    }

    public static BasicSubgraph newBasicSubgraph(ISubdividedGraph parent, String identifier, String label, String type) {
        //requires
        assert (parent != null);
        assert (identifier != null);
        assert (label != null);
        assert (type != null);

        BasicSubgraph result = new BasicSubgraph();
        result.init(parent, identifier, label, type);

        //ensures
        assert (result != null);

        return result;
    }

    protected void init(ISubdividedGraph parent) {
        //requires
        assert (parent != null);

        //initialization
        setParent(parent);

        //ensures
        assert (getParent() == parent);
    }

    protected void init(ISubdividedGraph parent, String identifier, String label, String type) {
        //requires
        assert (parent != null);
        assert (identifier != null);
        assert (label != null);
        assert (type != null);

        //initialization
        init(parent);
        // The parent is stored first, then the inherited init records identifier, label and type.
        super.init(identifier, label, type);

        //ensures
        assert (getParent() == parent);
    }

    // ISubdividedGraph parent accessors & mutators

    protected ISubdividedGraph getParent() {
        // The parent is consulted only by addNode and addArc for their membership checks; this
        // class does not add itself to the parent.
        assert (_parent != null);
        return _parent;
    }

    protected void setParent(ISubdividedGraph parent) {
        //requires
        assert (parent != null);

        _parent = parent;

        //ensures
        assert (getParent() == parent);
    }

    // HashMap<String, INode> nodeMap accessors & mutator

    protected HashMap<String, INode> getNodeMap() {
        assert (_nodeMap != null);
        return _nodeMap;
    }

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

    protected void setArcSet(HashSet<IArc> arcSet) {
        //requires
        assert (arcSet != null);

        _arcSet = arcSet;

        //ensures
        assert (getArcSet() == arcSet);
    }

    public boolean hasNode(INode node) {
        //requires
        assert (node != null);

        // containsValue scans all stored nodes with equals, so this is linear in the subgraph
        // size, unlike the key lookup of hasNode(String).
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

    /**
     * Public counterpart of the protected getParent, returning the same parent object.
     */
    public ISubdividedGraph getParentGraph() {
        ISubdividedGraph result = getParent();

        //ensures
        assert (result != null);

        return result;
    }

    /**
     * A copied snapshot of the nodes, whereas getArcs below returns a live read-only view of the
     * arc set.
     */
    public Set<INode> getNodes() {
        //returns
        return Collections.unmodifiableSet(new HashSet<INode>(getNodeMap().values()));
    }

    public Set<IArc> getArcs() {
        //returns
        return Collections.unmodifiableSet(getArcSet());
    }

    public void addNode(INode node) {
        //requires
        assert (node != null);
        // Duplicate check by assertion only; with assertions off, a repeated identifier overwrites
        // the earlier entry.
        assert (!hasNode(node.getIdentifier()));

        //may throw exceptions
        if (!getParent().hasNode(node)) {
            // This check runs even with assertions disabled and uses the parent's hasNode, so a
            // node must be added to the parent first, e.g. graph.addNode(n) and then
            // subgraph.addNode(n).
            throw new IllegalArgumentException("A node of a subgraph must be contained in its parent graph!");
        }

        getNodeMap().put(node.getIdentifier(), node);

        //ensures
        assert (hasNode(node.getIdentifier()));
    }

    public INode getNode(String nodeId) {
        //requires
        assert (nodeId != null);
        assert (hasNode(nodeId));

        INode result = getNodeMap().get(nodeId);

        //ensures
        assert (result != null);

        return result;
    }

    public void addArc(IArc arc) {
        //requires
        assert (arc != null);
        // Again an assertion-only duplicate check; the HashSet would ignore a repeat anyway.
        assert (!hasArc(arc));

        //may throw exceptions
        if (!getParent().hasArc(arc)) {
            // As for nodes, the parent's hasArc check always runs; the arc's endpoints are not
            // required to be among this subgraph's nodes.
            throw new IllegalArgumentException("A arc of a subgraph must be contained in its parent graph!");
        }

        getArcSet().add(arc);

        //ensures
        assert (hasArc(arc));


        assert (hasArc(arc));
    }

    // 'IIdentified' Interface Operations:
    @Override
    public boolean hasIdentifier() {
        // The identifier lives in the inherited attribute store under the key "identifier", which
        // hasIdentifier, getIdentifier and setIdentifier share and getKeys hides.
        return containsAttribute("identifier");
    }

    @Override
    public String getIdentifier() {
        // The cast expects a String stored under that key; any other value type there throws
        // ClassCastException.
        String result = (String) getValue("identifier");

        //ensures
        assert (result != null);

        return result;
    }

    @Override
    public void setIdentifier(String id) {
        //requires
        assert (id != null);

        // The ensures check uses ==, so reading the identifier back must yield the same String
        // object that was stored.
        putAttribute("identifier", id);

        //ensures
        assert (getIdentifier() == id);
    }

    // 'ICharacterized' Interface Operations:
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
        return "subgraph";
    }

    // PropertyChangeSupport getPropertyChangeSupport() accessor
    protected PropertyChangeSupport getPropertyChangeSupport() {
        // Both support objects are created with this subgraph as event source, so listener events
        // name the subgraph, not its parent.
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

        getVetoableChangeSupport().fireVetoableChange(propertyName, oldValue, newValue);
    }

    @Override
    public Element toElement(Document document) {
        //requires
        assert (document != null);

        Element result = super.toElement(document);

        // Requires an identifier: getIdentifier asserts one exists, so a subgraph created by the
        // one-argument factory must have setIdentifier called before export.
        result.setAttribute("id", getIdentifier());
        if (hasType())
            result.setAttribute("type", getType());

        Iterator<INode> iter = null;

        // Each node becomes an empty sg-node element whose ref attribute is the node identifier,
        // written in HashMap iteration order.
        iter = getNodeMap().values().iterator();
        while (iter.hasNext()) {
            IExportableNode node = (IExportableNode) iter.next();

            Element sgNodeElt = document.createElement("sg-node");
            result.appendChild(sgNodeElt);
            sgNodeElt.setAttribute("ref", node.getIdentifier());
        }

        Iterator<IArc> iter1 = getArcSet().iterator();
        while (iter1.hasNext()) {
            // The arc is only read for its tail and head, but an arc that is not an IExportableArc
            // still fails here, and its endpoints must be IExportableNode for the identifier casts
            // below.
            IExportableArc arc = (IExportableArc) iter1.next();

            // arcs are referenced as "<tailId>-<headId>"
            String tailId = ((IExportableNode) arc.getTail()).getIdentifier();
            String headId = ((IExportableNode) arc.getHead()).getIdentifier();

            Element sgArcElt = document.createElement("sg-arc");
            result.appendChild(sgArcElt);
            // Example: an arc with tail "a" and head "b" gives ref "a-b"; two arcs in the same
            // direction between the same nodes give identical refs.
            sgArcElt.setAttribute("ref", tailId + "-" + headId);
        }


        //ensures
        assert (result != null);

        return result;
    }

    // Operation attributes:
    private ISubdividedGraph _parent;

    private HashMap<String, INode> _nodeMap = new HashMap<String, INode>();

    private HashSet<IArc> _arcSet = new HashSet<IArc>();

    /**
     * Listeners registered here are separate from the parent graph's; a change fired on the parent
     * does not reach them.
     */
    private PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);

    private VetoableChangeSupport _vetoableChangeSupport = new VetoableChangeSupport(this);
}
