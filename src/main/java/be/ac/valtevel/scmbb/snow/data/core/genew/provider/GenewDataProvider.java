/*
 * Describes the tab-separated GeneW gene file to the generic delimited-file reader it extends,
 * through overridden getters: column positions and names, per-column regex rules with truth flags
 * and messages, and the graph, node, id and label settings. newGenewDataProvider creates an
 * instance and runs the inherited init before any reading. For each record, checkFields adds alias
 * checks on top of the inherited ones, and filter reports whether the status is exactly Approved.
 * The rule arrays are built in a static block indexed by the *_FIELD constants, so those indexes,
 * FIELD_NAMES and the file's column order must stay aligned.
 */
package be.ac.valtevel.scmbb.snow.data.core.genew.provider;

import be.ac.valtevel.scmbb.snow.data.core.generic.provider.CharacterDelimitedDataProvider;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * An iterator implentation for parsing the GeneW data file.
 */
public class GenewDataProvider extends CharacterDelimitedDataProvider {

	// Constants for the field indexes
	public static final String	DELIMITER							= "\t"; //$NON-NLS-1$

	/**
	 * Zero-based column positions; each must equal the position of the matching name in
	 * FIELD_NAMES, because the rule arrays and checkFields index by these numbers.
	 */
	public static final int	HGNC_ID_FIELD						= 0;
	public static final int	STATUS_FIELD						= 1;
	public static final int	APPROVED_GENE_NAME_FIELD			= 2;
	public static final int	APPROVED_GENE_SYMBOL_FIELD			= 3;
	public static final int	PREVIOUS_SYMBOL_FIELD				= 4;
	public static final int	ENZYME_ID_FIELD						= 5;
	public static final int	LOCATION_FIELD						= 6;
	public static final int	ALIASES_FIELD						= 7;
	public static final int	MGI_FIELD							= 8;
	public static final int	PMID1_FIELD							= 9;
	public static final int	PMID2_FIELD							= 10;
	public static final int	SEQUENCE_ACCESSION_ID_FIELD			= 11;
	public static final int	PREVIOUS_GENE_NAME_FIELD			= 12;
	public static final int	GDB_ID_FIELD						= 13;
	public static final int	LOCUSLINK_ID_FIELD					= 14;
	public static final int	OMIM_FIELD							= 15;
	public static final int	REF_SEQ_FIELD						= 16;
	public static final int	SWISS_PROT_ID_FIELD					= 17;

	// Constants for the field names
	public static final String	HGNC_ID								= "HGNC ID";								//$NON-NLS-1$
	public static final String	STATUS								= "Status";								//$NON-NLS-1$
	public static final String	APPROVED_GENE_NAME					= "Approved Gene Name";					//$NON-NLS-1$
	public static final String	APPROVED_GENE_SYMBOL				= "Approved Gene Symbol";					//$NON-NLS-1$
	public static final String	PREVIOUS_SYMBOL						= "Previous symbol";						//$NON-NLS-1$
	public static final String	ENZYME_ID							= "Enzyme ID";								//$NON-NLS-1$
	public static final String	LOCATION							= "Location";								//$NON-NLS-1$
	public static final String	ALIASES								= "Aliases";								//$NON-NLS-1$
	public static final String	MGI									= "MGI";									//$NON-NLS-1$
	public static final String	PMID1								= "PMID1";									//$NON-NLS-1$
	public static final String	PMID2								= "PMID2";									//$NON-NLS-1$
	public static final String	SEQUENCE_ACCESSION_ID				= "Sequence Accession ID";					//$NON-NLS-1$
	public static final String	PREVIOUS_GENE_NAME					= "Previous Gene Name";					//$NON-NLS-1$
	public static final String	GDB_ID								= "GDB ID";								//$NON-NLS-1$
	public static final String	LOCUSLINK_ID						= "LocusLink ID";							//$NON-NLS-1$
	public static final String	OMIM								= "OMIM";									//$NON-NLS-1$
	public static final String	REF_SEQ								= "Ref_Seq";								//$NON-NLS-1$
	public static final String	SWISS_PROT_ID						= "Swiss-Prot ID";							//$NON-NLS-1$

	// Constants for graph
	public static final String	GRAPH_ID							= "GenewGraph"; 							//$NON-NLS-1$
	/**
	 * Identifier, label and graph type share one value, and each is handed over through its own
	 * getter below.
	 */
	public static final String	GRAPH_LABEL							= "GenewGraph"; 							//$NON-NLS-1$
	public static final String	GRAPH_TYPE							= "GenewGraph"; 							//$NON-NLS-1$
	public static final String	NODE_TYPE							= "GenewNode";

	/**
	 * Constructs a new GenewDataProvider instance.
	 */
	protected GenewDataProvider() {
	}

	/**
	 * Callers of this factory get an instance whose inherited init has already run with a tab
	 * delimiter; any IOException comes from that init.
	 */
	public static GenewDataProvider newGenewDataProvider(final File file)
			throws IOException {
		assert file != null;

		final GenewDataProvider result = new GenewDataProvider();
		result.init(file, DELIMITER, true);

		assert result != null;
		return result;
	}

	@Override
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}

	@Override
	protected String[] getFieldRuleRegex() {
		return FIELD_RULES_REGEX;
	}

	@Override
	protected boolean[] getFieldRuleTruths() {
		return FIELD_RULES_TRUTH;
	}

	@Override
	protected String[] getFieldRuleMessages() {
		return FIELD_RULES_MESSAGE;
	}

	@Override
	protected String getGraphLabel() {
		return GRAPH_LABEL;
	}

	@Override
	protected String getGraphId() {
		return GRAPH_ID;
	}

	@Override
	protected String getGraphType() {
		return GRAPH_TYPE;
	}

	@Override
	protected String getNodeType() {
		return NODE_TYPE;
	}

	/**
	 * Both the node id and the node label are taken from the HGNC ID column, as
	 * getLabelFieldNumber below returns the same index.
	 */
	@Override
	protected int getIdFieldNumber() {
		return HGNC_ID_FIELD;
	}

	@Override
	protected int getLabelFieldNumber() {
		return HGNC_ID_FIELD;
	}

	/**
	 * {@inheritDoc} Tests that each aliases is not a only-number sequence or
	 * not contains a double quote
	 * 
	 * @throw DataException if the tests fails.
	 */
	@Override
	protected void checkFields(final String[] fields) {
		// The inherited per-column rules run first; the alias checks below add at most one
		// numeric-alias error and one double-quote error per record.
		super.checkFields(fields);

		final LinkedHashSet<DataException> errors = new LinkedHashSet<DataException>();

		DataException newDataException = null;
		DataException newDataException2 = null;

		final String value = fields[ALIASES_FIELD];
		// Splitting on comma plus space turns 'AATYK, KIAA0641' into two aliases, while 'Good,Bad'
		// stays one item and is left to the ALIASES_FIELD regex; an empty field yields one empty
		// alias, which trips neither check.
		final String[] values = value.split(", "); //$NON-NLS-1$

		// The loop ends early once both kinds of error are found; otherwise it scans every alias,
		// and a later alias of an already-found kind replaces that exception with one carrying the
		// same message.
		for (int i = 0; i < values.length
		&& (newDataException == null || newDataException2 == null); i++) {
			// Matches an optionally signed run of digits followed only by whitespace, so '123' and
			// '-5 ' are caught while 'A1' passes.
			if (values[i].matches("^-?\\d+\\s*$")) { //$NON-NLS-1$
				final int recordNumber = getReader().getRecordNumber();
				final int lineNumber = getReader().getLineNumber();
				// The exception carries the whole alias field, not just the offending alias.
				newDataException = DataException.newDataException(getFile(),
					recordNumber, lineNumber, HGNC_ID_FIELD, ALIASES, value,
					"One alias is only numeric", "Invalid format"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (values[i].indexOf('\"') >= 0) {
				final int recordNumber = getReader().getRecordNumber();
				final int lineNumber = getReader().getLineNumber();
				newDataException2 = DataException.newDataException(getFile(),
					recordNumber, lineNumber, HGNC_ID_FIELD, ALIASES, value,
					"One alias contains a double quote", "Invalid format"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		if (newDataException != null) {
			errors.add(newDataException);
		}

		if (newDataException2 != null) {
			errors.add(newDataException2);
		}

		// Chaining yields one thrown exception from which each recorded error can be walked with
		// getNextException, as the test does.
		if (!errors.isEmpty()) {
			throw DataException.chainExceptions(errors);
		}
	}

	@Override
	protected boolean filter() {
		// Exact, case-sensitive comparison, so 'Approved Non-Human' and 'Entry Withdrawn' records
		// give false even though the status rule accepts them.
		final boolean result = getReader().getFields()[STATUS_FIELD].equals("Approved"); //$NON-NLS-1$ 
		return result;
	}

	// Constants
	/**
	 * Avaliable field names from the GeneW dat file.
	 */
	public static final String[]	FIELD_NAMES	= new String[] { HGNC_ID,
			STATUS, APPROVED_GENE_NAME, APPROVED_GENE_SYMBOL,
			PREVIOUS_SYMBOL, ENZYME_ID, LOCATION, ALIASES, MGI, PMID1, PMID2,
			SEQUENCE_ACCESSION_ID, PREVIOUS_GENE_NAME, GDB_ID, LOCUSLINK_ID,
			OMIM, REF_SEQ, SWISS_PROT_ID						};

	/**
	 * Validation rules for all the fields of the GeneW dat file.
	 */
	public static final String[]	FIELD_RULES_REGEX;
	public static final boolean[]	FIELD_RULES_TRUTH;
	public static final String[]	FIELD_RULES_MESSAGE;
	static {
		// Static initialisers run in source order, so this block must stay after FIELD_NAMES; each
		// array has one slot per column (18), and unset slots stay null or false.
		final String[] regexes = new String[FIELD_NAMES.length];
		regexes[HGNC_ID_FIELD] = "^\\d+$"; //$NON-NLS-1$
		regexes[STATUS_FIELD] = "^Approved|Approved Non-Human|Entry Withdrawn$"; //$NON-NLS-1$
		// Matches a blank value; the test's invalid record puts a single space here and expects
		// Approved Gene Name to be reported, with this column's truth flag left false.
		regexes[APPROVED_GENE_NAME_FIELD] = "^\\s*$"; //$NON-NLS-1$
		regexes[APPROVED_GENE_SYMBOL_FIELD] = "^[A-Z][A-Za-z0-9\\-]*$"; //$NON-NLS-1$ ;
		// One or more symbols starting with an upper-case letter, joined by comma plus space, or
		// an empty value; 'A' passes, 'Good,Bad' fails because the space is missing.
		regexes[PREVIOUS_SYMBOL_FIELD] = "^([A-Z][A-Za-z0-9\\-]*(, [A-Z][A-Za-z0-9\\-]*)*)$|^$"; //$NON-NLS-1$
		// Aliases must be non-empty comma-free items separated by comma plus space, or the field
		// must be empty.
		regexes[ALIASES_FIELD] = "^[^,]+(, [^,]+)*$|^$"; //$NON-NLS-1$
		FIELD_RULES_REGEX = regexes;

		final boolean[] truths = new boolean[FIELD_NAMES.length];
		// Approved Gene Name is the only column left false; columns without a regex are set true
		// as well.
		truths[HGNC_ID_FIELD] = true;
		truths[STATUS_FIELD] = true;
		truths[APPROVED_GENE_SYMBOL_FIELD] = true;
		truths[PREVIOUS_SYMBOL_FIELD] = true;
		truths[ENZYME_ID_FIELD] = true;
		truths[LOCATION_FIELD] = true;
		truths[ALIASES_FIELD] = true;
		truths[MGI_FIELD] = true;
		truths[PMID1_FIELD] = true;
		truths[PMID2_FIELD] = true;
		truths[SEQUENCE_ACCESSION_ID_FIELD] = true;
		truths[PREVIOUS_GENE_NAME_FIELD] = true;
		truths[GDB_ID_FIELD] = true;
		truths[LOCUSLINK_ID_FIELD] = true;
		truths[OMIM_FIELD] = true;
		truths[REF_SEQ_FIELD] = true;
		truths[SWISS_PROT_ID_FIELD] = true;
		FIELD_RULES_TRUTH = truths;

		final String[] messages = new String[FIELD_NAMES.length];
		// Messages exist only for the six columns that have a regex; the other slots stay null.
		messages[HGNC_ID_FIELD] = "HGNC ID is missing or does not contains only digits"; //$NON-NLS-1$
		messages[STATUS_FIELD] = "Status is neither 'Approved', 'Approved Non-Human' nor 'Entry Withdrawn'"; //$NON-NLS-1$
		messages[APPROVED_GENE_NAME_FIELD] = "Approved Gene Name is missing"; //$NON-NLS-1$
		messages[APPROVED_GENE_SYMBOL_FIELD] = "Approved Gene Symbol does not comply to the following rules : " + "only alphanumeric characters or hypen; " + "the first character must be an uppercase letter"; //$NON-NLS-1$ //$NON-NLS-2$	
		messages[PREVIOUS_SYMBOL_FIELD] = "Previous symbol does not  comply" + " to the following rules : no, one or several symbols" + " composed by only alphanumeric characters or hypen;" + " the first character must be an uppercase letter"; //$NON-NLS-1$ //$NON-NLS-2$
		messages[ALIASES_FIELD] = "Aliases is not a comma separeted field"; //$NON-NLS-1$
		FIELD_RULES_MESSAGE = messages;
	}

}
