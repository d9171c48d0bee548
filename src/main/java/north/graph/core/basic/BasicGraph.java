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
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import north.graph.core.IExportableArc;
import north.graph.core.IExportableGraph;
import north.graph.core.IExportableNode;
import north.graph.core.IExportableSubdividedGraph;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Basic Graph object.
 * The nodes are uniquely identified using their identifier property. The
 * arcs have no identifier property (they are completely characterized by
 * their associated nodes, however arbitrary "user-level" properties may be
 * associated with both nodes and arcs.)
 */
public class BasicGraph extends BasicCharacterized implements IExportableSubdividedGraph {
   /**
    * Getter for property nodeMap.
    * Used to implements the map between node IDs and nodes.
    * @return Value of property nodeMap.
    */
   protected HashMap getNodeMap() {
      assert _nodeMap != null;
      return _nodeMap;
   }

   /**
    * Setter method for property nodeMap.
    *
    * @param nodeMap New value of property nodeMap.
    */
   protected void setNodeMap(HashMap nodeMap) {
      assert nodeMap != null;
      _nodeMap = nodeMap;
      assert getNodeMap() == nodeMap;
   }

   /**
    * Getter for property arcSet.
    * Used to implements the collection of arcs of the graph.
    * @return Value of property arcSet.
    */
   protected HashSet getArcSet() {
      assert _arcSet != null;
      return _arcSet;
   }

   /**
    * Setter method for property arcSet.
    *
    * @param arcSet New value of property arcSet.
    */
   protected void setArcSet(HashSet arcSet) {
      assert arcSet != null;
      _arcSet = arcSet;
      assert getArcSet() == arcSet;
   }

   /**
    * Protected constructor.
    * Use {@link #newBasicGraph()} or
    * {@link #newBasicGraph(String, String, String)} instead.
    */
   protected BasicGraph() {
      super();
   }

   /** Factory method. */
   public static BasicGraph newBasicGraph() {
      final BasicGraph result = new BasicGraph();
      result.init();
      return result;
   }

   /** Factory method. */
   public static BasicGraph newBasicGraph(String identifier,
                                          String label, String type) {
      assert identifier != null;
      assert label != null;
      assert type != null;

      final BasicGraph result = new BasicGraph();
      result.init(identifier, label, type);

      assert result != null;
      return result;
   }

   public BasicNode getNode(String nodeId) {
      assert nodeId != null;
      assert hasNode(nodeId);
      final BasicNode result = (BasicNode)getNodeMap().get(nodeId);
      assert result != null;
      return result;
   }

   /**
    * Linear scan over all arcs, matching the head by reference. The result is a fresh mutable set,
    * independent of the graph.
    */
   public Set getInArcs(BasicNode node) {
      assert node != null;
      assert hasNode(node);
      final Set result = new HashSet();
      final Iterator iter = getArcSet().iterator();
      while(iter.hasNext()) {
         final BasicArc arc = (BasicArc)iter.next();
         if (arc.getHead() == node) {
            result.add(arc);
         }
      }
      assert result != null;
      return result;
   }

   /**
    * Same scan as getInArcs, matching the tail instead.
    */
   public Set getOutArcs(BasicNode node) {
      assert node != null;
      assert hasNode(node);
      final Set result = new HashSet();
      final Iterator iter = getArcSet().iterator();
      while(iter.hasNext()) {
         final BasicArc arc = (BasicArc)iter.next();
         if (arc.getTail() == node) {
            result.add(arc);
         }
      }
      assert result != null;
      return result;
   }

   /**
    * Getter for property subgraphList.
    * Used to implements the collection of subgraphs of the graph.
    * @return Value of property subgraphList.
    */
   protected LinkedList getSubgraphList() {
      assert _subgraphList != null;
      return _subgraphList;
   }

   /**
    * Setter method for property subgraphList.
    *
    * @param subgraphList New value of property subgraphList.
    */
   protected void setSubgraphList(LinkedList subgraphList) {
      assert subgraphList != null;
      _subgraphList = subgraphList;
      assert getSubgraphList() == subgraphList;
   }

   public Set getNodes() {
      // A read-only copy of the node values, so nodes added later do not appear in it.
      return Collections.unmodifiableSet(new HashSet(getNodeMap().values()));
   }

   public Set getArcs() {
      // A read-only view of the live arc set, so arcs added later show through. Adding arcs while
      // iterating may throw ConcurrentModificationException.
      return Collections.unmodifiableSet(getArcSet());
   }

   public List getSubgraphs() {
      // A read-only view of the live list, kept in insertion order.
      return Collections.unmodifiableList(getSubgraphList());
   }

   public Set getKeys() {
      // As in BasicNode, the identifier attribute is hidden from the keys.
      final Set result = super.getKeys();
      if (result.contains("identifier"))
         result.remove("identifier");
      assert result != null;
      return result;
   }

   protected String getDOMTagName() {
      return "graph";
   }

   /**
    * Getter for property propertyChangeSupport.
    * @return Value of property propertyChangeSupport.
    */
   protected PropertyChangeSupport getPropertyChangeSupport() {
      assert _propertyChangeSupport != null;
      return _propertyChangeSupport;
   }

   /**
    * Getter for property vetoableChangeSupport.
    * @return Value of property vetoableChangeSupport.
    */
   protected VetoableChangeSupport getVetoableChangeSupport() {
      assert _vetoableChangeSupport != null;
      return _vetoableChangeSupport;
   }

   /**
    * Add a property change listener (not registered for a specific
    * property) to this object.
    *
    * @param listener The listener parameter.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      assert listener != null;
      getPropertyChangeSupport().addPropertyChangeListener(listener);
   }


   /**
    * Add a property change listener (registered for a specific
    * property) to this object.
    *
    * @param propertyName The propertyName parameter.
    * @param listener The listener parameter.
    */
   public void addPropertyChangeListener(String propertyName,
                                         PropertyChangeListener listener) {
      assert propertyName != null;
      assert listener != null;
      getPropertyChangeSupport().addPropertyChangeListener(propertyName,
                                                            listener);
   }


   /**
    * Remove a property change listener (not registered for a specific
    * property) from this object.
    *
    * @param listener The listener parameter.
    */
   public void removePropertyChangeListener(PropertyChangeListener listener) {
      assert listener != null;
      getPropertyChangeSupport().removePropertyChangeListener(listener);
   }


   /**
    * Remove a property change listener (registered for a specific
    * property) from this object.
    *
    * @param propertyName The propertyName parameter.
    * @param listener The listener parameter.
    */
   public void removePropertyChangeListener(String propertyName,
                                            PropertyChangeListener listener) {
      assert propertyName != null;
      assert listener != null;
      getPropertyChangeSupport().removePropertyChangeListener(propertyName,
                                                               listener);
   }


   /**
    * Fire a property change event for this object.
    *
    * @param propertyName The propertyName parameter.
    * @param oldValue The oldValue parameter.
    * @param newValue The newValue parameter.
    */
   public void firePropertyChange(String propertyName, Object oldValue,
                                  Object newValue) {
      // PropertyChangeSupport sends no event when old and new values are equal and non-null.
      assert propertyName != null;
      getPropertyChangeSupport().firePropertyChange(propertyName, oldValue,
                                                     newValue);
   }


   /**
    * Add a vetoable change listener (not registered for a specific
    * property) to this object.
    *
    * @param listener The listener parameter.
    */
   public void addVetoableChangeListener(VetoableChangeListener listener) {
      assert listener != null;
      getVetoableChangeSupport().addVetoableChangeListener(listener);
   }


   /**
    * Add a vetoable change listener (registered for a specific
    * property) to this object.
    *
    * @param propertyName The propertyName parameter.
    * @param listener The listener parameter.
    */
   public void addVetoableChangeListener(String propertyName,
                                         VetoableChangeListener listener) {
      assert propertyName != null;
      assert listener != null;
      getVetoableChangeSupport().addVetoableChangeListener(propertyName,
                                                            listener);
   }


   /**
    * Remove a vetoable change listener (not registered for a specific
    * property) from this object.
    *
    * @param listener The listener parameter.
    */
   public void removeVetoableChangeListener(VetoableChangeListener listener) {
      assert listener != null;
      getVetoableChangeSupport().removeVetoableChangeListener(listener);
   }


   /**
    * Remove a vetoable change listener (registered for a specific
    * property) from this object.
    *
    * @param propertyName The propertyName parameter.
    * @param listener The listener parameter.
    */
   public void removeVetoableChangeListener(String propertyName,
                                            VetoableChangeListener listener) {
      assert propertyName != null;
      assert listener != null;
      getVetoableChangeSupport().removeVetoableChangeListener(propertyName,
                                                               listener);
   }


   /**
    * Fire a vetoable change event for this object.
    *
    * @param propertyName The propertyName parameter.
    * @param oldValue The oldValue parameter.
    * @param newValue The newValue parameter.
    * @exception PropertyVetoException If a listener vetoes the change.
    */
   public void fireVetoableChange(String propertyName, Object oldValue,
                                  Object newValue) throws PropertyVetoException {
      // A veto propagates to the caller as PropertyVetoException. Before that,
      // VetoableChangeSupport re-notifies the listeners with old and new values swapped.
      assert propertyName != null;
      getVetoableChangeSupport().fireVetoableChange(propertyName, oldValue,
                                                     newValue);
   }

   public boolean hasNode(BasicNode node) {
      assert node != null;
      // containsValue scans every node, and BasicNode equality is identity.
      final boolean result = getNodeMap().containsValue(node);
      return result;
   }

   public boolean hasNode(String nodeId) {
      assert nodeId != null;
      final boolean result = getNodeMap().containsKey(nodeId);
      return result;
   }

   public boolean hasArc(BasicArc arc) {
      assert arc != null;
      final boolean result = getArcSet().contains(arc);
      return result;
   }

   public boolean hasSubgraph(BasicSubgraph subgraph) {
      assert subgraph != null;
      final boolean result = getSubgraphList().contains(subgraph);
      return result;
   }

   /**
    * The node is keyed by its identifier at the time of adding. Duplicates are rejected only by
    * the assertion; with assertions off, a second node with the same identifier replaces the first
    * in the map.
    */
   public void addNode(BasicNode node) {
      assert node != null;
      assert node.getGraph() == this;
      assert !hasNode(node.getIdentifier());
      getNodeMap().put(node.getIdentifier(), node);
      assert hasNode(node.getIdentifier());
   }

   /**
    * Arc ends are not checked against the node map here. Arcs compare by identity, so two arcs
    * with the same ends can both be added.
    */
   public void addArc(BasicArc arc) {
      assert arc != null;
      assert !hasArc(arc);
      getArcSet().add(arc);
      assert hasArc(arc);
   }

   /**
    * Subgraphs keep insertion order, and duplicates are rejected only by the assertion.
    */
   public void addSubgraph(BasicSubgraph subgraph) {
      assert subgraph != null;
      assert !hasSubgraph(subgraph);
      getSubgraphList().add(subgraph);
      assert hasSubgraph(subgraph);
      assert hasSubgraph(subgraph);
   }

   public Element toElement(Document document) {
      assert document != null;
      final Element result = super.toElement(document);
      // A graph from the no-argument factory has no identifier, and getIdentifier would throw, so
      // "default" is used instead.
      final String id = (this.hasIdentifier()) ?
            getIdentifier() : "default";
      result.setAttribute("id", id);
      // This type attribute is the Java class name, not the type property.
      result.setAttribute("type", this.getClass().getName());
      // Nodes come first, then arcs, then subgraphs. Nodes and arcs come from hash collections, so
      // their order within each group varies.
      final Iterator iter1 = getNodeMap().values().iterator();
      while(iter1.hasNext()) {
         final IExportableNode node = (IExportableNode)iter1.next();
         result.appendChild(node.toElement(document));
      }
      final Iterator iter2 = getArcSet().iterator();
      while(iter2.hasNext()) {
         final IExportableArc arc = (IExportableArc)iter2.next();
         result.appendChild(arc.toElement(document));
      }
      final Iterator iter3 = getSubgraphList().iterator();
      while(iter3.hasNext()) {
         // Every subgraph must implement IExportableGraph, or the cast throws ClassCastException.
         final IExportableGraph subgraph = (IExportableGraph)iter3.next();
         result.appendChild(subgraph.toElement(document));
      }
      assert result != null;
      return result;
   }

   /** Used to store associations between node ids and nodes. */
   private HashMap _nodeMap = new HashMap();
   /** Used to store the collection of arcs for this graph. */
   private HashSet _arcSet = new HashSet();
   /** Used to store the collection of subgraphs for this object. */
   private LinkedList _subgraphList = new LinkedList();

   /**
    * Property propertyChangeSupport.
    * The mechanism to be used to fire property change events
    * in the class.
    */
   private PropertyChangeSupport _propertyChangeSupport
                                          = new PropertyChangeSupport(this);


   /**
    * Property vetoableChangeSupport.
    * The mechanism to be used to fire vetoable change events
    * in the class.
    */
   private VetoableChangeSupport _vetoableChangeSupport
                                          = new VetoableChangeSupport(this);
}
