/*
 * Loads a set of KeGG Ligand ids from a text file once, at creation, and answers membership
 * queries against it. newIsRnaDataProvider runs init, which checks each non-comment line against
 * KeggCompoundDataProvider.ENTRY_ID_RULE, stores the ids in insertion order and records the file.
 * isRNA applies the same check before looking an id up.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads the list of KeGG Ligand ids indexing RNA instances from a text file. 
 */
public class IsRnaDataProvider {

	/**
	 * Constructs a new IsRnaDataProvider.
	 */
	protected IsRnaDataProvider() {
	}
	
	/*!
	 * Factory method.
	 */
	public static IsRnaDataProvider newIsRnaDataProvider(final File file) throws IOException  {
		assert file != null;
		
		final IsRnaDataProvider result = new IsRnaDataProvider();
		result.init(file);
		
		assert result != null;
		return result;
	}

	protected void init(final File file) throws IOException {
		assert file != null;
		assert file.exists();
		assert file.canRead();
		
		setFile(file);

		final Set<String> rnaIdSet = new LinkedHashSet<String>();
		
		final FileReader fileReader = new FileReader(file);
		final BufferedReader reader = new BufferedReader(fileReader);
		int lineNumber = 0;
		try {
		
		// Only lines whose first character is '#' are skipped; a '#' further along, or an empty
		// line, still goes through the id check.
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			lineNumber++;
			
			/*
			 * Checks the line is not a comment.
			 */
			if (line.indexOf('#') != 0) {
				/*
				 * Checks the id
				 */
				if (!line.matches(KeggCompoundDataProvider.ENTRY_ID_RULE)) {
					// The first invalid line stops loading with a DataException whose record and
					// line numbers are both the 1-based line count, and no partial set is stored.
					final DataException dataException = DataException.newDataException(
						getFile(), lineNumber, lineNumber, 0,
						"KeGG Ligand Compound id", line, "Invalid id!", "Invalid format");
					
					throw dataException;
				} else {
					// Duplicate ids collapse into one entry.
					rnaIdSet.add(line);
				}
			}
		}
		
		} finally {
			// Runs even when a DataException is thrown, so the file is not left open.
			reader.close();
			fileReader.close();
		}
		
		setRnaIdSet(rnaIdSet);
		
		assert getFile() == file;
		assert this.getRnaIdSet() != null;
	}

	protected Set<String> getRnaIdSet() {
		assert this._rnaIdSet != null;
		return this._rnaIdSet;
	}

	protected void setRnaIdSet(final Set<String> rnaIdSet) {
		assert rnaIdSet != null;
		
		this._rnaIdSet = rnaIdSet;
		
		assert this.getRnaIdSet() == rnaIdSet;
	}
	
	public File getFile() {
		assert this._file != null;
		return this._file;
	}

	protected void setFile(final File file) {
		assert file != null;
		
		this._file = file;
		
		assert this.getFile() == file;
	}

	public boolean isRNA(final String id) {
		assert id != null;
		
		// An id that fails the entry rule raises IllegalArgumentException instead of returning
		// false.
		if (!id.matches(KeggCompoundDataProvider.ENTRY_ID_RULE)) {
			throw new IllegalArgumentException("Invalid KeGG Ligand compound id '" + id + "'!");
		}
			
		return getRnaIdSet().contains(id);
	}

	/**
	 * Fields.
	 */
	private File _file = null;
	private Set<String> _rnaIdSet = null;
	
}
