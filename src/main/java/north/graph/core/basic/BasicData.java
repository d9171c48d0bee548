package north.graph.core.basic;

import java.util.HashMap;

import north.graph.core.ICharacterized;
import north.graph.core.IEditableData;

/**
 * Set of data records which may be associated with ICharacterized objects.
 *
 */
public class BasicData implements IEditableData {
   /**
    * Protected constructor.
    * Use {@link #newBasicData()} instead.
    */
   protected BasicData() {
      super();
   }

   /** Factory method. */
   public static BasicData newBasicData() {
      final BasicData result = new BasicData();
      result.init();

      assert result != null;
      return result;
   }

   /** Initialization. */
   protected void init() {
   }

   /**
    * Getter for property dataMap.
    *
    * @return Value of property dataMap.
    */
   protected HashMap getDataMap() {
      assert _dataMap != null;
      return _dataMap;
   }

   /**
    * Setter method for property dataMap.
    *
    * @param dataMap New value of property dataMap.
    */
   protected void setDataMap(HashMap dataMap) {
      assert dataMap != null;
      _dataMap = dataMap;
      assert getDataMap() == dataMap;
   }

   public boolean containsAttribute(ICharacterized characterized, String key) {
      assert characterized != null;
      assert key !=  null;
      boolean result = false;
      final HashMap dataMap = getDataMap();
      // An object with no attributes in this data has no inner map, so the result is false rather
      // than an error. For BasicNode and BasicArc keys, the lookup matches by identity.
      if(dataMap.containsKey(characterized)) {
         final HashMap attributeMap = (HashMap)dataMap.get(characterized);
         result = attributeMap.containsKey(key);
      }
      return result;
   }

   public Object getValue(ICharacterized characterized, String key) {
      assert characterized != null;
      assert key !=  null;
      assert containsAttribute(characterized, key);
      // With assertions off, an object that has no inner map makes this throw
      // NullPointerException.
      final Object result = ((HashMap)getDataMap().get(characterized)).get(key);
      assert result != null;
      return result;
   }

   public void putAttribute(ICharacterized characterized, String key, Object value) {
      assert characterized != null;
      assert key !=  null;
      assert value != null;
      final HashMap dataMap = getDataMap();
      // The inner map is created on the first attribute stored for that object.
      if(!dataMap.containsKey(characterized)) {
         dataMap.put(characterized, new HashMap());
      }
      final HashMap attributeMap = (HashMap)dataMap.get(characterized);
      // Replaces any earlier value for the same key.
      attributeMap.put(key, value);
      assert attributeMap.get(key) != null;
   }

   /**
    * Used to map objects (BasicNode, BasicArc, BasicGraph) to associated
    * attribute maps, which contain attributes (key, value pairs) defined
    * for the objects.
    */
   private HashMap _dataMap = new HashMap();
}
