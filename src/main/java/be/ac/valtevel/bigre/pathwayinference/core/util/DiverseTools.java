package be.ac.valtevel.bigre.pathwayinference.core.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

/**
 * Miscellaneous helpers.
 */
public class DiverseTools {

	/**
	 * The strings of a value read from a graph's data: each element of a collection or an array,
	 * the value itself otherwise, nothing for null.
	 */
	public static Vector<String> getVectorFromParsedArrayObject(Object value) {
		Vector<String> result = new Vector<String>();
		if (value instanceof Object[]) {
			value = Arrays.asList((Object[]) value);
		}
		if (value instanceof Collection) {
			for (Object element : (Collection<?>) value) {
				result.add(String.valueOf(element));
			}
		}
		else if (value != null) {
			result.add(String.valueOf(value));
		}
		return result;
	}
}
