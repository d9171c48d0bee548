package be.ac.valtevel.scmbb.shortestpath.core.algorithms;

import be.ac.valtevel.scmbb.shortestpath.core.Result;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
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
	 * Set of solutions, by identifier of the end node they reach
	 */
	private TreeMap<String, HashSet<Result>> _solutions;

	/**
	 * Graph searched
	 */
	private Graph _graph;

	/**
	 * Weight of each arc the search may follow; arcs without a weight are not followed
	 */
	private Map<Arc, Double> _weights;
	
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
	 * The constructor and setters are protected, so a search is set up here in one call, as
	 * Mark.newMark does.
	 * @param graph graph to search
	 * @param weights weight of each arc that may be followed
	 * @param startPoints identifiers of the nodes the paths start from
	 * @param endPoints identifiers of the nodes the paths end at
	 * @param minLevel least number of arcs in a path
	 * @param maxLevel largest number of arcs in a path
	 * @param maxWeight largest weight of a path
	 * @param nbSolutions number of paths to keep
	 */
	public static Backtracking newBacktracking(Graph graph, Map<Arc, Double> weights, Set<String> startPoints,
			Set<String> endPoints, int minLevel, int maxLevel, double maxWeight, int nbSolutions) {
		Backtracking result = new Backtracking();
		result._graph = graph;
		result._weights = weights;
		result.setStartPoints(startPoints);
		result.setEndPoints(endPoints);
		result.setMinLevel(minLevel);
		result.setMaxLevel(maxLevel);
		result.setMaxWeight(maxWeight);
		result.setNbSolutions(nbSolutions);
		result._isInitialized = true;
		return result;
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
		// Depth-first search of the simple paths from each start node; a path ends at the first
		// end node it reaches.
		if (!_isInitialized) {
			throw new IllegalStateException("Backtracking was not initialized!");
		}
		for (String startId : _startPointIds) {
			_currentWay.addLast(startId);
			backtrack(_graph.getNode(startId));
			_currentWay.removeLast();
		}
		// Returns the same map object as getSolutions.
		return _solutions;
	}

	/**
	 * Extends the current way, which ends with node, along each weighted out-arc to a node not on
	 * the way, within the level and weight limits.
	 */
	private void backtrack(Node node) {
		if (_endPointIds.contains(node.getIdentifier())) {
			if (_currentLevel >= _minLevel) {
				updateSolution();
			}
			return;
		}
		if (_currentLevel >= _maxLevel) {
			return;
		}
		for (Arc arc : _graph.getOutArcs(node)) {
			Double weight = _weights.get(arc);
			String next = arc.getHead().getIdentifier();
			if (weight == null || _currentWay.contains(next) || _currentDistance + weight > _maxWeight) {
				continue;
			}
			_currentWay.addLast(next);
			_currentDistance += weight;
			++_currentLevel;
			backtrack(arc.getHead());
			--_currentLevel;
			_currentDistance -= weight;
			_currentWay.removeLast();
		}
	}

	/**
	 * Records the current way. The first nbSolutions ways are kept; after them a way is kept only
	 * if it is lighter than the heaviest kept one, which it replaces, and the weight limit falls to
	 * the heaviest way then kept.
	 */
	protected void updateSolution() {
		if (_nbSolutions > 0) {
			--_nbSolutions;
		} else {
			Result heaviest = getHeaviestSolution();
			if (heaviest == null || heaviest.getDistance() <= _currentDistance) {
				return;
			}
			HashSet<Result> results = _solutions.get(heaviest.getPath().lastElement());
			results.remove(heaviest);
			if (results.isEmpty()) {
				_solutions.values().remove(results);
			}
		}
		String end = (String) _currentWay.getLast();
		if (!_solutions.containsKey(end)) {
			_solutions.put(end, new HashSet<Result>());
		}
		_solutions.get(end).add(new Result(new Vector(_currentWay), _currentDistance));
		if (_nbSolutions == 0) {
			_maxWeight = getHeaviestSolution().getDistance();
		}
	}

	/**
	 * @return the heaviest solution kept, or null if there is none
	 */
	private Result getHeaviestSolution() {
		Result heaviest = null;
		for (HashSet<Result> results : _solutions.values()) {
			for (Result result : results) {
				if (heaviest == null || result.getDistance() > heaviest.getDistance()) {
					heaviest = result;
				}
			}
		}
		return heaviest;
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
