package be.ac.valtevel.scmbb.snow.data.core.generic.provider;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.CharacterDelimitedReader;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.logging.Logger;

/** 
 * An abstract base class for an iterator over <CODE>IGraph</CODE> views of
 * character delimited records.
 * Derived classes must implement the abstract methods,
 * such as {@link #getFieldNames() getFieldNames},
 * to define the character delimited format.
 * 
 * @see be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph
 */
public abstract class
	CharacterDelimitedDataProvider
	implements Iterator {
	
	/**
	 * Initializes this CharacterDelimitedDataProvider.
	 * 
	 * @param file A data file for this <CODE>CharacterDelimitedDataProvider</CODE>.
	 * <CODE>file != null</CODE>.
	 * @param delimiter The field delimiter. <CODE>delimiter != null</CODE>.
	 * @param hasHeader Whether the first line contains field labels.
	 * 
	 * @exception IOException if the data file cannot be read.
	 */
	protected void
	init(File file, String delimiter, boolean hasHeader)
		throws IOException {
		assert file != null;
		assert delimiter != null;
		// An empty delimiter is rejected; the null check alone would let it through.
		assert delimiter.length() > 0;
		setFile(file);
		setReader(CharacterDelimitedReader.newCharacterDelimitedReader(
				file, delimiter, hasHeader));
		// Positions the reader on the first accepted record before hasNext is used. This calls
		// filter, so any subclass state filter reads must be set before init is called.
		nextRecord();
		// The rule arrays are indexed in parallel with the field names in checkFields, so all four
		// must have one entry per field.
		assert getFieldNames().length == getFieldRuleRegex().length;
		assert getFieldNames().length == getFieldRuleTruths().length;
		assert getFieldNames().length == getFieldRuleMessages().length;
		assert getFile() == file;
		// This is an identity comparison, so the reader must keep the very delimiter instance
		// passed in.
		assert getReader().getDelimiter() == delimiter;
		assert ! isClosed();
	}
	
	/**
	 * Returns the File backing this CharacterDelimitedDataProvider.
	 * 
	 * @return The once set File.
	 * <CODE>result != null</CODE>.
	 */
	public File
	getFile() {
		assert _file != null;
		return _file;
	}
	
	/**
	 * Sets the file backing this <CODE>CharacterDelimitedDataProvider</CODE>.
	 * 
	 * @param file The file. <CODE>file != null</CODE>.
	 */
	protected void
	setFile(File file) {
		assert file != null;
		_file = file;
		assert getFile() == file;
	}
	
	/**
	 * Checks that the given value agrees with {@link #hasNext}.
	 * Nothing is stored, since the state is derived from the reader.
	 * 
	 * @param hasNext Whether the reader has more fields.
	 */
	protected void
	setHasNext(boolean hasNext) {
		assert hasNext() == hasNext;
	}
	
	/**
	 * Returns the Reader used to return fields from the records.
	 * 
	 * @return The Reader.
	 * <CODE>result != null</CODE>.
	 */
	public CharacterDelimitedReader
	getReader() {
		assert _reader != null;
		return _reader;
	}
	
	/**
	 * Specifies a Reader for reading fields from the records.
	 * 
	 * @param reader The Reader. <CODE>reader != null</CODE>.
	 */
	protected void
	setReader(CharacterDelimitedReader reader) {
		assert reader != null;
		_reader = reader;
		assert getReader() == reader;
	}
	
	/**
	 * Stores the last converted field as a graph.
	 * 
	 * @param graph The field as a graph.
	 * <CODE>graph != null</CODE>.
	 */
	protected void
	setGraph(IGraph graph) {
		assert graph != null;
		_graph = graph;
		assert getGraph() == graph;
	}
	
	/**
	 * Returns the last converted field as a graph.
	 * 
	 * @return The converted field.
	 * <CODE>result != null</CODE>.
	 */
	public IGraph
	getGraph() {
		assert _graph != null;
		return _graph;
	}
	
	/**
	 * Returns an array with the field names
	 * of this <CODE>CharacterDelimitedDataProvider</CODE>.
	 * 
	 * @return An array of strings.
	 * <CODE>result != null</CODE>.
	 */
	public abstract String []
	getFieldNames();
	
	/**
	 * Returns an array with the regular expressions used to test field values.
	 * 
	 * @return An array of strings.
	 * <CODE>result != null</CODE>.
	 */
	protected abstract String []
	getFieldRuleRegex();
	
	/**
	 * Returns an array with truth values for testing field values.
	 * 
	 * @return An array the same length as {@link #getFieldRuleRegex()}.
	 * <CODE>result != null</CODE>.
	 */
	protected abstract boolean []
	getFieldRuleTruths();
	
	/**
	 * Returns an array with messages to be shown for failed tests
	 * of field values.
	 * 
	 * @return An array the same length as {@link #getFieldRuleRegex()}.
	 * <CODE>result != null</CODE>.
	 */
	protected abstract String []
	getFieldRuleMessages();
	
	/**
	 * Returns the label of the graphs computed from this reader.
	 * 
	 * @return A String. <CODE>result != null</CODE>.
	 */
	protected abstract String
	getGraphLabel();
	
	/**
	 * Returns the identifier of the graphs computed from this reader.
	 * 
	 * @return A String. <CODE>result != null</CODE>.
	 */
	protected abstract String
	getGraphId();
	
	/**
	 * Returns the type of the graphs computed from this reader.
	 * 
	 * @return A String. <CODE>result != null</CODE>.
	 */
	protected abstract String
	getGraphType();
	
	/**
	 * Returns the type of the nodes computed from this reader.
	 * 
	 * @return A String. <CODE>result != null</CODE>.
	 */
	protected abstract String
	getNodeType();
	
	/**
	 * Returns the number of the field containing object identifiers.
	 * Fields are numbered from zero.
	 * 
	 * @return A numeric field number.
	 */
	protected abstract int
	getIdFieldNumber();
	
	/**
	 * Returns the number of the field containing object labels.
	 * Fields are numbered from zero.
	 * 
	 * @return A numeric field number.
	 */
	protected abstract int
	getLabelFieldNumber();
	
	/**
	 * Returns whether this <CODE>CharacterDelimitedDataProvider</CODE>
	 * has more data fields available.
	 * 
	 * @return <CODE>true</CODE> if more data exists,
	 * <CODE>false</CODE> if no more fields available.
	 */
	public boolean
	hasNext() {
		// Correct only because nextRecord always leaves the reader either on an accepted record or
		// at end of file.
		return ! getReader().isEof();
	}
	
	/**
	 * Tests whether this CharacterDelimitedDataProvider is closed.
	 * 
	 * @return <CODE>true</CODE> if and only if
	 * {@link #close} has previously been called.
	 */
	public boolean
	isClosed() {
		return getReader().isClosed();
	}
	
	/**
	 * Advances to the next record accepted by {@link #filter}.
	 */
	protected void
	nextRecord() {
		CharacterDelimitedReader reader = getReader();
		try {
			// Rejected records are still checked. A malformed one throws, which ends the skipping
			// early and leaves the reader on that record. next then checks it again, and the error
			// is thrown from there.
			while ((! reader.isEof())
					&& (! filter())) {
				checkFields(reader.getFields());
				reader.readLine();
			}
		} catch (DataException e) {
			// Exceptions related to format are only reported
			// when a field is actually converted and returned.
		}
	}
	
	/** {@inheritDoc}
	 */
	public Object
	next() {
		if (! hasNext()) {
			throw new IllegalStateException("No more records!");
		}
		CharacterDelimitedReader reader = getReader();
		// The fields are taken before the reader advances, so the graph is built from this record
		// and not the lookahead one.
		String [] fields = reader.getFields();
		// The fields are checked while the reader still stands on their record, so that an error
		// names this record and its line, and the error is thrown once the iterator has moved on.
		DataException fieldsError = null;
		try {
			checkFields(fields);
		} catch (DataException e) {
			fieldsError = e;
		}
		try {
			if (! reader.isEof()) {
				reader.readLine();
				// Moves past the returned record, then skips records the filter rejects, so
				// hasNext reflects the next accepted record.
				nextRecord();
			}
		} catch (DataException e) {
			// Exceptions related to format are only reported
			// when a field is actually converted and returned.
		}
		// A caller that catches the DataException can keep calling next for the following
		// records.
		if (fieldsError != null) {
			throw fieldsError;
		}
		IGraph result = computeGraph(fields);
		setGraph(result);
		assert result != null;
		return result;
	}
	
	/**
	 * Computes a graph from an array of fields.
	 * 
	 * @param fields The fields to convert into a graph object. 
	 * <CODE>fields != null</CODE>.
	 * 
	 * @return An IGraph corresponding to the specified fields.
	 * <CODE>result != null</CODE>.
	 */
	public IGraph
	computeGraph(String [] fields) {
		BasicGraph result = null;
		String [] fieldNames = getFieldNames();
		result = BasicGraph.newBasicGraph(
			getGraphId(),
			getGraphLabel(),
			getGraphType());
		BasicNode node = BasicNode.newBasicNode(result,
				fields[getIdFieldNumber()], fields[getLabelFieldNumber()],
				getNodeType());
		result.addNode(node);
		for (int i = 0; i < fields.length; i++) {
			// Empty fields are not stored as attributes, but the id and label are passed to the
			// node whether empty or not.
			if (fields[i].length() > 0) {
				node.putAttribute(fieldNames[i], fields[i]);
			}
		}
		assert result != null;
		return result;
	}
	
	/**
	 * Checks whether an array fields satisfies all defined syntactical rules.
	 * The validation rules are defined by {@link #getFieldRuleRegex},
	 * {@link #getFieldRuleTruths} and {@link #getFieldRuleMessages}.
	 * 
	 * @param fields An array of character delimited fields.
	 * <CODE>fields != null</CODE>
	 * 
	 * @exception DataException no error if and only if the fields
	 * satisfy all defined syntactical rules.
	 */
	protected void
	checkFields(String [] fields) {
		// Keeps errors in the order they were found when they are chained.
		LinkedHashSet errors = new LinkedHashSet();
		CharacterDelimitedReader reader = getReader();
		int recordNumber = reader.getRecordNumber();
		String [] regex = getFieldRuleRegex();
		boolean [] truths = getFieldRuleTruths();
		String [] messages = getFieldRuleMessages();
		int n = regex.length;
		// A length mismatch is reported once and the per-field checks are skipped, since positions
		// may not line up. A null regex means no rule. A false truth means the field must not
		// match, so "\\d+" with false rejects "42".
		if (fields.length > n){
			DataException dataException = DataException.newDataException(
				getFile(), recordNumber, recordNumber,
				"Record too long, there's " + (fields.length - n)
					+ " extra fields",
				"Record too long");
			errors.add(dataException);
		} else if (fields.length < n) {
			DataException dataException = DataException.newDataException(
				getFile(), recordNumber, recordNumber,
				"Record too short, there's " + (n - fields.length)
					+ " missing fields",
				"Record too short");
			errors.add(dataException);
		} else for (int i = 0; i < fields.length; i++) {
			String field = fields[i];
			if (regex[i] != null) {
				assert messages[i] != null;
				if (field.matches(regex[i]) != truths[i]) {
					DataException dataException = DataException.newDataException(
						getFile(), recordNumber, recordNumber, 0,
						getFieldNames()[i], field, messages[i],
						"Invalid format");
					errors.add(dataException);
				}
			}
		}
		if (! errors.isEmpty()) {
			throw DataException.chainExceptions(errors);
		}
	}
	
	/**
	 * Tests whether the fields in the current record are accepted.
	 * If this <CODE>CharacterDelimitedDataProvider</CODE> is a
	 * filtering iterator, only the fields for which this method
	 * returns <CODE>true</CODE> are returned by {@link #next}.
	 * 
	 * @return <CODE>true</CODE> if the current field
	 * should be returned from {@link #next},
	 * <CODE>false</CODE> if the iterator should skip to the next field.
	 * This default implementation unconditionally returns
	 * <CODE>true</CODE>.
	 */
	protected boolean
	filter() {
		return true;
	}
	
	/**
	 * Closes the associated reader, and any other resources
	 * that have been used.
	 * 
	 * @exception IOException if resources cannot be closed.
	 */
	public void
	close()
		throws IOException {
		// Flag an error if the provider is already closed.
		if (isClosed()) {
			throw new IllegalStateException("Provider is already closed!");
		}
		getReader().close();
	}
	
	/**
	 * Unsupported operation. To be implemented in derived classes.
	 */
	public void
	remove() {
		throw new UnsupportedOperationException("Not implemented!");
	}
	
	public static final Logger LOGGER
		= Logger.getLogger(CharacterDelimitedDataProvider.class.getName());
	private File _file = null;
	private CharacterDelimitedReader _reader = null;
	private IGraph _graph = null;
}
