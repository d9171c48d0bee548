// Replacement of the Igloo database's IQL error, written for this project (stubs/): a query or
// filter names a class, feature, operator or statement form that the schema or the replacement
// does not know.
package be.ac.valtevel.scmbb.igloo.iql.antlr;

/**
 * An IQL statement or a filter could not be understood.
 */
public class IQLCustomException extends Exception {

	public IQLCustomException(String message) {
		super(message);
	}

	private static final long serialVersionUID = 1L;
}
