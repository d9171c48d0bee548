package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DBLink;

/**
 * Organism record. ENTRY, NAME, DEFINITION and TAXONOMY are always set by init. COMMENT and
 * REFERENCE are optional and stay null until set, so check hasComment and hasReference before
 * calling their getters.
 */
public class KeggGenomesOrganismRecord extends KeggRecord {

	/* ================================================================
	 * Initialisation
	 * ================================================================
	 */

	/**
	 * <p>
	 * Creates an instance of KeggGenomesOrganismRecord.
	 * </p>
	 * <p>
	 * Called by subclasses.
	 * </p>
	 */
	protected KeggGenomesOrganismRecord() {
	}

	/**
	 * <p>
	 * Creates an instanciates KEGG Genomes organism record.
	 * </p>
	 * 
	 * @param recordNumber
	 *            int record number
	 * @param recordLineNumber
	 *            int first line number of record
	 * @param entry
	 *            String entry id field
	 * @param name
	 *            String name id field
	 * @param definition
	 *            String definition id field
	 * @param taxonomy
	 *            DBLink taxonomy id field
	 */
	public static KeggGenomesOrganismRecord newKeggGenomesOrganismRecord(int recordNumber, int recordLineNumber, String entry, String name, String definition, DBLink taxonomy) {
		// This is the public way to build one; the no-argument constructor is protected for
		// subclasses.
		KeggGenomesOrganismRecord result = new KeggGenomesOrganismRecord();
		result.init(recordNumber, recordLineNumber, entry, name, definition, taxonomy);
		assert result != null;
		return result;
	}

	/**
	 * <p>
	 * Initialisation method.
	 * </p>
	 * <p>
	 * Called by newKeggGenomesOrganismRecord method.
	 * </p>
	 * 
	 * @param recordNumber
	 *            int record number
	 * @param recordLineNumber
	 *            int first line number of record
	 * @param entry
	 *            String entry id field
	 * @param name
	 *            String name id field
	 * @param definition
	 *            String definition id field
	 * @param taxonomy
	 *            DBLink taxonomy id field
	 */
	protected void init(int recordNumber, int recordLineNumber, String entry, String name, String definition, DBLink taxonomy) {
		// Record and line numbers are zero-based, like the provider counters, whose first values
		// are 0.
		assert recordNumber >= 0;
		assert recordLineNumber >= 0;
		assert entry != null;
		// The entry must match KeggOrganismDataProvider.ENTRY_ID_RULE. isDraft later tests the
		// same id against ENTRY_ID_DRAFT_RULE.
		assert entry.matches(KeggOrganismDataProvider.ENTRY_ID_RULE);
		// NAME only has to be non-null and may be empty, whereas setDefinition also asserts a
		// non-empty value.
		assert name != null;
		assert definition != null;
		assert taxonomy != null;
		// Base fields are set first so that the final asserts can check all six values by
		// identity.
		super.init(recordNumber, recordLineNumber, entry);
		this.setName(name);
		this.setDefinition(definition);
		this.setTaxonomy(taxonomy);
		assert this.getRecordNumber() == recordNumber;
		assert this.getRecordLineNumber() == recordLineNumber;
		assert this.getEntry() == entry;
		assert this.getName() == name;
		assert this.getDefinition() == definition;
		assert this.getTaxonomy() == taxonomy;
	}

	/* ================================================================
	 * NAME id field
	 * ================================================================
	 */

	/**
	 * <p>
	 * Gets name id field.
	 * </p>
	 * 
	 * @return String name id field
	 */
	public String getName() {
		assert _name != null;
		return _name;
	}

	/**
	 * <p>
	 * Sets name id field.
	 * </p>
	 * 
	 * @param name
	 *            String name id field
	 */
	protected void setName(String name) {
		assert name != null;
		_name = name;
		assert getName() == name;
	}

	/* ================================================================
	 * DEFINITION id field
	 * ================================================================
	 */

	/**
	 * <p>
	 * Gets definition id field.
	 * </p>
	 * 
	 * @return String definition id field
	 */
	public String getDefinition() {
		assert _definition != null;
		return _definition;
	}

	/**
	 * <p>
	 * Sets definition id field.
	 * </p>
	 * 
	 * @param definition
	 *            String definition id field
	 */
	protected void setDefinition(String definition) {
		assert definition != null;
		assert definition.length() > 0;
		_definition = definition;
		assert getDefinition() == definition;
	}

	/* ================================================================
	 * TAXONOMY id field
	 * ================================================================
	 */

	/**
	 * <p>
	 * Gets taxonomy id field.
	 * </p>
	 * 
	 * @return DBLink taxonomy id field
	 */
	public DBLink getTaxonomy() {
		assert _taxonomy != null;
		return _taxonomy;
	}

	/**
	 * <p>
	 * Sets taxonomy id field.
	 * </p>
	 * 
	 * @param taxonomy
	 *            DBLink taxonomy id field
	 */
	protected void setTaxonomy(DBLink taxonomy) {
		assert taxonomy != null;
		_taxonomy = taxonomy;
		assert getTaxonomy() == taxonomy;
	}

	/* ================================================================
	 * COMMENT annotation field
	 * ================================================================
	 */

	/**
	 * <p>
	 * Gets comment annotation field.
	 * </p>
	 * 
	 * @return String comment annotation field
	 */
	public String getComment() {
		// An absent comment is an error, not null; callers test hasComment first.
		if (!this.hasComment())
			throw new IllegalStateException("No COMMENT!");
		return _comment;
	}

	/**
	 * <p>
	 * Sets comment annotation field.
	 * </p>
	 * 
	 * @param comment
	 *            String comment annotation field
	 */
	protected void setComment(String comment) {
		assert comment != null;
		assert comment.length() > 0;
		_comment = comment;
		// This reads back through getComment, which only works because _comment was set on the
		// line above.
		assert getComment() == comment;
	}

	/* ================================================================
	 * REFERENCE annotation field
	 * ================================================================
	 */

	/**
	 * <p>
	 * Gets references.
	 * </p>
	 * 
	 * @return DBLink[] reference annotation field
	 */
	public DBLink[] getReference() {
		// Same contract as getComment; a reference array that is present always has at least one
		// link.
		if (!this.hasReference())
			throw new IllegalStateException("No REFERENCE!");
		assert _reference.length > 0;
		// The stored array itself is returned, not a copy, as the identity check in setReference
		// shows.
		return _reference;
	}

	/**
	 * <p>
	 * Sets reference annotation field.
	 * </p>
	 * 
	 * @param reference
	 *            DBLink[] reference annotation field
	 */
	protected void setReference(DBLink[] reference) {
		// A reference array must hold at least one link.
		assert reference.length > 0;
		_reference = reference;
		assert getReference() == reference;
	}

	/* ================================================================
	 * Field accessors test
	 * ================================================================
	 */

	/**
	 * <p>
	 * Tests presence of comment annotation field.
	 * </p>
	 * 
	 * @return boolean true if comment annotation field exist
	 */
	public boolean hasComment() {
		if (_comment != null)
			return true;
		return false;
	}

	/**
	 * <p>
	 * Tests presence of reference annotation field.
	 * </p>
	 * 
	 * @return boolean true if reference annotation field exist
	 */
	public boolean hasReference() {
		if (_reference != null)
			return true;
		return false;
	}

	/**
	 * <p>
	 * States if this record is a draft or not.
	 * </p>
	 * 
	 * @return boolean <code>true</code> if this record is a draft
	 */
	public boolean isDraft() {
		// Draft status is not stored; it is derived from the entry id on each call.
		return getEntry().matches(KeggOrganismDataProvider.ENTRY_ID_DRAFT_RULE);
	}

	/* ================================================================
	 * Fields
	 * ================================================================
	 */

	/**
	 * <p>
	 * Name of organism
	 * </p>
	 * <p>
	 * <strong>Values:</strong> strings<br>
	 * <strong>Initial value:</strong> null<br>
	 * </p>
	 * <p>
	 * <strong>Invariant: </strong> strings
	 * </p>
	 */
	private String _name = null;
	/**
	 * <p>
	 * Taxonomic definition
	 * </p>
	 * <p>
	 * <strong>Values:</strong> strings<br>
	 * <strong>Initial value:</strong> null<br>
	 * </p>
	 * <p>
	 * <strong>Invariant: </strong> non-empty string
	 * </p>
	 */
	private String _definition = null;
	/**
	 * <p>
	 * Taxonomy identifier of organism
	 * </p>
	 * <p>
	 * <strong>Values:</strong> DBLink<br>
	 * <strong>Initial value:</strong> null<br>
	 * </p>
	 * <p>
	 * <strong>Invariant: </strong> non-null DBLink
	 * </p>
	 */
	private DBLink _taxonomy = null;
	/**
	 * <p>
	 * Annotation for this organism [Optional]
	 * </p>
	 * <p>
	 * <strong>Values:</strong> non-empty strings<br>
	 * <strong>Initial value:</strong> null<br>
	 * </p>
	 * <p>
	 * <strong>Invariant: </strong> non-empty string
	 * </p>
	 */
	private String _comment = null;
	/**
	 * <p>
	 * References for annotation [Optional]
	 * </p>
	 * <p>
	 * <strong>Values:</strong> non-empty array of DBLinks <br>
	 * <strong>Initial value:</strong> null<br>
	 * </p>
	 * <p>
	 * <strong>Invariant: </strong> non-empty array
	 * </p>
	 */
	private DBLink[] _reference = null;
}
