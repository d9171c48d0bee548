/*
 * A graph node that belongs to exactly one graph, set at creation. It keeps its identifier and
 * label in the inherited attribute map and its type in a separate field. It does not store its
 * arcs; it finds them by scanning the owning graph's arcs. The factory builds the node but does
 * not register it, so the caller must then pass it to the graph's addNode, which asserts that the
 * node's graph is that graph and that the identifier is unused. Equality is by reference.
 */
package north.graph.core.basic;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import north.graph.core.IExportableNode;
import north.graph.core.IGraph;
import north.graph.core.INode;
import north.graph.core.INodeProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Basic representation of a {@link BasicGraph} node.
 */
public class BasicNode extends BasicCharacterized implements IExportableNode {
   /**
    * Getter for property graph.
    *
    * @return Value of property graph.
    */
   public IGraph getGraph() {
      assert _graph != null;
      return _graph;
   }

   /**
    * Protected constructor.
    * <b>Use {@link #newBasicNode(IGraph, String, String, String)}</b>
    * instead.
    */
   protected BasicNode() {
      super();
   }

   /** Factory method. */
   public static BasicNode newBasicNode(IGraph graph,
         String identifier, String label, String type) {
      assert graph != null;
      assert identifier != null;
      assert label != null;
      assert type != null;

      final BasicNode result = new BasicNode();
      result.init(graph, identifier, label, type);

      assert result != null;
      return result;
   }

   /** Initialization. */
   protected void init(IGraph graph, String identifier, String label, String type) {
      assert graph != null;
      assert identifier != null;
      assert label != null;
      assert type != null;

      setGraph(graph);
      // Identifier and label go into the attribute map and type into its own field, so getKeys
      // sees identifier and label but never type.
      super.init(identifier, label, type);

      assert getGraph() == graph;
      assert getIdentifier() == identifier;
      assert getLabel() == label;
      assert getType() == type;
   }

   /**
    * Setter for property graph.
    *
    * @param graph New value of property graph.
    */
   protected void setGraph(IGraph graph) {
      assert graph != null;
      _graph = graph;
      assert getGraph() == graph;
   }

   public Set getKeys() {
      // super.getKeys returns a fresh copy of the key set, so removing the identifier here leaves
      // the node's attribute map untouched.
      final Set result = super.getKeys();
      if (result.contains("identifier")) {
         // Just hide the attribute which contains the unique node ID.
         result.remove("identifier");
      }
      assert result != null;
      return result;
   }

   protected String getDOMTagName() {
      return "node";
   }

   public Set getInArcs() {
      Set result = null;
      // Each call walks every arc of the owning graph, so the cost grows with the graph's total
      // arc count, and every arc there must be a BasicArc or the cast fails.
      final Set arcs = getGraph().getArcs();
      final HashSet inArcs = new HashSet();
      final Iterator iter = arcs.iterator();
      while(iter.hasNext()) {
         final BasicArc arc = (BasicArc)iter.next();
         if (arc.getHead() == this) {
            inArcs.add(arc);
         }
      }
      result = Collections.unmodifiableSet(inArcs);
      assert result != null;
      return result;
   }

   public Set getOutArcs() {
      Set result = null;
      final Set arcs = getGraph().getArcs();
      final HashSet outArcs = new HashSet();
      final Iterator iter = arcs.iterator();
      while(iter.hasNext()) {
         final BasicArc arc = (BasicArc)iter.next();
         // A self-loop, with this node as both tail and head, is returned by both getOutArcs and
         // getInArcs.
         if (arc.getTail() == this) {
            outArcs.add(arc);
         }
      }
      result = Collections.unmodifiableSet(outArcs);
      assert result != null;
      return result;
   }

   public INode getNode() {
      return this;
   }

   public boolean equals(Object object) {
      boolean result = false;
      // Any INodeProvider is unwrapped to its node and then compared by reference, so two distinct
      // nodes with the same identifier are still unequal.
      if (object instanceof INodeProvider) {
         final INode node = ((INodeProvider)object).getNode();
         result = this == node;
      }
      return result;
   }

   public Element toElement(Document document) {
      assert document != null;
      final Element result = super.toElement(document);
      // The inherited export skips the identifier entry, so it is written here once as the id
      // attribute, while label still appears as an attr child.
      result.setAttribute("id", getIdentifier());
      if (this.hasType()) {
         result.setAttribute("type", this.getType());
      }
      assert result != null;
      return result;
   }

   /**
    * Property graph.
    * The graph to which this object belongs.
    */
   private IGraph _graph = null;
}
