/*
 * Adds writing of an attribute value to the read-only IData.
 */
package be.ac.valtevel.scmbb.snow.graph.core;

public interface IEditableData extends IData {

	void putAttribute(ICharacterized characterized, String key, Object value);
}
