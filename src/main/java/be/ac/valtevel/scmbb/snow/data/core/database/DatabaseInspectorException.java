/*
 * Unchecked exception carrying a message and a string error code, such as the constants in
 * IDatabaseInspectorException. The static factory passes the message to the constructor and then
 * sets the code through init. getErrorCode asserts that a code was set, so an instance made
 * through the protected constructor alone fails it when assertions are on.
 */
package be.ac.valtevel.scmbb.snow.data.core.database;

public class DatabaseInspectorException extends RuntimeException {

	private String _errorCode;

	protected DatabaseInspectorException(String message) {
		super(message);
	}

	public static DatabaseInspectorException newDatabaseInspectorException(
			String message, String errorCode) {
		assert (message != null);
		assert (errorCode != null);
		DatabaseInspectorException result = new DatabaseInspectorException(
				message);
		result.init(errorCode);
		assert (result != null);
		assert (result.getMessage() == message);
		return result;
	}

	protected void init(String errorCode) {
		assert (errorCode != null);
		setErrorCode(errorCode);
		assert (getErrorCode() == errorCode);
	}

	public String getErrorCode() {
		assert (_errorCode != null);
		return _errorCode;
	}

	protected void setErrorCode(String errorCode) {
		assert (errorCode != null);
		_errorCode = errorCode;
		assert (getErrorCode() == errorCode);
	}

	private static final long serialVersionUID = 1L;

}
