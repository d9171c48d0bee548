package be.ac.valtevel.scmbb.shortestpath.core.xmlrpc;

/**
 * Constants related to the XML-RPC interface for
 * shortest path algorithms.
 */
public interface PathfindingConstants {
	/**
	 * Key for the pathfinding parameters.
	 */
	public static final String PATHFINDING_PARAMS = "PATHFINDING_PARAMS";
	
	/**
	 * Key for the identifier of the start vertex for the search.
	 */
	public static final String START_KEY = "START";

	/**
	 * Key for the identifier of the end vertex for the search.
	 */
	public static final String END_KEY = "END";

	/**
	 * Key for the number of paths to fetch before backtracking.
	 */
	public static final String NB_RANK_KEY = "NB_RANK";

	/**
	 * Key for the maximum weight value allowed for the search.
	 */
	public static final String MAX_WEIGHT_KEY = "MAX_WEIGHT";

	/**
	 * Key for the maximum level authorized for the search.
	 */
	public static final String MAX_LEVEL_KEY = "MAX_LEVEL";

	/**
	 * Key for the minimum level
	 */
	public static final String MIN_LEVEL_KEY = "MIN_LEVEL";

	/**
	 * Key for the marked edges (format is graph-specific)
	 */
	public static final String MARKED_KEY = "MARKED";

	/**
	 * Key for the mark (scalar) to apply to the marked edges (format is graph-specific)
	 */
	public static final String MARK_KEY = "MARK";

	/**
	 * Key for the exclusion attribute
	 */
	public static final String EXCLUSION_ATTRIBUTE_KEY = "EXCLUSION_ATTRIBUTE";
}
