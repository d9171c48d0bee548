package graph.weighted.weightedNodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/*-------------------------------------------------------------------------------------*/

/**
 * 
 *     Graph class structure
 * 
 */
public class Graph
{	   
	/**
	 * Holds every node, compound or reaction, at the position that the id maps and the neighbour
	 * lists of other nodes refer to. Positions are handed out in insertion order and only grow.
	 */
	private ArrayList _elements;
	/**
	 * _compounds maps a compound id to its Integer position. _reactions maps a reaction id to a
	 * two-element list: the position of its direct node, then the position of its reverse copy.
	 */
	private HashMap _compounds, _reactions;
	/**
	 * Next free position in _elements, and so the number of nodes added: one per compound and two
	 * per reaction.
	 */
	private int _pos = 0;
	/**
	 * Results of the current search, kept in ascending score order by updateSolution and trimmed
	 * to _nbSolutions entries.
	 */
	private ArrayList _solutions;
	/**
	 * Maximum number of results kept. updateSolution expects at least 1, because after trimming it
	 * reads index size-2.
	 */
	private int _nbSolutions;

	/**
	 * Exclusive upper bound on an accepted distance. pathFinding sets it from its argument, and
	 * updateSolution lowers it to the worst kept score once _solutions is full.
	 */
	private float _limit = 1000.0f;
	/**
	 * Ids of the route being built or explored, in order from the start; updateSolution hands this
	 * list to the new Result.
	 */
	private LinkedList _currentWay;
	/**
	 * Summed node weights of the route in _currentWay, with the start node's weight included.
	 */
	private float _currentDistance;
	/**
	 * Target id. backtrak compares node ids with it, rea(Node) looks it up in _compounds, and the
	 * two-source searches look it up in _reactions.
	 */
	private String _end;
	/**
	 * Number of nodes on the current backtracking route, with the start counting as 1.
	 */
	private int _level = 0;
	/**
	 * Largest number of nodes a backtracking route may hold. pathFinding replaces this default
	 * with 1 + 2*maxLength.
	 */
	private int _levelMax = 9; 
	/**
	 * Position of the source of the last dijkstra or dijkstraWithConstraints run; nextPath stops
	 * its recursion there.
	 */
	private int _source;

	/**
	 * Set once a search runs past _timeout; pathFinding then discards every result.
	 */
	private boolean _timeOver;
	/**
	 * Clock value in milliseconds when a backtracking run starts; backtrak measures elapsed time
	 * from it.
	 */
	private long _startTime; 
	/**
	 * Budget shared by backtrak and the rea methods, 5*60*1000 = 300000 milliseconds.
	 */
	private long _timeout = 5*60*1000;  // 5 minutes

	// for dijkstra and nextPath
	private LinkedList[] _c;
	/**
	 * _pi[v] lists the paths found to node v in the order they were built. The first is the Path
	 * from the shortest-path pass, later ones are appended by nextPath, and the list may end with
	 * an end marker whose getBack is null. _c[v] holds v's candidate paths for the next nextPath
	 * call on v.
	 */
	private LinkedList[] _pi;

	// for dijkstra2 and nextPath2
	private LinkedList[] _c2;
	/**
	 * The same pair of tables for the second search (second source to first target) that runs when
	 * the start is a reaction.
	 */
	private LinkedList[] _pi2;

	// for dijkstra3 and nextPath3
	private LinkedList[] _c3;
	/**
	 * Tables for the third search: first source to the end reaction's second node.
	 */
	private LinkedList[] _pi3;

	// for dijkstra4 and nextPath4
	private LinkedList[] _c4;
	/**
	 * Tables for the fourth search: second source to the end reaction's second node.
	 */
	private LinkedList[] _pi4;

	/**
	 * Source positions of searches two to four. dijkstra2..4 or dijkstraWithConstraints2..4 record
	 * them, and nextPath2..4 stop their recursion there.
	 */
	private int _source2, _source3, _source4;

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Constructs an empty graph.
	 *
	 */
	public Graph ()
	{
		// The three containers are filled only by addCompound and addReaction, which keep the map
		// positions in step with the list.
		_elements = new ArrayList ();
		_compounds = new HashMap ();
		_reactions = new HashMap ();
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Add the compound to the graph.
	 *
	 * @param id compound identification
	 * @param weight compund weight
	 */
	public void addCompound(String id, float weight)
	{
		assert (id != null);

		// As long as _elements has only grown through these add methods, _pos equals its size, so
		// add(_pos, node) appends the node.
		Node node = new Node (id, weight);
		Integer pos = new Integer(_pos);
		_elements.add (_pos, node);

		// A repeated id replaces the map entry, so the earlier node stays in _elements but can no
		// longer be found by id.
		_compounds.put (node.getId (), pos);

		++_pos;

		// Prints an error only when the key taken from node.getId() cannot be found under the
		// caller's id; the node stays added either way.
		if (!_compounds.containsKey(id)) {
			System.out.println("ERROR: bad insert of node!");		
		}

	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Returns a collection view of the keys contained in the graph.
	 *
	 * @return a collection view of the keys contained in the graph.
	 */
	public Set keySetCompounds()
	{
		// The view is backed by _compounds: it shows compounds added later, and removing a key
		// from it removes the mapping.
		return _compounds.keySet();
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * A call to this method serves to indicate that a compound in 
	 * a reaction is not present in the graph.
	 *
	 * @param id indicates the missing compound
	 */
	public void missingCompound (String id)
	{
		assert (id != null);

		System.out.println ("ERROR: compound not present!");

		// Ends the whole JVM with status 1, so a caller such as addReaction never goes on past an
		// unknown compound id.
		System.exit(1);
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Adds the reaction to the graph.
	 *
	 * @param id reaction identification
	 * @param weight reaction weight
	 */
	public Node addReaction (String id, float weight, List products, List reactants){

		assert (id != null);
		// The node built here is the direct one; the Node overload adds a copy of it flagged as
		// not direct.
		Node r = new Node (id, weight);
		r.setDirect(true);
		return addReaction(r, products, reactants);
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Adds the reaction node to the graph.
	 *
	 * @param node reaction node
	 */
	public Node addReaction (Node node, List products, List reactants)
	{
		assert (node != null);

		assert (products != null);

		assert (reactants != null);

		// l collects the two positions registered under the reaction id: the direct node first,
		// then the reverse copy.
		LinkedList l = new LinkedList();

		Integer pos = new Integer(_pos);
		// The direct node takes position p = _pos, and the reverse copy made below takes p + 1.
		_elements.add (_pos, node);
		l.addLast (new Integer(_pos));
		++_pos;

		// From here on, pos holds the reverse copy's position and pos - 1 holds the direct node's.
		pos = new Integer(_pos);
		// nodeAux is built from node through Node's copy constructor and flagged as not direct.
		// Its predecessor list is replaced at the end of this method.
		Node nodeAux = new Node(node);
		nodeAux.setDirect(false);
		_elements.add (_pos, nodeAux);
		l.addLast (new Integer(_pos));
		++_pos;

		// A repeated reaction id replaces the earlier position pair; the older nodes stay in
		// _elements.
		_reactions.put(node.getId(), l);

		// Each reactant R is wired both ways: the direct node points to R, R points to the reverse
		// copy, and the direct node is recorded as R's predecessor. Example: for a reaction added
		// right after compounds 0 and 1, the nodes get positions 2 and 3. If reactant 0 is one of
		// its reactants, 0 gains successor 3 and predecessor 2, and 0 joins the direct node's
		// successors.
		if (reactants != null) {
			ListIterator j = reactants.listIterator();
			while (j.hasNext()) { 

				String reactantId = (String) j.next(); 

				if (!_compounds.containsKey(reactantId)) {
					missingCompound(reactantId);
				}

				Integer ps = (Integer) _compounds.get(reactantId);
				node.getNxt().add(ps);
				Node nCompound1 = (Node) _elements.get(ps);
				nCompound1.getNxt().add(pos);
				nCompound1.getPrev().add(new Integer(pos.intValue()-1));
			}
		}

		// Products mirror reactants: the reverse copy points to P, P points to the direct node,
		// and the reverse copy is recorded as P's predecessor. Continuing the example, product 1
		// gets successor 2 and predecessor 3, so 0 -> 3 -> 1 runs from reactant to product and 1
		// -> 2 -> 0 runs back.
		if (products != null) {
			ListIterator j = products.listIterator();
			while (j.hasNext()) { 

				String productId = (String) j.next(); 
				if (!_compounds.containsKey(productId)) {
					missingCompound(productId);
				}

				Integer ps = (Integer) _compounds.get(productId);
				nodeAux.getNxt().add(ps);
				Node nCompound = (Node) _elements.get(ps);
				nCompound.getNxt().add(new Integer(pos.intValue()-1));
				nCompound.getPrev().add(pos);
			}
		}

		// Each reaction node's predecessors become a fresh copy of the other node's successors.
		// The direct node's predecessors are the products and the reverse copy's are the
		// reactants, which matches the edges by which compounds point into them.
		node.setPrev(new LinkedList(nodeAux.getNxt()));
		nodeAux.setPrev(new LinkedList(node.getNxt()));
		return node;
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Returns the element at pos in the list.
	 *
	 * @param pos position in the ArrayList
	 *
	 * @return element at pos.
	 */
	public Node getNodeByPos (int pos)
	{
		// Throws IndexOutOfBoundsException for a position outside 0 to _pos-1.
		return (Node)_elements.get(pos);
	}

	public LinkedList getReactionPositionsById(String reactionId)
	{
		// Returns the stored two-position list (direct, then reverse) itself, so changing it
		// changes the index; an unknown id gives null.
		return (LinkedList) _reactions.get(reactionId);
	}

	public int getCompoundPositionById(String id)
	{
		// Unboxing throws NullPointerException for an id missing from _compounds;
		// containsCompoundId can check first.
		return ((Integer)_compounds.get(id)).intValue();
	}
	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Returns the position of an element in the list.
	 *
	 * @param node element to look up
	 *
	 * @return position of the element.
	 */
	public int getNodePosition (Node node)
	{
		// Linear search that uses Node.equals; returns -1 when the node is not in the list.
		return _elements.indexOf(node);
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Returns the number of elements in the list.
	 *
	 * @return number of elements in the list.
	 */
	public int getNumberElements ()
	{
		// Counts the nodes added through addCompound and addReaction; setElements does not change
		// it.
		return _pos;
	}
	/*---------------------------------------------------------------------------------------*/

	public boolean containsCompoundId (String cId) {

		if (_compounds.containsKey(cId)) {
			return true;
		}
		else
			return false;
	}

	/*---------------------------------------------------------------------------------------*/

	public void printList(LinkedList list){

		// Prints each element's toString on one line, separated by spaces, then ends the line.
		for (Object i : list){
			System.out.print(i + " ");
		}
		System.out.println();

	}	
	/*---------------------------------------------------------------------------------------*/

	/**
	 * Print successors and predecessors of nodes in the graph 
	 * 
	 */
	public void printElements() 
	{
		// Positions in each node's successor and predecessor lists are turned back into ids
		// through getNodeByPos, so a position outside the list would throw here.
		for(Node node : (ArrayList<Node>)this.getElements()){
			System.out.println(node.getId());
			List l_aux = node.getNxt();
			System.out.print(" Successors:");
			for (Integer pos : (List<Integer>)l_aux)
			{
				Node node_aux = this.getNodeByPos(pos.intValue());
				System.out.print(new StringBuffer(" ").append(node_aux.getId()).toString());
			}
			System.out.println("");

			l_aux = node.getPrev();
			System.out.print(" Predecessors:");
			for (Integer pos : (List<Integer>)l_aux)
			{
				Node node_aux = this.getNodeByPos(pos.intValue());
				System.out.print(new StringBuffer(" ").append(node_aux.getId()).toString());
			}
			System.out.println("");

		}
	}

	/*---------------------------------------------------------------------------------------*/

	public void updateSolution()
	{
		// The Result captures _currentWay and _currentDistance as they stand when a route is
		// accepted.
		Result result = new Result(_currentWay, _currentDistance);
		result.setDistance(_currentDistance);

		// Binary search for the insertion point by getScore, with an equal score placed after the
		// existing ones. The first probe is index 0, then the midpoint of [first, last). Example
		// with scores [2, 5, 8] and distance 6: probe 0 moves first to 1, probe 2 moves last to 2,
		// probe 1 moves first to 2, so the route goes in at index 2.
		int first = 0;
		int size = _solutions.size();
		int last = size;
		int middle = 0;
		while( last - first >= 1) {
			Result tmp = (Result)_solutions.get(middle);
			if(_currentDistance < tmp.getScore())
				last = middle;
			else 
				first = middle + 1;

			middle = (first + last)/2;
		}

		_solutions.add(middle, result);

		++size;
		// When the list overflows, the worst entry is dropped and _limit becomes the score of the
		// new last entry. With _nbSolutions 3 and [2, 5, 6, 8], 8 is removed and _limit drops to
		// 6, so later routes must score below 6.
		if (size > _nbSolutions)
		{
			_solutions.remove(size - 1);
			_limit = ((Result)_solutions.get(size - 2)).getScore();
		}
	}

	/*---------------------------------------------------------------------------------------*/
	public List pathFinding (int nbSolutions, String start, String end, float limit, int maxLength, int algorithm)
	{
		assert (start != null);
		assert (end != null);


		// pathFinding resets every field the searches share, so the same Graph can be searched
		// again with new arguments.
		_end = end;
		// A fresh list is made on each call, so a list returned by an earlier call is not touched
		// again.
		_solutions = new ArrayList(); 

		_currentWay = new LinkedList();

		_limit = limit;
		_level = 1;
		// Edges only join compound and reaction nodes, so a route of maxLength reactions between
		// compounds holds 1 + 2*maxLength nodes; maxLength 3 gives _levelMax 7.
		_levelMax = 1 + 2*maxLength;
		_nbSolutions = nbSolutions;

		_timeOver = false;

		// An id that is not a compound is taken as a reaction id. One that is neither leaves l
		// null, and getFirst below then throws NullPointerException.
		if (!_compounds.containsKey(start)) {
			LinkedList l = (LinkedList) _reactions.get(start);

			Integer ps1 = (Integer) l.getFirst();
			Integer ps2 = (Integer) l.getLast();
			Node node1 = (Node) _elements.get(ps1);
			Node node2 = (Node) _elements.get(ps2);

			// Any algorithm code other than 0, 1 or 2 matches no case, so no search runs and an
			// empty list is returned.
			switch(algorithm){
			case 0: { // BackTraking algorithm

				// One clock start covers both backtracking runs, so together they share the 300000
				// ms budget.
				_startTime = System.currentTimeMillis();
				_timeOver = false;
				
				_currentWay.add(0,node1.getId());
				_currentDistance = node1.getWeight();
				backtrak(node1);

				// The run from the reverse node starts a fresh route; _level needs no reset
				// because backtrak restores it before returning.
				_currentWay = new LinkedList();
				_currentWay.add(0,node2.getId());
				_currentDistance = node2.getWeight();
				backtrak(node2);

				break;
			}
			case 1: { // Rea algorithm
				// rea and rea2 with two sources look _end up in _reactions, so the end must also
				// be a reaction id here. The route set up on these lines is rebuilt by buildPath
				// for each path.
				_currentWay.add(0,node1.getId());
				_currentDistance = node1.getWeight();
				rea(node1,node2);

				break;
			}
			case 2: { // Rea2 algorithm
				_currentWay.add(0,node1.getId());
				_currentDistance = node1.getWeight();
				rea2(node1,node2);

				break;
			}
			}
		}
		else {
			// From a compound start the route begins with that compound and its weight. backtrak
			// extends this route, while rea and rea2 look _end up in _compounds and rebuild the
			// route in buildPath.
			Integer pos = (Integer) _compounds.get(start);
			Node node = (Node) _elements.get(pos);
			_currentWay.add(0,node.getId());
			_currentDistance = node.getWeight();
			switch (algorithm) {
			case 0: { // BackTraking algorithm
				_startTime = System.currentTimeMillis();
				_timeOver = false;
				backtrak(node);
				break;
			}
			case 1: {  // Rea algorithm
				rea(node);
				break;
			}
			case 2: { //Rea2 algorithm
				rea2(node);
				break;
			}
			}
		}		

		// A run that timed out returns an empty list instead of partial results.
		if (_timeOver) {
			_solutions.clear();
		}

		return _solutions;
	}
	/*---------------------------------------------------------------------------------------*/

	public void cleanMarks()
	{
		// Clears the mark on every node. buildPath treats a marked node as a repeat, and backtrak
		// skips marked nodes, so both need every mark clear at the start.
		ListIterator iterator = _elements.listIterator();
		while (iterator.hasNext()) {
			Node node = (Node)iterator.next();
			node.unmark();
		}
	}
	/*-------------------------------------------------------------------------*/

	public boolean existLink (Node source, int target)
	{
		assert (source != null);

		boolean ok = false;

		// Linear scan of the source's successor positions; returns true at the first match.
		ListIterator iterator = source.getNxt().listIterator();
		while (iterator.hasNext()) {
			Integer pos = (Integer)iterator.next();
			if (pos.intValue() == target) {
				ok = true;
				break;
			}
		}

		return ok;
	}
	/*-------------------------------------------------------------------------*/

	public void insert(Path path, ArrayList pList)
	{
		assert (path != null);
		assert (pList != null);

		// Same insertion search as updateSolution, keyed on getLenght, with equal lengths placed
		// after existing ones. pList stays sorted in ascending order, so get(0) is the shortest
		// queued path.
		int first = 0;
		int size = pList.size();
		int last = size;
		int middle = 0;
		while( last - first >= 1) {
			Path tmp = (Path)pList.get(middle);
			if(path.getLenght() < tmp.getLenght())
				last = middle;
			else 
				first = middle + 1;

			middle = (first + last)/2;
		}

		pList.add(middle, path);
	}
	/*-------------------------------------------------------------------------*/

	public boolean verifyConstraints(Path currentPath, Node neighbour)
	{
		assert (currentPath != null);
		assert (neighbour != null);

		// Accepts adding neighbour to currentPath when the new length stays under _limit and a
		// walk back from currentPath reaches the Path whose back is itself. The walk stops early
		// when it meets a node with the neighbour's id or after _levelMax - 1 steps, and the
		// result is true only if that Path was reached with no such node met. Example: with _limit 10, length 7 and
		// weight 3, the sum of 10 is rejected.
		boolean ok = false;
		String idNeighbour = neighbour.getId();

		if (currentPath.getLenght() + neighbour.getWeight() >= _limit) {
			return ok;
		}
		else {
			int i = 1;
			boolean b;
			do {
				b = true;
				Node n = (Node)_elements.get(currentPath.getNodeId());
				if (n.getId() == idNeighbour)
					b = false;
				currentPath = currentPath.getBack();
				++i;
			}
			while ((currentPath.getBack() != currentPath) && i < (_levelMax) && b);

			if (currentPath.getBack() == currentPath && b)
				ok = true;

			return ok;
		}
	}

	/*-------------------------------------------------------------------------*/
	/*-------------------------------------------------------------------------*/

	public void dijkstraWithConstraints(Node source) 
	{
		assert (source != null);

		// Shortest paths from one source over node weights. A path's length is the sum of the
		// weights of its nodes other than the source, and buildPath adds the source's weight
		// later. Unlike dijkstra, a node is only queued or relaxed when verifyConstraints accepts
		// the step.
		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source = posSource; 

		Integer intSource = new Integer(posSource);
		// tmpNodes holds the positions not yet settled; a successor is only relaxed while its
		// position is still in the set.
		Set<Integer> tmpNodes = new HashSet<Integer>();
		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		int idNode; 
		float predVal;

		// Each node gets its own list in _pi, whose first Path is updated in place. nextPath later
		// appends to these lists, so each run rebuilds them from scratch.
		this._pi = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi[posSource] = ps;

		// The root Path: callers recognise it by getBack returning itself, and its length of 0
		// puts it at the front of tmpNodes2.
		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);


		// Initial pass: direct successors of the source start at their own weight and every other
		// node at Integer.MAX_VALUE, each with the root as its back link. Only successors that
		// verifyConstraints accepts are queued. Example: with _limit 10, a successor of weight 12
		// keeps length 12 in _pi but is not queued at this step.
		for (int i = 0; i < nbNodes; i++) 
		{

			if(i != posSource){

				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				Node node = (Node) this._elements.get(i);

				float val;
				if (existLink(source,i)) {
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				if (gExists && verifyConstraints(currentPath, node)) {
					insert(path, tmpNodes2);
				}

			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		// Main loop: take the shortest queued path, settle its node and relax its unsettled
		// successors. The loop ends when the queue empties, or earlier if the head's length is
		// Integer.MAX_VALUE.
		while (!stop) {
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			// Removing the node from tmpNodes settles it, so no later relaxation changes its first
			// Path.
			tmpNodes2.remove(path);
			--nbTmpNodes;

			/***** Update value for each node connected with nodeS ******/

			// Relaxing the successors still in tmpNodes
			Node n = (Node) _elements.get(intNodeS);
			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					// Node-weighted relaxation: reaching target through the popped path costs that
					// path's length plus target's weight, for example 4 + 3 = 7.
					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi[idNode].getFirst());

					// A shorter value is only kept when verifyConstraints also accepts extending
					// the popped path by target, which checks _limit and looks for a repeated id
					// along the back chain.
					if (value < targetPath.getLenght()  && verifyConstraints(path,target))
					{
						// The node's single Path object is changed in place and re-inserted in
						// order, and its back link now points to the popped path.
						targetPath.setLenght(value);
						targetPath.setBack(path);
						// contains and remove go through Path.equals. Removing first keeps the
						// re-insert from leaving two entries in the queue.
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			if (tmpNodes2.isEmpty()) {
				stop = true;
			}
		}
		return;
	}

	/*-------------------------------------------------------------------------*/

	public void dijkstra(Node source) 
	{
		assert (source != null);

		// The same search as dijkstraWithConstraints without the verifyConstraints tests: every
		// direct successor of the source is queued, and any shorter value is taken whatever _limit
		// is and whether ids repeat.
		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source = posSource; 

		Integer intSource = new Integer(posSource);
		Set<Integer> tmpNodes = new HashSet<Integer>();
		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		float val;
		int idNode;   
		float predVal;

		// Rebuilds _pi and records the source in _source; rea(Node) and nextPath then work from
		// these tables.
		this._pi = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi[posSource] = ps;

		// Root Path with length 0 and a back link to itself; it marks where buildPath's backward
		// walk ends.
		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);


		// Nodes that no edge reaches keep length Integer.MAX_VALUE and the root as back link, so
		// buildPath turns them down against any smaller _limit.
		for (int i = 0; i < nbNodes; i++) 
		{

			if(i != posSource){

				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				if (existLink(source,i)) {
					Node node = (Node) this._elements.get(i);
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				// Only direct successors are queued at first; other nodes enter the queue when a
				// relaxation lowers their length.
				if (gExists) {
					insert(path, tmpNodes2);
				}

			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		while (!stop) {
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			tmpNodes2.remove(path);
			--nbTmpNodes;

			/***** Update value for each node connected with nodeS ******/

			// Relaxing the successors still in tmpNodes
			Node n = (Node) _elements.get(intNodeS);
			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					// Example: source S, with S -> A where A weighs 2, A -> B where B weighs 3,
					// and S -> B. B starts at 3 from its own weight, A is settled at 2, and 2 + 3
					// = 5 is not below 3, so B keeps its direct path. Had B started at
					// Integer.MAX_VALUE, it would drop to 5 with its back link set to A's path.
					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi[idNode].getFirst());

					if (value < targetPath.getLenght())
					{
						targetPath.setLenght(value);
						targetPath.setBack(path);
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			// Stops once no queued path remains; nodes never reached keep their initial values.
			if (tmpNodes2.isEmpty()) {
				stop = true;
			}
		}
		return;
	}

	/*----------------------------------------------------------------------------------------*/

	public void rea(Node source)
	{
		assert (source != null);

		// The end must be a compound id here. An unknown one leaves ps null, and intValue then
		// throws NullPointerException.
		Integer ps = (Integer) _compounds.get(_end);
		int dest = ps.intValue();

		// total is the number of paths to draw: _nbSolutions plus one for each path that buildPath
		// turns down. The loop therefore keeps going until _nbSolutions routes have been offered
		// to updateSolution, the paths run out or time is up.
		int total = _nbSolutions;
		int nbE = 1;

		long startTime = System.currentTimeMillis();

		long stopTime;

		// dijkstra fills _pi and _source, so path 0 of dest is the shortest one.
		this.dijkstra(source);
		System.out.print("P[] = ");

		System.out.print("D[] = ");

		// Build the Path
		if (!buildPath(dest,0))
			total++;

		// Only the source gets a candidate list up front; nextPath creates the others on the first
		// call for each node. The empty list at the source makes nextPath append an end marker
		// there, which stops the recursion.
		_c = new LinkedList[_pos];
		LinkedList c0 = new LinkedList();
		_c[_source] = c0;
		int k = 1;

		Path path;
		// Each pass makes nextPath append path k of dest, the next shortest after those already
		// listed, and offers it to buildPath.
		while (k < total) {

			nextPath(dest, k);

			if (!buildPath(dest,k))
				total++;

			// An end marker, found by getBack returning null, means dest has no more paths; adding
			// total to k ends the loop.
			path = ((Path)_pi[dest].get(k));
			if (path.getBack() == null)
				k = k + total;

			// Elapsed time is checked once per path. Past _timeout the loop ends, and pathFinding
			// then discards the results.
			stopTime = System.currentTimeMillis() - startTime;

			if (stopTime >= _timeout) {
				_timeOver = true;
				k = k + total;
			}

			++nbE;
			++k;	
		}
		System.out.println("Total number: " + total);
	}
	/*--------------------------------------------------------------------------------*/

	public void rea2(Node source)
	{
		assert (source != null);

		// The end is looked up in _compounds, as in rea(Node).
		Integer ps = (Integer) _compounds.get(_end);
		int dest = ps.intValue();

		int total = _nbSolutions;
		int nbE = 1;

		long startTime = System.currentTimeMillis();

		long stopTime;

		// Unlike rea(Node), the first path comes from dijkstraWithConstraints and so meets _limit
		// and the repeated-id check. Later paths come from nextPath, which applies no such check
		// and leaves the tests to buildPath.
		this.dijkstraWithConstraints(source);

		if (!buildPath(dest,0))
			total++;

		// Only the source needs a candidate list before the loop; an empty one there ends
		// nextPath's recursion with an end marker.
		_c = new LinkedList[_pos];
		LinkedList c0 = new LinkedList();
		_c[_source] = c0;
		int k = 1;
		Path path;
		while (k < total) {

			nextPath(dest, k);

			if (!buildPath(dest,k))
				total++;

			path = ((Path)_pi[dest].get(k));
			
			// Once dest's list ends with an end marker, k jumps past total and the loop stops.
			if (path.getBack() == null)
				k = k + total;

			stopTime = System.currentTimeMillis() - startTime;

			if (stopTime >= _timeout) {
				_timeOver = true;
				k = k + total;
			}

			++nbE;
			++k;	
		}
	}
	/*----------------------------------------------------------------------------------------*/

	public void nextPath(int node, int ecc){

		// Appends path number ecc of node to _pi[node], taking it from the candidate set in
		// _c[node]. ecc must equal the current size of _pi[node], so calls for one node come in
		// the order 1, 2, 3. At the source only the final step runs, on its empty list, so an end
		// marker is appended there.
		if (node != _source) {

			// On the first call the candidates are the shortest paths of all predecessors except
			// the one v's own shortest path came through. That one is skipped by comparing Path
			// objects, because relaxation set v's back link to that predecessor's first Path.
			if (ecc == 1) {
				Node n = (Node) _elements.get(node);
				LinkedList c0 = new LinkedList();
				_c[node] = c0;
				LinkedList pList = (LinkedList) n.getPrev();
				ListIterator iterator = pList.listIterator();
				while (iterator.hasNext()) {
					int posNode = ((Integer)iterator.next()).intValue();
					Path pAux = (Path) _pi[posNode].getFirst();
					Path q = ((Path) _pi[node].getFirst()).getBack();
					if (pAux != q)
						c0.add(pAux);
				}
			}

			// Next, the predecessor path behind v's previous path, found at position index in its
			// node's list, is replaced in the candidates by that node's next path. If the node has
			// none yet, it is computed recursively. Example: if v's last path came through a's
			// path 0 and a has only one path, nextPath(a, 1) runs first and a's path 1 is then
			// offered.
			Path p = ((Path) _pi[node].get(ecc-1)).getBack();

			if (p != null) {
				int node1 = p.getNode();
				int index = _pi[node1].indexOf(p);
				if ((index + 1) == _pi[node1].size())
					nextPath(node1,index+1);

				Path pAux = (Path) _pi[node1].get(index+1);
				// An end marker from that node adds no candidate.
				if (pAux.getBack() != null) {
					LinkedList list = _c[node];
					list.add(pAux);
				}
			}
		}

		// The shortest candidate, the first one on ties, becomes the new path, with v's weight
		// added to its length. Candidates of lengths 6 and 7 with v weighing 2 give a path of
		// length 8 whose back link is the 6-long path. The chosen candidate leaves the set so it
		// is not used twice.
		LinkedList c = _c[node];
		if (c.size() != 0) {
			Path q =(Path) c.getFirst();
			ListIterator iterator = c.listIterator();
			while (iterator.hasNext()) {
				Path pAux = (Path) iterator.next();
				if (pAux.getLenght() < q.getLenght())
					q = pAux;
			}
			float d = q.getLenght()+((Node)_elements.get(node)).getWeight();
			Path pNew = new Path(q, d, node);
			_pi[node].add(pNew);
			c.remove(q);
		}
		else {
			// With no candidate left, an end marker, whose getBack is null, closes v's list;
			// callers test for it.
			Path pNew = new Path(node);
			_pi[node].add(pNew);
		}
	}
	/*------------------------------------------------------------------------------------*/

	public boolean buildPath(int dest, int ecc) 
	{
		// Turns path ecc of dest into a route: the walk follows back links from dest to the root
		// and puts each id at the front of _currentWay. If the route passes every test, it is
		// handed to updateSolution. The method returns false with nothing stored when the length
		// reaches _limit, a node repeats, the walk exceeds _levelMax non-root nodes or the root is
		// already on the route.
		LinkedList localMark = new LinkedList();
		boolean newSolution = true;
		int i = 0;

		_currentWay = new LinkedList();

		Path path = ((Path)_pi[dest].get(ecc));
		// _currentDistance starts at the path length, which leaves out the root's weight; that
		// weight is added once the root is reached.
		_currentDistance = path.getLenght();

		// A path turned down here has set no mark, so this branch needs no cleanup.
		if(path.getLenght() >= _limit) {
			return false;
		}

		else {

			do
			{
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				// Marks catch routes that visit a node twice, which nextPath does not exclude;
				// this relies on no node being marked beforehand.
				if (nObj.marked()) {
					newSolution = false;
					break;
				}
				else {
					nObj.mark();
					localMark.add(nObj);
				}
				_currentWay.addFirst(nObj.getId());
				path = path.getBack();
				++i;

				// i counts the nodes taken so far, not counting the root. With _levelMax 7, an
				// eighth non-root node ends the walk.
				if (i > _levelMax) {
					newSolution = false;
					break;
				}
			}
			while (path.getBack() != path);

			// The walk stopped at the root, whose back link is itself, and the root's id and
			// weight complete the route. A dest equal to the source arrives here with the root
			// already marked, so it yields no route.
			if (newSolution) {
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				if (!nObj.marked()) {
					_currentWay.addFirst(nObj.getId());
					_currentDistance += nObj.getWeight();
					updateSolution();
				}
				else {
					newSolution = false;
				}
			}


			// Marks set by this call are cleared whenever the walk ran, accepted or not, so later
			// calls start with no marks.
			removeMark(localMark);
			if (newSolution)
				return true;
			else
				return false;
		}
	}
	/*-----------------------------------------------------------------------------------------*/

	public void rea(Node source1, Node source2)
	{

		assert (source1 != null);
		assert (source2 != null);

		// When the start is a reaction, both of its nodes act as sources and both nodes of the end
		// reaction act as targets. Four searches run side by side: source1 to dest1 in _pi,
		// source2 to dest1 in _pi2, source1 to dest2 in _pi3 and source2 to dest2 in _pi4. An end
		// id that is not a reaction leaves l null, and getFirst then throws NullPointerException.
		LinkedList l = (LinkedList) _reactions.get(_end);

		Integer ps1 = (Integer) l.getFirst();
		Integer ps2 = (Integer) l.getLast();

		int dest1 = ps1.intValue();
		int dest2 = ps2.intValue();

		int total1 = _nbSolutions;
		int nbE = 1;

		int k1 = 1, k2 = 1, k3 = 1, k4 = 1;
		float[] l_altMinPaths = new float[4];

		long startTime = System.currentTimeMillis();
		long stopTime;

		Path aux = null;

		// While the loop runs, k1+k2+k3+k4 equals the number of paths built so far: the four first
		// paths plus one per pass. The loop therefore builds total1 paths, that is _nbSolutions +
		// 3 plus one per rejection. With _nbSolutions 5 and nothing rejected, total1 is 8 and the
		// loop makes 4 passes.
		total1 += 3;

		// Each dijkstra variant must run before its buildPath, and all four must run before the
		// candidate arrays below are made, because those arrays use the source fields the variants
		// set.
		this.dijkstra(source1);

		if (!buildPath(dest1,0))
			total1++;

		this.dijkstra2(source2);

		if (!buildPath2(dest1,0))
			total1++;

		this.dijkstra3(source1);

		if (!buildPath3(dest2,0))
			total1++;

		this.dijkstra4(source2);

		boolean ok = buildPath4(dest2,0);

		if (!ok)
			total1++;

		// Each search gets a candidate list only at its source, as in rea(Node); nextPath2..4
		// create the rest.
		_c = new LinkedList[_pos];
		LinkedList c0 = new LinkedList();
		_c[_source] = c0;

		_c2 = new LinkedList[_pos];
		c0 = new LinkedList();
		_c2[_source2] = c0;

		_c3 = new LinkedList[_pos];
		c0 = new LinkedList();
		_c3[_source3] = c0;

		_c4 = new LinkedList[_pos];
		c0 = new LinkedList();
		_c4[_source4] = c0;



		boolean[] done = new boolean[4]; // searches whose paths have all been used
		while(k1 + k2 + k3 + k4 < total1){

			//choose d(n)
			l_altMinPaths[0] = ((Path)_pi[dest1].get(k1-1)).getLenght();
			l_altMinPaths[1] = ((Path)_pi2[dest1].get(k2-1)).getLenght();
			l_altMinPaths[2] = ((Path)_pi3[dest2].get(k3-1)).getLenght();
			l_altMinPaths[3] = ((Path)_pi4[dest2].get(k4-1)).getLenght();
			// A finished search is given Float.MAX_VALUE, so the searches still running are
			// preferred.
			for(int i=0; i<4; i++)
				if (done[i])
					l_altMinPaths[i] = Float.MAX_VALUE;

			// Picks the search whose latest path is shortest, with the lower index winning ties.
			// Latest lengths 7, 5, 5 and 9 pick index 1, the second search.
			float min = l_altMinPaths[0];
			int index = 0;

			for(int i=1; i<4; i++)
			{
				if (l_altMinPaths[i] < min)
				{
					min = l_altMinPaths[i];
					index = i;
				}
			}


			// Each case advances one search by a single path and keeps that path in aux for the
			// end-marker test below.
			switch(index){
			case 0:
				this.nextPath(dest1,k1);
				if (!buildPath(dest1,k1))
					total1++;
				aux = ((Path)_pi[dest1].get(k1));
				k1++;
				break;
			case 1:
				this.nextPath2(dest1,k2);
				if (!buildPath2(dest1,k2))
					total1++;
				aux = ((Path)_pi2[dest1].get(k2));
				k2++;
				break;
			case 2:
				this.nextPath3(dest2,k3);
				if (!buildPath3(dest2,k3))
					total1++;
				aux = ((Path)_pi3[dest2].get(k3));
				k3++;
				break;
			case 3:
				this.nextPath4(dest2,k4);
				if (!buildPath4(dest2,k4))
					total1++;
				aux = (Path)_pi4[dest2].get(k4);
				k4++;
				break;
			}

			// An end marker means that search has no path left; once all four have one, k1
			// alone carries the sum past total1 and ends the loop.
			if (aux.getBack() == null) {
				done[index] = true;
				if (done[0] && done[1] && done[2] && done[3])
					k1 = k1 + total1;
			}

			// Same 300000 ms budget as rea(Node), counted from the start of this method.
			stopTime = System.currentTimeMillis() - startTime;

			if (stopTime >= _timeout) {
				_timeOver = true;
				k1 = k1 + total1;
			}

			++nbE;
		}	
		System.out.println("Total number: " + total1);
	}
	/*----------------------------------------------------------------------------------------*/

	public void rea2(Node source1, Node source2)
	{

		assert (source1 != null);
		assert (source2 != null);

		// The same four-way merge as rea(Node, Node), run over the constrained searches
		// dijkstraWithConstraints to dijkstraWithConstraints4.
		LinkedList l = (LinkedList) _reactions.get(_end);

		Integer ps1 = (Integer) l.getFirst();
		Integer ps2 = (Integer) l.getLast();

		int dest1 = ps1.intValue();
		int dest2 = ps2.intValue();

		int total1 = _nbSolutions;
		int nbE = 1;

		int k1 = 1, k2 = 1, k3 = 1, k4 = 1;
		float[] l_altMinPaths = new float[4];
		Path aux = null;

		long startTime = System.currentTimeMillis();
		long stopTime;

		// As in rea(Node, Node), the loop ends once total1 paths have been built, unless every
		// search runs out or time is up first.
		total1 += 3;

		this.dijkstraWithConstraints(source1);

		if (!buildPath(dest1,0))
			total1++;

		this.dijkstraWithConstraints2(source2);

		if (!buildPath2(dest1,0))
			total1++;

		this.dijkstraWithConstraints3(source1);

		if (!buildPath3(dest2,0))
			total1++;

		this.dijkstraWithConstraints4(source2);

		boolean newSol = buildPath4(dest2,0);
		if (!newSol)
			total1++;

		// The candidate arrays are made only after all four constrained searches, because they
		// read _source to _source4.
		_c = new LinkedList[_pos];
		LinkedList c0 = new LinkedList();
		_c[_source] = c0;

		_c2 = new LinkedList[_pos];
		c0 = new LinkedList();
		_c2[_source2] = c0;

		_c3 = new LinkedList[_pos];
		c0 = new LinkedList();
		_c3[_source3] = c0;

		_c4 = new LinkedList[_pos];
		c0 = new LinkedList();
		_c4[_source4] = c0;

		boolean[] done = new boolean[4]; // searches whose paths have all been used
		while(k1 + k2 + k3 + k4 < total1){

			//choose d(n)
			l_altMinPaths[0] = ((Path)_pi[dest1].get(k1-1)).getLenght();
			l_altMinPaths[1] = ((Path)_pi2[dest1].get(k2-1)).getLenght();
			l_altMinPaths[2] = ((Path)_pi3[dest2].get(k3-1)).getLenght();
			l_altMinPaths[3] = ((Path)_pi4[dest2].get(k4-1)).getLenght();
			for(int i=0; i<4; i++)
				if (done[i])
					l_altMinPaths[i] = Float.MAX_VALUE;

			// Smallest latest length wins, with ties going to the lower index, as in rea(Node,
			// Node).
			float min = l_altMinPaths[0];
			int index = 0;

			for(int i=1; i<4; i++)
			{
				if (l_altMinPaths[i] < min)
				{
					min = l_altMinPaths[i];
					index = i;
				}
			}


			switch(index){
			case 0:
				this.nextPath(dest1,k1);
				if (!buildPath(dest1,k1))
					total1++;
				aux = ((Path)_pi[dest1].get(k1));
				k1++;
				break;
			case 1:
				this.nextPath2(dest1,k2);
				if (!buildPath2(dest1,k2))
					total1++;
				aux = ((Path)_pi2[dest1].get(k2));
				k2++;
				break;
			case 2:
				this.nextPath3(dest2,k3);
				if (!buildPath3(dest2,k3))
					total1++;
				aux = ((Path)_pi3[dest2].get(k3));
				k3++;
				break;
			case 3:
				this.nextPath4(dest2,k4);
				if (!buildPath4(dest2,k4))
					total1++;
				aux = (Path)_pi4[dest2].get(k4);
				k4++;
				break;
			}

			// Once all four searches have produced an end marker, k1 is pushed past total1 to end
			// the loop.
			if (aux.getBack() == null) {
				done[index] = true;
				if (done[0] && done[1] && done[2] && done[3])
					k1 = k1 + total1;
			}

			stopTime = System.currentTimeMillis() - startTime;

			if (stopTime >= _timeout) {
				_timeOver = true;
				k1 = k1 + total1;
			}

			++nbE;
		}	
	}
	/*----------------------------------------------------------------------------------------*/

	public void dijkstraWithConstraints2(Node source) 
	{
		// Same as dijkstraWithConstraints, but fills _pi2 and _source2 and prints timings in
		// milliseconds: the setup time, then totals for taking the queue head and for relaxing
		// successors.
		assert (source != null);

		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source2 = posSource; 

		Integer intSource = new Integer(posSource);
		Set<Integer> tmpNodes = new HashSet<Integer>();
		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		int idNode; 
		float predVal;

		long startTime = 0;
		long stopTime = 0;
		long minTime = 0;
		long succTime = 0;

		long startTime2 = System.currentTimeMillis();

		this._pi2 = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi2[posSource] = ps;

		// Root of this search's paths, with a back link to itself.
		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);

		for (int i = 0; i < nbNodes; i++) 
		{
			if(i != posSource){
				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				Node node = (Node) this._elements.get(i);

				float val;
				if (existLink(source,i)) {
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi2[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				// Queued only when verifyConstraints accepts the step from the root, as in the
				// first constrained search.
				if (gExists && verifyConstraints(currentPath, node)) {
					insert(path, tmpNodes2);
				}
			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		// Setup time covers building _pi2 and the first queue.
		stopTime = System.currentTimeMillis() - startTime2;


		System.out.println("Temps d'initialisation: " + stopTime);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		while (!stop) {
			// startTime is reset at the top of each pass and again after the removal, so minTime
			// gathers the selection time and succTime the relaxation time.
			startTime = System.currentTimeMillis();
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			// This early return skips the timing totals printed when the queue empties.
			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			tmpNodes2.remove(path);
			--nbTmpNodes;

			stopTime = System.currentTimeMillis() - startTime;
			startTime = System.currentTimeMillis();
			minTime += stopTime;

			Node n = (Node) _elements.get(intNodeS);

			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi2[idNode].getFirst());

					// Same acceptance test as the first constrained search, applied against _pi2.
					if (value < targetPath.getLenght()  && verifyConstraints(path,target))
					{
						targetPath.setLenght(value);
						targetPath.setBack(path);
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			stopTime = System.currentTimeMillis() - startTime;
			succTime += stopTime;

			// The totals are printed only when the queue empties.
			if (tmpNodes2.isEmpty()) {
				stop = true;
				System.out.println("Temps de recherche du min: " + minTime);
				System.out.println("Temps de traitement des successeurs: " + succTime);
			}
		}
		return;
	}

	/*-------------------------------------------------------------------------*/

	public void dijkstra2(Node source) 
	{
		// An unconstrained search like dijkstra that writes _pi2 and _source2, with the same
		// timing output as dijkstraWithConstraints2.
		assert (source != null);

		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source2 = posSource; 

		Integer intSource = new Integer(posSource);
		Set<Integer> tmpNodes = new HashSet<Integer>();
		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		float val;
		int idNode;   
		float predVal;

		long startTime = 0;
		long stopTime = 0;
		long minTime = 0;
		long succTime = 0;

		long startTime2 = System.currentTimeMillis();


		this._pi2 = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi2[posSource] = ps;

		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);


		for (int i = 0; i < nbNodes; i++) 
		{

			if(i != posSource){

				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				// Direct successors start at their own weight; all others start at
				// Integer.MAX_VALUE, with the root as back link.
				if (existLink(source,i)) {
					Node node = (Node) this._elements.get(i);
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi2[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				if (gExists) {
					insert(path, tmpNodes2);
				}

			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		stopTime = System.currentTimeMillis() - startTime2;


		System.out.println("Temps d'initialisation: " + stopTime);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		while (!stop) {
			startTime = System.currentTimeMillis();
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			tmpNodes2.remove(path);
			--nbTmpNodes;

			stopTime = System.currentTimeMillis() - startTime;
			startTime = System.currentTimeMillis();
			minTime += stopTime;

			/***** Update value for each node connected with nodeS ******/

			// Relaxing the successors still in tmpNodes
			Node n = (Node) _elements.get(intNodeS);
			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi2[idNode].getFirst());

					// Any shorter value is taken, since this variant does not call
					// verifyConstraints.
					if (value < targetPath.getLenght())
					{
						targetPath.setLenght(value);
						targetPath.setBack(path);
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			stopTime = System.currentTimeMillis() - startTime;
			succTime += stopTime;

			if (tmpNodes2.isEmpty()) {
				stop = true;
				System.out.println("Temps de recherche du min: " + minTime);
				System.out.println("Temps de traitement des successeurs: " + succTime);
			}
		}
		return;
	}

	/*----------------------------------------------------------------------------------------*/

	public void nextPath2(int node, int ecc){

		// nextPath over _pi2, _c2 and _source2. The tables must stay apart because searches 1 and
		// 2 both end at dest1 but start from different sources, and each search indexes dest1's
		// list by its own count.
		if (node != _source2) {

			if (ecc == 1) {
				Node n = (Node) _elements.get(node);
				LinkedList c0 = new LinkedList();
				_c2[node] = c0;
				LinkedList pList = (LinkedList) n.getPrev();
				ListIterator iterator = pList.listIterator();
				while (iterator.hasNext()) {
					int posNode = ((Integer)iterator.next()).intValue();
					Path pAux = (Path) _pi2[posNode].getFirst();
					Path q = ((Path) _pi2[node].getFirst()).getBack();
					if (pAux != q)
						c0.add(pAux);
				}
			}

			// As in nextPath, the path behind v's previous one is replaced by the next path of the
			// same predecessor node.
			Path p = ((Path) _pi2[node].get(ecc-1)).getBack();

			if (p != null) {
				int node1 = p.getNode();
				int index = _pi2[node1].indexOf(p);
				if ((index + 1) == _pi2[node1].size())
					nextPath2(node1,index+1);

				Path pAux = (Path) _pi2[node1].get(index+1);
				if (pAux.getBack() != null) {
					LinkedList list = _c2[node];
					list.add(pAux);
				}
			}
		}

		// Shortest candidate plus v's weight becomes the new path; an empty set gives an end
		// marker.
		LinkedList c = _c2[node];
		if (c.size() != 0) {
			Path q =(Path) c.getFirst();
			ListIterator iterator = c.listIterator();
			while (iterator.hasNext()) {
				Path pAux = (Path) iterator.next();
				if (pAux.getLenght() < q.getLenght())
					q = pAux;
			}
			float d = q.getLenght()+((Node)_elements.get(node)).getWeight();
			Path pNew = new Path(q, d, node);
			_pi2[node].add(pNew);
			c.remove(q);
		}
		else {
			Path pNew = new Path(node);
			_pi2[node].add(pNew);
		}
	}
	/*------------------------------------------------------------------------------------*/

	public boolean buildPath2(int dest, int ecc) 
	{

		// buildPath over _pi2, with the same tests and the same effect on _currentWay,
		// _currentDistance and the node marks.
		LinkedList localMark = new LinkedList();
		boolean newSolution = true;
		int i = 0;

		_currentWay = new LinkedList();

		Path path = ((Path)_pi2[dest].get(ecc));
		_currentDistance = path.getLenght();

		// At or above _limit the path is turned down before any mark is set.
		if(path.getLenght() >= _limit) {
			return false;
		}

		else {

			do
			{
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				if (nObj.marked()) {
					newSolution = false;
					break;
				}
				else {
					nObj.mark();
					localMark.add(nObj);
				}
				_currentWay.addFirst(nObj.getId());
				path = path.getBack();
				++i;

				if (i > _levelMax) {
					newSolution = false;
					break;
				}
			}
			while (path.getBack() != path);

			if (newSolution) {
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				if (!nObj.marked()) {
					_currentWay.addFirst(nObj.getId());
					_currentDistance += nObj.getWeight();
					updateSolution();
				}
				else {
					newSolution = false;
				}
			}


			// Clears this call's marks so the next buildPath variant starts with no marks.
			removeMark(localMark);
			if (newSolution)
				return true;
			else
				return false;
		}

	}
	/*---------------------------------------------------------------------------------*/

	public void dijkstraWithConstraints3(Node source) 
	{
		// Constrained search of the third pair, source1 to the end's second node, writing _pi3 and
		// _source3 and printing the same timings as dijkstraWithConstraints2.
		assert (source != null);

		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source3 = posSource; 

		Integer intSource = new Integer(posSource);
		Set<Integer> tmpNodes = new HashSet<Integer>();
		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		int idNode; 
		float predVal;

		long startTime = 0;
		long stopTime = 0;
		long minTime = 0;
		long succTime = 0;

		long startTime2 = System.currentTimeMillis();

		this._pi3 = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi3[posSource] = ps;

		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);

		for (int i = 0; i < nbNodes; i++) 
		{
			if(i != posSource){
				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				Node node = (Node) this._elements.get(i);

				float val;
				if (existLink(source,i)) {
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi3[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				// A successor is queued only if its weight stays under _limit and
				// verifyConstraints finds no repeated id.
				if (gExists && verifyConstraints(currentPath, node)) {
					insert(path, tmpNodes2);
				}
			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		stopTime = System.currentTimeMillis() - startTime2;


		System.out.println("Temps d'initialisation: " + stopTime);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		while (!stop) {
			startTime = System.currentTimeMillis();
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			tmpNodes2.remove(path);
			--nbTmpNodes;

			stopTime = System.currentTimeMillis() - startTime;
			startTime = System.currentTimeMillis();
			minTime += stopTime;

			Node n = (Node) _elements.get(intNodeS);

			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi3[idNode].getFirst());

					// A relaxation needs both a shorter value and verifyConstraints' approval.
					if (value < targetPath.getLenght()  && verifyConstraints(path,target))
					{
						targetPath.setLenght(value);
						targetPath.setBack(path);
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			stopTime = System.currentTimeMillis() - startTime;
			succTime += stopTime;

			if (tmpNodes2.isEmpty()) {
				stop = true;
				System.out.println("Temps de recherche du min: " + minTime);
				System.out.println("Temps de traitement des successeurs: " + succTime);
			}
		}
		return;
	}

	/*-------------------------------------------------------------------------*/

	public void dijkstra3(Node source) 
	{
		// Unconstrained search for the third pair, writing _pi3 and _source3.
		assert (source != null);

		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source3 = posSource; 

		Integer intSource = new Integer(posSource);
		Set<Integer> tmpNodes = new HashSet<Integer>();
		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		float val;
		int idNode;   
		float predVal;

		long startTime = 0;
		long stopTime = 0;
		long minTime = 0;
		long succTime = 0;

		long startTime2 = System.currentTimeMillis();


		this._pi3 = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi3[posSource] = ps;

		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);


		for (int i = 0; i < nbNodes; i++) 
		{

			if(i != posSource){

				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				if (existLink(source,i)) {
					Node node = (Node) this._elements.get(i);
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi3[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				if (gExists) {
					insert(path, tmpNodes2);
				}

			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		stopTime = System.currentTimeMillis() - startTime2;


		System.out.println("Temps d'initialisation: " + stopTime);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		while (!stop) {
			startTime = System.currentTimeMillis();
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			tmpNodes2.remove(path);
			--nbTmpNodes;

			stopTime = System.currentTimeMillis() - startTime;
			startTime = System.currentTimeMillis();
			minTime += stopTime;

			/***** Update value for each node connected with nodeS ******/

			// Relaxing the successors still in tmpNodes
			Node n = (Node) _elements.get(intNodeS);
			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi3[idNode].getFirst());

					// Improvement is judged on length alone, then the Path is re-inserted in
					// sorted order.
					if (value < targetPath.getLenght())
					{
						targetPath.setLenght(value);
						targetPath.setBack(path);
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			stopTime = System.currentTimeMillis() - startTime;
			succTime += stopTime;

			if (tmpNodes2.isEmpty()) {
				stop = true;
				System.out.println("Temps de recherche du min: " + minTime);
				System.out.println("Temps de traitement des successeurs: " + succTime);
			}
		}
		return;
	}

	/*----------------------------------------------------------------------------------------*/

	public void nextPath3(int node, int ecc){

		// nextPath over _pi3, _c3 and _source3; its recursion ends at _source3.
		if (node != _source3) {

			if (ecc == 1) {
				Node n = (Node) _elements.get(node);
				LinkedList c0 = new LinkedList();
				_c3[node] = c0;
				LinkedList pList = (LinkedList) n.getPrev();
				ListIterator iterator = pList.listIterator();
				while (iterator.hasNext()) {
					int posNode = ((Integer)iterator.next()).intValue();
					Path pAux = (Path) _pi3[posNode].getFirst();
					Path q = ((Path) _pi3[node].getFirst()).getBack();
					if (pAux != q)
						c0.add(pAux);
				}
			}

			// Replacement step: the next path of the predecessor behind v's previous path joins
			// the candidates.
			Path p = ((Path) _pi3[node].get(ecc-1)).getBack();

			if (p != null) {
				int node1 = p.getNode();
				int index = _pi3[node1].indexOf(p);
				if ((index + 1) == _pi3[node1].size())
					nextPath3(node1,index+1);

				Path pAux = (Path) _pi3[node1].get(index+1);
				if (pAux.getBack() != null) {
					LinkedList list = _c3[node];
					list.add(pAux);
				}
			}
		}

		// Chooses the minimum-length candidate, with the first one winning ties, or closes the
		// list with an end marker.
		LinkedList c = _c3[node];
		if (c.size() != 0) {
			Path q =(Path) c.getFirst();
			ListIterator iterator = c.listIterator();
			while (iterator.hasNext()) {
				Path pAux = (Path) iterator.next();
				if (pAux.getLenght() < q.getLenght())
					q = pAux;
			}
			float d = q.getLenght()+((Node)_elements.get(node)).getWeight();
			Path pNew = new Path(q, d, node);
			_pi3[node].add(pNew);
			c.remove(q);
		}
		else {
			Path pNew = new Path(node);
			_pi3[node].add(pNew);
		}
	}
	/*------------------------------------------------------------------------------------*/

	public boolean buildPath3(int dest, int ecc) 
	{

		// buildPath over _pi3; the route it accepts goes into the same _solutions as the other
		// searches.
		LinkedList localMark = new LinkedList();
		boolean newSolution = true;
		int i = 0;

		_currentWay = new LinkedList();

		Path path = ((Path)_pi3[dest].get(ecc));
		_currentDistance = path.getLenght();

		if(path.getLenght() >= _limit) {
			return false;
		}

		else {

			do
			{
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				if (nObj.marked()) {
					newSolution = false;
					break;
				}
				else {
					nObj.mark();
					localMark.add(nObj);
				}
				_currentWay.addFirst(nObj.getId());
				path = path.getBack();
				++i;

				// Rejects walks longer than _levelMax non-root nodes.
				if (i > _levelMax) {
					newSolution = false;
					break;
				}
			}
			while (path.getBack() != path);

			if (newSolution) {
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				if (!nObj.marked()) {
					_currentWay.addFirst(nObj.getId());
					_currentDistance += nObj.getWeight();
					updateSolution();
				}
				else {
					newSolution = false;
				}
			}


			removeMark(localMark);
			if (newSolution)
				return true;
			else
				return false;
		}

	}
	/*---------------------------------------------------------------------------------*/

	public void dijkstraWithConstraints4(Node source) 
	{
		// Constrained search of the fourth pair, source2 to the end's second node, writing _pi4
		// and _source4.
		assert (source != null);

		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source4 = posSource; 

		Integer intSource = new Integer(posSource);
		Set<Integer> tmpNodes = new HashSet<Integer>();
		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		int idNode; 
		float predVal;

		long startTime = 0;
		long stopTime = 0;
		long minTime = 0;
		long succTime = 0;

		long startTime2 = System.currentTimeMillis();

		this._pi4 = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi4[posSource] = ps;

		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);

		for (int i = 0; i < nbNodes; i++) 
		{
			if(i != posSource){
				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				Node node = (Node) this._elements.get(i);

				float val;
				if (existLink(source,i)) {
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi4[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				// Queued only when verifyConstraints accepts the step from the root.
				if (gExists && verifyConstraints(currentPath, node)) {
					insert(path, tmpNodes2);
				}
			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		stopTime = System.currentTimeMillis() - startTime2;


		System.out.println("Temps d'initialisation: " + stopTime);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		while (!stop) {
			startTime = System.currentTimeMillis();
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			tmpNodes2.remove(path);
			--nbTmpNodes;

			stopTime = System.currentTimeMillis() - startTime;
			startTime = System.currentTimeMillis();
			minTime += stopTime;

			Node n = (Node) _elements.get(intNodeS);

			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi4[idNode].getFirst());

					// Shorter and accepted by verifyConstraints, or the target's Path is left
					// unchanged.
					if (value < targetPath.getLenght()  && verifyConstraints(path,target))
					{
						targetPath.setLenght(value);
						targetPath.setBack(path);
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			stopTime = System.currentTimeMillis() - startTime;
			succTime += stopTime;

			if (tmpNodes2.isEmpty()) {
				stop = true;
				System.out.println("Temps de recherche du min: " + minTime);
				System.out.println("Temps de traitement des successeurs: " + succTime);
			}
		}
		return;
	}

	/*-------------------------------------------------------------------------*/

	public void dijkstra4(Node source) 
	{
		// Unconstrained search for the fourth pair, writing _pi4 and _source4.
		assert (source != null);

		int nbNodes = this._pos; 

		int nbTmpNodes = nbNodes - 1;

		// position in _elements of source node
		int posSource = _elements.indexOf(source);

		// source is the start node
		this._source4 = posSource; 

		Integer intSource = new Integer(posSource);
		Set<Integer> tmpNodes = new HashSet<Integer>();

		// kept sorted by path length
		ArrayList tmpNodes2 = new ArrayList();

		float val;
		int idNode;   
		float predVal;
		long startTime = 0;
		long stopTime = 0;
		long minTime = 0;
		long succTime = 0;

		long startTime2 = System.currentTimeMillis();

		this._pi4 = new LinkedList[nbNodes];

		LinkedList ps = new LinkedList();
		this._pi4[posSource] = ps;

		Path currentPath = new Path(posSource, 0, posSource);
		ps.add(currentPath);

		boolean ok1 = tmpNodes.add(intSource);

		insert(currentPath, tmpNodes2);


		for (int i = 0; i < nbNodes; i++) 
		{

			if(i != posSource){

				Integer posIntNode = new Integer(i);
				boolean gExists = false;

				if (existLink(source,i)) {
					Node node = (Node) this._elements.get(i);
					val = node.getWeight();
					gExists = true;
				}
				else
					val = Integer.MAX_VALUE;

				tmpNodes.add(posIntNode);

				ps = new LinkedList();
				_pi4[i] = ps;

				Path path = new Path(currentPath, val, i);
				ps.add(path);

				if (gExists) {
					insert(path, tmpNodes2);
				}

			}
		}

		tmpNodes.remove(intSource);
		tmpNodes2.remove(intSource);

		stopTime = System.currentTimeMillis() - startTime2;


		System.out.println("Temps d'initialisation: " + stopTime);

		boolean stop = false;
		Node nodeS = null;
		Integer intNodeS = null;

		while (!stop) {
			startTime = System.currentTimeMillis();
			nodeS = null;
			intNodeS = null;
			predVal = Integer.MAX_VALUE;
			Path path = (Path)tmpNodes2.get(0);
			predVal = path.getLenght();
			intNodeS = new Integer(path.getNode());

			if (predVal == Integer.MAX_VALUE) {
				return;
			}

			//Removing predNode from tmp
			tmpNodes.remove(intNodeS);
			tmpNodes2.remove(path);
			--nbTmpNodes;

			stopTime = System.currentTimeMillis() - startTime;
			startTime = System.currentTimeMillis();
			minTime += stopTime;

			/***** Update value for each node connected with nodeS ******/

			// Relaxing the successors still in tmpNodes
			Node n = (Node) _elements.get(intNodeS);
			LinkedList nixts = (LinkedList) n.getNxt();
			ListIterator nIterator = nixts.listIterator();

			while (nIterator.hasNext()){

				Integer nxtInt = (Integer) nIterator.next();
				idNode = nxtInt.intValue();

				if(tmpNodes.contains(nxtInt)){

					Node target = (Node) _elements.get(idNode);

					float value = predVal + target.getWeight();

					//gets the object of predecessors table in position idNode
					Path targetPath = ((Path)_pi4[idNode].getFirst());

					// Improvement on length alone, as in dijkstra.
					if (value < targetPath.getLenght())
					{
						targetPath.setLenght(value);
						targetPath.setBack(path);
						if (tmpNodes2.contains(targetPath))
							tmpNodes2.remove(targetPath);
						insert(targetPath, tmpNodes2);
					}
				}
			}
			stopTime = System.currentTimeMillis() - startTime;
			succTime += stopTime;

			if (tmpNodes2.isEmpty()) {
				stop = true;
				System.out.println("Temps de recherche du min: " + minTime);
				System.out.println("Temps de traitement des successeurs: " + succTime);
			}
		}
		return;
	}

	/*----------------------------------------------------------------------------------------*/

	public void nextPath4(int node, int ecc){

		// nextPath over _pi4, _c4 and _source4; its recursion ends at _source4.
		if (node != _source4) {

			if (ecc == 1) {
				Node n = (Node) _elements.get(node);
				LinkedList c0 = new LinkedList();
				_c4[node] = c0;
				LinkedList pList = (LinkedList) n.getPrev();
				ListIterator iterator = pList.listIterator();
				while (iterator.hasNext()) {
					int posNode = ((Integer)iterator.next()).intValue();
					Path pAux = (Path) _pi4[posNode].getFirst();
					Path q = ((Path) _pi4[node].getFirst()).getBack();
					if (pAux != q)
						c0.add(pAux);
				}
			}

			Path p = ((Path) _pi4[node].get(ecc-1)).getBack();

			if (p != null) {
				int node1 = p.getNode();
				int index = _pi4[node1].indexOf(p);
				if ((index + 1) == _pi4[node1].size())
					nextPath4(node1,index+1);

				Path pAux = (Path) _pi4[node1].get(index+1);
				if (pAux.getBack() != null) {
					LinkedList list = _c4[node];
					list.add(pAux);
				}
			}
		}

		// Minimum candidate plus v's weight, or an end marker when nothing is left.
		LinkedList c = _c4[node];
		if (c.size() != 0) {
			Path q =(Path) c.getFirst();
			ListIterator iterator = c.listIterator();
			while (iterator.hasNext()) {
				Path pAux = (Path) iterator.next();
				if (pAux.getLenght() < q.getLenght())
					q = pAux;
			}
			float d = q.getLenght()+((Node)_elements.get(node)).getWeight();
			Path pNew = new Path(q, d, node);
			_pi4[node].add(pNew);
			c.remove(q);
		}
		else {
			Path pNew = new Path(node);
			_pi4[node].add(pNew);
		}
	}
	/*------------------------------------------------------------------------------------*/

	public boolean buildPath4(int dest, int ecc) 
	{

		// buildPath over _pi4; the same tests apply before updateSolution is called.
		LinkedList localMark = new LinkedList();
		boolean newSolution = true;
		int i = 0;

		_currentWay = new LinkedList();

		Path path = ((Path)_pi4[dest].get(ecc));
		_currentDistance = path.getLenght();

		if(path.getLenght() >= _limit) {
			return false;
		}

		else {

			do
			{
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				if (nObj.marked()) {
					newSolution = false;
					break;
				}
				else {
					nObj.mark();
					localMark.add(nObj);
				}
				_currentWay.addFirst(nObj.getId());
				path = path.getBack();
				++i;

				if (i > _levelMax) {
					newSolution = false;
					break;
				}
			}
			while (path.getBack() != path);

			if (newSolution) {
				int node = path.getNode();
				Node nObj = (Node)_elements.get(node);

				if (!nObj.marked()) {
					_currentWay.addFirst(nObj.getId());
					_currentDistance += nObj.getWeight();
					updateSolution();
				}
				else {
					newSolution = false;
				}
			}


			// Unmarks this call's nodes on both the accepted and the rejected outcome of the walk.
			removeMark(localMark);
			if (newSolution)
				return true;
			else
				return false;
		}

	}
	/*---------------------------------------------------------------------------------*/

	public void removeMark (LinkedList localMark)
	{
		// Unmarks exactly the nodes that buildPath marked and leaves every other mark as it was.
		ListIterator iterator = localMark.listIterator();
		while (iterator.hasNext()) {
			((Node)iterator.next()).unmark();
		}
	}
	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * BackTraking algorithm to find the paths leading to the end node. It is called
	 * recursively to extend the current path.
	 *
	 * @param p node from which the current path is extended
	 */
	public void backtrak (Node p)
	{
		// Depth-first search. While p's successors are explored, p stays marked, so the marked
		// nodes are the route's nodes before the last. A successor is never a node already on the
		// route, which keeps each route free of repeats.
		assert (p != null);

		// Reaching _end records the route and goes no deeper, even if _end has successors.
		if (p.getId().equals(_end))
		{
			// The clock is checked when a result is found and after each successor. _timeOver then
			// breaks the loops at every level on the way back.
			if ((System.currentTimeMillis() - _startTime) > _timeout) {
				_timeOver = true;
			}
			updateSolution();
		}
		else
		{
			// _level counts the route's nodes, so a route holds at most _levelMax nodes; with
			// _levelMax 7, a node at level 7 is not extended.
			if (_level < _levelMax)
			{
				ListIterator iterator = p.getNxt().listIterator();
				while (iterator.hasNext())
				{
					Integer posI = (Integer)iterator.next();
					Node n = (Node)_elements.get(posI);

					if (!n.marked())
					{
						// The weight is added before the limit test and taken back afterwards, so
						// _currentDistance matches _currentWay on return. _limit may drop inside
						// the recursive call, which then prunes the later siblings.
						_currentDistance += n.getWeight();

						// Example: with _limit 10, distance 6 and a successor weighing 4, the sum
						// is 10, which is not under the limit, so that branch is skipped.
						if (_currentDistance < _limit)
						{
							++_level;

							// p is marked rather than n, and unmarked after the call, so the same
							// nodes are free again for other branches.
							p.mark();

							_currentWay.addLast (n.getId());

							backtrak (n);

							_currentWay.removeLast ();

							p.unmark();

							--_level;
						}

						_currentDistance -= n.getWeight();
					}
					// Checking the clock after each successor, and not only when a result is
					// found, lets a search that finds nothing still stop on time.
					if ((System.currentTimeMillis() - _startTime) > _timeout)
						_timeOver = true;
					if (_timeOver)
						break;
				}
			}
		}
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Returns the vector of graph elements.
	 *
	 * @return the vector of elements
	 */
	public ArrayList getElements ()
	{
		// Returns the stored list itself, so changes made through it change the graph's positions.
		return _elements;
	}

	/*-------------------------------------------------------------------------------------*/

	/**
	 *
	 * Sets the vector of graph elements.
	 *
	 * @param elements vector of elements
	 */
	public void setElements (ArrayList elements)
	{
		// Replaces the node list without touching _pos, _compounds or _reactions, whose positions
		// must still fit the new list.
		_elements = elements;
	}
}
