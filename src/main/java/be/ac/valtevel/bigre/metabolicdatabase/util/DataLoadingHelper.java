package be.ac.valtevel.bigre.metabolicdatabase.util;

import java.util.Set;

/**
 * Helpers for loading data into the metabolic database.
 */
public class DataLoadingHelper {

	/**
	 * Joins the strings with tabs, the separator of synonyms in the metabolic database.
	 */
	public static String setToString(Set<String> strings) {
		return String.join("\t", strings);
	}
}
