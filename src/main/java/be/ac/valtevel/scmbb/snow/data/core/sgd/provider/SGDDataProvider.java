/*
 * Reads a tab-delimited table of sequence features, one record per line, and validates each record
 * for the generic delimited-file superclass. The factory creates the instance and calls init. The
 * overridden getters then give the superclass the sixteen field names, the per-column regex rules
 * with their truth flags and messages, the graph and node identifiers, and the column used as id
 * and label. checkFields adds feature-type and duplicate checks on top of the superclass checks.
 * filter accepts only records whose feature type is in a narrower processed set. All rule tables
 * are static and shared by every instance.
 */
package be.ac.valtevel.scmbb.snow.data.core.sgd.provider;

import be.ac.valtevel.scmbb.snow.data.core.generic.provider.CharacterDelimitedDataProvider;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public class SGDDataProvider extends CharacterDelimitedDataProvider {
	
	/**
	 * Column separator passed to init, so each record is split on a single tab.
	 */
	private static final String DELIMITER = "\t";
	
	/**
	 * Zero-based column positions. Each must equal the position of the matching name in
	 * FIELD_NAMES, because the rule arrays, checkFields and the test all index by these numbers.
	 */
	protected static final int PRIMARY_SGDID_FIELD = 0;
	protected static final int FEATURE_TYPE_FIELD = 1;
	protected static final int FEATURE_QUALIFIER_FIELD = 2;
	protected static final int FEATURE_NAME_FIELD = 3;
	protected static final int STANDARD_GENE_NAME_FIELD = 4;
	protected static final int ALIAS_FIELD = 5;
	protected static final int PARENT_FEATURE_NAME_FIELD = 6;
	protected static final int SECONDARY_SGDID_FIELD = 7;
	protected static final int CHROMOSOME_FIELD = 8;
	protected static final int START_COORDINATE_FIELD = 9;
	protected static final int STOP_COORDINATE_FIELD = 10;
	protected static final int STRAND_FIELD = 11;
	protected static final int GENETIC_POSITION_FIELD = 12;
	protected static final int COORDINATE_VERSION_FIELD = 13;
	protected static final int SEQUENCE_VERSION_FIELD = 14;
	protected static final int DESCRIPTION_FIELD = 15;
	
	protected static final int COMPUTED_FIELDS_NUMBER = 3;
	
	/**
	 * Attribute names, listed by getFieldNames in column order and reported as the attribute in
	 * each DataException built here.
	 */
	public static final String PRIMARY_SGDID = "PrimarySGDID";
	public static final String FEATURE_TYPE = "FeatureType";
	public static final String FEATURE_QUALIFIER = "FeatureQualifier";
	public static final String FEATURE_NAME = "FeatureName";
	public static final String STANDARD_GENE_NAME = "StandardGeneName";
	public static final String ALIAS = "Alias";
	public static final String PARENT_FEATURE_NAME = "ParentFeatureName";
	public static final String SECONDARY_SGDID = "SecondarySGDID";
	public static final String CHROMOSOME = "Chromosome";
	public static final String START_COORDINATE = "StartCoordinate";
	public static final String STOP_COORDINATE = "StopCoordinate";
	public static final String STRAND = "Strand";
	public static final String GENETIC_POSITION = "GeneticPosition";
	public static final String COORDINATE_VERSION = "CoordinateVersion";
	public static final String SEQUENCE_VERSION = "SequenceVersion";
	public static final String DESCRIPTION = "Description";
	
	/**
	 * Protected constructor, so code outside the package or a subclass gets instances from
	 * newSGDDataProvider, which also performs the init call.
	 */
	protected SGDDataProvider() {}

	/**
	 * Builds the provider and binds it to the file with a tab delimiter; an IOException from init
	 * propagates to the caller.
	 */
	public static SGDDataProvider newSGDDataProvider(File file) throws IOException {
		assert file != null;
		SGDDataProvider result = new SGDDataProvider();
		result.init(file, DELIMITER, false);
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
	 * The primary SGDID column serves as both the id and the label.
	 */
	@Override
	protected int getIdFieldNumber() {
		return PRIMARY_SGDID_FIELD;
	}

	@Override
	protected int getLabelFieldNumber() {
		return PRIMARY_SGDID_FIELD;
	}

	/**
	 * Runs the superclass checks first; if they throw, none of the checks below run. Later
	 * problems are gathered in an insertion-ordered set and thrown together once at the end, so
	 * one record can report both a feature-type error and an alias or secondary-id error.
	 */
	@Override
	protected void checkFields(String[] fields) {
		
		super.checkFields(fields);
		
		Set<DataException> errors = new LinkedHashSet<DataException>();
		
		// Exact, case-sensitive membership test: "ORF" passes, while "orf" or "Dummy" is rejected.
		String featureType = fields[FEATURE_TYPE_FIELD];
		if(!VALID_FEATURE_TYPES.contains(featureType)) {
			int lineNumber = getReader().getLineNumber();
			int recordNumber = getReader().getRecordNumber();
			errors.add(DataException.newDataException(
					getFile(), 
					recordNumber, 
					lineNumber, 
					PRIMARY_SGDID_FIELD, 
					FEATURE_TYPE, 
					featureType, 
					"Unknown feature type", 
					"Unknown feature type"));
		}
		
		// An empty alias field is skipped entirely, so blank aliases never reach the duplicate
		// checks.
		if(fields[ALIAS_FIELD].length() > 0) {
			String field = fields[ALIAS_FIELD];
			// split takes a regex, so the pipe is escaped; unescaped it would match the empty
			// string and split between every character.
			String [] aliases = field.split("\\|");
			TreeSet<String> aliasSet = new TreeSet<String>(Arrays.asList(aliases));
			// A sorted set drops repeats, so an array longer than the set means a duplicate:
			// "A|B|A" gives 3 entries but 2 distinct.
			if(aliases.length > aliasSet.size()) {
				int lineNumber = getReader().getLineNumber();
				int recordNumber = getReader().getRecordNumber();
				errors.add(DataException.newDataException(
						getFile(), 
						recordNumber, 
						lineNumber, 
						PRIMARY_SGDID_FIELD, 
						ALIAS, 
						field, 
						"contains duplicates", 
						"Unauthorized duplicates"));
			}
			else {
				// The else chain reports at most one alias error per record: duplicates first,
				// then a clash with the standard gene name, then a clash with the feature name.
				// For example, gene name "CLN3" with aliases "WHI1|CLN3" fails here.
				if(fields[STANDARD_GENE_NAME_FIELD].length() > 0 && aliasSet.contains(fields[STANDARD_GENE_NAME_FIELD])) {
					int lineNumber = getReader().getLineNumber();
					int recordNumber = getReader().getRecordNumber();
					errors.add(DataException.newDataException(
							getFile(), 
							recordNumber, 
							lineNumber, 
							PRIMARY_SGDID_FIELD, 
							ALIAS, 
							fields[STANDARD_GENE_NAME_FIELD] + " [" + field + "]", 
							"Alias duplicates standard gene name", 
							"Unauthorized duplicates"));
				}
				else {
					if(fields[FEATURE_NAME_FIELD].length() > 0) {
						if(aliasSet.contains(fields[FEATURE_NAME_FIELD])) {
							int lineNumber = getReader().getLineNumber();
							int recordNumber = getReader().getRecordNumber();
							errors.add(DataException.newDataException(
									getFile(), 
									recordNumber, 
									lineNumber, 
									PRIMARY_SGDID_FIELD, 
									ALIAS, 
									fields[FEATURE_NAME_FIELD] + " [" + field + "]", 
									"Alias duplicates feature name", 
									"Unauthorized duplicates"));
						}
					}
				}
			}
		}
		
		// Same pattern for secondary ids: a repeated secondary id is reported in place of a
		// secondary id that equals the primary id.
		if(fields[SECONDARY_SGDID_FIELD].length() > 0) {
			String field = fields[SECONDARY_SGDID_FIELD];
			String [] secondarySGDIds = field.split("\\|");
			TreeSet<String> secondarySGDIdSet = new TreeSet<String>(Arrays.asList(secondarySGDIds));
			if(secondarySGDIds.length > secondarySGDIdSet.size()) {
				int lineNumber = getReader().getLineNumber();
				int recordNumber = getReader().getRecordNumber();
				errors.add(DataException.newDataException(
						getFile(), 
						recordNumber, 
						lineNumber, 
						PRIMARY_SGDID_FIELD, 
						SECONDARY_SGDID, 
						field, 
						"contains duplicates",
						"Unauthorized duplicates"));
			}
			else {
				if(fields[PRIMARY_SGDID_FIELD].length() > 0) {
					if(secondarySGDIdSet.contains(fields[PRIMARY_SGDID_FIELD])) {
						int lineNumber = getReader().getLineNumber();
						int recordNumber = getReader().getRecordNumber();
						errors.add(DataException.newDataException(
								getFile(), 
								recordNumber, 
								lineNumber, 
								PRIMARY_SGDID_FIELD, 
								SECONDARY_SGDID, 
								fields[PRIMARY_SGDID_FIELD] + " [" + field + "]", 
								"Secondary id duplicates primary id", 
								"Unauthorized duplicates"));
					}
				}
			}
		}	
	
		// chainExceptions combines the collected errors into one thrown DataException; when every
		// check passes, nothing is thrown.
		if(!errors.isEmpty()) {
			throw DataException.chainExceptions(errors);
		}
		
	}


	/**
	 * True only when the current record's feature type is in PROCESSED_FEATURE_TYPES, which is a
	 * subset of the valid types. For example, "intron" passes checkFields but gives false here.
	 */
	@Override
	protected boolean filter() {
		return PROCESSED_FEATURE_TYPES.contains(getReader().getFields()[FEATURE_TYPE_FIELD]);
	}
	
	/**
	 * Defines the column order. FIELD_NAMES.length sizes the three rule arrays below, so this
	 * declaration must stay above their static blocks, because static initializers run in textual
	 * order.
	 */
	private static final String[] FIELD_NAMES = {
											PRIMARY_SGDID,
											FEATURE_TYPE,
											FEATURE_QUALIFIER,
											FEATURE_NAME,
											STANDARD_GENE_NAME,
											ALIAS,
											PARENT_FEATURE_NAME,
											SECONDARY_SGDID,
											CHROMOSOME,
											START_COORDINATE,
											STOP_COORDINATE,	
											STRAND,
											GENETIC_POSITION,
											COORDINATE_VERSION,
											SEQUENCE_VERSION,
											DESCRIPTION
	};
	
	/**
	 * Every feature type that checkFields accepts, held in an unmodifiable sorted set.
	 */
	private static final Set<String> VALID_FEATURE_TYPES;
	static {
		String[] validFeatureTypes =	{	
										"ARS",
										"ARS consensus sequence",
										"CDEI",
										"CDEII",
										"CDEIII",
										"CDS",
										"ORF",
										"X_element_combinatorial_repeats",
										"X_element_core_sequence",
										"Y\'_element",
										"binding_site",
										"centromere",
										"external_transcribed_spacer_region",
										"insertion",
										"internal_transcribed_spacer_region",
										"intron",
										"long_terminal_repeat",
										"ncRNA",
										"non_transcribed_region",
										"noncoding_exon",
										"not in systematic sequence of S288C",
										"not physically mapped",
										"plus_1_translational_frameshift",
										"pseudogene",
										"rRNA",
										"repeat_region",
										"retrotransposon",
										"snRNA",
										"snoRNA",
										"tRNA",
										"telomere",
										"telomeric_repeat",
										"transposable_element_gene"
		};
		VALID_FEATURE_TYPES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(validFeatureTypes)));
	}
	
	/**
	 * The feature types for which filter returns true.
	 */
	private static final Set<String> PROCESSED_FEATURE_TYPES;
	static {
		String[] processedFeatureTypes = {
									"ORF",
									"ncRNA",				
									"pseudogene",
									"rRNA",
									"snRNA",
									"snoRNA",
									"tRNA",
									"transposable_element_gene"
		};
		PROCESSED_FEATURE_TYPES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(processedFeatureTypes)));
	}
	
	/**
	 * Only two columns carry a pattern; the other entries stay null. The primary id must be S
	 * followed by exactly nine digits: "S000002134" matches, while "S0002134", with seven digits,
	 * does not.
	 */
	public static final String[] FIELD_RULES_REGEX;
	static {
		FIELD_RULES_REGEX = new String[FIELD_NAMES.length];
		FIELD_RULES_REGEX[PRIMARY_SGDID_FIELD] = "^S\\d{9}$";
		FIELD_RULES_REGEX[FEATURE_TYPE_FIELD] = "^\\s*$";
	}
	
	/**
	 * Entries default to false, and every column except the feature type is set true. The
	 * feature-type pattern matches blank text and its message says the field cannot be empty, so
	 * its false flag pairs with a pattern the value must not match, while true marks one it must
	 * match.
	 */
	public static final boolean[] FIELD_RULES_TRUTH;
	static {
		FIELD_RULES_TRUTH = new boolean[FIELD_NAMES.length];
		FIELD_RULES_TRUTH[PRIMARY_SGDID_FIELD] = true;
		FIELD_RULES_TRUTH[FEATURE_QUALIFIER_FIELD] = true;
		FIELD_RULES_TRUTH[FEATURE_NAME_FIELD] = true;
		FIELD_RULES_TRUTH[STANDARD_GENE_NAME_FIELD] = true;
		FIELD_RULES_TRUTH[ALIAS_FIELD] = true;
		FIELD_RULES_TRUTH[PARENT_FEATURE_NAME_FIELD] = true;
		FIELD_RULES_TRUTH[SECONDARY_SGDID_FIELD] = true;
		FIELD_RULES_TRUTH[CHROMOSOME_FIELD] = true;
		FIELD_RULES_TRUTH[START_COORDINATE_FIELD] = true;
		FIELD_RULES_TRUTH[STOP_COORDINATE_FIELD] = true;
		FIELD_RULES_TRUTH[STRAND_FIELD] = true;
		FIELD_RULES_TRUTH[GENETIC_POSITION_FIELD] = true;
		FIELD_RULES_TRUTH[COORDINATE_VERSION_FIELD] =true;
		FIELD_RULES_TRUTH[SEQUENCE_VERSION_FIELD] =true;
		FIELD_RULES_TRUTH[DESCRIPTION_FIELD] =true;
	}
	
	/**
	 * Indexed like FIELD_RULES_REGEX; null wherever a column has no pattern.
	 */
	public static final String[] FIELD_RULES_MESSAGE;
	static {
		FIELD_RULES_MESSAGE = new String[FIELD_NAMES.length];
		FIELD_RULES_MESSAGE[PRIMARY_SGDID_FIELD] = "SGD primary ID format does not comply the rule 'S' followed by nine digits"; 
		FIELD_RULES_MESSAGE[FEATURE_TYPE_FIELD] = "Feature type field cannot be empty";
	}
	
	/**
	 * GRAPH_TYPE and GRAPH_ID hold the same text but are returned by separate getters.
	 */
	public static final String GRAPH_TYPE = "SgdGraph";
	
	private static final String GRAPH_LABEL = "SGD Graph";
	
	private static final String GRAPH_ID = "SgdGraph";
	
	/**
	 * Node type handed to the superclass through getNodeType.
	 */
	public static final String NODE_TYPE = "SgdGene";
	
}
