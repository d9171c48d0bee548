/*
 * Searches for weighted paths between two node identifiers on a graph loaded from an ASCII file,
 * and returns each path found as one delimited string. The constructor only stores the parameters.
 * launchPathfinding loads the GraphData, sets the timeout on a Pathfinding object and starts it in
 * weighted mode with backtracking only. It then joins each Result's path with pathDelimiter. main
 * runs one search with fixed values and prints each string.
 */
package graph.weighted;

import graph.weighted.weightedNodes.PathFindingInterface;
import graph.weighted.weightedNodes.Pathfinding;
import graph.weighted.weightedNodes.Result;
import graph.weighted.weightedNodes.Solutions;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class PathfindingDidierLauncher{
	
	
	//Pathfinding parameters
	private String _startNodeId; 
	private String _endNodeId; 
	private Float _maxWeight;
	private Integer _maxLevel;
	private String _inputGraphFile;	//ascii file with graph
	private Integer _pathNumber;	//number of paths requested
	private boolean _collectRanks;
	/**
	 * Passed to Pathfinding.setBacktrackTimeout on every launch.
	 */
	private long _timeout;			//	number of ms after which the pathfinding stops
	/**
	 * When true, launchPathfinding prints the parameters, progress messages and the solutions
	 * display.
	 */
	public boolean verbose = false;
	//	Path results
	private Vector _pathStringVector;
	//	node delimiter
	public String pathDelimiter = "\t";
	
	public PathfindingDidierLauncher (	String startNodeId, 
										String endNodeId,
										Float maxWeight,
										Integer maxLevel,
										Integer pathNumber,
										String inputGraphFileName,
										boolean collectRanks,
										long timeout)
	{
		_startNodeId = startNodeId;
		_endNodeId = endNodeId;
		_maxWeight = maxWeight;
		_maxLevel = maxLevel;
		_pathNumber = pathNumber;
		_collectRanks = collectRanks;
		_inputGraphFile = inputGraphFileName;
		_pathStringVector = new Vector ();
		_timeout = timeout;
	}
	
	/**
	 * collectGraphData
	 * loads the graph data from the ascii input file
	 * @return a GraphData object constructed with the file
	 */
	private GraphData collectGraphData ()
	{
		if (verbose)
			System.out.println (PathfindingDidierLauncher.class.getName () + " " + "Collecting graphData from ascii file.");
		return (new GraphData (_inputGraphFile, true));
	}
	
	private void printParameters ()
	{
		String s = PathfindingDidierLauncher.class.getName () + " Parameters:\n";
		s += "start node identifier: " + _startNodeId + "\n";
		s += "end node identifier: " + _endNodeId + "\n";
		s += "maximal weight: " + _maxWeight + "\n";
		s += "maximal path length (metabolic steps): " + _maxLevel + "\n";
		s += "requested path number: " + _pathNumber + "\n";
		s += "collect ranks: " + _collectRanks + "\n";
		s += "input file: " + _inputGraphFile + "\n";
		System.out.println(s);
	}
	
	public Object launchPathfinding ()
	{
		if (verbose)
			printParameters ();
		// A new Vector is assigned rather than the old one cleared, so a Vector returned by an
		// earlier call keeps its contents.
		_pathStringVector = new Vector ();
		
		//reading Graph Data
		GraphData gData = collectGraphData ();
		//Instantiate pathfinding object
		Pathfinding path = new Pathfinding ();
		//Set Backtrack timeout
		path.setBacktrackTimeout (_timeout);

		String	pathStr = "";
		List<Result>	actionResults;
		Solutions	solutions = new Solutions ();

		// Any exception from loading or searching is printed and swallowed, so the caller still
		// receives the Vector, possibly empty or holding only some of the paths.
		try {
			if (verbose)
				System.out.println (PathfindingDidierLauncher.class.getName () + " Start pathfinding." );
				actionResults = path.start (gData, PathFindingInterface.WHEIGTHED_MODE, _startNodeId, _endNodeId, _pathNumber, _collectRanks, _maxWeight, _maxLevel, PathFindingInterface.BACKTRACK_ONLY);
				solutions.setPathways (actionResults);
				if (verbose)
					solutions.textDisplay ();
				//	info to caller
				if (!actionResults.isEmpty ())
				{
					for (int i = 0; i < actionResults.size (); i++)
					{
						// Reset for each path so strings from earlier results do not carry over.
						pathStr = "";
						// Each path element is followed by the delimiter, the last one included; a
						// path [A, B] with the default tab gives "A\tB\t".
						for (ListIterator listit = actionResults.get (i).getPath ().listIterator (); listit.hasNext (); )
							pathStr += listit.next () + pathDelimiter;
						_pathStringVector.add (pathStr);
					}
				}
				else
					System.err.println (PathfindingDidierLauncher.class.getName () + " launchPathfinding: No results obtained!");
		}
		catch (Exception e) { e.printStackTrace (); }
		// Each launch returns its own Vector, holding only that launch's results.
		return (_pathStringVector);
	}
	
	
	 /**
	 * main
	 * runs the pathfinding with fixed parameters and prints the found paths
	 * @param args: not used
	 */
	public static void main(String[] args)
	{
	String inputGraphFileName = "ecoliGraph.txt";
	
	String startNodeId = "R01214";
	String endNodeId = "R00401";
	Float maxWeight = new Float (500);
	Integer maxLevel = new Integer (5);
	Integer pathNumber = new Integer (5);
	// 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
	long timeout = 30*60*1000;	//30	m
	
	PathfindingDidierLauncher pathd = new PathfindingDidierLauncher (startNodeId,
																		endNodeId,
																		maxWeight,
																		maxLevel,
																		pathNumber,
																		inputGraphFileName,
																		true,
																		timeout);
	pathd.verbose = false;
	// The cast holds because launchPathfinding always returns its _pathStringVector field, which
	// is a Vector.
	Vector annPaths = (Vector) pathd.launchPathfinding ();
	// An empty Vector means no result was found or the search threw; both cases print the same
	// message.
	if (!annPaths.isEmpty ())
	{
		for (int i = 0; i < annPaths.size (); i++)
			System.out.println (annPaths.get (i));
	}
	else
		System.out.println ("Path vector empty!");
	}
}
