/*
 * Represents one protein built from a sorted set of KEGG GENOMES protein records, with every
 * record's entry id mapped to the same adapter in a static cache. The record-set factory builds
 * and registers an adapter when none of its entries are cached, and otherwise returns the adapter
 * cached under the first entry. The string factory only looks up an entry already registered. Name
 * and organism come from the first record, while xrefs are gathered across all records and their
 * database links.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.generic.IDatabaseConstants;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGenomesProteinRecord;
import be.ac.valtevel.scmbb.snow.util.DBLink;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.SortedSet;
import java.util.logging.Logger;

public class ProteinAdapter extends IdentifiedAdapter implements IProteinAdapter {

    protected ProteinAdapter() {}

    /**
     * Lookup only; the entry must already have been registered through the record-set factory,
     * which the assertion checks.
     */
    public static ProteinAdapter newProteinAdapter(String sourceId) {
        assert sourceId != null;
        assert CACHE.containsKey(sourceId);
        ProteinAdapter result = CACHE.get(sourceId);
        assert result != null;
        return result;
    }

    /**
     * Expects either all entries cached or none. When none are, one new adapter is built and
     * stored under every entry, so records A and B both map to it. When all are, the adapter
     * cached under the first entry is returned without building.
     */
    public static ProteinAdapter newProteinAdapter(SortedSet<KeggGenomesProteinRecord> records) {
        assert records != null;
        assert !records.isEmpty();
        ProteinAdapter result = null;
        if (!assertCacheContainsRecordIds(records, true)) {
            assert assertCacheContainsRecordIds(records, false);
            result = new ProteinAdapter();
            result.init(records);
            Iterator iter = records.iterator();
            while (iter.hasNext()) {
                KeggGenomesProteinRecord record = (KeggGenomesProteinRecord) iter.next();
                LOGGER.finest(record.getEntry());
                CACHE.put(record.getEntry(), result);
            }
        } else {
            result = CACHE.get(records.first().getEntry());
        }
        assert result != null;
        assert assertCacheContainsRecordIds(records, true);
        return result;
    }

    /**
     * Organism is taken from the first record only; the other records' organisms are not read.
     */
    protected void init(SortedSet<KeggGenomesProteinRecord> records) {
        assert records != null;
        assert !records.isEmpty();
        setRecordSet(records);
        setOrganism(BioSourceAdapter.newBioSourceAdapter(records.first().getOrganism()));
        super.init();
        assert getRecordSet() == records;
    }

    public String getName() {
        if (!hasName()) {
            throw new IllegalStateException("No name!");
        }
        String result = getRecordSet().first().getDefinition();
        assert result != null;
        return result;
    }

    public Collection<String> getSynonyms() {
        throw new IllegalStateException("No synonyms!");
    }

    public String getShortName() {
        throw new IllegalStateException("No short name!");
    }

    public Collection<String> getComment() {
        throw new IllegalStateException("No comment!");
    }

    public Collection<IDataSourceAdapter> getDataSource() {
        return BiopaxAdapter.DATA_SOURCE;
    }

    /**
     * Adds one self unification xref per record entry, versioned from the "KEGG GENOMES" entry of
     * the version table. Database links of all records are merged into a hash set before
     * conversion, so their xrefs follow no fixed order. UniProt links become unification xrefs;
     * any other database becomes a plain xref with "KEGG GENOMES" as its source.
     */
    public Collection<IXrefAdapter> getXref() {
        LinkedHashSet<IXrefAdapter> result = new LinkedHashSet<IXrefAdapter>();
        String dbVersion = IDatabaseConstants.VERSION.get("KEGG GENOMES");
        SortedSet<KeggGenomesProteinRecord> recordSet = getRecordSet();
        HashSet<DBLink> dbLinkSet = new HashSet<DBLink>();
        Iterator iter = recordSet.iterator();
        while (iter.hasNext()) {
            KeggGenomesProteinRecord record = (KeggGenomesProteinRecord) iter.next();
            UnificationXrefAdapter unificationXrefAdapter = UnificationXrefAdapter.newSelfUnificationXrefAdapter(
                    "KEGG GENOMES", record.getEntry(), dbVersion);
            result.add(unificationXrefAdapter);
            if (record.hasDBLinks()) {
                dbLinkSet.addAll((Collection) Arrays.asList(record.getDBLinks()));
            }
        }
        iter = dbLinkSet.iterator();
        while (iter.hasNext()) {
            DBLink dblink = (DBLink) iter.next();
            String database = dblink.getDB();
            if (database.equals("UniProt")) {
                UnificationXrefAdapter unificationXrefAdapter = UnificationXrefAdapter.newUnificationXrefAdapter(
                        "UniProt", dblink.getId());
                result.add(unificationXrefAdapter);
            } else {
                IXrefAdapter xrefAdapter = XrefAdapterImpl.newXrefAdapter("KEGG GENOMES", database,
                        dblink.getId());
                result.add(xrefAdapter);
            }
        }
        assert result != null;
        return result;
    }

    protected SortedSet<KeggGenomesProteinRecord> getRecordSet() {
        assert hasRecordSet();
        return _recordSet;
    }

    protected void setRecordSet(SortedSet<KeggGenomesProteinRecord> recordSet) {
        assert recordSet != null;
        assert !recordSet.isEmpty();
        _recordSet = recordSet;
        assert hasRecordSet();
        assert getRecordSet() == recordSet;
    }

    protected void setOrganism(IBioSourceAdapter organism) {
        assert organism != null;
        _organism = organism;
        assert getOrganism() == organism;
    }

    public IBioSourceAdapter getOrganism() {
        assert _organism != null;
        return _organism;
    }

    /**
     * Depends only on the first record having a definition, the same record getName reads.
     */
    public boolean hasName() { return getRecordSet().first().hasDefinition(); }

    public boolean hasSynonyms() { return false; }

    public boolean hasShortName() { return false; }

    public boolean hasComment() { return false; }

    public boolean hasDataSource() { return true; }

    public boolean hasXref() { return true; }

    public boolean hasOrganism() { return true; }

    protected boolean hasRecordSet() {
        if (_recordSet != null) { return true; }
        return false;
    }

    /**
     * Returns true only when every record's entry matches the requested presence: with true all
     * must be cached, with false none may be. The loop stops at the first mismatch. For example,
     * entry A cached and B not gives false for both flags, so the assertion in the record-set
     * factory fails on a partly cached set.
     */
    protected static boolean assertCacheContainsRecordIds(SortedSet<KeggGenomesProteinRecord> records,
                                                          boolean presence) {
        boolean result = true;
        Iterator iter = records.iterator();
        while (iter.hasNext() && result) {
            KeggGenomesProteinRecord record = (KeggGenomesProteinRecord) iter.next();
            boolean test = CACHE.containsKey(record.getEntry());
            result = (!presence && !test) || (presence && test);
        }
        return result;
    }

    /**
     * After clearing, the string factory's precondition fails until records are registered again
     * through the record-set factory.
     */
    public static void clearCache() {
        CACHE.clear();
    }

    private static final Logger LOGGER = Logger.getLogger(ProteinAdapter.class.getName());
    private IBioSourceAdapter _organism = null;
    private SortedSet<KeggGenomesProteinRecord> _recordSet = null;
    /**
     * Keyed by record entry id; several keys can point to one adapter.
     */
    private static final Map<String,ProteinAdapter> CACHE = new Map<String,ProteinAdapter>();
}
