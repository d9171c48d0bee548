package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * 
 * Provides utilities for managing indexed collection of KEGG/LIGAND records.
 * KEGG/LIGAND records are indexed on the fly with entry identifiers.
 * 
 */
public abstract class KeggIndexedDataProvider {

	/**
	 * 
	 * Initialization routine for {@link KeggIndexedDataProvider} instance.
	 * 
	 * @param dataProvider
	 *            A reference to references to an {@link IKeggDataProvider}.
	 */
	protected void init(final IKeggDataProvider dataProvider) {
		// Version and file are taken before indexing. Sources that are not a KeggDataProvider
		// leave the file unset, so getFile then throws.
		assert dataProvider != null;
		setVersion(dataProvider.getVersion());
		if (dataProvider instanceof KeggDataProvider) {
			setFile(((KeggDataProvider) dataProvider).getFile());
		}
		LinkedHashSet<DataException> errorSet = initIndexes(dataProvider);
		if (!errorSet.isEmpty()) {
			final DataException dataException = DataException.chainExceptions(errorSet);
			setError(dataException);
		}
		// This relies on _error being null before init, so init is meant to run once per instance.
		assert (hasError() && !errorSet.isEmpty()) || (!hasError() && errorSet.isEmpty());
		// An input that yields no valid record trips this when assertions are enabled.
		assert !getRecordLinkedHashMap().isEmpty();
	}

	/**
	 * 
	 * Does actual initialization.
	 * 
	 * @param dataProvider
	 *            A reference to references to an {@link IKeggDataProvider}.
	 * @return A reference to {@link LinkedHashSet} with set of encountered
	 *         exceptions.
	 */
	protected LinkedHashSet<DataException> initIndexes(final IKeggDataProvider dataProvider) {
		// Errors are collected and returned instead of thrown, so one bad record does not stop
		// indexing. Subclasses can override this to build extra indexes in the same pass.
		assert dataProvider != null;
		final LinkedHashSet<DataException> result = new LinkedHashSet<DataException>();
		final LinkedHashMap<String, KeggRecord> recordMap = getRecordLinkedHashMap();
		KeggRecord record;
		while (dataProvider.hasNext()) {
			try {
				record = dataProvider.next();
				// With assertions off, a duplicate entry id replaces the earlier record but keeps
				// its original position.
				assert !recordMap.containsKey(record.getEntry());
				recordMap.put(record.getEntry(), record);
			} catch (DataException dataException) {
				result.add(dataException);
			}
		}
		assert result != null;
		return result;
	}

	/**
	 * 
	 * Returns a reference to {@link LinkedHashMap} containing KEGG/LIGAND
	 * records stored in this {@link KeggIndexedDataProvider} instance.
	 * 
	 * @return A reference to a {@link LinkedHashMap} containing KEGG/LIGAND
	 *         records stored in this {@link KeggIndexedDataProvider}
	 *         instance.
	 */
	protected LinkedHashMap<String, KeggRecord> getRecordLinkedHashMap() {
		assert _recordMap != null;
		return _recordMap;
	}

	/**
	 * 
	 * Returns a reference to unmodifiable {@link Map} containing KEGG/LIGAND
	 * records stored in this {@link KeggIndexedDataProvider} instance.
	 * 
	 * @return A reference to a {@link Map} containing KEGG/LIGAND records stored
	 *         in this {@link KeggIndexedDataProvider} instance.
	 */
	public Map<String, KeggRecord> getRecordMap() {
		// This is a read-only live view, so later changes to the internal map show through it.
		final Map<String, KeggRecord> result = Collections.unmodifiableMap(getRecordLinkedHashMap());
		assert result != null;
		return result;
	}

	/**
	 * 
	 * Returns a reference to the exception chain encountered by this
	 * {@link KeggIndexedDataProvider} instance.
	 * 
	 * @return A reference to the exception chain encountered by this
	 *         {@link KeggIndexedDataProvider} instance.
	 * @throws IllegalStateException
	 *             If no exception was raised during indexing operation.
	 */
	public DataException getError() {
		// Callers should check hasError first, because an unset error throws instead of returning
		// null.
		if (!hasError()) {
			throw new IllegalStateException("No error!");
		}
		return _error;
	}

	/**
	 * 
	 * Sets the {@link DataException} of this {@link KeggIndexedDataProvider}
	 * instance.
	 * 
	 * @param error
	 *            A reference to a {@link DataException} document exception
	 *            raised during indexing operation.
	 */
	protected void setError(final DataException error) {
		assert error != null;
		_error = error;
		// getError would throw if error were null; the non-null assert above prevents that.
		assert getError() == error;
	}

	/**
	 * 
	 * Returns a reference to the version of the {@link KeggIndexedDataProvider}
	 * instance.
	 * 
	 * @return A reference to a {@link String} containing version information
	 *         about this {@link KeggIndexedDataProvider} instance.
	 */
	public String getVersion() {
		assert _version != null;
		return _version;
	}

	/**
	 * 
	 * Sets the version string of this {@link KeggIndexedDataProvider} instance.
	 * 
	 * @param version
	 *            String describing the version of this
	 *            {@link KeggIndexedDataProvider} instance.
	 */
	protected void setVersion(String version) {
		assert version != null;
		_version = version;
		// This is a reference check: the exact String passed in is stored.
		assert getVersion() == version;
	}

	/**
	 * 
	 * Returns a reference to an {@link File} storing the data indexed in this
	 * {@link KeggIndexedDataProvider} instance.
	 * 
	 * @return A reference to an {@link File} storing the data indexed in this
	 *         {@link KeggIndexedDataProvider} instance.
	 * @throws IllegalStateException
	 *             If no {@link File} was set.
	 */
	public File getFile() {
		if (_file == null) {
			throw new IllegalStateException("No file defined!");
		}
		return _file;
	}

	/**
	 * 
	 * Sets the {@link File} of this {@link KeggIndexedDataProvider} instance.
	 * 
	 * @param file
	 *            A reference to a {@link File} where indexed data are stored.
	 */
	protected void setFile(File file) {
		assert file != null;
		_file = file;
		assert getFile() == file;
	}

	/**
	 * 
	 * Returns <code>true</code> if this {@link KeggIndexedDataProvider}
	 * instance contains a record with <code>recordId</code> entry identifier.
	 * 
	 * @param recordId
	 *            A string containing an entry identifier.
	 * @return Returns <code>true</code> if this {@link KeggIndexedDataProvider}
	 *         instance contains a record with <code>recordId</code> entry
	 *         identifier, else <code>false</code>.
	 */
	public boolean hasRecord(final String recordId) {
		assert recordId != null;
		return getRecordLinkedHashMap().containsKey(recordId);
	}

	/**
	 * 
	 * Returns <code>true</code> if this {@link KeggIndexedDataProvider}
	 * instance encountered an {@link Exception}, else <code>false</code>.
	 * 
	 * @return Returns <code>true</code> if this {@link KeggIndexedDataProvider}
	 *         instance encountered an {@link Exception}, else
	 *         <code>false</code>.
	 */
	public boolean hasError() {
		if (_error != null) {
			return true;
		}
		return false;
	}

	/**
	 * Package-private and filled only by init and its overrides; each call to init adds to this
	 * same map.
	 */
	LinkedHashMap<String, KeggRecord> _recordMap = new LinkedHashMap<String, KeggRecord>();
	DataException _error = null;
	private File _file = null;
	private String _version = null;
}
