package be.ac.valtevel.scmbb.snow.graph.core.basic;

import be.ac.valtevel.scmbb.snow.graph.core.ICharacterized;
import be.ac.valtevel.scmbb.snow.graph.core.IEditableData;

import java.util.HashMap;

/**
 * A simple class storing "real" information implementing
 * IData.
 */
public class BasicData implements IEditableData {

  
  // Attributes
  /** The identifier of the data. */
  private String _identifier;
  
  /** The map that stores all the data. */
  private HashMap<ICharacterized, HashMap<String, Object>> _dataMap = 
    new HashMap<ICharacterized, HashMap<String, Object>>();
  
  
  
  /**
   * Creates a new instance of BasicData.
   * This constructor is protected so that only static
   * methods are able to create instances of BasicData.
   */
  protected BasicData() {
    // Protected so that instances come from newBasicData, which sets the identifier. Until then
    // getIdentifier fails its assertion.
    super();
  }
  


  // Methods to create instances of BasicData

  /**
   * Creates a new instance of BasicData
   * with the identifier <code>identifier</code>.
   * @param identifier the identifier of the 
   * data to create.
   * @return a new instance of BasicData
   * with the identifier <code>identifier</code>.
   * @pre <code>identifier != null</code>.
   * @post <code>result != null</code>
   */
  public static BasicData newBasicData(String identifier) {
    assert identifier != null : "The identifier is null";
    
    BasicData result = new BasicData();
    result.init(identifier);
    
    assert result != null : "Result is null";
    return result;
  }
  
  /**
   * Initialization of the data with its identifier.
   * @pre <code>identifier != null</code>.
   * @post <code>getIdentifier == identifier</code>.
   * @param identifier the identifier of the data.
   */
  protected void init(String identifier) {
    assert identifier != null : "The identifier is null";

    // Unlike BasicCharacterized, the identifier here is a plain field, not a map entry.
    setIdentifier(identifier);

    assert getIdentifier() == identifier : "The identifier have not been correctly set";
  }



  // Service methods
  /**
   * Returns the identifier of the data.
   * The identifier of the data is the shorter human readable
   * text identifying the data.
   * @post <code>result != null</code>.
   * @return the identifier of the data.
   */
  public String getIdentifier() {
    assert _identifier != null : "The identifier is null";
    return _identifier;
  }

  /**
   * Sets the identifier of the data.
   * @pre <code>identifier != null</code>.
   * @post <code>getIdentifier() == identifier</code>.
   * @param identifier the identifier of the data.
   */
  protected void setIdentifier(String identifier) {
    assert identifier != null : "The identifier is null";
    
    _identifier = identifier;

    assert getIdentifier() == identifier : "The identifier have not been correctly set";
  }

  /**
   * Returns the map storing all the data of the arcs.
   * <b>Careful!</b> This method does not perform any coherence checks with the graph
   * of the data.
   * @return the map storing all the data of the arcs.
   * @post <code>result != null</code>.
   */
  protected HashMap<ICharacterized, HashMap<String, Object>> getDataMap() {
    assert _dataMap != null : "The Data Map is null";
    // The live map is returned. Callers may change it, and nothing checks that its keys belong to
    // the graph of this data.
    return _dataMap;
  }

  /**
   * Sets the map storing all the attributes.
   * <b>Careful!</b> This method does not perform any coherence checks with the graph
   * of the attributes.
   * @pre <code>dm != null</code>.
   * @post <code>getDataMap() == dm</code>
   * @param dm the map storing the attributes.
   */
  protected void setDataMap(HashMap<ICharacterized, HashMap<String, Object>> dm) {
    assert dm != null : "The Data Map is null";
    
    // The map is stored as given, not copied.
    _dataMap = dm;
    
    assert getDataMap() == dm : "The Data Map have not been correctly set";
  }


  /**
   * Returns <code>true</code> if the attribute 
   * designated by the key <code>key</code> for the
   * object <code>chara</code> exists in this data,
   * and <code>false</code> otherwise.
   * @param chara the object whose attribute existence
   * must be checked for this data.
   * @param key the key of the attribute whose
   * existence must be checked for this data.
   * @pre <code>chara != null</code>.
   * @pre <code>key != null</code>.
   * @return <code>true</code> if the attribute 
   * designated by the key <code>key</code> for the
   * object <code>chara</code> exists in this data,
   * and <code>false</code> otherwise.
   */
  public boolean containsAttribute(ICharacterized chara, String key) {
    assert chara != null : "The characterized object is null";
    assert key != null : "The key is null";
    
    boolean result = false;

    HashMap<ICharacterized, HashMap<String, Object>> dm = getDataMap();
    // Keys are looked up through the equals and hashCode of ICharacterized. For BasicArc that is
    // identity, so only the very arc instance that was stored matches.
    if(dm.containsKey(chara)) {
      // An object with no entry yields false. This lookup never creates an empty map.
      HashMap attributeMap = (HashMap)dm.get(chara);
      result = attributeMap.containsKey(key);
    }

    return result;
  }

  /**
   * Returns the attribute designated by the key <code>key</code> 
   * for the object <code>chara</code> in this data .
   * @param chara the object whose attribute must be returned
   * for this data.
   * @param key the key of the attribute that must be returned
   * for this data.
   * @pre <code>chara != null</code>.
   * @pre <code>key != null</code>.
   * @pre <code>containsAttribute(chara, key)</code>.
   * @post <code>result != null</code>.
   * @return the attribute designated by the key <code>key</code> 
   * for the object <code>chara</code> in this data .
   */
  public Object getValue(ICharacterized chara, String key) {
    assert chara != null : "The characterized object is null";
    assert key != null : "The key is null";
    assert containsAttribute(chara, key) : "The key does not refer to an existing attribute";

    HashMap attributeMap = (HashMap)getDataMap().get(chara);
    Object result =	attributeMap.get(key);

    assert result != null : "Result is null";
    
    return result;
  }


  /**
   * Puts the attribute <code>value</code>, designated by the key <code>key</code>,
   * for the object <code>chara</code> in this data.
   * @param chara the object whose data must be set in 
   * this BasicData.
   * @param key the key of the attribute whose value 
   * must be set in the data for the given object.
   * @param value the value given to the attribute.
   * @pre <code>chara != null</code>.
   * @pre <code>key != null</code>.
   * @pre <code>value != null</code>.
   * @post <code>containsAttribute(chara, key) == true</code>.
   * @post <code>getValue(chara, key) == value</code>.
   */
  public void putAttribute(ICharacterized chara, String key, Object value) {
    assert chara != null : "The characterized object is null";
    assert key != null : "The key is null";
    assert value != null : "The value is null";
    
    HashMap<ICharacterized, HashMap<String, Object>> dm = getDataMap();
    // The inner map for an object is created with its first attribute, so objects without data
    // take no entry.
    if(!dm.containsKey(chara)) {
      dm.put(chara, new HashMap<String, Object>());
    }
    HashMap<String, Object> attributeMap = dm.get(chara);
    // An existing value under the same key is overwritten.
    attributeMap.put(key, value);

    assert attributeMap.get(key) != null : "The attribute have not been set";
  }
          
}
