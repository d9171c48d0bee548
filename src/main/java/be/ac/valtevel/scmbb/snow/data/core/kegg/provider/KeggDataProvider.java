package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Iterator of this interface reads {@link KeggRecord}s from a KEGG data file.
 * </p>
 * 
 * 
 */
public abstract class KeggDataProvider implements IKeggDataProvider {

	/**
	 * <p>
	 * Symbol indicating at beginning of a line the end of a record.
	 * Conventionnally, KEGG formated records ends with a line containing three
	 * slashes: &quot;///&quot;. For instance:<br>
	 * ENTRY C00105 Compound<br>
	 * NAME UMP; Uridylic acid; Uridine monophosphate; Uridine 5'-monophosphate;<br>
	 * 5'Uridylic acid<br>
	 * REACTION R00155 R00158 R00287 R00504 R00662 R00963 R00964 R00965R00966
	 * R00967R00968 R00969 R00970 R01007 R01535 R01549R01880 R02097 R02327
	 * R02332 R03986 R04179R04291 R04549 R05628R05629 R05630 R05969<br>
	 * PATHWAY PATH: map00240 Pyrimidine metabolism<br>
	 * ENZYME 2.4.2.9 2.7.1.48 2.7.4.4 2.7.4.14 2.7.8.6 2.7.8.13 2.7.8.15 2.7.8.17
	 * 2.7.8.18 2.7.8.19<br>
	 * ///<br>
	 * ENTRY C00104 Compound<br>
	 * NAME UMP; Uridylic acid; Uridine monophosphate; Uridine 5'-monophosphate;<br>
	 * 5'Uridylic acid<br>
	 * REACTION R00155 R00158 R00287 R00504 R00662 R00963 R00964 R00965R00966
	 * R00967R00968 R00969 R00970 R01007 R01535 R01549R01880 R02097 R02327
	 * R02332 R03986 R04179R04291 R04549 R05628R05629 R05630 R05969<br>
	 * PATHWAY PATH: map00240 Pyrimidine metabolism<br>
	 * ENZYME 2.4.2.9 2.7.1.48 2.7.4.4 2.7.4.14 2.7.8.6 2.7.8.13 2.7.8.15 2.7.8.17
	 * 2.7.8.18 2.7.8.19<br>
	 * ///<br>
	 * </p>
	 */
	public static final String RECORD_END = "///";

	/**
	 * <p>
	 * Creates and initializes a new instance of KeggDataProvider.
	 * </p>
	 * 
	 * @param file
	 *            java.io.File KEGG flat file
	 * @param version
	 *            String KEGG version
	 */
	protected void init(File file, String version) throws IOException {
		// Only a missing file raises an exception. The other preconditions are asserts and are
		// skipped when assertions are disabled.
		assert file != null;
		if (!file.exists())
			throw new IllegalArgumentException("No such file : '" + file.getName() + "'!");
		assert file.canRead();
		assert version != null;
		assert version.length() > 0;
		// Files
		setFile(file);
		FileReader fileReader;
		BufferedReader bufferedReader;
		// FileReader decodes with the platform default charset.
		fileReader = new FileReader(file);
		bufferedReader = new BufferedReader(fileReader);
		setFileReader(fileReader);
		setBufferedReader(bufferedReader);
		// Version
		setVersion(version);
		// read of very first line
		readLine();
		// Installing ShutdownHook
		_shutdownHook = new KeggDataProviderShutdownHook(this);
		Runtime.getRuntime().addShutdownHook(_shutdownHook);
		// By here the first line is already held in getLine(), and hasNext depends on that
		// lookahead. The registered hook closes this provider at JVM exit if close() was never
		// called.
		assert getFile() == file;
		assert getVersion() == version;
		assert !isClosed();
	}

	/* ================================================================
	 * Fields' getters / setters
	 * ================================================================
	 */

	/**
	 * <p>
	 * Gets current parsed file.
	 * </p>
	 * 
	 * @return File current parsed file
	 */
	public File getFile() {
		assert _file != null;
		return _file;
	}

	/**
	 * <p>
	 * Sets current parsed file
	 * </p>
	 * 
	 * @param file
	 *            File current parsed file
	 */
	protected void setFile(File file) {
		assert file != null;
		_file = file;
		assert getFile() == file;
	}

	/**
	 * <p>
	 * Gets current parsed version.
	 * </p>
	 * 
	 * @return String current parsed version
	 */
	public String getVersion() {
		assert _version != null;
		return _version;
	}

	/**
	 * <p>
	 * Sets current parsed version.
	 * </p>
	 * 
	 * @param version
	 *            String current parsed version
	 */
	protected void setVersion(String version) {
		assert version != null;
		_version = version;
		assert getVersion() == version;
	}

	/**
	 * <p>
	 * Sets wether this file is closed or not.
	 * </p>
	 * 
	 * @param closed
	 *            boolean true if file is closed
	 */
	protected void setClosed(boolean closed) {
		_closed = closed;
		assert isClosed() == closed;
	}

	/**
	 * <p>
	 * Gets buffered reader.
	 * </p>
	 * 
	 * @return BufferedReader buffered reader
	 */
	protected BufferedReader getBufferedReader() {
		assert _bufferedReader != null;
		return _bufferedReader;
	}

	/**
	 * <p>
	 * Sets buffered reader.
	 * </p>
	 * 
	 * @param bufferedReader
	 *            BufferedReader buffered reader
	 */
	protected void setBufferedReader(BufferedReader bufferedReader) {
		assert bufferedReader != null;
		_bufferedReader = bufferedReader;
		assert getBufferedReader() == bufferedReader;
	}

	/**
	 * <p>
	 * Gets file reader.
	 * </p>
	 * 
	 * @return InputStreamReader file reader
	 */
	protected InputStreamReader getFileReader() {
		assert _fileReader != null;
		return _fileReader;
	}

	/**
	 * <p>
	 * Sets file reader.
	 * </p>
	 * 
	 * @param fileReader
	 *            FileReader file reader
	 */
	protected void setFileReader(FileReader fileReader) {
		assert fileReader != null;
		_fileReader = fileReader;
		assert getFileReader() == fileReader;
	}

	/**
	 * <p>
	 * Gets current record number.
	 * </p>
	 * 
	 * @return int current record number
	 */
	protected int getRecordNumber() {
		return _recordNumber;
	}

	/**
	 * <p>
	 * Sets current record number.
	 * </p>
	 * 
	 * @param recordNumber
	 *            int current record number
	 */
	protected void setRecordNumber(int recordNumber) {
		// -1 means no record has been read yet. readRecord adds 1 before use, so the first record
		// is number 0.
		assert recordNumber >= -1;
		_recordNumber = recordNumber;
		assert getRecordNumber() == recordNumber;
	}

	/**
	 * <p>
	 * Gets line number in the current file.
	 * </p>
	 * 
	 * @return int line number in the current file
	 */
	protected int getLineNumber() {
		return _lineNumber;
	}

	/**
	 * <p>
	 * Sets line number in the current file.
	 * </p>
	 * 
	 * @param lineNumber
	 *            int line number in the current file
	 */
	protected void setLineNumber(int lineNumber) {
		// Same rule for lines: the first line of the file is line 0.
		assert lineNumber >= -1;
		_lineNumber = lineNumber;
		assert getLineNumber() == lineNumber;
	}

	/**
	 * <p>
	 * Gets current line.
	 * </p>
	 * 
	 * @return String current line
	 */
	protected String getLine() {
		return _line;
	}

	/**
	 * <p>
	 * Sets last line.
	 * </p>
	 * 
	 * @param lastLine
	 *            String last line
	 */
	protected void setLine(String lastLine) {
		_line = lastLine;
		assert getLine() == lastLine;
	}

	public boolean isClosed() {
		return _closed;
	}

	/* ================================================================
	 * IKeggDataProvider implementation
	 * ================================================================
	 */

	/**
	 * <p>
	 * Tests whether this reader has more records or not.
	 * </p>
	 * 
	 * @return boolean <code>true</code> if this reader has more records;
	 *         <code>false</code> otherwise
	 */
	public boolean hasNext() {
		// True while a lookahead line is held. Any line after the final "///", even a blank one,
		// makes this true and is then parsed as a new record.
		if (getLine() != null)
			return true;
		return false;
	}

	/**
	 * <p>
	 * Checks read record according to the KEGG flat file format specification.
	 * </p>
	 * 
	 * @param fields
	 *            java.util.LinkedHashMap record fields
	 * @param recordNumber
	 *            int number of the record in the file
	 * @param recordLineNumber
	 *            int first line of the record in the file
	 */
	protected abstract void checkFields(LinkedHashMap<String, List<String>> fields, int recordNumber, int recordLineNumber);

	/**
	 * <p>
	 * Reads a line of the record.
	 * </p>
	 */
	protected void readLine() throws IOException {
		setLine(getBufferedReader().readLine());
	}

	/**
	 * <p>
	 * Fills a new record by reading lines.
	 * </p>
	 * 
	 * @return LinkedHashMap record
	 */
	protected LinkedHashMap<String, List<String>> readRecord() {
		// Callers must check hasNext first; getLine() is the record's first line, already read.
		assert hasNext();
		LinkedHashMap<String, List<String>> result = new LinkedHashMap<String, List<String>>();
		{
			final BufferedReader bufferedReader = getBufferedReader();
			// Example: if the first record's "///" is line 30, the stored line number is 30 and
			// this record starts at line 31.
			int lineNumber = getLineNumber() + 1;
			int recordNumber = getRecordNumber() + 1;
			String line = getLine();
			int recordLineNumber = lineNumber;
			String entryName = "";
			DataException dataException = null;
			try {
				List<String> values = null;
				// End of file also ends a record, so a last record without "///" is still parsed.
				while (line != null && !line.equals(RECORD_END)) {
					// A short line is recorded but reading goes on, so one call reports every
					// short line of the record. Each later error is passed to the first
					// exception's setNextException.
					if (line.length() < 12) {
						// Create new DataException
						DataException e = DataException.newDataException(getFile(), recordNumber, lineNumber, line.length(), "", line, "Line is too short!", "Line too short");
						// Compile
						if (dataException == null)
							dataException = e;
						else
							dataException.setNextException(e);
					} else {
						// Register values
						entryName = line.substring(0, 12).trim();
						// The key is columns 0 to 11 and the value is the rest, both trimmed:
						// "MASS        428.186" gives key "MASS" and value "428.186".
						String value = line.substring(12).trim();
						// A blank key marks a continuation line, and its value joins the list of
						// the last key seen. A key met again later in the record adds to its
						// earlier list.
						if (entryName.length() > 0) {
							if (result.containsKey(entryName))
								values = result.get(entryName);
							else
								values = new LinkedList<String>();
							// Putting an existing key again keeps its first position in the
							// LinkedHashMap, so field order is the order of first appearance.
							result.put(entryName, values);
						}
						if (values == null) {
							DataException e = DataException.newDataException(getFile(), recordNumber, lineNumber, 0, "", line, "Continuation line without field name!", "Missing field name");
							if (dataException == null)
								dataException = e;
							else
								dataException.setNextException(e);
						} else
							values.add(value);
					}
					// Next
					line = bufferedReader.readLine();
					lineNumber++;
				}
				// Updates
				setLineNumber(lineNumber);
				setRecordNumber(recordNumber);
				// Reading very first line of next record
				readLine();
			} catch (IOException e) {
				// I/O failures are wrapped with the original as cause, at column 0. The counters
				// are not advanced on this path.
				DataException de = DataException.newDataException(getFile(), recordNumber, lineNumber, 0, entryName, e.getMessage(), "I/O exception(s)");
				de.initCause(e);
				throw de;
			}
			// Have we met any error(s)?
			if (dataException != null) {
				throw dataException;
			}
			// Check fields
			checkFields(result, recordNumber, recordLineNumber);
			// Is it the end of record?
			if (line != null && !line.equals(RECORD_END)) {
				throw DataException.newDataException(getFile(), recordNumber, lineNumber, 0, RECORD_END, "Unfinished record!", "Unfinished record");
			}
			// End
			assert result != null;
		}
		return result;
	}

	/**
	 * <p>
	 * Closes the stream.
	 * </p>
	 * 
	 * @exception IOException
	 *                If an I/O error occurs
	 */
	public void close() throws IOException {
		// A second close throws IllegalStateException.
		if (isClosed())
			throw new IllegalStateException("Reader is already closed!");
		// Closes files
		getBufferedReader().close();
		// The closed flag is set only after both closes succeed. If one throws, the provider still
		// counts as open and the shutdown hook tries again at exit.
		getFileReader().close();
		// File closed
		setClosed(true);
		try {
			Runtime.getRuntime().removeShutdownHook(_shutdownHook);
		} catch (IllegalStateException e) {
			// JVM shutdown already in progress; the hook can no longer be removed.
		}
		// End
		assert isClosed();
	}

	/**
	 * <p>
	 * Removes the last parsed element in this reader.
	 * </p>
	 */
	public void remove() {
		// Records can only be read forward; removal always throws.
		throw new UnsupportedOperationException("Not implemented!");
	}

	/* ================================================================
	 * Fields
	 * ================================================================
	 */

	/**
	 * <p>
	 * Current file.
	 * </p>
	 * <p>
	 * <strong>Initial value:</strong> <code>null</code>
	 * </p>
	 * <p>
	 * <strong>Invariant:</strong> <code>_file != null</code>
	 * </p>
	 */
	private File _file = null;
	/**
	 * <p>
	 * File reader.
	 * </p>
	 * <p>
	 * <strong>Initial value:</strong> <code>null</code>
	 * </p>
	 * <p>
	 * <strong>Invariant:</strong> <code>_fileReader != null</code>
	 * </p>
	 */
	private FileReader _fileReader = null;
	/**
	 * <p>
	 * Buffered reader.
	 * </p>
	 * <p>
	 * <strong>Values:</strong> {@link java.io.BufferedReader}<br>
	 * <strong>Initial value:</strong> <code>null</code>
	 * </p>
	 */
	private BufferedReader _bufferedReader = null;
	/**
	 * <p>
	 * Wether this provider has been closed or not.
	 * </p>
	 * <p>
	 * <strong>Values:</strong> <code>true</code> or <code>false</code><br>
	 * <strong>Initial value:</strong> <code>false</code>
	 * </p>
	 */
	private boolean _closed = false;
	/**
	 * <p>
	 * Current record number.
	 * </p>
	 * <p>
	 * <strong>Values:</strong> positive natural like<br>
	 * <strong>Initial value:</strong> <code>-1</code>
	 * </p>
	 * <p>
	 * <strong>Invariant:</strong> <code>_recordNumber >= -1</code>
	 * </p>
	 */
	private int _recordNumber = -1;
	/**
	 * <p>
	 * Current line in parsed file.
	 * </p>
	 * <p>
	 * <strong>Values:</strong> positive natural like<br>
	 * <strong>Initial value:</strong> <code>-1</code>
	 * </p>
	 * <p>
	 * <strong>Invariant:</strong> <code>_lineNumber >= -1</code>
	 * </p>
	 */
	private int _lineNumber = -1;
	/**
	 * <p>
	 * Last line read in parsed file.
	 * </p>
	 * <p>
	 * <strong>Initial value:</strong> <code>null</code>
	 * </p>
	 */
	private String _line = null;
	/**
	 * <p>
	 * Version of provided data.
	 * </p>
	 * <p>
	 * <strong>Values:</strong> non-empty {@link String}<br>
	 * <strong>Initial value:</strong> null string
	 * </p>
	 * <p>
	 * <strong>Invariant:</strong> non-empty {@link String}
	 * </p>
	 */
	private String _version = null;
	/**
	 * <p>
	 * Shutdown hook registered for this provider.
	 * </p>
	 */
	private Thread _shutdownHook = null;
}
