package north.graph.core.basic;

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

import north.graph.core.IExportableArc;
import north.graph.core.IExportableNode;
import north.graph.core.IExportableSubgraph;
import north.graph.core.ISubdividedGraph;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** An exportable subgraph of an exportable graph with support for typical Bean
  * characteristics, such as persistence and property and vetoable change management.
  *
  */
public class BasicSubgraph extends BasicCharacterized implements IExportableSubgraph {

    //
    // class interface
    //

    /** Default class constructor.
      */
    protected BasicSubgraph() {}

    /** Return a new instance associated with the specified parent.
      *
      */
    public static BasicSubgraph newBasicSubgraph(BasicGraph parent) {

        // The one-argument form sets only the parent, so no identifier is stored yet;
        // getIdentifier and toElement assert one, so it must be put later as the "identifier"
        // attribute.
        assert (parent != null);

        BasicSubgraph result = new BasicSubgraph();

        result.init(parent);

        assert ((result != null));
        return (result);
    }

    /** Return a new instance initialised with the specified parent, identifier,
      * label and type.
      *
      */
    public static BasicSubgraph newBasicSubgraph(
      BasicGraph parent, String identifier, String label, String type) {

        assert (parent != null);
        assert (identifier != null);
        assert (label != null);
        assert (type != null);

        BasicSubgraph result = new BasicSubgraph();

        result.init(parent, identifier, label, type);

        assert ((result != null));
        return (result);
    }

    //
    // protected interface
    //

    /** Initialise with the specified parent.
      *
      */
    protected void init(BasicGraph parent) {

        assert (parent != null);

        setParent(parent);

        assert (getParent() == parent);
    }

    /** Initialise with the specified parent, identifier, label and type.
      *
      */
    protected void init(
      BasicGraph parent, String identifier, String label, String type) {

        assert (parent != null);
        assert (identifier != null);
        assert (label != null);
        assert (type != null);

        // The parent is set before the inherited identifier, label and type, so getParent already
        // holds while the superclass initialises.
        init(parent);
        super.init(identifier, label, type);

        assert (getParent() == parent);
    }

    /** Return the parent graph of this instance.
      *
      */
    protected BasicGraph getParent() {
        assert ((_parent != null));
        return (_parent);
    }

    /** Set the parent graph of this instance.
      *
      */
    protected void setParent(BasicGraph parent) {

        assert (parent != null);

        _parent = parent;

        assert (getParent() == parent);
    }

    /** Return the node map of this instance.
      *
      */
    protected HashMap getNodeMap() {
        // Nodes are keyed by the identifier they had when added; changing a node's identifier
        // later does not re-key this map.
        assert ((_nodeMap != null));
        return (_nodeMap);
    }

    /** Set the node map of this instance.
      *
      */
    protected void setNodeMap(HashMap nodeMap) {

        assert (nodeMap != null);

        _nodeMap = nodeMap;

        assert (getNodeMap() == nodeMap);
    }

    /** Return the arc set of this instance.
      *
      */
    protected HashSet getArcSet() {
        assert ((_arcSet != null));
        return (_arcSet);
    }

    /** Set the arc set of this instance.
      *
      */
    protected void setArcSet(HashSet arcSet) {

        assert (arcSet != null);

        _arcSet = arcSet;

        assert (getArcSet() == arcSet);
    }

    /** Return true if this instance has the specified node.
      *
      */
    public boolean hasNode(BasicNode node) {

        assert (node != null);

        boolean result;

        // This scans the map's values, so it takes time linear in the number of nodes, unlike the
        // lookup by identifier.
        result = getNodeMap().containsValue(node);

        return (result);
    }

    /** Return true if this instance has a node with the specified identifier.
      *
      */
    public boolean hasNode(String nodeId) {

        assert (nodeId != null);

        boolean result;

        result = getNodeMap().containsKey(nodeId);

        return (result);
    }

    /** Return true if this instance has the specified arc.
      *
      */
    public boolean hasArc(BasicArc arc) {

        assert (arc != null);

        boolean result;

        result = getArcSet().contains(arc);

        return (result);
    }

    /** Return the parent graph.
      *
      */
    public ISubdividedGraph getParentGraph() {

        ISubdividedGraph result;

        result = getParent();

        assert (result != null);
        return (result);
    }

    /** Return the nodes.
      *
      */
    public Set getNodes() {
        // The values are copied into a new set, so the caller sees a snapshot that later calls to
        // addNode do not change.
        return (Collections.unmodifiableSet(
          new HashSet(getNodeMap().values())
        ));
    }

    /** Return the arcs.
      *
      */
    public Set getArcs() {
        // A read-only live view, unlike getNodes: arcs added later show up through the returned
        // set.
        return (Collections.unmodifiableSet(getArcSet()));
    }

    /** Add the specified node. Signal an exception if the parent graph of this
      * instance does not already have the node.
      *
      */
    public void addNode(BasicNode node) {

        assert (node != null);
        // Duplicate identifiers are only caught when assertions are enabled; otherwise put
        // replaces the node stored under that identifier.
        assert (!hasNode(node.getIdentifier()));

        // Membership in the parent graph is checked always, not only under assertions, so a
        // subgraph never holds a node its parent lacks.
        if (!getParent().hasNode(node))
            throw (
              new IllegalArgumentException(
                "A node of a subgraph must be contained in its parent graph!"
              )
            );

        getNodeMap().put(node.getIdentifier(), node);

        assert (hasNode(node.getIdentifier()));
    }

    /** Return a node with the specified identifier. The node must exist.
      *
      */
    public BasicNode getNode(String nodeId) {

        assert (nodeId != null);
        assert (hasNode(nodeId));

        BasicNode result;

        result = (BasicNode) getNodeMap().get(nodeId);

        assert (result != null);
        return (result);
    }

    /** Add the specified arc. Signal an exception if the parent graph of this
      * instance does not already have the arc.
      *
      */
    public void addArc(BasicArc arc) {

        assert (arc != null);
        // When assertions are disabled, adding the same arc again leaves the set unchanged.
        assert (!hasArc(arc));

        // The arc must already be in the parent graph, so callers add it there first.
        if (!getParent().hasArc(arc))
            throw (
              new IllegalArgumentException(
                "A arc of a subgraph must be contained in its parent graph!"
              )
            );

        getArcSet().add(arc);

        assert (hasArc(arc));

        assert (hasArc(arc));
    }

    /** Return true if this instance has an identifier.
      *
      */
    public boolean hasIdentifier() {
        // The identifier is stored as the ordinary attribute "identifier" rather than in a field.
        return (containsAttribute("identifier"));
    }

    /** Return the identifier.
      *
      */
    public String getIdentifier() {

        String result;

        result = (String) getValue("identifier");

        assert (result != null);
        return (result);
    }

    /** Set the identifier.
      *
      */
    public void setIdentifier(String id) {

        assert (id != null);

        putAttribute("identifier", id);

        assert (getIdentifier() == id);
    }

    /** Return the visible keys.
      *
      */
    public Set getKeys() {

        // The identifier is hidden from the visible keys because toElement writes it separately as
        // the "id" attribute.
        Set result = super.getKeys();

        if (result.contains("identifier"))
            result.remove("identifier");

        assert (result != null);
        return (result);
    }

    /** Return the tag name for the DOM interface.
      *
      */
    protected String getDOMTagName() {
        return ("subgraph");
    }

    /** Return the property change support of this instance.
      *
      */
    protected PropertyChangeSupport getPropertyChangeSupport() {
        assert ((_propertyChangeSupport != null));
        return (_propertyChangeSupport);
    }

    /** Return the vetoable change support of this instance.
      *
      */
    protected VetoableChangeSupport getVetoableChangeSupport() {
        assert ((_vetoableChangeSupport != null));
        return (_vetoableChangeSupport);
    }

    /** Add a property change listener to this instance.
      *
      */
    public void addPropertyChangeListener(PropertyChangeListener listener) {

        assert (listener != null);

        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    /** Add a property change listener for the specified property to this
      * instance.
      *
      */
    public void addPropertyChangeListener(
      String propertyName, PropertyChangeListener listener) {

        assert (propertyName != null);
        assert (listener != null);

        getPropertyChangeSupport().addPropertyChangeListener(
          propertyName, listener
        );
    }

    /** Remove a property change listener from this instance.
      *
      */
    public void removePropertyChangeListener(
      PropertyChangeListener listener) {

        assert (listener != null);

        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    /** Remove a property change listener for the specified property from this
      * instance.
      *
      */
    public void removePropertyChangeListener(
      String propertyName, PropertyChangeListener listener) {

        assert (propertyName != null);
        assert (listener != null);

        getPropertyChangeSupport().removePropertyChangeListener(
          propertyName, listener
        );
    }

    /** Fire a property change event to the listeners of this instance.
      *
      */
    public void firePropertyChange(
      String propertyName, Object oldValue, Object newValue) {

        assert (propertyName != null);

        getPropertyChangeSupport().firePropertyChange(
          propertyName, oldValue, newValue
        );
    }

    /** Add a vetoable change listener to this instance.
      *
      */
    public void addVetoableChangeListener(VetoableChangeListener listener) {

        assert (listener != null);

        getVetoableChangeSupport().addVetoableChangeListener(listener);
    }

    /** Add a vetoable change listener for the specified property to this
      * instance.
      *
      */
    public void addVetoableChangeListener(
      String propertyName, VetoableChangeListener listener) {

        assert (propertyName != null);
        assert (listener != null);

        getVetoableChangeSupport().addVetoableChangeListener(
          propertyName, listener
        );
    }

    /** Remove a vetoable change listener from this instance.
      *
      */
    public void removeVetoableChangeListener(
      VetoableChangeListener listener) {

        assert (listener != null);

        getVetoableChangeSupport().removeVetoableChangeListener(listener);
    }

    /** Remove a vetoable change listener for the specified property from this
      * instance.
      *
      */
    public void removeVetoableChangeListener(
      String propertyName, VetoableChangeListener listener) {

        assert (propertyName != null);
        assert (listener != null);

        getVetoableChangeSupport().removeVetoableChangeListener(
          propertyName, listener
        );
    }

    /** Fire a vetoable change event to the listeners of this instance.
      *
      */
    public void fireVetoableChange(
      String propertyName, Object oldValue, Object newValue) throws
      PropertyVetoException {

        assert (propertyName != null);

        getVetoableChangeSupport().fireVetoableChange(
          propertyName, oldValue, newValue
        );
    }

    /** Return the DOM element associated with this instance and
      * belonging to the specified document.
      *
      */
    public Element toElement(Document document) {

        assert (document != null);

        Element result;

        result = super.toElement(document);

        // The element gets "id" from the identifier, and "type" only when one is set.
        result.setAttribute("id", getIdentifier());

        if (hasType())
            result.setAttribute("type", getType());

        //
        // Subnodes come from the node map
        //

        Iterator  iter;
        IExportableNode    node;

        // Child order follows the hash map's iteration, not the order in which nodes were added.
        for (
          iter = getNodeMap().values().iterator();
          iter.hasNext(); ) {
            node = (IExportableNode) iter.next();

            Element sgNodeElt;

            sgNodeElt = document.createElement("sg-node");

            result.appendChild(sgNodeElt);

            sgNodeElt.setAttribute("ref", node.getIdentifier());
        }

        //
        // Subarcs come from the arc set
        //

        IExportableArc arc;

        // Arcs are written in hash set iteration order, one "sg-arc" child per arc.
        for (
          iter = getArcSet().iterator();
          iter.hasNext(); ) {
            arc = (IExportableArc) iter.next();

            String tailId;
            String headId;

            tailId = ((IExportableNode) arc.getTail()).getIdentifier();
            headId = ((IExportableNode) arc.getHead()).getIdentifier();

            Element sgArcElt;

            sgArcElt = document.createElement("sg-arc");

            result.appendChild(sgArcElt);

            // The reference joins the endpoint identifiers with a single hyphen: tail "a" and head
            // "b" give "a-b", unlike the "a->b" key the builder uses.
            sgArcElt.setAttribute("ref", tailId + "-" + headId);
        }

        assert ((result != null));
        return (result);
    }

    /** The parent graph of this instance.
      */
    private BasicGraph                    _parent;

    /** The nodes of this instance.
      */
    private HashMap                 _nodeMap = new HashMap();

    /** The arcs of this instance.
      */
    private HashSet                 _arcSet = new HashSet();

    /** The property change support of this instance.
      */
    private PropertyChangeSupport   _propertyChangeSupport
                                        = new PropertyChangeSupport(this);

    /** The vetoable change support of this instance.
      */
    private VetoableChangeSupport   _vetoableChangeSupport
                                        = new VetoableChangeSupport(this);
}
