package graph.weighted.weightedNodes;

import graph.weighted.GraphData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Depth-first backtracking from a start node to the end node, bounded by path level and distance.
 * When the start is a reaction, a second instance searches a separate graph in its own thread.
 * Both instances feed the same tempSolutions.
 */
public class Backtracking implements Runnable, PathFindingInterface
{

	//Handle the GraphData Object
	private Graph _graph;
	private GraphData _graphData;

	//Second Backtracking Pathfinding
	protected Backtracking backtracking2 = null;

	//Startpoint and end point
	private String _startPointId;
	private String _endPointId;
	//Current level informations for a specific reaction
	private int _currentLevel;

	//Temporary solutions for the backtracking
	protected BactrackSolutions tempSolutions;
	//Pathfinding Mode
	protected int mode;
	//Current distance
	private float _currentDistance;
	//Current way
	private LinkedList _currentWay;
	//boolean that checks if the startpoint is a compound
	protected boolean compound = false;
	//Solutions for the backtracking algorithm
	private Solutions _solutions;
	//Solutions map when backtracking by rank
	private TreeMap _solutionsMap;
	//Boolean initialized
	private boolean _isInitialized = false;

	//Source node
	Node startNode;
	//Backtracking Mode
	private boolean _byRank = false;

	/**
	 * Created in run only when backtracking2 is set.
	 */
	Thread backtrackThread2=null;

	protected void setGraph(Graph G)
	{
		_graph = G;
	}

	protected Graph getGraph()
	{
		return _graph;
	}

	protected void setStartPoint(String startPoint)
	{
		_startPointId = startPoint;
	}

	protected String getStartPoint()
	{
		return _startPointId;
	}

	protected void setEndPoint(String endPoint)
	{
		_endPointId = endPoint;
	}

	protected String getEndPoint()
	{
		return _endPointId;
	}

  /**
   * init must have been called first; otherwise the whole JVM exits.
   */
  public void run()
  {
	//Start Pathfinding
	if(!_isInitialized)
	{
	  System.err.println("Backtracking was not initialized!");
	  System.exit(-1);
	} else
	{
	  if (backtracking2 != null)
	  {
		if(!backtracking2._isInitialized)
		{
		  System.err.println("Backtracking2 was not initialized!");
		  System.exit(-1);
		}
		else
		{
		  // The second search is started before this one, so both run concurrently on their own
		  // graphs.
		  backtrackThread2 = new Thread(backtracking2, "Backtracking2");
		  System.out.println("Starting thread 2");
		  backtrackThread2.start();
		}
	  }
	  String startNode = this.startNode.getId();
	  // On entry to the recursion, the way holds the start id and the distance already includes
	  // the start node's weight.
	  _currentWay.add(0, startNode);
	  _currentDistance = this.startNode.getWeight();
	  System.out.println("Starting thread 1");
	  if(_byRank)
	  {
		try
		{
			backtrackRanked(this.startNode);
	  	}
	  	catch (Exception e)
	  	{
	  		e.printStackTrace();
	  		
	  	}
	  
	  }
	  else
	  {
		try
		{
			backtrack(this.startNode);
	  	}
	  	catch (Exception e)
	  	{
	  		e.printStackTrace();
	  	}
	  }
	}

	//Wait for thread 2
	if(backtrackThread2 != null)
	{
	  try
	  {
		// Joining before collecting ensures the second search's solutions are in tempSolutions.
		backtrackThread2.join();
		System.out.println("backtrackThread2 is joined");
	  } catch (InterruptedException e)
	  {
		System.out.println("backtrackThread2 is interrupted");
	  }
	}

	//Set Solutions for the backtracking
	if (backtrackThread2 != null || isCompound())
	{
	  //Set Solutions for the backtracking
	  if(_byRank)
	  {
		// Only the top-level instance gets here. backtracking2 has no thread of its own and its
		// compound flag stays false, so it neither collects results nor notifies the caller.
		setSolutionsMap(tempSolutions.getTempSolutionsMap());
		//Iterator to copy the solutions of the TreeMap into an arraylist for the solutions object
		ArrayList list = new ArrayList();
		// Ranked solutions are flattened in the TreeMap's key order.
		for (Iterator iterator = getSolutionsMap().values().iterator();
		  iterator.hasNext(); )
		{
		  ArrayList element = (ArrayList) iterator.next();
		  list.addAll(element);
		}
		_solutions = new Solutions();
		_solutions.addPathways(list);
	  	}
	  	else
	  	{
	  		setSolutions(tempSolutions.getSolutions());
	  		setSolutionsMap(null);
	  	}
	  //Notify that this backtracking is ready
	  tempSolutions.getCallingPathfinding().notifyBacktrackEnd();
	}
  }


	  /**
	   * init
	   *
	   * @param gDat GraphData Information needed to launch Pathfinding
	   * @param startPoint StartPoint of the algorithm
	   * @param endPoint EndPoint of the algorithm
	   * @param pathMode Pathmode
	   * @param nbSolutions Number of searched solutions
	   * @param byRank Boolean if backtracking is done by rank or not
	   * @param maxDistance maximal distance of solutions
	   * @param maxLevel maximal level of solutions (searchdepth)
	   * @param timeout timeout of the backtracking
	   * @param pathfinding calling pathfinding
	   * @param backtracking boolean of backtracking abilities
   * @throws Exception 
	   */
	  public void init(GraphData gDat, String startPoint, String endPoint,
					int pathMode, int nbSolutions, boolean byRank,
					float maxDistance, int maxLevel, long timeout, Pathfinding pathfinding, boolean backtracking) throws Exception
	  {
		// initialize Solutions Object
		tempSolutions = new BactrackSolutions();

		// Data
		  //Set Mode
		  setMode(pathMode);
		  //Set GraphData
		  setGraphData(gDat);
		  //Set Graph
		  setGraph(getNewGraph(getGraphData(), pathMode));
		  //Set Startpoint
		  this.setStartPoint(startPoint);
		  //Set Endpoint
		  this.setEndPoint(endPoint);
		  //Set Number of solutions
		  tempSolutions.setNbSolutions(nbSolutions);
		  //Set Maximal distance
		  tempSolutions.setMaxDistance(maxDistance);
		  //Set Maximal level
		  tempSolutions.setMaxLevel(maxLevel);
		  //	set timeout
		  tempSolutions.setTimeout (timeout);
		  //set reference to calling pathfinding
		  tempSolutions.setCallingPathfinding (pathfinding);
		  //set boolean of bactracking abilities
		  tempSolutions.setOnlyBacktrack(backtracking);
		  this.setByRank(byRank);
		  //Set Current way
		  _currentWay = new LinkedList();
		 //Set Current Level
		  _currentLevel = 1;
		  // This is set before prepareBacktracking, which needs the graph, the start point and the
		  // mode already in place.
		  _isInitialized = true;
		  //prepare pathfinding
		  prepareBacktracking();
	  }
	  /**
	   * init
	   *
	   * @param gDat Graph on which the backtracking runs
	   * @param startPoint start node of the algorithm
	   * @param endPoint EndPoint of the algorithm
	   * @param pathMode Pathmode
	   * @param byRank Boolean if backtracking is done by rank or not
	   * @param sols shared temporary solutions
   * @throws Exception 
	   */
	  public void init(Graph gDat, Node startPoint, String endPoint,
					int pathMode, boolean byRank,
					BactrackSolutions sols) throws Exception
	  {
		// initialize Solutions Object
		tempSolutions = sols;

		// Data
		  //Set Mode
		  setMode(pathMode);
		  //Set Graph
		  setGraph(gDat);
		  //Set Startpoint
		  setStartNode(startPoint);
		  //Set Endpoint
		  setEndPoint(endPoint);
		  //Set Backtracking mode
		  setByRank(byRank);
		  //Set Current way
		  _currentWay = new LinkedList();
		 //Set Current Level
		  _currentLevel = 1;
		  // This variant does not call prepareBacktracking. It reuses the caller's shared
		  // solutions and start time and starts directly from the given node.
		  _isInitialized = true;
	  }


	  /**
	   * The start time is recorded first, so graph copying for the second search counts toward the
	   * time spent.
	   */
	  public void prepareBacktracking() throws Exception
	  {

		//Set the start time
		tempSolutions.setStarttime(System.currentTimeMillis());
		//Set the current level
		_currentLevel = 1;
		//check if the startpoint is a compound
		setCompound(this.getGraph().containsCompoundId(getStartPoint()));
		// if the startPoint is not a compound then 2 backtrackings are needed
		if(!isCompound())
		  {
			// received Linked List contains all informations of a specific reaction
			LinkedList elem = this.getGraph().getReactionPositionsById(getStartPoint());
			// As named, the first element is the product-side position and the last is the
			// substrate-side one.
			Integer productElemGraphPosition =(Integer) elem.getFirst();
			Integer substrateElemGraphPosition = (Integer) elem.getLast();
			startNode = this.getGraph().getNodeByPos(productElemGraphPosition);
			//Prepare seperate graph for the backtracking way of the second
			backtracking2 = new Backtracking();
			// A separate graph is needed because marks are stored on the nodes. On a shared graph,
			// each thread's marks would block the other's paths.
			Graph newGraph = getNewGraph(getGraphData(), getMode());
			LinkedList elem2 = newGraph.getReactionPositionsById(getStartPoint());
			Integer productElemGraphPosition2 =(Integer) elem2.getFirst();
			Integer substrateElemGraphPosition2 = (Integer) elem2.getLast();
			//Get the StartNode of the second sequence
			Node startNode2 = newGraph.getNodeByPos(productElemGraphPosition2);
			//the second sequence must start in the other direction
			if (startNode.isDirect() == startNode2.isDirect())
			{
				// If both start nodes face the same direction, the substrate side is taken so the
				// two searches go opposite ways.
				startNode2 = newGraph.getNodeByPos(substrateElemGraphPosition2);
			}
			//initialize the backtracking2
			backtracking2.init(newGraph, startNode2, getEndPoint(), getMode(),isByRank(),tempSolutions);
		  }
		else
		{
		  //If the startpoint is a compound startpoint and endpoint are
		  // already placed on graph and so
		  //all we have to do is get the startPoint Graph position and find the startPoint.
		  int startPointPosition = this.getGraph().getCompoundPositionById(getStartPoint());
		  startNode = this.getGraph().getNodeByPos(startPointPosition);
		}
	  }




	  /*
	   * Backtracking method
	   */
	  private void backtrack(Node src) throws Exception
	  {
		// Invariant: _currentLevel equals the number of nodes on the way. Extension stops at
		// maxLevel, so with maxLevel 5 a path has at most 5 nodes. Reaching the end point records
		// the path and does not extend it.
		assert src !=null;
		//check if we have found the endpoint
		if(src.getId().equals(_endPointId))
		  //update the k shortest solution-set
		 tempSolutions.updateSolutionKShortest(_currentWay,_currentDistance);
		//Check if we are on the max level
		else if(_currentLevel<tempSolutions.getMaxLevel()){
		  //run through all the nexts from the current vertex
		  for (Iterator it = src.getNxt().iterator();it.hasNext();){
			Integer nextPosition = (Integer) it.next();
			Node nextNode = this.getGraph().getNodeByPos(nextPosition);
			//check that we don't go back in the way
			if(!nextNode.marked()){
			  // The weight is added tentatively and always subtracted below, so the distance is
			  // restored whether or not the branch is taken.
			  _currentDistance += nextNode.getWeight();
			  // The bound is strict. With maxDistance 500, a path totalling exactly 500 is pruned.
			  if(_currentDistance<tempSolutions.getMaxDistance()){
				 _currentLevel++;
				// Marking src before descending keeps every ancestor of the tip marked, so the
				// marked check prevents cycles.
				src.mark();
				_currentWay.addLast(nextNode.getId());
				backtrack(nextNode);
				// State is undone in reverse order so the next sibling starts from the same way,
				// mark and level.
				_currentWay.removeLast();
				src.unmark();
				_currentLevel--;
			  }
			  _currentDistance -= nextNode.getWeight();
			}
		  }
		}

	  }
	  private void backtrackold(Node src) throws Exception
	  {
		assert src !=null;
		//check if we have found the endpoint
		if(src.getId().equals(_endPointId))
		  //update the k shortest solution-set
		 tempSolutions.updateSolutionKShortest(_currentWay,_currentDistance);
		//Check if we are on the max level
		else if(_currentLevel<tempSolutions.getMaxLevel()){
		  //run through all the nexts from the current vertex
		  for (Iterator it = src.getNxt().iterator();it.hasNext();){
			Integer nextPosition = (Integer) it.next();
			Node nextNode = this.getGraph().getNodeByPos(nextPosition);
			//check that we don't go back in the way
			if(!nextNode.marked()){
			  _currentDistance += nextNode.getWeight();
			  if(_currentDistance<tempSolutions.getMaxDistance()){
				 _currentLevel++;
				src.mark();
				_currentWay.addLast(nextNode.getId());
				backtrack(nextNode);
				_currentWay.removeLast();
				src.unmark();
				_currentLevel--;
			  }
			  _currentDistance -= nextNode.getWeight();
			}
		  }
		}

	  }

	  /**
	   * Same traversal as backtrack, but solutions are recorded by rank.
	   */
	  private void backtrackRanked(Node src) throws Exception
	  {
		assert src !=null;
		//check if we have found the endpoint
		if(src.getId().equals(_endPointId))
		  //update the k ranked solution-set
		  tempSolutions.updateSolutionKRank(_currentWay,_currentDistance);
		//Check if we are on the max level
		else if(_currentLevel<tempSolutions.getMaxLevel()){
		  //run through all the nexts from the current vertex
		  for (Iterator it = src.getNxt().iterator();it.hasNext();){
			Integer nextPosition = (Integer) it.next();
			Node nextNode = this.getGraph().getNodeByPos(nextPosition);
			//check that we don't go back in the way
			if(!nextNode.marked()){
			  _currentDistance += nextNode.getWeight();
			  if(_currentDistance<tempSolutions.getMaxDistance()){
				_currentLevel++;
				src.mark();
				_currentWay.addLast(nextNode.getId());
				backtrackRanked(nextNode);
				_currentWay.removeLast();
				src.unmark();
				_currentLevel--;
			  }
			  _currentDistance -= nextNode.getWeight();
			}
		  }
		}

	  }


	  /**
	   * getSolutions
	   *
	   * @return Solutions Get the Solutions object with the backtracking results
	   */
	  public Solutions getSolutions()
	  {
		return _solutions;
	  }


	  /**
	   * setSolutions
	   *
	   * @param sols Set the Solutions
	   */
	  private void setSolutions(Solutions sols)
	  {
		_solutions = sols;
	  }


	public boolean isByRank()
	{
			return _byRank;
	}

public void setByRank(boolean rank)
	  {
		_byRank = rank;
	  }



  public TreeMap getSolutionsMap()
  {
	return _solutionsMap;
  }

  public void setSolutionsMap(TreeMap solsMap)
  {
	_solutionsMap = solsMap;
  }

/**
 * getGraphData
 *
 * @return GraphData
 */
public GraphData getGraphData()
{
    return _graphData;
}

/**
 * setGraphData
 *
 * @param graphData GraphData
 */
public void setGraphData(GraphData graphData)
{
    this._graphData = graphData;
    
}

/**
 * EXCLUSION_MODE and RAW_MODE both use constant weight 1.0, and MODIFIED_WHEIGTHED_MODE uses the
 * modified graph. Any other mode throws.
 */
public Graph getNewGraph(GraphData gDat, int mode) throws Exception
{
	Graph newGraph;
	switch (mode) {
	case WHEIGTHED_MODE:
	newGraph = gDat.getGraph();
	break;
	case EXCLUSION_MODE:
	newGraph = gDat.getGraph(1.0F);
	break;
	case RAW_MODE:
	newGraph = gDat.getGraph(1.0F);
	break;
	case MODIFIED_WHEIGTHED_MODE:
	newGraph = gDat.getModifiedGraph();
	break;
	default:
	throw new Exception("Not a valid Mode!");
	}
	return newGraph;

}


/**
 * getMode
 *
 * @return int
 */
public int getMode()
{
	return mode;
}

/**
 * setMode
 *
 * @param mode int
 */
public void setMode(int mode)
{
	this.mode = mode;
}

//Equality of two nodes
public boolean areEqual(Node src,Node src2)
{
	// Nodes count as equal when their ids match; nothing else is compared.
	if(src.getId().equals(src2.getId()))
	return true;
	return false;
}


/**
 * getStartNode
 *
 * @return Node
 */
public Node getStartNode()
{
	return startNode;
}

/**
 * setStartNode
 *
 * @param src Node
 */
public void setStartNode(Node src)
{
	this.startNode = src;
}

/**
 * isCompound
 *
 * @return boolean
 */
public boolean isCompound()
{
	return compound;
}

/**
 * setCompound
 *
 * @param compound boolean
 */
public void setCompound(boolean compound)
{
	this.compound = compound;
}

}
