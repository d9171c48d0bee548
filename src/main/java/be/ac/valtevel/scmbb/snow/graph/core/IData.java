package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * Handling of a map for character-object-pairs.
 * 
 */
public interface IData {

	/**
	 * This holds attributes per characterized object, apart from that object's own attributes.
	 */
	boolean containsAttribute(ICharacterized characterized, String key);
	
	Object getValue(ICharacterized characterized, String key);
}
