// Replacement of the Igloo object database API, written for this project (stubs/): any object or
// value the store handles.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * An object or a value of the Igloo store.
 */
public interface IIglooObject {

	/**
	 * @return the class of a stored object or seed; null for plain values.
	 */
	EffectiveClass getObjectType();
}
