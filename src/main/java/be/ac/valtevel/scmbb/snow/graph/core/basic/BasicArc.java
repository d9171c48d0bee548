package be.ac.valtevel.scmbb.snow.graph.core.basic;

import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableArc;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableNode;
import be.ac.valtevel.scmbb.snow.graph.core.INode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A simple arc of a graph.
 * At the moment, the graph is directed and {@link IArc Tails} and
 * {@link IArc Heads} of arcs are not allowed to be <code>null</code>.
 */
public class BasicArc extends BasicCharacterized implements IExportableArc {

  
  // Attributes
  /** The head of the arc. */
  private INode _head = null;

  /** The tail of the arc. */
  private INode _tail = null;
  
  /**
   * Creates a new instance of BasicArc.
   * Clients must use the static methods <code>newBasicArc</code> to
   * create new instances of BasicArcs.
   */
  protected BasicArc() {
    // Instances come only from the newBasicArc factories, which call an init method right after
    // construction. Until then head and tail are null and their getters fail their assertions.
    super();
  } 

  /** 
   * Returns a new instance of BasicArc whose tail node is
   * <code>ti</code> and head node is <code>he</code>.
   * The tail and the head of the arc must have the same graph.
   * @param ti the tail of the arc.
   * @param he the node of the arc.
   * @return a new instance of BasicArc whose tail node is
   * <code>tail</code> and head node is <code>head</code>.
   * @pre <code>ti != null && he != null &&
   * ti.getGraph() == he.getGraph()</code>.
   * @post <code>result != null</code>.
   */
  public static BasicArc newBasicArc(INode ti, INode he) {
    // This factory does not assert that both nodes share a graph; init(ti, he) checks it.
    assert ti != null : "Tail must not be null";
    assert he != null : "Head must not be null";

    BasicArc result = new BasicArc();
    // An arc made this way has no identifier, so getIdentifier on it throws IllegalStateException.
    // toElement does not need the arc identifier.
    result.init(ti, he);

    assert result != null : "Result must not be null";
    return result;
  }

  /**
   * Returns a new instance of BasicArc
   * whose tail node is <code>ti</code>, head node is
   * <code>he</code> and has the identifier <code>id</code>.
   * The tail and the head of the arc must have the same graph.
   * @param ti the tail of the arc.
   * @param he the node of the arc.
   * @param id the identifier of the arc.
   * @return a new instance of BasicArc
   * whose tail node is <code>ti</code> and 
   * head node is <code>he</code> and with identifier <code>id</code>.
   * @pre <code>ti != null && he != null && id != null && ti.getGraph() == he.getGraph() </code>.
   * @post <code>result != null</code>.
   */
  public static BasicArc newBasicArc(INode ti, INode he, String id) {
    assert ti != null : "Tail must not be null";
    assert he != null : "Head must not be null";
    assert id != null : "Identifier must not be null";

    BasicArc result = new BasicArc();
    result.init(ti, he, id);

    assert result != null : "Result must not be null";
    return result;
  }

  /**
   * Returns a new instance of BasicArc whose tail node is
   * <code>ti</code>, head node is <code>he</code>,
   * identifier is <code>id</code>, label is <code>la</code>,
   * and type is <code>ty</code>.
   * The tail and the head of the arc must have the same graph.
   * @param ti the tail of the arc.
   * @param he the node of the arc.
   * @param id the identifier of the arc.
   * @param la the label of the arc.
   * @param ty the type of the arc.
   * @return a new instance of BasicArc whose tail node is
   * <code>ti</code>, head node is <code>he</code> and 
   * identifier is <code>id</code>, label is <code>la</code>,
   * and type is <code>ty</code>.
   * @pre <code>ti != null && he != null and id != null && la != null &&
   * ty != null && ti.getGraph() == he.getGraph() </code>.
   * @post <code>result != null</code>.
   */
  public static BasicArc newBasicArc(INode ti, INode he, String id, String la, String ty) {
    assert ti != null : "Tail must not be null";
    assert he != null : "Head must not be null";
    assert id != null : "Identifier must not be null";
    assert la != null : "Label must not be null";
    assert ty != null : "Type must not be null";

    BasicArc result = new BasicArc();
    result.init(ti, he, id, la, ty);

    assert result != null : "Result must not be null";
    return result;
  }

  /**
   * Initialization of the arc with its tail and head.
   * @param ti the tail of the arc.
   * @param he the head of the arc.
   * @pre <code>ti != null && he != null && ti.getGraph() == he.getGraph()</code>.
   * @post <code>getTail() == ti && getHead() == he</code>.
   */
  protected void init(INode ti, INode he) {
    assert ti != null : "Tail must not be null";
    assert he != null : "Head must not be null";
    // Graphs are compared by reference: both nodes must return the very same graph object.
    assert ti.getGraph() == he.getGraph() : "Head and tail must be in the same graph";
    
    setTail(ti);
    setHead(he);

    assert getTail() == ti : "The tail have not been set correctly";
    assert getHead() == he : "The head have not been set correctly";
  }

  /**
   * Initialization of the arc with its tail and head and identifier.
   * @param ti the tail of the arc.
   * @param he the head of the arc.
   * @param id the identifier of the arc.
   * @pre <code>ti != null && he != null && id != null && ti.getGraph() == he.getGraph()</code>.
   * @post <code>getTail() == ti && getHead() == he && getIdentifier() == id</code>.
   */
  protected void init(INode ti, INode he, String id) {
    assert ti != null : "Tail must not be null";
    assert he != null : "Head must not be null";
    assert id != null : "Label must not be null";
    assert ti.getGraph() == he.getGraph() : "Head and tail must be in the same graph";

    // Tail and head are set before the identifier. init(ti, he) repeats the null and same-graph
    // assertions.
    init(ti, he);
    super.init(id);

    assert getTail() == ti : "The tail have not been set correctly";
    assert getHead() == he : "The head have not been set correctly";
  }

  /**
   * Initialization of the arc with its tail, head, identifier, label, and type.
   * @param ti the tail of the arc.
   * @param he the head of the arc.
   * @param id the identifier of the arc.
   * @param la the label of the arc.
   * @param ty the type of the arc.
   * @pre <code>ti != null && he != null && id != null && la != null &&
   * ty != null && ti.getGraph() == he.getGraph()</code>.
   * @post <code>getTail() == ti && getHead() == he &&
   * getIdentifier() == id && getLabel() == la && getType() == ty</code>
   */
  protected void init(INode ti, INode he, String id, String la, String ty) {
    assert ti != null : "Tail must not be null";
    assert he != null : "Head must not be null";
    assert id != null : "Id must not be null";
    assert la != null : "Label must not be null";
    assert ty != null : "Type must not be null";
    assert ti.getGraph() == he.getGraph() : "Head and tail must be in the same graph";
    
    init(ti, he);
    // The parent sets identifier, label and type, in that order, as entries of the attribute map.
    super.init(id, la, ty);

    assert getTail() == ti : "The tail have not been set correctly";
    assert getHead() == he : "The head have not been set correctly";
  }

  
  // Service methods

  // IArc methods
  /**
   * Returns the head of the arc, that is, the node where the arc ends.
   * @return the head of the arc, that is, the node where the arc ends.
   * @post <code>result != null</code>.
   */
  public INode getHead() {
    // Null only when the arc was built by the constructor without init. With assertions disabled,
    // null is then returned.
    assert _head != null : "Head must not be null";
    return _head;
  }

  /** 
   * Set the head of the arc, that is, the node
   * where the arc ends.
   * @param he the head of the arc, that is, the node
   * where the arc ends.
   * @pre <code>he != null</code>.
   * @post <code>getHead() == he</code>.
   */
  public void setHead(INode he) {
    assert he != null : "Head must not be null";
    _head = he;
    assert getHead() == he : "The head has not been set correctly";
  }


  /** 
   * Returns the tail of the arc, that is, the node where
   * the arc starts.
   * @return the tail of the arc, that is, the node where
   * the arc starts.
   * @post <code>result != null</code>.
   */
  public INode getTail() {
    assert _tail != null : "Tail must not be null";
    return _tail;
  }


  /** 
   * Sets the tail of the arc, that is, the node where
   * the arc starts.
   * @param ti the tail of the arc, that is, the node where
   * the arc starts.
   * @pre <code>ti != null</code>.
   * @post <code>getTail() == ti</code>.
   */
  public void setTail(INode ti) {
    assert ti != null : "Tail must not be null";
    _tail = ti;
    assert getTail() == ti : "The tail has not been set correctly";
  }


  /**
   * Returns the XML tag of the arc.
   * @return "arc".
   */
  protected String getDOMTagName() {
    return "arc";
  }
  

  /**
   * Returns <code>true</code> if the object
   * <code>object</code> is equal to this arc, and
   * <code>false</code> otherwise.
   * <code>object</code> is equal to this arc
   * only if it is this very arc instance.
   * @param object the object to compare with this arc.
   * @return <code>true</code> if the object
   * <code>object</code> is equal to this arc, and
   * <code>false</code> otherwise.
   */
  public boolean equals(Object object) {
    boolean result = false;
    
    if (object instanceof IArc) {
      // Equality is identity only, consistent with the inherited hashCode. Two arcs with the same
      // endpoints and identifier stay distinct, for example as keys of a BasicData map.
      result = this == object;
    }

    return result;
  }


  //XMLSupport methods
  /**
   * Returns an instance of an XML element that represents
   * this arc.
   * <code>document</code> is the document that contains
   * the new generated XML element.
   * @return an instance of an XML element that represents
   * this arc.
   * @param document the document that contains
   * the new generated XML element.
   */
  public Element toElement(Document document) {
    assert document != null : "The given Document is null";
    
    // The parent element carries the tag "arc" and one "attr" child per attribute. The attributes
    // below are set on that element itself.
    Element result = super.toElement(document); 

    // Tail and head must be IExportableNode instances, otherwise this cast throws
    // ClassCastException.
    String t_id = ((IExportableNode)getTail()).getIdentifier();
    String h_id = ((IExportableNode)getHead()).getIdentifier();
    // The exported id joins the tail and head identifiers, e.g. tail "n1" and head "n2" give
    // "n1-n2". The arc's own identifier is not used.
    result.setAttribute("id", t_id + "-" + h_id);
    // This guard is needed because getType throws IllegalStateException when no type was set.
    if (hasType()) {
      result.setAttribute("type", getType());
    }
    result.setAttribute("tail", t_id);
    result.setAttribute("head", h_id);
    
    assert result != null : "The result is null";
    return result;
  }

}
