// Replacement of the Igloo object database API, written for this project (stubs/): the operator
// symbols of filters.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators;

/**
 * Operator symbols.
 */
public interface IOperatorConstants {

	String EQ_SYMBOL = "=";

	String IS_NOT_NULL_SYMBOL = "IS NOT NULL";

	String IN_SYMBOL = "IN";
}
