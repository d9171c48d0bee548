package be.ac.valtevel.scmbb.snow.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.regex.Pattern;

/**
 * Reads a character delimited file record by record, one record a line. The reader stands on the
 * current record until {@link #readLine()} moves it to the next one. An optional first line holds
 * the field labels: a record then has at most as many fields as that line, the last one taking the
 * rest of the line. Records are numbered from 0, lines from 0 (header included).
 */
public class CharacterDelimitedReader {

	/**
	 * Opens a file and reads its first record.
	 * 
	 * @param file The file. <CODE>file != null</CODE>.
	 * @param delimiter The field delimiter. <CODE>delimiter != null</CODE>.
	 * @param hasHeader Whether the first line holds field labels.
	 * @return A reader standing on the first record.
	 * @exception IOException if the file cannot be read.
	 */
	public static CharacterDelimitedReader newCharacterDelimitedReader(File file, String delimiter, boolean hasHeader)
			throws IOException {
		assert file != null;
		assert delimiter != null;
		CharacterDelimitedReader result = new CharacterDelimitedReader();
		result._delimiter = delimiter;
		result._reader = new BufferedReader(new FileReader(file));
		result._lineNumber = -1;
		result._recordNumber = -1;
		if (hasHeader) {
			String header = result.nextLine();
			if (header != null) {
				result._fieldLimit = result.split(header, -1).length;
			}
		}
		result.readLine();
		assert result.getDelimiter() == delimiter;
		return result;
	}

	protected CharacterDelimitedReader() {
	}

	/**
	 * Moves to the next record.
	 * 
	 * @exception UncheckedIOException if the file cannot be read.
	 */
	public void readLine() {
		if (isEof()) {
			throw new IllegalStateException("End of file reached!");
		}
		String line = nextLine();
		if (line == null) {
			_eof = true;
			_fields = null;
		} else {
			_recordNumber++;
			_fields = split(line, _fieldLimit);
		}
	}

	private String[] split(String line, int limit) {
		return line.split(Pattern.quote(getDelimiter()), limit);
	}

	private String nextLine() {
		try {
			String result = _reader.readLine();
			if (result != null) {
				_lineNumber++;
			}
			return result;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getDelimiter() {
		return _delimiter;
	}

	public boolean isEof() {
		return _eof;
	}

	/**
	 * Returns the fields of the current record.
	 */
	public String[] getFields() {
		if (isEof()) {
			throw new IllegalStateException("End of file reached!");
		}
		return _fields;
	}

	public int getRecordNumber() {
		return _recordNumber;
	}

	public int getLineNumber() {
		return _lineNumber;
	}

	public boolean isClosed() {
		return _closed;
	}

	public void close() throws IOException {
		_reader.close();
		_closed = true;
	}

	private BufferedReader _reader = null;
	private String _delimiter = null;
	private String[] _fields = null;
	private boolean _eof = false;
	private boolean _closed = false;
	private int _recordNumber = -1;
	private int _lineNumber = -1;
	private int _fieldLimit = -1;
}
