// Replacement of the Igloo object database API, written for this project (stubs/): the operators
// that join two filters.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators;

/**
 * Joins two filters.
 */
public final class CompositeFilterBinaryOperator {

	/** Both filters hold. */
	public static final CompositeFilterBinaryOperator AND = new CompositeFilterBinaryOperator();

	private CompositeFilterBinaryOperator() {
	}
}
