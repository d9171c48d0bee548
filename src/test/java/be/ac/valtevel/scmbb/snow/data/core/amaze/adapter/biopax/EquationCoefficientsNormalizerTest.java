/*
 * Checks that normalizing left coefficients 1/3 and 3/11 against right coefficients 1/5 and 3/5
 * gives the whole numbers 55, 45 and 33, 99.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import java.util.TreeMap;

import junit.framework.TestCase;

public class EquationCoefficientsNormalizerTest extends TestCase {
	public static void testNormalize() {
		double value00 = 1.0 / 3.0;
		double value01 = 3.0 / 11.0;
		double value10 = 1.0 / 5.0;
		double value11 = 3.0 / 5.0;
		double[][] values = { { value00, value01 }, { value10, value11 } };
		@SuppressWarnings("unchecked")
		TreeMap<String, Number>[] maps = new TreeMap[] { new TreeMap(),
				new TreeMap() };
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[i].length; j++) {
				maps[i].put(new StringBuilder().append(i).append(j).toString(),
						new Double(values[i][j]));
			}
		}
		EquationCoefficientsNormalizer.normalize(maps[0], maps[1]);
		// The denominators 3, 11, 5 and 5 have an LCM of 165, so 165/3=55, 3*165/11=45, 165/5=33
		// and 3*165/5=99.
		int[][] expected = { { 55, 45 }, { 33, 99 } };
		for (int i = 0; i < expected.length; i++) {
			for (int j = 0; j < expected[i].length; j++) {
				assertEquals(expected[i][j], maps[i]
						.get(new StringBuilder().append(i).append(j)
								.toString()).intValue());
			}
		}
	}
}
