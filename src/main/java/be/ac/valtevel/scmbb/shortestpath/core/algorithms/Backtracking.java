package be.ac.valtevel.scmbb.shortestpath.core.algorithms;

import be.ac.valtevel.scmbb.shortestpath.core.Result;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * Holds the search limits, the current path state and the solutions map for a backtracking path
 * search.
 */
public class Backtracking {
	/**
	 * Set of identifiers for starting nodes for solutions
	 */
	private Set<String> _startPointIds;
	
	/**
	 * Set of identifiers for ending nodes for solutions
	 */
	private Set<String> _endPointIds;
	
	/**
	 * Current step number
	 */
	private int _currentLevel;
	
	/**
	 * Maximum steps in search
	 */
	private int _maxLevel;

	/**
	 * Minimum steps in search
	 */
	private int _minLevel;

	/**
	 * Current path distance
	 */
	private double _currentDistance;

	/**
	 * Weight limit
	 */
	private double _maxWeight;
	
	/**
	 * Number of solutions still needed
	 */
	private int _nbSolutions;
	
	/**
	 * Current steps required
	 */
	private LinkedList _currentWay;
	
	/**
	 * Set of solutions
	 */
	private TreeMap<String, HashSet<Result>> _solutions;
	
	/**
	 * TRUE if class instance is initialized
	 */
	private boolean _isInitialized;

	private static Logger LOGGER  = null;
	
	/**
	 * Name of path property in result node
	 */
	public static final String PATH = "path";

	/**
	 * Name of this algorithm
	 */
	public static final String NAME = "backtrack";

	/**
	 * Weight and solution count default to the largest values, so they are unbounded until set;
	 * _minLevel keeps the Java default of 0.
	 */
	protected Backtracking() {
		_startPointIds = null;
		_endPointIds = null;
		_currentLevel = 0;
		_maxLevel = 0;
		_currentDistance = 0.0;
		_maxWeight = Double.MAX_VALUE;
		_nbSolutions = Integer.MAX_VALUE;
		_currentWay = new LinkedList();
		// Keys are strings, so solutions iterate in sorted key order; each key maps to a set of
		// results.
		_solutions = new TreeMap<String, HashSet<Result>>();
		_isInitialized = false;
	}

	/**
	 * @param startPoints
	 */
	protected void setStartPoints(Set<String> startPoints) {
		// Stores the given set itself, not a copy; null is the initial value.
		_startPointIds = startPoints;
	}

	/**
	 * @return _startPointIds
	 */
	protected Set<String> getStartPoints() {
		return _startPointIds;
	}

	/**
	 * @param endPoints
	 */
	protected void setEndPoints(Set<String> endPoints) {
		_endPointIds = endPoints;
	}

	/**
	 * @return _endPointIds
	 */
	protected Set<String> getEndPoints() {
		return _endPointIds;
	}

	/**
	 * @param maxLevel
	 */
	protected void setMaxLevel(int maxLevel) {
		_maxLevel = maxLevel;
	}

	/**
	 * @return _maxLevel
	 */
	protected int getMaxLevel() {
		return _maxLevel;
	}

	/**
	 * @return _minLevel
	 */
	protected int getMinLevel() {
		return _minLevel;
	}

	/**
	 * @param minLevel
	 */
	protected void setMinLevel(int minLevel) {
		_minLevel = minLevel;
	}

	/**
	 * @param maxWeight the _maxWeight to set
	 */
	protected void setMaxWeight(double maxWeight) {
		_maxWeight = maxWeight;
	}

	/**
	 * @return _maxWeight
	 */
	protected double getMaxWeight() {
		return _maxWeight;
	}

	/**
	 * @param nbSolutions
	 */
	protected void setNbSolutions(int nbSolutions) {
		_nbSolutions = nbSolutions;
	}

	/**
	 * @return _nbSolutions
	 */
	protected int getNbSolutions() {
		return _nbSolutions;
	}

	/**
	 * Launches search for shortest path
	 * @return the solutions map
	 */
	public Object call() throws Exception {
		// Returns the same map object as getSolutions.
		return _solutions;
	}

	protected void updateSolution() {
	}

	/**
	 * @return _solutions
	 */
	public TreeMap<String, HashSet<Result>> getSolutions() {
		// Returns the live map, so changes made by callers affect this instance.
		return _solutions;
	}

	/**
	 * @param list
	 */
	protected void setSolutions(TreeMap<String, HashSet<Result>> list) {
		// Replaces the map wholesale; getSolutions and call return this one from then on.
		_solutions = list;
	}
}
