package north.graph.core.basic;

import north.graph.core.IArc;
import north.graph.core.IArcProvider;
import north.graph.core.IExportableArc;
import north.graph.core.IExportableNode;
import north.graph.core.INode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Representation of a directed edge between two {@link BasicNode}s.
 */
public class BasicArc extends BasicCharacterized implements IExportableArc {
   /**
    * Getter for property head.
    *
    * @return Value of property head.
    */
   public INode getHead() {
      assert _head != null;
      return _head;
   }

   /**
    * Protected constructor.
    * Use {@link #newBasicArc(INode, INode)} or
    * {@link #newBasicArc(INode, INode, String, String, String)} instead.
    */
   protected BasicArc() {
      super();
   }

   /** Factory method. */
   public static BasicArc newBasicArc(INode tail, INode head) {
      assert tail != null;
      assert head != null;

      final BasicArc result = new BasicArc();
      result.init(tail, head);

      assert result != null;
      return result;
   }

   /** Factory method. */
   public static BasicArc newBasicArc(INode tail, INode head,
         String identifier, String label, String type) {
      assert tail != null;
      assert head != null;
      assert identifier != null;
      assert label != null;
      assert type != null;

      final BasicArc result = new BasicArc();
      result.init(tail, head, identifier, label, type);

      assert result != null;
      return result;
   }

   /** Initialization. */
   protected void init(INode tail, INode head) {
      assert tail != null;
      assert head != null;
      // Both ends must belong to the same graph. This is checked only when assertions are enabled.
      assert tail.getGraph() == head.getGraph();

      setTail(tail);
      setHead(head);

      assert getTail() == tail;
      assert getHead() == head;
   }

   /** Initialization. */
   protected void init(INode tail, INode head, String identifier,
                       String label, String type) {
      assert tail != null;
      assert head != null;
      assert identifier != null;
      assert label != null;
      assert type != null;
      assert tail.getGraph() == head.getGraph();

      // The ends are set first, then super.init stores identifier, label and type on this arc.
      init(tail, head);
      super.init(identifier, label, type);

      assert getTail() == tail;
      assert getHead() == head;
   }

   /**
    * Setter for property head.
    * 
    * @param head New value of property head.
    */
   public void setHead(INode head) {
      assert head != null;
      _head = head;
      assert getHead() == head;
   }

   /**
    * Getter for property tail.
    * @return Value of property tail.
    */
   public INode getTail() {
      assert _tail != null;
      return _tail;
   }

   /**
    * Setter for property tail.
    * @param tail New value of property tail.
    */
   public void setTail(INode tail) {
      assert tail != null;
      _tail = tail;
      assert getTail() == tail;
   }

   protected String getDOMTagName() {
      return "arc";
   }

   public IArc getArc() {
      return this;
   }

   /**
    * Equality is identity: an IArcProvider is equal only if its getArc() returns this very arc. So
    * two arcs with the same tail and head are still distinct in a graph's arc set.
    */
   public boolean equals(Object object) {
      boolean result = false;
      if (object instanceof IArcProvider) {
         final IArc arc = ((IArcProvider)object).getArc();
         result = this == arc;
      }
      return result;
   }

   public Element toElement(Document document) {
      assert document != null;
      final Element result = super.toElement(document);
      // Both ends must implement IExportableNode, or the cast throws ClassCastException.
      final String tailId = ((IExportableNode)getTail()).getIdentifier();
      final String headId = ((IExportableNode)getHead()).getIdentifier();
      // The id is built from the end identifiers, not from the arc's own identifier; e.g. tail "a"
      // and head "b" give "a-b".
      result.setAttribute("id", tailId+"-"+headId);
      // An arc made with the two-argument factory has no type, so the type attribute is left out.
      if (hasType()) {
         result.setAttribute("type", getType());
      }
      result.setAttribute("tail", tailId);
      result.setAttribute("head", headId);
      assert result != null;
      return result;
   }

   /** Property head. The head end of the edge. */
   private INode _head = null;
   /** Property tail. The tail end of the edge. */
   private INode _tail = null;
}
