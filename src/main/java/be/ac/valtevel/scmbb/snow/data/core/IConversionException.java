/*
 * String constants giving the messages for problems met during conversion, grouped by compound,
 * gene, reaction and EC records. As interface fields they are implicitly public, static and final,
 * so any class can read them directly or by implementing the interface.
 */
package be.ac.valtevel.scmbb.snow.data.core;

/**
 * Conversion exceptions interface. Add new exception messages here.
 * 
 */
public interface IConversionException {

	/* COMPOUND RELATED */

	public static final String ORGANISM_HAS_NO_GENE = "Organism without gene";

	public static final String MISING_COMPOUND = "Missing compound";

	public static final String SEVERAL_ASSOCIATED_COMPOUND = "Several compounds are associated with a single id";

	/**
	 * Glycan cases are grouped with compounds, with one constant for a glycan that is missing and
	 * one for several glycans sharing a single id.
	 */
	public static final String MISSING_MATCHING_GLYCAN = "Missing matching glycan";
	
	public static final String SEVERAL_ASSOCIATED_GLYCAN = "Several glycan are associated with a single id";

	/* GENE RELATED */

	public static final String UKNOWN_ORGANISM_MNEMONIC = "Unknown organism mnemomnic";

	public static final String UNKNOWN_FEATURE_TYPE = "Unknown feature type";

	public static final String MISSING_GENE_PRODUCT = "Missing gene product";

	public static final String SEVERAL_GENE_SEVERAL_REACTION = "Several genes are associated with serveral reactions";

	/* REACTION RELATED */

	public static final String MISSING_REACTION = "Missing reaction";

	/**
	 * Reaction messages distinguish a missing reaction, a missing mandatory entry and an entry of
	 * unknown type.
	 */
	public static final String MISSING_MANDATORY_ENTRY = "Missing mandatory entry";

	public static final String UNKNOWN_ENTRY_TYPE = "Unknown entry type";
	
	/* EC RELATED WARNING */
	
	public static final String UNFINISHED_RECORD = "Unfinished record";

}
