package be.ac.valtevel.scmbb.snow.util;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

/**
 * A data error found in a record of a data file: the file, the record and line numbers (0-based),
 * the column, the attribute and its faulty value, a message and an error code. The errors found in
 * one record are chained through {@link #setNextException(DataException)}.
 */
public class DataException extends RuntimeException {

	/**
	 * Creates a data exception.
	 * 
	 * @param file The data file. <CODE>file != null</CODE>.
	 * @param recordNumber The record number.
	 * @param lineNumber The line number.
	 * @param columnNumber The column number.
	 * @param attributeName The faulty attribute's name.
	 * @param value The faulty value.
	 * @param message The error message.
	 * @param errorCode The error code, shared by errors of the same kind.
	 * @return A new DataException.
	 */
	public static DataException newDataException(File file, int recordNumber, int lineNumber, int columnNumber,
			String attributeName, String value, String message, String errorCode) {
		assert file != null;
		assert errorCode != null;
		DataException result = new DataException(message);
		result._file = file;
		result._recordNumber = recordNumber;
		result._lineNumber = lineNumber;
		result._columnNumber = columnNumber;
		result._attributeName = attributeName;
		result._value = value;
		result._errorCode = errorCode;
		return result;
	}

	/**
	 * Creates a data exception without a value.
	 */
	public static DataException newDataException(File file, int recordNumber, int lineNumber, int columnNumber,
			String attributeName, String message, String errorCode) {
		return newDataException(file, recordNumber, lineNumber, columnNumber, attributeName, null, message, errorCode);
	}

	/**
	 * Creates a data exception about a whole record.
	 */
	public static DataException newDataException(File file, int recordNumber, int lineNumber, String message,
			String errorCode) {
		return newDataException(file, recordNumber, lineNumber, 0, null, null, message, errorCode);
	}

	/**
	 * Chains the given exceptions in their iteration order.
	 * 
	 * @param exceptions The exceptions. <CODE>!exceptions.isEmpty()</CODE>.
	 * @return The first exception, the others chained after it.
	 */
	public static DataException chainExceptions(Collection<DataException> exceptions) {
		assert exceptions != null;
		assert !exceptions.isEmpty();
		Iterator<DataException> iter = exceptions.iterator();
		DataException result = iter.next();
		while (iter.hasNext()) {
			result.setNextException(iter.next());
		}
		return result;
	}

	protected DataException(String message) {
		super(message);
	}

	/**
	 * Appends an exception at the end of this exception's chain.
	 * 
	 * @param next The exception to append. <CODE>next != null</CODE>.
	 */
	public void setNextException(DataException next) {
		assert next != null;
		DataException last = this;
		while (last.hasNextException()) {
			last = last.getNextException();
		}
		assert last != next;
		last._nextException = next;
	}

	public boolean hasNextException() {
		return _nextException != null;
	}

	public DataException getNextException() {
		return _nextException;
	}

	public File getFile() {
		return _file;
	}

	public int getRecordNumber() {
		return _recordNumber;
	}

	public int getLineNumber() {
		return _lineNumber;
	}

	public int getColumnNumber() {
		return _columnNumber;
	}

	public String getAttributeName() {
		return _attributeName;
	}

	public String getValue() {
		return _value;
	}

	public String getErrorCode() {
		return _errorCode;
	}

	/**
	 * Describes this error alone (not its chain): file, record, line, column, attribute, value
	 * and message.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getErrorCode());
		buffer.append(": file '").append(getFile()).append('\'');
		buffer.append(", record ").append(getRecordNumber());
		buffer.append(", line ").append(getLineNumber());
		buffer.append(", column ").append(getColumnNumber());
		if (getAttributeName() != null) {
			buffer.append(", attribute '").append(getAttributeName()).append('\'');
		}
		if (getValue() != null) {
			buffer.append(", value '").append(getValue()).append('\'');
		}
		buffer.append(": ").append(getMessage());
		return buffer.toString();
	}

	private File _file = null;
	private int _recordNumber = 0;
	private int _lineNumber = 0;
	private int _columnNumber = 0;
	private String _attributeName = null;
	private String _value = null;
	private String _errorCode = null;
	private DataException _nextException = null;

	private static final long serialVersionUID = 1L;
}
