package be.ac.valtevel.bigre.metabolicdatabase.core;

/**
 * Constants of the metabolic database.
 */
public class MetabolicDatabaseConstants {

	/**
	 * Direction of a pathway step whose direction is not known.
	 */
	public static final String METABOLICDB_UNKNOWN_DIRECTIONALITY = "unknown";
}
