package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DataException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * 
 * Provides utilities for managing indexed collection of KEGG/LIGAND compound
 * records. KEGG/LIGAND compound records are indexed on the fly with the
 * "GLYCANS" attribute values.
 * 
 */
public class KeggIndexedCompoundDataProvider extends KeggIndexedDataProvider {

	/**
	 * 
	 * Creates a new {@link KeggIndexedCompoundDataProvider} instance.
	 * 
	 */
	protected KeggIndexedCompoundDataProvider() {
		// blank
	}

	/**
	 * 
	 * Returns a reference to new {@link KeggIndexedCompoundDataProvider}
	 * instance.
	 * 
	 * @param compoundDataProvider
	 *            A reference to a {@link KeggCompoundDataProvider} instance
	 *            containing valid KEGG/LIGAND compound records.
	 * @return A reference to a {@link KeggIndexedCompoundDataProvider} instance
	 *         containing the valid KEGG/LIGAND compound records from
	 *         <code>compoundDataProvider</code>.
	 */
	public static KeggIndexedCompoundDataProvider newKeggIndexedCompoundDataProvider(
	        final KeggCompoundDataProvider compoundDataProvider) {
		// Besides the entry-id index, this also builds a reverse index from glycan id to the
		// compounds listing it. Both are filled in one pass over compoundDataProvider, which is
		// consumed.
		final KeggIndexedCompoundDataProvider result = new KeggIndexedCompoundDataProvider();
		result.init(compoundDataProvider);
		assert result != null;
		return result;
	}

	/**
	 * 
	 * Initialization routine for {@link KeggIndexedCompoundDataProvider}
	 * instance.
	 * 
	 * @param dataProvider
	 *            A reference to references to a valid {@link KeggDataProvider}.
	 */
	protected void init(final KeggDataProvider dataProvider) {
		assert dataProvider != null;
		assert dataProvider instanceof KeggCompoundDataProvider;
		// The version is copied before reading, so it is set even if every record fails.
		setVersion(dataProvider.getVersion());
		final LinkedHashMap<String, KeggRecord> recordMap = getRecordLinkedHashMap();
		final LinkedHashMap<String, LinkedHashSet<KeggLigandCompoundRecord>> recordWithGlycanIdMap = getRecordWithGlycanIdLinkedHashMap();
		final LinkedHashSet<DataException> errorSet = new LinkedHashSet<DataException>();
		KeggLigandCompoundRecord record;
		// A record that fails to parse is added to errorSet, and reading goes on with the next
		// one. Valid records are indexed even when others are bad.
		while (dataProvider.hasNext()) {
			try {
				record = (KeggLigandCompoundRecord) dataProvider.next();
				// Entry ids are assumed unique. With assertions off, a duplicate replaces the
				// earlier record but keeps the earlier insertion position. The earlier record also
				// stays in the glycan sets.
				assert !recordMap.containsKey(record.getEntry());
				recordMap.put(record.getEntry(), record);
				if (record.hasGlycan()) {
					final String[] glycan = record.getGlycan();
					for (int i = 0; i < glycan.length; i++) {
						// The set is created only when a glycan id is first seen, so every key
						// maps to a non-empty set.
						if (!recordWithGlycanIdMap.containsKey(glycan[i])) {
							recordWithGlycanIdMap.put(glycan[i],
							        new LinkedHashSet<KeggLigandCompoundRecord>());
						}
						final LinkedHashSet<KeggLigandCompoundRecord> recordSet = recordWithGlycanIdMap
						        .get(glycan[i]);
						// The set keeps compounds in reading order, and a compound listing the
						// same glycan twice is stored once.
						recordSet.add(record);
					}
				}
			} catch (DataException dataException) {
				errorSet.add(dataException);
			}
		}
		// Errors are chained only when at least one occurred, so hasError stays false for a clean
		// input.
		if (!errorSet.isEmpty()) {
			final DataException dataException = DataException.chainExceptions(errorSet);
			setError(dataException);
		}
		// An input that yields no valid record trips this when assertions are enabled.
		assert !getRecordLinkedHashMap().isEmpty();
	}

	/**
	 * 
	 * Returns a reference to KEGG/LIGAND compound stored in this
	 * {@link KeggIndexedCompoundDataProvider} instance.
	 * 
	 * @param compoundId
	 *            A string containing a KEGG/LIGAND compound identifier.
	 * @return A reference to a KEGG/LIGAND compound stored in this
	 *         {@link KeggIndexedCompoundDataProvider} instance.
	 * @throws IllegalArgumentException
	 *             If this {@link KeggIndexedCompoundDataProvider} instance does
	 *             not contain a KEGG/LIGAND compound with the <code>compoundId</code>
	 *             KEGG/LIGAND compound identifier.
	 */
	public KeggLigandCompoundRecord getRecord(final String compoundId) {
		assert compoundId != null;
		assert compoundId.matches(KeggCompoundDataProvider.ENTRY_ID_RULE);
		// This check does not depend on assertions being enabled.
		if (!hasRecord(compoundId)) {
			throw new IllegalArgumentException("No such record '" + compoundId + "'!");
		}
		final KeggLigandCompoundRecord result = (KeggLigandCompoundRecord) getRecordLinkedHashMap()
		        .get(compoundId);
		assert result != null;
		return result;
	}

	/**
	 * 
	 * Returns a reference to KEGG/LIGAND compound with "GLYCANS" attribute
	 * containing the identifier of a KEGG/LIGAND glycan record stored in this
	 * {@link KeggIndexedCompoundDataProvider} instance. This method assumes that
	 * the sought record is unique.
	 * 
	 * @param glycanId
	 *            A string containing a KEGG/LIGAND glycan identifier.
	 * @return A reference to a KEGG/LIGAND compound record linked with the
	 *         <code>glycanId</code> KEGG/LIGAND glycan identifier stored in this
	 *         {@link KeggIndexedCompoundDataProvider} instance.
	 * @throws IllegalArgumentException
	 *             If this {@link KeggIndexedCompoundDataProvider} instance does
	 *             not contain a unique KEGG/LIGAND compound record linked with
	 *             the <code>glycanId</code> KEGG/LIGAND glycan identifier.
	 */
	public KeggLigandCompoundRecord getRecordWithGlycanId(final String glycanId) {
		assert glycanId != null;
		assert glycanId.matches(KeggGlycanDataProvider.ENTRY_ID_RULE);
		// This fails both when no compound and when more than one compound lists glycanId, with
		// the same message.
		if (!hasUniqueRecordWithGlycanId(glycanId)) {
			throw new IllegalArgumentException("No such record '" + glycanId + "'!");
		}
		// The uniqueness check above guarantees the set holds exactly one element.
		final KeggLigandCompoundRecord result = (KeggLigandCompoundRecord) ((LinkedHashSet) getRecordWithGlycanIdLinkedHashMap()
		        .get(glycanId)).iterator().next();
		assert result != null;
		return result;
	}

	/**
	 * 
	 * Returns a reference to set of KEGG/LIGAND compound with "GLYCANS"
	 * attribute containing the identifier of a KEGG/LIGAND glycan record stored
	 * in this {@link KeggIndexedCompoundDataProvider} instance.
	 * 
	 * @param glycanId
	 *            A string containing a KEGG/LIGAND glycan identifier.
	 * @return A reference to a KEGG/LIGAND compound record set linked with the
	 *         <code>glycanId</code> KEGG/LIGAND glycan identifier stored in
	 *         this {@link KeggIndexedCompoundDataProvider} instance.
	 * @throws IllegalArgumentException
	 *             If this {@link KeggIndexedCompoundDataProvider} instance does
	 *             not contain a KEGG/LIGAND compound records linked with the
	 *             <code>glycanId</code> KEGG/LIGAND glycan identifier.
	 */
	public LinkedHashSet getRecordsWithGlycanId(final String glycanId) {
		assert glycanId != null;
		if (!hasRecordWithGlycanId(glycanId)) {
			throw new IllegalArgumentException("No such record '" + glycanId + "'!");
		}
		// The internal set is returned without a wrapper, so changes made by callers alter the
		// index. Unlike getRecordWithGlycanId, the id format is not asserted here.
		final LinkedHashSet result = (LinkedHashSet) getRecordWithGlycanIdLinkedHashMap().get(
		        glycanId);
		assert result != null;
		return result;
	}

	/**
	 * 
	 * Returns a reference to {@link LinkedHashMap} containing KEGG/LIGAND
	 * compound records indexed by glycan identifier stored in this
	 * {@link KeggIndexedCompoundDataProvider} instance.
	 * 
	 * @return A reference to a {@link LinkedHashMap} containing KEGG/LIGAND
	 *         compound records indexed by glycan identifier stored in this
	 *         {@link KeggIndexedCompoundDataProvider} instance.
	 */
	protected LinkedHashMap<String, LinkedHashSet<KeggLigandCompoundRecord>> getRecordWithGlycanIdLinkedHashMap() {
		assert _recordWithGlycanIdMap != null;
		return _recordWithGlycanIdMap;
	}

	/**
	 * 
	 * Returns a reference to {@link Map} containing KEGG/LIGAND compound
	 * records indexed by glycan identifier stored in this
	 * {@link KeggIndexedCompoundDataProvider} instance. This {@link Map} is
	 * unmodifiable.
	 * 
	 * @return A reference to a {@link Map} containing KEGG/LIGAND compound
	 *         records indexed by glycan identifier stored in this
	 *         {@link KeggIndexedCompoundDataProvider} instance.
	 */
	public Map<String, LinkedHashSet<KeggLigandCompoundRecord>> getRecordWithGlycanIdMap() {
		// Only the map is read-only; the sets it holds can still be modified.
		final Map<String, LinkedHashSet<KeggLigandCompoundRecord>> result = Collections
		        .unmodifiableMap(getRecordWithGlycanIdLinkedHashMap());
		assert result != null;
		return result;
	}

	/**
	 * 
	 * Returns <code>true</code> if this
	 * {@link KeggIndexedCompoundDataProvider} instance contains KEGG/LIGAND
	 * compound records with "GLYCANS" attribute containing
	 * <code>glycanId</code> KEGG/LIGAND glycan identifier.
	 * 
	 * @param glycanId
	 *            A string containing a KEGG/LIGAND glycan identifier.
	 * @return <code>true</code> If this {@link KeggIndexedCompoundDataProvider}
	 *         instance contains KEGG/LIGAND compound records with "GLYCANS"
	 *         attribute containing <code>glycanId</code> KEGG/LIGAND glycan
	 *         identifier, else <code>false</code>.
	 */
	public boolean hasRecordWithGlycanId(final String glycanId) {
		assert glycanId != null;
		return getRecordWithGlycanIdLinkedHashMap().containsKey(glycanId);
	}

	/**
	 * 
	 * Returns <code>true</code> if this
	 * {@link KeggIndexedCompoundDataProvider} instance contains a unique
	 * KEGG/LIGAND compound record with "GLYCANS" attribute containing
	 * <code>glycanId</code> KEGG/LIGAND glycan identifier.
	 * 
	 * @param glycanId
	 *            A string containing a KEGG/LIGAND glycan identifier.
	 * @return <code>true</code> If this {@link KeggIndexedCompoundDataProvider}
	 *         instance contains a unique KEGG/LIGAND compound records with
	 *         "GLYCANS" attribute containing <code>glycanId</code> KEGG/LIGAND
	 *         glycan identifier, else <code>false</code>.
	 */
	public boolean hasUniqueRecordWithGlycanId(final String glycanId) {
		assert glycanId != null;
		// containsKey is checked first so that get never returns null before size is read.
		if (hasRecordWithGlycanId(glycanId)
		        && ((LinkedHashSet) getRecordWithGlycanIdLinkedHashMap().get(glycanId)).size() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Package-private, so classes in this package can reach it without the accessors.
	 */
	LinkedHashMap<String, LinkedHashSet<KeggLigandCompoundRecord>> _recordWithGlycanIdMap = new LinkedHashMap<String, LinkedHashSet<KeggLigandCompoundRecord>>();
}
