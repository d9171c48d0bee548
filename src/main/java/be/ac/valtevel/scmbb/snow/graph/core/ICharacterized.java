package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.Set;

/**
 * This interface allows every implementing class to be identified
 * (identifier), to specify it's type (type), to give a short description (label)
 * and to handle other values (values) like float, int, string and say chars. This class is
 * implemented by Arcs, Nodes and Graphs.
 * 
 */
public interface ICharacterized {

	String getIdentifier();
	
	String getLabel();
	
	String getType();
	
	Set getKeys();
	
	Object getValue(String key);
	
	/**
	 * This looks up the key through the given data store instead of the object's own attributes.
	 */
	Object getValue(IData data, String key);
	
	void putAttribute(IEditableData data, String key, Object value);
	
	/**
	 * Check this before getIdentifier; GraphRepository rejects graphs without an identifier.
	 */
	boolean hasIdentifier();
	boolean hasLabel();
	boolean hasType();
	
	boolean containsAttribute(String key);
	boolean containsAttribute(IData data, String key);
	
	/**
	 * These key strings refer to entries in the attributes map.
	 */
	String IDENTIFIER_KEY = "identifier";
	/**
	 * These keys refer to entries in the attributes map.
	 */
	String LABEL_KEY      = "label";
}
