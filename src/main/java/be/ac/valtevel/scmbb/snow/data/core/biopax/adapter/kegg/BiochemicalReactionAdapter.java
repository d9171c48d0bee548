/*
 * Wraps one KEGG LIGAND reaction record as a biochemical reaction adapter. A static cache keyed by
 * the record's entry makes each entry map to a single instance. The file-based factory builds and
 * caches on the first request, and later calls return the cached object. init refuses to build
 * unless every left and right compound already has a small molecule or RNA adapter. Glycan ids are
 * first replaced by a compound entry when the indexed provider holds a unique record for them. The
 * two overridden build methods turn each equation side into stoichiometric participant adapters,
 * and the name, synonym, EC number and comment getters read the record and throw
 * IllegalStateException when the matching has-method is false.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.BiochemicalReactionAdapterImpl;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.BiopaxAdapterException;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.generic.IDatabaseConstants;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGlycanDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandReactionRecord;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.logging.Logger;

public class BiochemicalReactionAdapter extends BiochemicalReactionAdapterImpl {

    /*****************************************************************************************************************
     *  CREATION METHODS 
     ****************************************************************************************************************/

    public static BiochemicalReactionAdapter newBiochemicalReactionAdapter(final File file,
		    final KeggLigandReactionRecord record,
		    final KeggIndexedCompoundDataProvider indexedCompoundDataProvider) {
	assert file != null;
	assert record != null;
	
	BiochemicalReactionAdapter result = null;
	
	// A cache hit returns the existing instance and ignores the file and provider arguments, so a
	// second record with the same entry never replaces the first.
	if (hasBiochemicalReactionAdapter(record.getEntry())) {
	    result = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(record.getEntry());
	} else {
	    LOGGER.finest(record.getEntry());
	    
	    result = new BiochemicalReactionAdapter();
	    // init runs before CACHE.put, so when init throws for missing compounds nothing is cached
	    // and a later call with the same record attempts the build again.
	    result.init(file, record, indexedCompoundDataProvider);
	    CACHE.put(record.getEntry(), result);
	}
	
	assert result != null;
	assert hasBiochemicalReactionAdapter(record.getEntry());
	
	return(result);
    }
    
    
    // Precondition: hasBiochemicalReactionAdapter(sourceId)
    public static BiochemicalReactionAdapter newBiochemicalReactionAdapter(final String sourceId) {
	// Lookup only: this overload never builds, so callers must first go through the file-based
	// factory.
	assert sourceId != null;
	assert BiochemicalReactionAdapter.hasBiochemicalReactionAdapter(sourceId);
	
	BiochemicalReactionAdapter result = CACHE.get(sourceId);
	
	assert result != null;
	
	return(result);
    }
    
    
    /************************************************************************************************************
     *  INITIALIZATION METHODS
     ***********************************************************************************************************/
    
    protected BiochemicalReactionAdapter() {
	super();
    }
    
    
    /**
     * Stores the record and provider, checks that all participants can be resolved, and only then
     * calls super.init(); compound adapters must therefore be built before any reaction that uses
     * them.
     */
    protected void init(final File file, final KeggLigandReactionRecord record, 
		    final KeggIndexedCompoundDataProvider indexedCompoundDataProvider) {
	
	assert file != null;
	assert record != null;
	assert indexedCompoundDataProvider != null;
	
	setRecord(record);
	setIndexedCompoundDataProvider(indexedCompoundDataProvider);
	
	// Insertion order and deduplication mean the error message lists each missing id once, in
	// equation order, left side first.
	LinkedHashSet<String> missingCompounds = new LinkedHashSet<String>();

	// Check for missing participants
	final String[] equationLeftParticipants = record.getEquationLeftParticipants();
	
	final String[] equationRightParticipants = record.getEquationRightParticipants();
	
	/* Check if all the left and right compounds are already built as small molecules or RNA molecules.
	 * If this is not the case, this means that the reaction cannot be built. Indeed, for bookkeeping 
	 * reasons, a kegg reaction record has to be converted to a biolatte reaction adapter after its 
	 * underlying compounds are themselves converted to biopax EPs. 
	 */
	for (int i = 0; i < equationLeftParticipants.length; i++) {
		
	    String compoundId = equationLeftParticipants[i];
	    
	    // A glycan id is swapped for its compound entry only when exactly one record matches;
	    // otherwise the glycan id itself must have an adapter, e.g. a glycan id matched by two
	    // records is checked as is.
	    if ((compoundId.matches(KeggGlycanDataProvider.ENTRY_ID_RULE)) && (indexedCompoundDataProvider.hasUniqueRecordWithGlycanId(compoundId))) {
		compoundId = indexedCompoundDataProvider.getRecordWithGlycanId(compoundId).getEntry();
	    }
	    
	    // A compound counts as present when either a small molecule or an RNA adapter exists for
	    // it.
	    if (! SmallMoleculeAdapter.hasSmallMoleculeAdapter(compoundId)	&& 
		    (! RnaAdapter.hasRnaAdapter(compoundId))) {
		// If the compound has not a small molecule or a rna adapter built for it yet
		
		missingCompounds.add(compoundId);

	    }
	}
	
	// The right side gets the same glycan mapping as buildRightParticipants, so the ids checked
	// here are the ids that will later be looked up.
	for (int i = 0; i < equationRightParticipants.length; i++) {
	
	    String compoundId = equationRightParticipants[i];
	    
	    if ((compoundId.matches(KeggGlycanDataProvider.ENTRY_ID_RULE)) && (indexedCompoundDataProvider.hasUniqueRecordWithGlycanId(compoundId))) {
		compoundId = indexedCompoundDataProvider.getRecordWithGlycanId(compoundId).getEntry();
	    }
	    
	    if (! SmallMoleculeAdapter.hasSmallMoleculeAdapter(compoundId)	&& 
		    (! RnaAdapter.hasRnaAdapter(compoundId))) {
		
		missingCompounds.add(compoundId);

	    }
	}
	
	// An exception is thrown if missing compounds are listed
	if (!missingCompounds.isEmpty()) {
	    // The exception carries the source file and the record's line number, so the failing entry
	    // can be located in the input.
	    final BiopaxAdapterException biopaxAdapterException = 
		BiopaxAdapterException.newBiopaxAdapterException(file, record.getRecordLineNumber(), 
			new StringBuilder("The reaction ").append(record.getEntry())
			    .append(" cannot be built because the following compounds are missing : ").
			    append(missingCompounds.toString()).append("!").toString() , 
			    "Missing compound");
	    throw biopaxAdapterException;
	}
	
	// Call super.init()
	super.init();   
	
	assert getRecord() == record;
	assert getIndexedCompoundDataProvider() == indexedCompoundDataProvider;
    }
    
    
    /*****************************************************************************************************************
     * PUBLIC DATA RETRIEVAL METHODS
     ****************************************************************************************************************/
    
    public Collection<String> getComment() {
	if (! hasComment()) {
	    throw new IllegalStateException("No comment!");
	}
	// The record holds a single comment string, which is wrapped as a one-element list.
	final Collection<String> result = Arrays.asList(new String[] {getRecord().getComment()});
	
	assert result != null;
	
	return(result);
    }
    
    
    public Collection<IDataSourceAdapter> getDataSource() {
	return(BiopaxAdapter.DATA_SOURCE);
    }
    
    
    public Collection<String> getECNumber() {
	if (! hasECNumber()) {
	    throw new IllegalStateException("No EC number!");
	}
	final Collection<String> result = Arrays.asList(getRecord().getEnzyme());
	
	assert result != null;
	
	return(result);
    }
    
    
    protected KeggIndexedCompoundDataProvider getIndexedCompoundDataProvider() {
	
	assert _indexedCompoundDataProvider != null;
	
	return(_indexedCompoundDataProvider);
	
    }
    
    
    public String getName() {
	if (! hasName()) {
	    throw new IllegalStateException("No name!");
	}
	// The first of the record's names serves as the reaction name.
	final String result = getRecord().getName()[0];
	
	assert result != null;
	
	return(result);
    }
    
    
    protected KeggLigandReactionRecord getRecord() {
	assert _record != null;
	
	return(_record);
    }
    
    
    public String getShortName() {
	if (! hasShortName()) {
	    throw new IllegalStateException("No short name!");
	}
	String result = null;
	// Keeps the first name with the smallest length; the strict comparison means ties go to the
	// earlier name, e.g. names {"abc", "xy", "zw"} give "xy".
	int minLength = Integer.MAX_VALUE;
	
	final String[] names = getRecord().getName();
	
	for (int i = 0; i < names.length; i++) {
	    final String current = names[i];
	    if (current.length() < minLength) {
		result = current;
		minLength = current.length();
	    }
	}
	
	assert result != null;
	
	return(result);
    }
    
    
    /**
     * Asserts a value is set, so callers check hasSpontaneous first; the value is only set through
     * setSpontaneous.
     */
    public String getSpontaneous() {
	assert _spontaneous != null;
	return(_spontaneous);
    }
    
    
    public Collection<String> getSynonyms() {
	if (! hasSynonyms()) {
	    throw new IllegalStateException("No synonyms!");
	}
	// The set drops duplicate names and loses their order, and it also contains the name that
	// getName returns.
	final HashSet<String> result = new HashSet<String>();
	
	final String[] synonyms = getRecord().getName();
	
	for (int i = 0; i < synonyms.length; i++) {
	    result.add(synonyms[i]);
	}
	
	assert result != null;
	
	return(result);
    }

    
    public Collection<IXrefAdapter> getXref() {
	final Collection<IXrefAdapter> result= new LinkedHashSet<IXrefAdapter>();
	
	final String id = getRecord().getEntry();
	
	// The same "KEGG LIGAND" string is used as the version lookup key and as the database name of
	// the xref.
	final String dbVersion = IDatabaseConstants.VERSION.get("KEGG LIGAND");
	
	// The single cross reference points to the reaction's own entry id.
	final UnificationXrefAdapter unificationXrefAdapter = UnificationXrefAdapter.
	    newSelfUnificationXrefAdapter("KEGG LIGAND", id, dbVersion);
	
	result.add(unificationXrefAdapter);
	
	assert result != null;
	
	return(result);
	
    }
    
    /**
     * After this call hasSpontaneous is false and getSpontaneous must not be called.
     */
    public void resetSpontaneous() {
	_spontaneous = null;
	
	assert ! hasSpontaneous();
	
    }
    
    protected void setIndexedCompoundDataProvider(final KeggIndexedCompoundDataProvider indexedCompoundDataProvider) {
	assert indexedCompoundDataProvider != null;
	
	_indexedCompoundDataProvider = indexedCompoundDataProvider;
	
	assert getIndexedCompoundDataProvider() == indexedCompoundDataProvider;
    }
    
    protected void setRecord(final KeggLigandReactionRecord record) {
	assert record != null;
	
	_record = record;
	
	assert getRecord() == record;
    }
    
    protected void setSpontaneous(final String spontaneous) {
	assert spontaneous != null;
	
	_spontaneous = spontaneous;
	
	assert getSpontaneous() == spontaneous;
    }
    
    
    /* OTHER PUBLIC METHODS
     ******************************************************************************************************************/
    
    public static boolean hasBiochemicalReactionAdapter(final String sourceId) {
	assert sourceId != null;
	
	return(CACHE.containsKey(sourceId));
    }
    
    
    public boolean hasComment() {
	return(getRecord().hasComment());
    }
    
    public boolean hasDataSource() {
	return(true);
    }
    
    public boolean hasECNumber() {
	return(getRecord().hasEnzyme());
    }
    
    public boolean hasName() {
	return(getRecord().hasName());
    }
    
    /**
     * Short name and synonyms are both derived from the record's names, so they share hasName as
     * their condition.
     */
    public boolean hasShortName() {
	return(hasName());
    }
    
    public boolean hasSpontaneous() {
	if (_spontaneous != null) {
	    return(true);
	}
	return(false);
    }
    
    
    public boolean hasSynonyms() {
	return(hasName());
    }
    
    public boolean hasXref() {
	return(true);
    }
    
    
    /***************************************************************************************************************
     * Participant building methods
     **************************************************************************************************************/

    @Override
    protected void buildLeftParticipants() {
	
	// Participants and stoichiometries are parallel arrays read by the same index.
	assert getRecord().getEquationLeftParticipants().length == getRecord().getEquationLeftParticipantsStoichiometry().length;
	    
	final HashSet<IdentifiedAdapter> participants = new HashSet<IdentifiedAdapter>();
	
	final HashSet<String> substrate = new HashSet<String>();
	
	final String[] leftParticipants = getRecord().getEquationLeftParticipants();
	
	final int[] leftParticipantsStoichiometry = getRecord().getEquationLeftParticipantsStoichiometry();
	
	for (int i = 0; i < leftParticipants.length; i++) {
	    String participant = leftParticipants[i];
	    
	    // Same glycan-to-compound mapping as in init, so a glycan and its compound entry resolve
	    // to the same adapter.
	    if (participant.matches(KeggGlycanDataProvider.ENTRY_ID_RULE)) {
		final KeggIndexedCompoundDataProvider indexedCompoundDataProvider = getIndexedCompoundDataProvider();
		if (indexedCompoundDataProvider.hasUniqueRecordWithGlycanId(participant)) {
		    participant = indexedCompoundDataProvider.getRecordWithGlycanId(participant).getEntry();
		}
	    }
	    
	    final int stoichiometry = leftParticipantsStoichiometry[i];
	    
	    // Only the first occurrence of a participant is kept, with its own stoichiometry; e.g.
	    // left ids [C1, C1] with stoichiometry [1, 2] yield one C1 participant of stoichiometry 1,
	    // and two glycan ids mapping to one compound collapse the same way.
	    if (! substrate.contains(participant)) {
		
		substrate.add(participant);
	
		IPhysicalEntityAdapter physicalEntityAdapter = null;
		// A small molecule adapter takes precedence when both kinds exist for the same id.
		if (SmallMoleculeAdapter.hasSmallMoleculeAdapter(participant)) {
		    physicalEntityAdapter = SmallMoleculeAdapter.newSmallMoleculeAdapter(participant);
		} else if (RnaAdapter.hasRnaAdapter(participant)) {
		    physicalEntityAdapter = RnaAdapter.newRnaAdapter(participant);
		} else {
		    // init has already rejected the reaction if neither adapter existed, so this branch is
		    // not expected.
		    assert false;
		}
		
		participants.add(PhysicalEntityParticipantAdapter.
		    newPhysicalEntityParticipantAdapter(physicalEntityAdapter, stoichiometry));
		
		
	    }
	}
	
	setLeft(participants);
	
	
    }
    
    @Override
    protected void buildRightParticipants() {
	
	// Mirror of buildLeftParticipants for the products, using its own duplicate set.
	assert getRecord().getEquationRightParticipants().length == getRecord().getEquationRightParticipantsStoichiometry().length;
	
	final HashSet<IdentifiedAdapter> participants = new HashSet<IdentifiedAdapter>();
	
	final HashSet<String> product = new HashSet<String>();
	
	final String[] rightParticipants = getRecord().getEquationRightParticipants();
	
	final int[] rightParticipantsStoichiometry = getRecord().getEquationRightParticipantsStoichiometry();
	
	for (int i = 0; i < rightParticipants.length; i++) {
	    String participant = rightParticipants[i];
	    if (participant.matches(KeggGlycanDataProvider.ENTRY_ID_RULE)) {
		final KeggIndexedCompoundDataProvider indexedCompoundDataProvider = getIndexedCompoundDataProvider();
		if (indexedCompoundDataProvider.hasUniqueRecordWithGlycanId(participant)) {
		    participant = indexedCompoundDataProvider.getRecordWithGlycanId(participant).getEntry();
		}
	    }
	    
	    final int stoichiometry = rightParticipantsStoichiometry[i];
	    
	    // Repeated products keep only their first stoichiometry, as on the left side.
	    if (! product.contains(participant)) {
		
		product.add(participant);
		
		IPhysicalEntityAdapter physicalEntityAdapter = null;
		if (SmallMoleculeAdapter.hasSmallMoleculeAdapter(participant)) {
		    physicalEntityAdapter = SmallMoleculeAdapter.newSmallMoleculeAdapter(participant);
		} else if (RnaAdapter.hasRnaAdapter(participant)) {
		    physicalEntityAdapter = RnaAdapter.newRnaAdapter(participant);
		} else {
		    assert false;
		}
		
		participants.add(PhysicalEntityParticipantAdapter.
		    newPhysicalEntityParticipantAdapter(physicalEntityAdapter, stoichiometry));
	    }
	}
	
	setRight(participants);
	
    }
    
    
    /**
     * Drops every cached reaction; the next file-based factory call rebuilds it, and the id-only
     * factory fails its precondition until then.
     */
    public static void clearCache() {
	CACHE.clear();
    }
    
    /*******************************************************************************************************************
     * Private fields
     ******************************************************************************************************************/
    
    private static final Map<String, BiochemicalReactionAdapter> CACHE = new Map<String, BiochemicalReactionAdapter>();
    
    /**
     * Used only to trace each newly built reaction at FINEST level.
     */
    private static final Logger LOGGER = Logger.getLogger(BiochemicalReactionAdapter.class.getName());
    
    /**
     * Needed during init and both build methods to map glycan ids to compound entries.
     */
    private KeggIndexedCompoundDataProvider _indexedCompoundDataProvider = null;
    
    /**
     * Source of every value this adapter exposes; set once in init.
     */
    private KeggLigandReactionRecord _record;
    
    /**
     * Null means unset, which is what hasSpontaneous tests.
     */
    private String _spontaneous;
}
