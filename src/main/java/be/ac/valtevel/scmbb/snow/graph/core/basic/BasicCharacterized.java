package be.ac.valtevel.scmbb.snow.graph.core.basic;

import be.ac.valtevel.scmbb.snow.graph.core.CharacterizationSupport;
import be.ac.valtevel.scmbb.snow.graph.core.ICharacterized;
import be.ac.valtevel.scmbb.snow.graph.core.IData;
import be.ac.valtevel.scmbb.snow.graph.core.IEditableData;
import be.ac.valtevel.scmbb.snow.graph.core.IExportable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A simple class wrapping all common methods for object with
 * attributes.
 * An attribute is an object associated to a String key.
 * A ICharacterized is supposed to have an "identifier"
 * attribute, a "label" attribute, a "type" attribute,
 * which are simple shortcuts to respectively the "identifier", the
 * "label", the "type" keys.
 */
public abstract class BasicCharacterized implements ICharacterized, IExportable {


  // Attributes
  /**
   * The map containing all the attributes of the object, as keyed
   * by their key.
   */
  private HashMap<String, Object> _attributeMap = new HashMap<String, Object>();
  
  
  
  // Initialization methods
  /**
   * Initializes the object.
   */
  protected void init() {
    // No init is done
  }

  /**
   * Initializes the object with the identifier <code>id</code>.
   * @param id the identifier of the object.
   * @pre <code>id != null</code>.
   * @post <code>getIdentifier() == id</code>.
   */
  protected void init(String id) {
    assert id != null : "The id is null";
    // The identifier is an entry of the attribute map under "identifier", not a separate field.
    // Anything that replaces the map also replaces it.
    setIdentifier(id);
    assert getIdentifier() == id : "The identifier has not correctly been set";
  }

  /**
   * Initializes the object with the identifier <code>id</code>,
   * the label <code>la</code> and the type <code>ty</code>.
   * @param id the identifier of the object.
   * @param la the label of the object.
   * @param ty the type of the object.
   * @pre <code>id != null && la != null && ty != null</code>.
   * @post <code>getIdentifier() == id && getLabel() == la && getType() == ty</code>
   */  
  protected void init(String id, String la, String ty) {
    assert id != null : "The id is null";
    assert la != null : "The label is null";
    assert ty != null : "The type is null";
    // Identifier first, then label, then type, each stored as a map entry under "identifier",
    // "label" and "type".
    init(id);
    setLabel(la);
    setType(ty);
    assert getIdentifier() == id : "The id has not correctly been set";
    assert getLabel() == la : "The label has not correctly been set";
    assert getType() == ty : "The type has not correctly been set";
  }


  
  // Service methods
  // Data methods
  /**
   * Returns the identifier of the object.
   * @return the identifier of the object.
   * @post <code>result != null</code>.
   * @pre <code>hasIdentifier() == false ==> IllegalStateException</code>
   */
  public String getIdentifier() {
    // This check throws an exception rather than asserting, so it runs even without -ea.
    if(!hasIdentifier()) {
      throw new IllegalStateException("The identifier has not been set!");
    }
    // The cast throws ClassCastException if something other than a String was put under
    // "identifier" through putAttribute.
    String result = (String)getValue("identifier");

    return result;
  }

  /**
   * Sets the identifier of the vertex.
   * @param id the identifier of the object.
   * @pre id != null.
   * @post getIdentifier() == id.
   */
  protected void setIdentifier(String id) {
    assert id != null : "The id is null";
    putAttribute("identifier", id);
    // The postcondition compares by reference. It holds because the same String object is stored
    // and read back.
    assert getIdentifier() == id : "The identifier has not correctly been set";
  }

  /**
   * Returns the label of the object.
   * @return the label of the object.
   * @post <code>result != null</code>.
   * @pre <code>hasLabel() == false ==> IllegalStateException</code>
   */
  public String getLabel() {
    if(!hasLabel()) {
      throw new IllegalStateException("The label has not been set!");
    }
    String result = (String)getValue("label");
    
    return result;
  }


  /**
   * Sets the label of the object.
   * @param la the label of the object.
   * @pre <code>la != null</code>.
   * @post <code>getLabel() == la</code>.
   */
  public void setLabel(String la) {
    assert la != null : "The label is null";
    putAttribute("label", la);
    assert getLabel() == la : "The label has not correctly been set";
  }

  
  /**
   * Returns the type of the object.
   * @return the type of the object.
   * @post <code>result != null</code>.
   * @pre <code>hasType() == false ==> IllegalStateException</code>
   */
  public String getType() {
    // Same rule as getIdentifier: an unset type throws IllegalStateException. Callers such as
    // BasicArc.toElement check hasType first.
    if(!hasType()) {
      throw new IllegalStateException("The label has not been set!");
    }
    String result = (String)getValue("type");
    
    return result;
  }


  /**
   * Sets the type of the object.
   * @param ty the type of the vertex.
   * @pre <code>ty != null</code>.
   * @post <code>getType() == ty</code>.
   */
  public void setType(String ty) {
    assert ty != null : "The type is null";
    putAttribute("type", ty);
    assert getType() == ty : "The type has not correctly been set";
  }

  
  /**
   * Returns the map of all the attributes of object
   * that are not specific of a data.
   * @return the map of all the attributes of object
   * that are not specific of a data.
   * @post <code>result != null</code>.
   */
  public HashMap<String, Object> getAttributeMap() {
    assert _attributeMap != null : "The Attribute map have not been initialized";
    // The live map is returned, not a copy. Changes made through it, including to "identifier",
    // "label" and "type", change this object directly.
    return _attributeMap;
  }

  /**
   * Sets the map of attributes to <code>am</code>.
   * @param am the map of attributes.
   * @pre <code>am != null</code>.
   * @post <code>getAttributeMap() == am</code>.
   */
  protected void setAttributeMap(HashMap<String, Object> am) {
    assert am != null : "The Attribute map is null";
    // This replaces all attributes, the identifier included. If am has no "identifier" entry,
    // getIdentifier throws afterwards.
    _attributeMap = am;
    assert getAttributeMap() == am : "The Attribute map have not correctly been set";
  }

  /**
   * Returns the attribute of the object that is
   * mapped to the key <code>key</code>.
   * This method does not deal with specific data.
   * @post <code>result != null</code>.
   * @return the attribute of the object that is
   * mapped to the key <code>key</code>.
   * @param key the key of the attribute that must be returned.
   * @pre <code>key != null && containsAttributeKey(key)</code>.
   */
  public Object getValue(String key) {
    assert key != null : "The key is null";
    assert containsAttributeKey(key) : "The object does not contain the " + key + " attribute";
    // Only this object's own map is read. Values kept per data go through the other getValue
    // overload.
    Object result = getAttributeMap().get(key);
    assert result != null : "Result is null";
    return result;
  }

  /**
   * Returns the attribute of the object that is
   * mapped to the key <code>key</code> for the Data <code>data</code>.
   * @post <code>result != null</code>.
   * @return the attribute of the object that is
   * mapped to the key <code>key</code> for the Data <code>data</code>.
   * @param data the Data whose attribute of the object has to
   * be returned.
   * @param key the key of the attribute that must be returned.
   * @pre <code>data != null && key != null && <br />
   * containsAttribute(data, key)</code>.
   */
  public Object getValue(IData data, String key) {
    assert data != null : "The data is null";
    assert key != null : "The key is null";
    assert containsAttribute(data, key) : "The data has no " + key + " attribute";
    // Data-specific values are resolved through CharacterizationSupport, not through the own
    // attribute map.
    Object result = CharacterizationSupport.getValue(this, data, key);
    assert result != null : "Result is null";
    return result;
  }


  /**
   * Returns the set of all the keys of the attributes
   * of this ICharacterized.
   * @return the set of all the keys of the attributes
   * of this ICharacterized.
   * @post <code>result != null</code>.
   */
  public Set<String> getKeys() {
    // Unlike getAttributeMap, this returns a new set, so callers may modify it without touching
    // the attributes.
    Set<String> result = new HashSet<String>(getAttributeMap().keySet());    

    assert result != null : "Result is null";
    
    return result;
  }

  /**
   * Returns the XML tag of the object under its DOM representation.
   * @return the XML tag of the vertex under its DOM representation.
   */
  protected abstract String getDOMTagName();

  /**
   * Returns <code>true</code> if an identifier has been given to
   * this object, <code>false</code> otherwise.
   * @return <code>true</code> if an identifier has been given to
   * this object, <code>false</code> otherwise.
   */
  public boolean hasIdentifier() {
    return containsAttribute("identifier");
  }
  
  /**
   * Returns <code>true</code> if a label has been given to
   * the object, <code>false</code> otherwise.
   * @return <code>true</code> if a label has been given to
   * the object, <code>false</code> otherwise.
   */
  public boolean hasLabel() {
    return containsAttribute("label");
  }
  
  /**
   * Returns <code>true</code> if a type has been given to
   * the object, <code>false</code> otherwise.
   * @return <code>true</code> if a type has been given to
   * the object, <code>false</code> otherwise.
   */
  public boolean hasType() {
    return containsAttribute("type");
  }

  /**
   * Returns <code>true</code> if this object is mapped 
   * to the key <code>key</code>, <code>false</code> otherwise.
   * @pre <code>key != null</code>.
   * @return <code>true</code> if this object is mapped 
   * to the key <code>key</code>.
   * @param key the key of the argument whose presence 
   * must be checked.
   */
  public boolean containsAttribute(String key) {
    assert key != null : "The key is null";
    // Same test as containsAttributeKey, but public. hasIdentifier, hasLabel and hasType rely on
    // it.
    boolean result = containsAttributeKey(key);
    return result;
  }

  /**
   * Returns <code>true</code> if this object, 
   * with the given data <code>data</code>,
   * is mapped to the key <code>key</code>,
   * <code>false</code> otherwise.
   * @pre <code>data != null && key != null</code>.
   * @return <code>true</code> if the argument of this object, with the given
   * data <code>data</code>, designated by the key <code>key</code>
   * is defined.
   * @param data the data whose argument of the object must be
   * checked for existence.
   * @param key the key of the argument whose presence 
   * must be checked.
   */
  public boolean containsAttribute(IData data, String key) {
    assert data != null : "The data is null";
    assert key != null : "The key is null";
    boolean result = CharacterizationSupport.containsAttribute(this, data, key);
    return result;
  }

  /**
   * Returns <code>true</code> if this object contains
   * the key <code>key</code>,
   * <code>false</code> otherwise.
   * @pre <code>key != null</code>.
   * @return <code>true</code> if this object contains
   * the key <code>key</code>,
   * <code>false</code> otherwise.
   * @param key the key that is searched for.
   */
  protected boolean containsAttributeKey(String key) {
    assert key != null : "The key is null";
    boolean result = getAttributeMap().containsKey(key);
    return result;
  }

  /**
   * Returns <code>true</code> if this objects contains
   * the value <code>value</code>, <code>false</code> otherwise.
   * @pre value != null.
   * @return <code>true</code> if this objects contains
   * the value <code>value</code>, <code>false</code> otherwise.
   * @param value the value that is searched for.
   */
  protected boolean containsAttributeValue(Object value) {
    assert value != null : "The value is null";
    boolean result = getAttributeMap().containsValue(value);
    return result;
  }

  /**
   * Sets the attribute of the object that is mapped to the 
   * key <code>key</code> to the value <code>value</code>.
   * This method does not deal with specific data.
   * @pre <code>key != null && value != null</code>.
   * @param key the key of the object whose attribute must be set.
   * @param value the value to give to the attribute to set.
   */
  public void putAttribute(String key, Object value) {
    assert key != null : "The key is null";
    assert value != null : "The value is null";
    // Putting an existing key overwrites its value. Putting "identifier", "label" or "type" has
    // the same effect as the matching setter, without its postcondition check.
    getAttributeMap().put(key, value);
  }
  
  /**
   * Sets the attribute of the object that is mapped to the 
   * key <code>key</code> to the value <code>value</code>
   * for the data <code>data</code>.
   * @pre <code>data != null && key != null && value != null</code>.
   * <code>data</code> must be the same data as the ones that
   * the vertex is associated to.
   * @param data the data that the object is associated with.
   * @param key the key that is associated to the attribute to set.
   * @param value the value to give to the attribute to set.
   */
  public void putAttribute(IEditableData data, String key, Object value) {
    assert data != null : "The data is null";
    assert key != null : "The key is null";
    assert value != null : "The value is null";

    CharacterizationSupport.putAttribute(this, data, key, value);
  }

  /**
   * Removes the attribute of the object that is
   * mapped to the key <code>key</code>.
   * This method does not deal with specific data.
   * @post <code>containsAttributeKey(key) == false</code>.
   * @param key the key of the attribute that must be removed.
   * @pre <code>key != null && containsAttributeKey(key)</code>.
   */
  public void removeAttribute(String key) {
    assert key != null : "The key is null";
    assert containsAttributeKey(key) : "The key is unknown";
    // Removing "identifier" makes getIdentifier throw IllegalStateException afterwards.
    getAttributeMap().remove(key);
    assert !containsAttributeKey(key) : "The value have not been removed";
  }

  // XMLSupport methods
  /**
   * Returns an instance of an XML element that represents
   * this characterized object.  All the attributes except
   * the identifier are exported as "attr" child elements.
   * <code>document</code> is the document that contains
   * the new generated XML element.
   * @return an instance of an XML element that represents
   * this object.
   * @param document the document that contains
   * the new generated XML element.
   */
  public Element toElement(Document document) {
    assert document != null : "The document is null";
    // The tag comes from the subclass, e.g. "arc" for BasicArc.
    Element result = document.createElement(getDOMTagName());

    // HashMap iteration order is unspecified, so the order of the "attr" children can differ
    // between runs.
    for(Iterator iter = getAttributeMap().entrySet().iterator(); iter.hasNext(); ) {
      Map.Entry entry = (Map.Entry)iter.next();
      String attribute = (String)entry.getKey();
      Object value = entry.getValue();
      // If it is not the identifier (constructor takes care of it).
      if(!"identifier".equals(attribute)) {
        Element attrElt = document.createElement("attr");
        result.appendChild(attrElt);
        attrElt.setAttribute("name", attribute);
        // Example: the label "x" gives <attr name="label" type="java.lang.String" value="x"/>.
        attrElt.setAttribute("type", value.getClass().getName());
        if(value != null) {
          attrElt.setAttribute("value", value.toString());
        }
      }
    }

    assert result != null : "Result is null";

    return result;
  }
}
