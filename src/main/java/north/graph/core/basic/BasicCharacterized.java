package north.graph.core.basic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import north.graph.core.CharacterizationSupport;
import north.graph.core.ICharacterized;
import north.graph.core.IData;
import north.graph.core.IEditableData;
import north.graph.core.IExportable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base class for graph-related objects
 * ({@link BasicGraph}, {@link BasicNode}, {@link BasicArc}).
 * 
 * This object is characterized by:
 * <ul>
 *   <li>a unique identifier (String property);
 *   <li>a user friendly label (String property);
 *   <li>a type (String property).
 * </ul>
 * 
 * In addition, other properties may be associated with this object as
 * user-defined (key, value) attributes.
 */
public abstract class BasicCharacterized
      implements ICharacterized, IExportable {
   /** Initialization. */
   protected void init() {
   }

   /** Initialization. */
   protected void init(String identifier, String label, String type) {
      assert identifier != null;
      assert label != null;
      assert type != null;

      // Identifier and label are kept in the attribute map, while type is kept in its own field.
      // So getKeys can list "identifier" and "label" but never the type.
      setIdentifier(identifier);
      setLabel(label);
      setType(type);

      // These reference comparisons hold because the setters store the passed object as is.
      assert getIdentifier() == identifier;
      assert getLabel() == label;
      assert getType() == type;
   }

   /**
    * Getter for property identifier.
    * Each object must have an associated identifier, which is unique in
    * the graph which is associated with this object (the same identifier
    * may be used in different graphs.)
    *
    * @return Value of property identifier.
    */
   public String getIdentifier() {
      // Unlike the other getters, this throws even with assertions off. A graph made with the
      // no-argument factory has no identifier, so check hasIdentifier first.
      if(!hasIdentifier()) {
         throw new IllegalStateException("The identifier has not been set!");
      }
      final String result = (String)getValue("identifier");
      return result;
   }

   /**
    * Setter for property identifier.
    *
    * @param id New value of property identifier.
    */
   protected void setIdentifier(String id) {
      assert id != null;
      // Overwrites any earlier identifier. A graph's node map stays keyed by the identifier the
      // node had when it was added.
      putAttribute("identifier", id);
      assert getIdentifier() == id;
   }

   /**
    * Getter for property label.
    * Each object must have an associated label, which may be used to identify
    * this object by the user.
    *
    * @return Value of property label.
    */
   public String getLabel() {
      if(!hasLabel()) {
         throw new IllegalStateException("The label has not been set!");
      }
      final String result = (String)getValue("label");
      return result;
   }

   /**
    * Setter method for property label.
    *
    * @param label New value of property label.
    */
   public void setLabel(String label) {
      assert label != null;
      putAttribute("label", label);
      assert getLabel() == label;
   }

   /**
    * Getter for property type.
    * Each object must have an associated type, which may contain the meta-data
    * which characterize this object.
    *
    * @return Value of property type.
    */
   public String getType() {
      if(!hasType()) {
         throw new IllegalStateException("The type has not been set!");
      }
      // Type is read from the field, not from the attribute map.
      return _type;
   }

   /**
    * Setter method for property type.
    *
    * @param type New value of property type.
    */
   protected void setType(String type) {
      assert type != null;
      _type = type;
      assert getType() == type;
   }

   /**
    * Getter for property attributeMap.
    *
    * @return Value of property attributeMap.
    */
   public HashMap getAttributeMap() {
      assert _attributeMap != null;
      // Returns the live map, so changes made by the caller alter this object's attributes.
      return _attributeMap;
   }

   /**
    * Setter method for property attributeMap.
    *
    * @param attributeMap New value of property attributeMap.
    */
   protected void setAttributeMap(HashMap attributeMap) {
      assert attributeMap != null;
      _attributeMap = attributeMap;
      assert getAttributeMap() == attributeMap;
   }

   public Object getValue(String key) {
      assert key != null;
      // A missing key is caught only by the assertion; with assertions off the result is null.
      assert containsAttributeKey(key);
      final Object result = getAttributeMap().get(key);
      assert result != null;
      return result;
   }

   public Object getValue(IData data, String key) {
      assert data !=  null;
      assert key != null;
      assert containsAttribute(data, key);
      // Per-data values are held by the IData, not in this object's attribute map.
      final Object result = CharacterizationSupport.getValue(this, data, key);
      assert result != null;
      return result;
   }

   public Set getKeys() {
      // A copy, so subclasses can remove keys such as "identifier" without touching the stored
      // attributes.
      final Set result = new HashSet(getAttributeMap().keySet());
      assert result != null;
      return result;
   }

   /**
    * Return the tag to be used in DOM representation of this object.
    * @return The tag to be used in DOM representation of this object.
    */
   protected abstract String getDOMTagName();


   public boolean hasIdentifier() {
      return containsAttribute("identifier");
   }


   public boolean hasLabel() {
      return containsAttribute("label");
   }


   public boolean hasType() {
      // Once set, the type cannot be cleared, since setType rejects null.
      if(_type != null) {
         return true;
      }
      return false;
   }


   /**
    * Does this object contain an attribute with the specified key?
    *
    * @param key attribute key to seek
    * @return <code>true</code> iff the specified key corresponds to an
    *         attribute of this object.
    */
   public boolean containsAttribute(String key) {
      assert key != null;
      final boolean result = containsAttributeKey(key);
      return result;
   }


   /**
    * Is there an attribute with the given key for this object in the
    * given data?
    * 
    * @param data The data parameter.
    * @param key The key parameter.
    * @return true iff an attribute with the given key is defined for this
    *         object in the given data.
    */  
   public boolean containsAttribute(IData data, String key) {
      assert data != null;
      assert key != null;
      final boolean result = CharacterizationSupport.containsAttribute(this, data, key);
      return result;
   }

   /**
    * Does this object contain an attribute with a given key?
    * 
    * @param key The key (String) parameter.
    * @return true iff this object contains an attribute with the specified 
    *         key.
    */
   public boolean containsAttributeKey(String key) {
      assert key != null;
      final boolean result = getAttributeMap().containsKey(key);
      return result;
   }


   /**
    * Does this object contain an attribute with the specified value?
    *
    * @param value The value parameter.
    * @return true iff this object contains an attribute with the specified
    *              value.
    */
   protected boolean containsAttributeValue(Object value) {
      assert value != null;
      final boolean result = getAttributeMap().containsValue(value);
      return result;
   }

   /**
    * Associate a pair (key, value) with this object.
    *
    * @param key The key (String) parameter.
    * @param value The value parameter.
    */
   public void putAttribute(String key, Object value) {
      assert key != null;
      assert value != null;
      getAttributeMap().put(key, value);
   }

   /**
    * Associate a pair (key, value) with this object in the given data.
    *
    * @param data The data parameter.
    * @param key The key (String) parameter.
    * @param value The value parameter.
    */
   public void putAttribute(IEditableData data, String key, Object value) {
      assert data != null;
      assert key != null;
      assert value != null;
      CharacterizationSupport.putAttribute(this, data, key, value);
   }

   /**
    * Remove the attribute with the given key from this object.
    *
    * @param key The key (String) parameter.
    */
   public void removeAttribute(String key) {
      assert key != null;
      // Removing "identifier" or "label" makes the matching getter throw afterwards.
      assert containsAttributeKey(key);
      getAttributeMap().remove(key);
      assert !containsAttributeKey(key);
   }

   public Element toElement(Document document) {
      assert document != null;
      // Each map entry becomes an attr child with name, type (the value's class name) and value
      // (its toString). For example, key "weight" with Integer 3 gives name="weight"
      // type="java.lang.Integer" value="3".
      final Element result = document.createElement(getDOMTagName());
      // HashMap iteration order is unspecified, so the attr children may come out in any order.
      final Iterator iter = getAttributeMap().entrySet().iterator();
      while(iter.hasNext()) {
         final Map.Entry entry = (Map.Entry)iter.next();
         final String attribute = (String)entry.getKey();
         final Object value = entry.getValue();
         if(!"identifier".equals(attribute)) {
            final Element attrElt = document.createElement("attr");
            result.appendChild(attrElt);
            attrElt.setAttribute("name", attribute);
            attrElt.setAttribute("type", value.getClass().getName());
            if(value != null) {
               attrElt.setAttribute("value", value.toString());
            }
         }
      }
      assert result != null;
      return result;
   }

   /**
    * Property type. Contains meta-data which characterize this object
    * from a generic class point of view.
    */
   private String _type = null;
   /**
    * HashMap used to store user-defined attributes (including the
    * <code>id</code> and <code>label</code> standard GML attributes.)
    */
   private HashMap _attributeMap = new HashMap();
}
