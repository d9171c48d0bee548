package be.ac.valtevel.bigre.pathwayinference.core.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;

/**
 * Reads a file of two columns into a map from the first column to the second. Columns are split
 * at the first delimiter and trimmed; blank lines, lines without the delimiter and lines starting
 * with the comment symbol are skipped.
 */
public class TwoColumnHashMapParser {

	private String _fileName;
	private String _columnDelimiter = "\t";
	private String _commentSymbol = "#";

	public TwoColumnHashMapParser(String fileName) {
		this._fileName = fileName;
	}

	public void setColumnDelimiter(String columnDelimiter) {
		this._columnDelimiter = columnDelimiter;
	}

	public void setCommentSymbol(String commentSymbol) {
		this._commentSymbol = commentSymbol;
	}

	public HashMap<String, String> parse() {
		HashMap<String, String> result = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new FileReader(this._fileName))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				int delimiter = line.indexOf(this._columnDelimiter);
				if (!line.startsWith(this._commentSymbol) && delimiter >= 0) {
					result.put(line.substring(0, delimiter).trim(), line.substring(delimiter + this._columnDelimiter.length()).trim());
				}
			}
		}
		catch (IOException e) {
			throw new UncheckedIOException("Cannot read file " + this._fileName, e);
		}
		return result;
	}
}
