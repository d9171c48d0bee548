/*
 * Presents a KEGG LIGAND compound record as an RNA adapter, answering name, synonym, short-name,
 * comment, data-source and cross-reference queries from the stored record. Adapters come from the
 * static newRnaAdapter factories, which keep one adapter per record entry in a class-wide cache
 * until clearCache empties it. Each getter has a matching has-method, and a getter whose
 * has-method returns false throws IllegalStateException, so callers check first. Sequence and
 * organism are never available, and a comment exists only when the record carries a remark.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.generic.IDatabaseConstants;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandCompoundRecord;
import be.ac.valtevel.scmbb.snow.util.DBLink;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.logging.Logger;

public class RnaAdapter extends IdentifiedAdapter implements IRnaAdapter {

    protected RnaAdapter() {
        super();
    }

    /**
     * Looks up an adapter already built for this entry, so the record overload must have run first
     * for it; the assertions check that.
     */
    public static RnaAdapter newRnaAdapter(String sourceId) {
        assert sourceId != null;
        assert hasRnaAdapter(sourceId);
        RnaAdapter result = CACHE.get(sourceId);
        assert result != null;
        return result;
    }

    public static RnaAdapter newRnaAdapter(KeggLigandCompoundRecord record) {
        assert record != null;
        RnaAdapter result = null;
        // An entry seen before returns the cached adapter, so a later record with the same entry
        // yields the same object and its own contents are ignored.
        if (hasRnaAdapter(record.getEntry())) {
            result = newRnaAdapter(record.getEntry());
        } else {
            LOGGER.finest(record.getEntry());
            result = new RnaAdapter();
            result.init(record);
            // The entry string is the cache key, and after clearCache a fresh adapter is built for
            // the same entry.
            CACHE.put(record.getEntry(), result);
        }
        assert result != null;
        assert hasRnaAdapter(record.getEntry());
        return result;
    }

    protected void init(KeggLigandCompoundRecord record) {
        assert record != null;
        // The record is stored before super.init() runs, so any call from that initialisation back
        // into getRecord() finds it instead of failing the non-null assertion.
        setRecord(record);
        super.init();
        assert getRecord() == record;
    }

    /**
     * No sequence, thus illegal.
     * 
     * @return java.lang.String
     */
    public String getSequence() {
        throw new IllegalStateException("No sequence!");
    }

    public String getName() {
        if (!hasName()) {
            throw new IllegalStateException("No name!");
        }
        // The primary name is the first element of the record's name array.
        String result = getRecord().getName()[0];
        assert result != null;
        return result;
    }

    /**
     * Unique names.
     * 
     * @return java.util.Collection<java.lang.String>
     */
    public Collection<String> getSynonyms() {
        if (!hasSynonyms()) {
            throw new IllegalStateException("No synonyms!");
        }
        // All names, the primary one included, go into a hash set, which drops duplicates and does
        // not keep the record's order.
        HashSet<String> result = new HashSet<String>();
        String[] synonyms = getRecord().getName();
        for (int i = 0; i < synonyms.length; i++) {
            result.add(synonyms[i]);
        }
        assert result != null;
        return result;
    }

    public String getShortName() {
        if (!hasShortName()) {
            throw new IllegalStateException("No short name!");
        }
        String result = null;
        int minLength = Integer.MAX_VALUE;
        String[] names = getRecord().getName();
        // Keeps the shortest name, and the strict comparison keeps the earliest of equally short
        // ones: for {"tRNA", "transfer RNA", "RNA"} it takes "tRNA" (4), skips the 12-character
        // name, then takes "RNA" (3). With an empty name array the result stays null and the
        // assertion rejects it.
        for (int i = 0; i < names.length; i++) {
            String current = names[i];
            if (current.length() < minLength) {
                result = current;
                minLength = current.length();
            }
        }
        assert result != null;
        return result;
    }

    /**
     * getRecord().getRemark().
     * 
     * @return java.util.Collection<java.lang.String>
     */
    public Collection<String> getComment() {
        if (!hasComment()) {
            throw new IllegalStateException("No comment!");
        }
        // The single remark is wrapped in a fixed-size list, so adding to the returned collection
        // throws UnsupportedOperationException.
        Collection<String> result = Arrays.asList(new String[] { getRecord()
                .getRemark() });
        assert result != null;
        return result;
    }

    /**
     * No organism, thus illegal.
     */
    public IBioSourceAdapter getOrganism() {
        throw new IllegalStateException("No organism!");
    }

    public Collection<IDataSourceAdapter> getDataSource() {
        return BiopaxAdapter.DATA_SOURCE;
    }

    public Collection<IXrefAdapter> getXref() {
        // An insertion-ordered set puts the self reference to this KEGG LIGAND entry first, then
        // one adapter per database link in the record's order.
        LinkedHashSet<IXrefAdapter> result = new LinkedHashSet<IXrefAdapter>();
        String id = getRecord().getEntry();
        String dbVersion = IDatabaseConstants.VERSION.get("KEGG LIGAND");
        UnificationXrefAdapter unificationXrefAdapter = UnificationXrefAdapter
                .newSelfUnificationXrefAdapter("KEGG LIGAND", id, dbVersion);
        result.add(unificationXrefAdapter);
        if (getRecord().hasDBLinks()) {
            DBLink[] links = getRecord().getDBLinks();
            for (int i = 0; i < links.length; i++) {
                String database = links[i].getDB();
                String identifier = links[i].getId();
                IXrefAdapter xrefAdapter = XrefAdapterImpl.newXrefAdapter(
                        "KEGG LIGAND", database, identifier);
                result.add(xrefAdapter);
            }
        }
        assert result != null;
        return result;
    }

    protected KeggLigandCompoundRecord getRecord() {
        assert _record != null;
        return _record;
    }

    protected void setRecord(KeggLigandCompoundRecord record) {
        assert record != null;
        _record = record;
        assert getRecord() == record;
    }

    public boolean hasSequence() {
        return false;
    }

    public boolean hasName() {
        return true;
    }

    public boolean hasSynonyms() {
        return true;
    }

    public boolean hasShortName() {
        return true;
    }

    public boolean hasComment() {
        return getRecord().hasRemark();
    }

    public boolean hasOrganism() {
        return false;
    }

    public boolean hasDataSource() {
        return true;
    }

    public boolean hasXref() {
        return true;
    }

    public static boolean hasRnaAdapter(String sourceId) {
        assert sourceId != null;
        return CACHE.containsKey(sourceId);
    }

    public static void clearCache() {
        CACHE.clear();
    }

    private static final Logger LOGGER = Logger
            .getLogger(RnaAdapter.class.getName());

    private KeggLigandCompoundRecord _record;
    /**
     * Class-wide and separate from the small-molecule cache, so one entry can have both an RNA
     * adapter and a small-molecule adapter.
     */
    private static final Map<String, RnaAdapter> CACHE = new Map<String, RnaAdapter>();
}
