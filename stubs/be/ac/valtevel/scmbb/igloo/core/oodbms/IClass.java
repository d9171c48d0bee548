// Replacement of the Igloo object database API, written for this project (stubs/): a class of the
// schema.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * A class of the schema.
 */
public interface IClass {

	String getName();
}
