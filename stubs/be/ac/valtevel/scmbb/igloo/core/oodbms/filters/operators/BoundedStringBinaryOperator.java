// Replacement of the Igloo object database API, written for this project (stubs/): comparison of
// text values.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators;

/**
 * A comparison of a value with a bound.
 */
public final class BoundedStringBinaryOperator {

	public static final BoundedStringBinaryOperator EQ = new BoundedStringBinaryOperator(IOperatorConstants.EQ_SYMBOL);

	private BoundedStringBinaryOperator(String symbol) {
		_symbol = symbol;
	}

	public String getSymbol() {
		return _symbol;
	}

	private final String _symbol;
}
