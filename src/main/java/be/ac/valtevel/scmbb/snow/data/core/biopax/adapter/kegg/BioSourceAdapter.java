/*
 * Wraps a KEGG genomes organism record as a BioPAX bio-source. The factory looks the identifier up
 * in a static organism map and stores the matching record, and every accessor then reads that
 * record: the name is its definition, and the taxon cross-reference is built from its taxonomy
 * link. Comments are never available.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGenomesOrganismRecord;
import be.ac.valtevel.scmbb.snow.util.DBLink;

import java.util.HashMap;
import java.util.Set;

/**
 * BioSourceAdapter.
 * 
 */
public class BioSourceAdapter extends IdentifiedAdapter implements
		IBioSourceAdapter {
	
	protected BioSourceAdapter() {
		super();
	}
	
	/**
	 * Initialize an BioSourceAdapter.
	 * @require id != null
	 * @require hasOrganism(id)
	 */
	public static BioSourceAdapter newBioSourceAdapter(String id) {
		assert id != null;
		
		// Unknown identifiers are rejected here with IllegalArgumentException, so the map lookup
		// below never yields null.
		if(!BioSourceAdapter.hasOrganism(id))
			throw new IllegalArgumentException("Unknown id : '" + id + "'!");
		KeggGenomesOrganismRecord record = ORGANISM_MAP.get(id);

		BioSourceAdapter result = new BioSourceAdapter();

		result.init(record);
		
		assert result != null;
		return result;
	}
	
	/**
	 * Initialize the BioSourceAdapter.
	 * @require record != null
	 * @ensure getRecord() == record
	 */
	protected void init(KeggGenomesOrganismRecord record) {
		assert record != null;
		setRecord(record);
		
		super.init();
		
		assert getRecord() == record;
	}
	
	/** @return the record. */
	protected KeggGenomesOrganismRecord getRecord() {
		assert _record != null;
		return _record;
	}
	
	/**
	 * @require record != null
	 * @ensure getRecord() == record
	 */
	protected void setRecord(KeggGenomesOrganismRecord record) {
		assert record != null;
		_record = record;
		assert getRecord() == record;
	}

	/** @require hasName() */
	@Override
	public String getName() {
		if(!hasName())
			throw new IllegalStateException("No name!");
		// hasName always returns true, so this check never throws; the record's definition serves
		// as the name.
		String result = getRecord().getDefinition();
		assert result != null;
		return result;
	}

	/**
	 * @require true : "No comment."
	 * @ensure false
	 */
	@Override
	public Set<String> getComment() {
		throw new IllegalStateException("No comment!");
	}
	
	/** {@inheritDoc}*/
	@Override
	public IXrefAdapter getTaxonXref() {
		IXrefAdapter result = null;
		// The taxonomy link's database and id become the xref's database and identifier, with
		// "KEGG GENOMES" passed as the first argument.
		DBLink dbLink = getRecord().getTaxonomy();
		String database = dbLink.getDB();
		String identifier = dbLink.getId();
		result = XrefAdapterImpl.newXrefAdapter("KEGG GENOMES", database, identifier);
		
		assert result != null;
		return result;
	}

	/** @return false : "No comment!"*/
	@Override
	public boolean hasComment() {
		return false;
	}

	/** @return true */
	@Override
	public boolean hasName() {
		return true;
	}

	private KeggGenomesOrganismRecord _record;
	
	
   	/**
	 * 
	 * @require identifier != null
	 * @ensure result == ORGANISM_MAP.containsKey(identifier)
	 */
	public static boolean hasOrganism(String identifier) {boolean result;
		// The map is created empty in this class; only identifiers added to it make
		// newBioSourceAdapter succeed.
		result = ORGANISM_MAP.containsKey(identifier); 
		return result;
	}

	/** Organism map by identifier.*/
	protected static final HashMap<String,KeggGenomesOrganismRecord> ORGANISM_MAP 
		= new HashMap<String,KeggGenomesOrganismRecord>();
}
