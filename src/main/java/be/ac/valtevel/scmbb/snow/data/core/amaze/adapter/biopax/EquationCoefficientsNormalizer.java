package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.math.ConvergenceException;
import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.util.MathUtils;

/**
 * A static class for making an equation left member and right member
 * coefficients keeping the same proportionality ratio but all as natural
 * numbers.
 * 
 */
public class EquationCoefficientsNormalizer {
	public final static Logger LOGGER = Logger
			.getLogger(EquationCoefficientsNormalizer.class.getName());

	protected EquationCoefficientsNormalizer() {
	}

	/**
	 * Normalize the set of equation coefficient in the sense that they are all
	 * natural numbers while keeping the proportionality ratio between all these
	 * coefficients.
	 * <p>
	 * For example:
	 * 
	 * <pre>
	 * 1/3 * X + 3/11 * Y = 1/5 * Z + 3/5 * V
	 * generates:
	 * 55 * X + 45 * Y = 33 * Z + 99 * V
	 * </pre>
	 * 
	 * @param leftMembertMap
	 *            The left member of the equation as a double.
	 * @param rightMemberMap
	 *            The right member of the equation as a double.
	 */
	public static void normalize(TreeMap<String, Number> leftMembertMap,
			TreeMap<String, Number> rightMemberMap) {
		// Both members share one multiplier, so the ratio holds across the whole equation and not
		// just within each side. Example: left denominators 3 and 11 give 33, right 5 and 5 give
		// 5, and the shared lcm is 165; 1/3 becomes 55 and 3/5 becomes 99.
		assert leftMembertMap != null;
		assert rightMemberMap != null;
		// Coefs of the left member are transformed as fraction; the least
		// common multiple of their denominators is returned
		int lelftLCM = fractionize(leftMembertMap);
		// Coefs of the right member are transformed as fraction; the least
		// common multiple of their denominators is returned
		int rightLCM = fractionize(rightMemberMap);
		// The least common multiple for the left member and the right member
		int lcm = MathUtils.lcm(lelftLCM, rightLCM);
		// Normalization of the left member
		normalize(lcm, leftMembertMap);
		// Normalization of the right member
		normalize(lcm, rightMemberMap);
	}

	/**
	 * Transforms the given doubles as Integers fractions and returns the least
	 * common multiple of the fraction denominators.
	 * <p>
	 * If all the given doubles have 1 for fraction's denominator then the
	 * result is 1.
	 * 
	 * @param memberMap
	 *            The double to fractionize.
	 * @return The least common multiple of the denominators.
	 * @throws RuntimeException
	 *             If the conversion of a double to fraction failed.
	 */
	public static int fractionize(TreeMap<String, Number> memberMap) {
		// Rewrites values in place: each Double becomes a Fraction, which the two-argument
		// normalize then expects. An empty map gives 1.
		assert memberMap != null;
		Fraction fraction;
		int result = 1;
		for (String id : memberMap.keySet()) {
			// Replacing the value of an existing key does not change the TreeMap's structure, so
			// iterating over keySet stays valid.
			Number value = memberMap.get(id);
			assert value instanceof Double;
			try {
				// Fraction(double) approximates by continued fractions, so a double such as
				// 1.0/3.0 comes back as 1/3. It throws ConvergenceException when no close fraction
				// is found.
				fraction = new Fraction(value.doubleValue());
				// We memorize the Fraction representation of the double
				// in the memberMap.
				memberMap.put(id, fraction);
				// Computing the least common multiple of the denominators
				int denominator = fraction.getDenominator();
				result = MathUtils.lcm(result, denominator);
			} catch (ConvergenceException e) {
				LOGGER.log(Level.SEVERE, new StringBuilder(
						"Impossible to convert ").append(
						value.doubleValue()).append(
						" as a fraction").toString(), e);
				// The failure is logged with its cause, then rethrown unchecked without it.
				throw new RuntimeException(
						new StringBuilder("Impossible to convert ").append(
								value.doubleValue()).append(
								" as a fraction").toString());
			}
		}
		assert result > 0;
		return result;
	}

	/**
	 * Normalizes the set of equation coefficients in the sense that they are
	 * all natural numbers while keeping the proportionality ratio between all
	 * coefficients.
	 * 
	 * @param lcm
	 *            The least common multiplier.
	 * @param memberMap
	 *            The equation member to normalize.
	 */
	public static void normalize(int lcm, TreeMap<String, Number> memberMap) {
		// fractionize must run first, since every value must be a Fraction. lcm is a multiple of
		// each denominator, so lcm / denominator is exact: 3/11 with lcm 165 gives 3 * 15 = 45.
		assert memberMap != null;
		Fraction fraction;
		for (String id : memberMap.keySet()) {
			fraction = ((Fraction) memberMap.get(id));
			memberMap.put(id, new Integer(fraction.getNumerator()
					* (lcm / fraction.getDenominator())));
		}
	}
}
