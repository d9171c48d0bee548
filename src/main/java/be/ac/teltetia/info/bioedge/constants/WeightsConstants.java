package be.ac.teltetia.info.bioedge.constants;

/**
 * Names and values shared by the arc weights of the graph utilities and of the pathfinding
 * server: a weights Data annotates each weighted element with its weight under WEIGHT.
 */
public final class WeightsConstants {
	private WeightsConstants() {
	}

	/**
	 * Tolerance under which two path lengths count as equal.
	 */
	public static final double Epsilon = 1e-9;

	/**
	 * Identifier of a weights Data.
	 */
	public static final String DATA_ID = "weights";

	/**
	 * Name of the annotation holding the weight of an element.
	 */
	public static final String WEIGHT = "weight";

	/**
	 * The unit weight.
	 */
	public static final double UNIT = 1.0;
}
