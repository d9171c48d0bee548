package graph.weighted.weightedNodes;

import EDU.oswego.cs.dl.util.concurrent.Callable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeMap;

/**
* <p>Title: (corrected) REA</p>
* <p>Description: NOT THREAD SAFE!!!!
* @todo NOT THREAD SAFE!!!!</p>
* @todo add getK method (getK<kmax)
* @todo finish run method: what happen if we enter only nodes with start = end?
*/
public class REA2 implements Callable, Runnable{

	// has REA been initialized
	private boolean _isInitialized = false;

	// graph to be analyzed
	private Graph _graph;

	// source node
	private int _source;

	// Start and end identifiers of the search
	private String _start, _end;

	// number of solutions
	private int _nbSolutions;

	// determine how to update _solutions list
	private boolean _byRank = false;

	/**
	 * Indexed by node position. _pi[x] lists the paths to x in the order found, with index 0 set
	 * by the initial search; _c[x] holds the candidates for the next one.
	 */
	private LinkedList[]
			_c,
			_pi; // previous

	// Timeout of the search, in milliseconds
	private long _timeout = 30000000L;
	// true when the search stopped on timeout
  private boolean _timeOver;

	// Maximal distance accepted
	private float _limit =1000;

	// level max:
	//   if levelMax = 1, start and end will be the same
	//   if levelMax = 2 start and end must have a common neighbor
	//   if levelMax = 3 start and end must be at distance at most 3
	//   ....
	private int _levelMax = 9;

	// Solution en cours
	private LinkedList _currentWay;

	/**
	 * Score of the path in _currentWay. buildPath sets it from the stored length plus the start
	 * node's weight.
	 */
	private float _currentDistance;

	// List of k solutions
	// Results have to be kept in a sorted list
	// See the insert method to have an example
	private ArrayList _solutions;

  // list of weight associated to paths' pgm
  private TreeMap _tempsolutionsmap;

  // final recommendation based on rank solution
  private TreeMap _solutionsMap;



	//*****************************************************************
	// Variables used in REA for CompoundPairs
	//*****************************************************************

	//First tension of LinkedLists
	private LinkedList[]
				_c2,
				_pi2;

	//Second tension of LinkedLists
	private LinkedList[]
				_c3,
				_pi3;

	//Third tension of LinkedLists
	private LinkedList[]
				_c4,
				_pi4;


	//The source will be unique namely _source

	//Differents sources of dijkstra's settings
	private int
		_source2,	//For first LinkedLists
		_source3,	//Second LinkedLists
		_source4;	//Third LinkedLists

	public void init(Graph graph, String start, String end, int nbSolutions,
										boolean byRank, float limit,
										int levelMax) {
		// set Graph
		setGraph(graph);
		_start = start;
		_end = end;

		_solutions = new ArrayList();
		_tempsolutionsmap = new TreeMap();
		_byRank= byRank;

		_currentWay = new LinkedList();

		// set limits
		_limit = limit;
		_levelMax = levelMax;

		_nbSolutions= nbSolutions;

		// _timeout is not reset here; it keeps the value from setTimeout or the default.
		_timeOver = false;

		_isInitialized = true;
	}

	protected void setGraph(Graph graph) {
		_graph = graph;
	}

	protected Graph getGraph() {
		return _graph;
	}

  public Object call() throws Exception {
    // Throw an exception
    if (!_isInitialized) {
      // init must run first. It resets the solution lists, so one instance can be reused for a new
      // search, but not by two threads at once: all search state lives in fields and in the
      // graph's node marks.
      throw new Exception("REA was not initialized!");
    }

    //Compound case
    if(!getGraph().containsCompoundId(_start)){

      //index of the pair of reactions
  	LinkedList pos = getGraph().getReactionPositionsById(_start);
      // When _start is not a compound id it is read as a pair of reaction positions, and the
      // search runs from both. rea2 then reads _end the same way, so start and end must be of the
      // same kind.
      int p1 = ((Integer)(pos.getFirst())).intValue();
      int p2 = ((Integer)(pos.getLast())).intValue();

      // get reactions at positions p1 and p2
      Node s1 = getGraph().getNodeByPos(p1);
      Node s2 = getGraph().getNodeByPos(p2);

      // initialize the result list
      _currentWay.add(0, s1.getId());
      // initialize distance
      _currentDistance = s1.getWeight();

      // launch REA
      rea2(s1, s2);
    }
    else{
      //index of the compound
      int pos = getGraph().getCompoundPositionById(_start);

      // get the compound
      Node node = getGraph().getNodeByPos(pos);

      // initialize the result list
      _currentWay.add(0, node.getId());
      // initialize distance
      _currentDistance = node.getWeight();

      // launch REA
      rea2(node);
    }
    // if we use Rank Method, we need to update result list
    if (_byRank) {
      setSolutionsMap(_tempsolutionsmap);
      _solutions = new ArrayList();
      // TreeMap walks its Float keys in ascending order, so the flattened list runs from the
      // shortest to the longest distance.
      Iterator it = getSolutionsMap().values().iterator();
      while(it.hasNext()) {
        ArrayList temp = (ArrayList) it.next();
        _solutions.addAll(temp);
      }
		}

		else {
      setSolutionsMap(null);
		}

		return _solutions;
	}

  //***************************************************************
  // REA methods for First case
  //***************************************************************

  public void rea2(Node s) {
    assert (s != null);

    //Local variables
    int p2 = getGraph().getCompoundPositionById(_end);
		int i = 1;
		// k counts built paths, not kept ones. Each rejected build adds one, so a non-simple, too
		// deep or too long candidate does not use up a requested solution.
		int k = _nbSolutions;

		long startTime = System.currentTimeMillis();

    dijkstraWithConstraints(s);
    boolean b = buildPath(p2, 0);
    System.out.println("dijkstra = "+_currentDistance);
    if(!b) k++;

    _c = new LinkedList[getGraph().getNumberElements()];
    // nextPath reads _c[pos] for the source too. This empty list means the source only ever gets
    // the end marker after its first path, instead of failing on a null entry.
    _c[_source] = new LinkedList();

    while(i < k) {

      nextPath(p2, i);
      b = buildPath(p2, i);
      System.out.println(_currentDistance);

      if(!b) k++;

      // The end marker means no further path exists. Adding k makes i exceed k, so the loop ends.
      if(((Path)_pi[p2].get(i)).getBack() == null) {
        i = i + k;
      }

		  // Time is only checked between paths, and startTime is taken before the initial search,
		  // which cannot be interrupted. A run can therefore overrun _timeout by the length of one
		  // search step.
		  if(System.currentTimeMillis() - startTime >= _timeout) {
		      _timeOver = true;
          i = i + k;
      }
      i++;
		}
  }

	//-------------------------------------------------------------------------
	//METHOD: dijkstraWithConstraints
	//ARGUMENTS: - s: Compound
	//RETURN: void
	//ACTION: Compute and memorize the set of the k shortest path from the
	//		position of s to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void dijkstraWithConstraints(Node node) {
		assert (node != null);

	//Local variables
		int 		n 				= getGraph().getNumberElements();
		int 		ns 				= n - 1;
		int 		source 			= getGraph().getNodePosition(node);
			_source 		= source;
		Integer 	sourceClone 	= new Integer(source);

		Set 		q 				= new HashSet();
		ArrayList 	d 				= new ArrayList();
			_pi 			= new LinkedList[n];

		//Variables to compute the path constraints
			_pi[source] 	= new LinkedList();

		// Root of every path chain in this search. The walks in verifyConstraints and buildPath
		// stop at the Path whose back link is itself. Its length 0 leaves the source's own weight
		// out of every stored length.
		Path		p 				= new Path(source, 0, source);

		//Initialitation of _pi[source] and the working variables
			_pi[source].add(p);
		q.add(sourceClone);
		insert(p, d);

	// for each v in Q-{s} do
		int i = 0;
		while (i < n) {
			if (i != source) {

			//Variables
				Integer referenceClone = new Integer(i);
				boolean f = false;

				Node temp1 = getGraph().getNodeByPos(i);
				float t;

                if(existLink(node, i)) {
                	t = temp1.getWeight();
                    f = true;
                }
				else {
                	// 2147483647 marks a node not yet reached. As a float it becomes 2147483648,
                	// but the test in the loop below also converts the literal to float, so the
                	// two still compare equal.
                	t = 2147483647;
                }

            //Updating groups
				q.add(referenceClone);

		//Construction of _pi
				_pi[i] = new LinkedList();
				p  = new Path((Path)_pi[source].getFirst(), t, i);
				_pi[i].add(p);

				// Only direct neighbours that pass the length and depth checks start in d. Every
				// other node keeps the unreached length until a relaxation lowers it.
				if(f && verifyConstraints((Path)_pi[source].getFirst(), temp1)) {
					insert(p, d); //Add Q in the sorted list of paths d
				}
			}
			i++;
		}

	// end for;

	//Remove the source of the treatment list
		q.remove(sourceClone);
		d.remove(sourceClone);

	// Find the shortest path and contruct _pi
	// loop
		boolean v 		= false;
		Path 	eqn;
		float	length	= 0;
		Path	aux;

		while(!v) {

		//Variables
			eqn 							= null;
			length 							= 2147483647;
			// insert keeps d sorted, so index 0 is the shortest unsettled path. If even that one
			// still carries the unreached length, nothing more can be reached and the search ends.
			Path	temp 					= (Path)d.get(0); //The lowest path
			float	e 						= temp.getLenght();
			Integer	ei 						= new Integer(temp.getNode());

			//If no path has been found let's leave!
			if(e == 2147483647) return;

		//Sommet_ei as been treated, let's update the list

			q.remove(ei);
			d.remove(temp);
			ns--;


		    ListIterator itr = getGraph().getNodeByPos(ei).getNxt().listIterator();

		    while(itr.hasNext()) {

			    int 	j 	= ((Integer)itr.next()).intValue();
			    Integer jC	= new Integer(j);
			    if (q.contains(jC)) {

		        //Path search
		            Node temp2 	= getGraph().getNodeByPos(j);
		            float ew 	= e + temp2.getWeight();

		            aux = (Path)_pi[j].getFirst();

		            // The first Path of _pi[j] is changed in place, so it must leave d and be
		            // reinserted to keep d sorted under its new length. A node's weight counts
		            // when the node is entered: e = 4 and a weight of 3 give 7.
		            if(ew < aux.getLenght() && verifyConstraints(temp, temp2)) {
		            	aux.setLenght(ew);
		                aux.setBack(temp);

		                if(d.contains(aux)) d.remove(aux);
		                insert(aux, d);
		            }
			     }
		    }

    				if(d.isEmpty()) v = true;
		//Update the end condition of the dijkstra fct
		}
	// end loop;
	}

	//-------------------------------------------------------------------------
    //METHOD: insert
    //ARGUMENTS: - p: Path
    //           - l: ArrayList
    //RETURN: void
    //ACTION: Insert, in a sorted order of the lenght, the path p in the list l
    //SPECIAL HEADER:
    //USED BY: Dijkstra, REA
    //-------------------------------------------------------------------------

    public void insert(Path p, ArrayList l) {

      assert (p != null);
      assert (l != null);

    //Local variables
       int               sz = l.size();
       // Binary search for the first index whose length is strictly greater than p's, so equal
       // lengths keep their arrival order. Example: lengths 1, 3, 3, 5 and a new 3 end with inf =
       // sup_1 = 3, which places it before the 5. An empty list takes p at index 0.
       int               i   = 0; //Pointer for l

       int        inf = 0; //Pointer in linked list
       int               sup_1 = sz; //Pointer in linked list

    //We know the distribution of the paths from the begining

    while((sup_1-inf) >= 1) { // Check end condition

      Path myp = (Path) l.get(i);//Get the path admittance

      if (p.getLenght() < myp.getLenght()) {//If p is shorter than myp
        sup_1 = i;                      //Define the new superior point
      }
      else {
        inf = i + 1;                    //Define the new inferior point
      }

      i = (inf + sup_1)/2;	//Compute new i
    }

    //We have the position index, lets add the path
    l.add(i, p);

    } //End 'insert'

	//-------------------------------------------------------------------------
	//METHOD: existLink
	//ARGUMENTS: - source: Compound
	//			 - pos: int
	//RETURN: boolean
	//ACTION: Return true if a link exist from source to pos
	//SPECIAL HEADER:
	//USED BY: REA
	//-------------------------------------------------------------------------

	public boolean existLink(Node source, int pos) {
		assert (source != null);

	//Local variables
		boolean 	b 		= false;
		// Linear scan of source's successor positions; an empty list gives false.
		ListIterator l 		= source.getNxt().listIterator();
		int			dest;

		while(l.hasNext()) {
			dest = ((Integer)l.next()).intValue();
			if(dest == pos) {
				b = true;
				break;
			}
		}

    return b;
  }

	//-------------------------------------------------------------------------
	//METHOD: verifyConstraints
	//ARGUMENTS: - p: Path
	//			 - hn: Compound
	//RETURN: boolean
	//ACTION: Verify that the path p respect the constraint of lenght and
	//		simplicity. Return true if so, false else.
	//SPECIAL HEADER:
	//USED BY: Dijkstra, REA
	//-------------------------------------------------------------------------

	public boolean verifyConstraints(Path p, Node hn) {
		assert (p != null);
		assert (hn != null);

	//Local variables
		int 		level 	= 1;
		boolean 	fin		= false;
		boolean 	b 		= false;
		String 		id 		= hn.getId();

		// Reject as soon as extending p by hn would reach _limit. _limit is reset to the worst
		// kept score as solutions are found, so this pruning tightens during the search.
		if(p.getLenght() + hn.getWeight() >= _limit) return b;

		// Walks back along p at most _levelMax - 1 steps. It stops early on the root or when a
		// node on p matches hn's id.
		while(!fin) {

		//Variables

			Node temp 	= getGraph().getNodeByPos(p.getNodeId());

		//Check for the end
			if(temp.getId() == id) b = false;
			else b = true;

			p = p.getBack();
			level++;

			if(p.getBack() == p || level >= _levelMax || !b) {
				fin = true;
			}
		}

		//Update b
		b = b && (p.getBack() == p);

		return b;
	}

	//-------------------------------------------------------------------------
	//METHOD: nextPath
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: void
	//ACTION: Compute and memorize the (i+1) shortest path from the
	//		position pos to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void nextPath(int pos, int i) {

		//Local variables
		Node 		n;
		ListIterator	li;

		// Rule: call with i equal to the current size of _pi[pos]. Every exit appends exactly one
		// entry, so _pi[pos].get(i) exists afterwards. The recursion keeps this rule by passing rh
		// + 1 only when it equals the size of _pi[xm]. The source never gets candidates here; it
		// uses the empty list the caller put in _c[_source], so it only ever receives the end
		// marker after its first path.
		if(pos != _source) {

			// The first time pos is asked for a second path, its candidate set is seeded with the
			// best path of every predecessor except the one the best path to pos already runs
			// through. Later calls reuse this list, so a call with i greater than 1 relies on an
			// earlier call with i equal to 1.
			if(i == 1) {

				n	= getGraph().getNodeByPos(pos);

				_c[pos] = new LinkedList();

				li = n.getPrev().listIterator();

				while(li.hasNext()) {

					int x0 		= ((Integer)li.next()).intValue();
					Path t		= (Path)_pi[x0].getFirst();

					if((t) != ((Path)_pi[pos].getFirst()).getBack() )

						_c[pos].add(t);
	            }
			}

			// Find the ith value in _pi[pos]... return Path(x, k, source)
			Path px	= (Path)_pi[pos].get(i-1);
			Path pm = px.getBack();

			if(pm != null) {

				int xm	= pm.getNode();
				// rh is the rank, at the predecessor xm, of the path that produced the (i-1)th
				// path to pos. Its successor at rank rh + 1 is the only new candidate this step
				// adds. It is computed on demand when xm has no such entry yet, and reused when
				// another node already forced it.
				int rh	= _pi[xm].indexOf(pm);
				int k	= _pi[xm].size(); //Get the number of path previously founded of xm

				if(rh + 1 == k) nextPath(xm, rh + 1);

				Path pn = (Path)_pi[xm].get(rh + 1);

				// A null back link is the end marker for xm, so it is not offered as a candidate.
				if(pn.getBack() != null) {
					_c[pos].add(pn);
				}
			}
		}

		//Processing _pi[pos]

		if(_c[pos].size() != 0) {

			li = _c[pos].listIterator();
			Path 	chem 	= (Path)_c[pos].getFirst();
			float 	ei 		= chem.getLenght();

			// Strict less-than keeps the earliest candidate when lengths are equal. Lengths are
			// sums of node weights: a candidate of length 5 extended to a node of weight 2 yields
			// a path of length 7.
			while(li.hasNext()) {
				//Get the minimum LinkedList path of _c[pos]
				Path temp 	= (Path)li.next();
				float et 	= temp.getLenght();

				if(et < ei) {
					ei 		= et;
					chem 	= temp;
				}
			}

			//Normal case, update _pi[pos] with chemzr
			Path p = new Path(chem, ei + getGraph().getNodeByPos(pos).getWeight(), pos);

			_pi[pos].add(p);

			//Remove chemzr from _c[pos]:
			_c[pos].remove(chem);

		}
		else {
			// No candidate is left, so append the end marker. rea2 and the recursion above
			// recognise it through its null back link.
			Path p = new Path(pos);
			_pi[pos].add(p);
		}


	}

	//-------------------------------------------------------------------------
	//METHOD: buildPath
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: boolean (if build correctly, the path (x,x1,x2,0))
	//ACTION: Build the ith path (with respect of the constraints) to pos
	//SPECIAL HEADER:
	//USED BY: REA
	//-------------------------------------------------------------------------

	public boolean buildPath(int pos, int i) {

		//Local variables
		boolean b 		= false;
		LinkedList marks 	= new LinkedList();
		// A new list is assigned rather than the old one cleared, so a list already passed to a
		// Result keeps its contents.
		_currentWay = new LinkedList();

		int level = 0;

		//Initialisation of the path
		Path p = (Path)_pi[pos].get(i);
		int x;
		Node noeud;

		_currentDistance = p.getLenght();

		// Paths whose stored length is at or above _limit are not built. The walk below adds node
		// ids at the front, so _currentWay reads from start to end.
		if(p.getLenght() < _limit) {

			do {

				x 		= p.getNode();
				noeud 	= getGraph().getNodeByPos(x);

				// A node met twice means the chain is not a simple path, so the candidate is
				// dropped. Every return clears the marks first: they are stored on the graph's
				// shared Node objects and would otherwise block later builds.
				if(noeud.marked()) {
					removeMark(marks);
					return false;
				}

				noeud.mark();

				marks.add(noeud);

				_currentWay.addFirst(noeud.getId());

				//Natural tranfert
				p 		= p.getBack();
				level++;
                // More than _levelMax nodes before reaching the root also drops the candidate.
                if(level > _levelMax) {
                  removeMark(marks);
                  return false;
                }
			} while(p.getBack() != p);

			x 		= p.getNode();
            noeud 	= getGraph().getNodeByPos(x);


			// The start node is checked separately because the loop stops on the root without
			// marking it. Its weight is added only here: a stored length of 7 plus a start weight
			// of 2 gives a score of 9.
			if( !(noeud.marked()) ) {
				_currentWay.addFirst(noeud.getId());
				//Now we have all the results let's compute the tests:
				_currentDistance += noeud.getWeight();
                updateSolution(_byRank);
				removeMark(marks);
				b = true;
			}
			else {
				removeMark(marks);
			}
		}
		return b;
	}

	//----------------
	//METHOD: removeMark
	//ARGUMENTS: - marks: LinkedList
	//RETURN: void
	//ACTION: Remove all the marks recorded
	//USED BY: BuildPath
	//----------------

	public void removeMark(LinkedList marks) {
		//Initialization
		ListIterator li = marks.listIterator();

		while(li.hasNext()) {
			Node temp = (Node)li.next();
			temp.unmark();
		}
		return;
	}

	//----------------
	//METHOD: printListSize
	//ARGUMENTS: void
	//RETURN: void
	//ACTION: print in the ouput the size of c, pi, c2, pi2, c3, pi3, c4, pi4
	//USED BY: eventually Main
	//----------------

	public void printListSize() {
        try {
			// A search that never ran from a reaction pair leaves _c2 to _pi4 unset, so they print
			// as null through the caught exception.
			System.out.print("c="+_c.length+" pi="+_pi.length);
		}
		catch(NullPointerException e) {
			System.out.print("c=null pi=null");
		}

		try {
			System.out.print(" c2="+_c2.length+" pi2="+_pi2.length);
		}
		catch(NullPointerException e) {
			System.out.print("c2=null pi2=null");
		}

		try {
			System.out.print(" c3="+_c3.length+" pi3="+_pi3.length);
		}
		catch(NullPointerException e) {
			System.out.print("c3=null pi3=null");
		}

		try {
			System.out.println(" c4="+_c4.length+" pi4="+_pi4.length);
		}
		catch(NullPointerException e) {
			System.out.print("c4=null pi4=null");
		}

		return;
	}

	/**
	* Update solution result list by adding current path and removing
	* less relevant result according to the choice of the update method:
	* Rank or  k Shortest
	*
	*/
	private void updateSolution(boolean byRank) {

		if (byRank) {
			updateSolutionKRank();
		}

		else {
			updateSolutionKShortest();
		}
	}

  /**
  * Compute the _solutions list according to k shortest methods
  */
	public void updateSolutionKShortest() {
    Result r = new Result(_currentWay, _currentDistance);
		//Size of the list, a bit more efficient
		int 	sz 		= _solutions.size();
		// This is the same upper-bound binary search as insert, run on Result scores, so equal
		// scores go after the ones already kept.
		int 	idx 	= 0; //Pointer for _solutions
		int 	inf 	= 0; //Pointer in linked list
		int 	sup 	= sz; //Pointer in linked list

		//We know the distribution of the paths from the begining

		while((sup-inf) >= 1) { // Check end condition

			Result myres = (Result) _solutions.get(idx);

			if (_currentDistance < myres.getScore()) {
				sup = idx;
			}
			else {
				inf = idx + 1;
			}

			idx = (inf + sup)/2;

		}

		//We have the position index idx, lets add the path

		// Add r to _solutions at position idx
		_solutions.add(idx, r);

		// Don't need to know sz...
		sz = sz + 1;

		// if _solutions length is > _nbSolutions then reduce _solutions
		// and update _limit
		if (sz > _nbSolutions) {
			// Past capacity, drop the worst result and lower _limit to the new worst score.
			// Example: _nbSolutions 3, scores 4, 6, 9 and a new 5 give 4, 5, 6, 9; the 9 is
			// removed and _limit becomes 6.
			_solutions.remove(sz-1);
			Result r2 = (Result) _solutions.get(sz-2);
			_limit = r2.getScore();
		}
	}

  /**
  * Compute the _solutions list according to rank methods
  */
  private void updateSolutionKRank() {
    // Results are grouped by exact distance. The map holds at most _nbSolutions distinct
    // distances, so the flattened list may hold more than _nbSolutions results when several share
    // a distance.
    Result r = new Result(_currentWay, _currentDistance);
    Float lastRealKey = null;
    Float key = new Float(_currentDistance);
    ArrayList newList = null;

    if (!_tempsolutionsmap.isEmpty()) {

      // get the last key of the list
      lastRealKey = (Float)_tempsolutionsmap.lastKey();

      // get a list for the current distance
      newList = (ArrayList)_tempsolutionsmap.get(key);
    }

    // if the current list of distance !exist create it
    if (newList == null) {

      // if the map is not full or the current distance is better than the worst kept one
      if (lastRealKey== null || _tempsolutionsmap.size() < _nbSolutions
          || lastRealKey.compareTo(key) > 0) {
        // A new distance is kept while fewer than _nbSolutions keys exist, or when it is below
        // the largest key held. Example: with _nbSolutions 2
        // and keys 5 and 8, a new 6 is added, the 8 is dropped and _limit becomes 6.
        newList = new ArrayList();
        newList.add(r);
        _tempsolutionsmap.put(key, newList);

        // if the list is greater than the maximum size
        if (_tempsolutionsmap.size() > _nbSolutions){
          // delete the last element of the list
          _tempsolutionsmap.remove(_tempsolutionsmap.lastKey());
        }

        // update the upper bound once the map is full
        if (_tempsolutionsmap.size() >= _nbSolutions) {
          _limit = (Float) _tempsolutionsmap.lastKey();
        }
      }

    }

    // insert result in the list of current score
    else {
      // A distance already in the map takes the result with no capacity check and no change to
      // _limit.
      newList.add(r);
    }
  }

	//*****************************************************************
	// REA methods for CompoundPairs
	//*****************************************************************

	//-------------------------------------------------------------------------
	//METHOD: rea2
	//ARGUMENTS: - s1: Compound
	//			 - s2: Compound
	//RETURN: void
	//ACTION: Launch initiation procedure, then for each asked solution call the
	//		next path selector.
	//SPECIAL HEADER:
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void rea2(Node s1, Node s2) {
		assert (s1 != null && s2 != null);

  //Variables
		// positions of the pair of reactions of the end
		LinkedList endPos = getGraph().getReactionPositionsById(_end);
		int end1 = ((Integer)endPos.getFirst()).intValue();
		int end2 = ((Integer)endPos.getLast()).intValue();
		int p1		= 1;
		int p2		= 1;
		int p3		= 1;
		int p4		= 1;
		Path 	p 	= null;
		float[] t 	= new float[4];
		int mi;
		long startTime = System.currentTimeMillis();

		// The merge loop starts with p1 + p2 + p3 + p4 = 4. With the four initial builds this
		// gives _nbSolutions + 3 builds in all when none is rejected. Example: _nbSolutions 5
		// gives k = 8, that is four initial builds and four loop rounds.
		int k = _nbSolutions+3;// don't remove
        boolean a;

  //Initialisation of the algorithm
		dijkstraWithConstraints(s1);
		a = buildPath(end1, 0);

		if(!a) k++;

		dijkstraWithConstraints2(s2);
		a = buildPath2(end1, 0);

		if(!a) k++;

		dijkstraWithConstraints3(s1);
		a = buildPath3(end2, 0);

		if(!a) k++;

		dijkstraWithConstraints4(s2);
		a = buildPath4(end2, 0);

		if(!a) k++;

		//Initiating the different lists
		_c = new LinkedList[getGraph().getNumberElements()];
		_c[_source] = new LinkedList();

		_c2 = new LinkedList[getGraph().getNumberElements()];
		_c2[_source2] = new LinkedList();

		_c3 = new LinkedList[getGraph().getNumberElements()];
		_c3[_source3] = new LinkedList();

		_c4 = new LinkedList[getGraph().getNumberElements()];
		_c4[_source4] = new LinkedList();

  //Updating and identifiing the path to compute
		while(p1 + p2 + p3 + p4  < k) {

		//Retieve all the result lenght
            t[0] = ((Path)_pi[end1].get(p1-1)).getLenght();   //First results
			t[1] = ((Path)_pi2[end1].get(p2-1)).getLenght(); //Second results
			t[2] = ((Path)_pi3[end2].get(p3-1)).getLenght();   //Third results
			t[3] = ((Path)_pi4[end2].get(p4-1)).getLenght();   //Fourth results

		//Search the min path
			mi = 0;
			// Each round compares the last built path of every stream (index p - 1) and advances
			// the shortest. On equal lengths the lower stream number wins.
			float minus = t[0];

			for(int i = 1; i < 4; i++) {
				if(t[i] < minus) {
					mi = i;
					minus = t[i];
				}
			}

		//Select the smaller path and update p's index admittance

			switch (mi) {

			case 0:
				nextPath(end1, p1);
				a = buildPath(end1, p1);
				p 	= (Path)_pi[end1].get(p1);
				p1++;
				break;

			case 1:
				nextPath2(end1, p2);
				a = buildPath2(end1, p2);
				p	= (Path)_pi2[end1].get(p2);
				p2++;
				break;

			case 2:
				nextPath3(end2, p3);
				a = buildPath3(end2, p3);
				p	= (Path)_pi3[end2].get(p3);
				p3++;
				break;

			case 3:
				nextPath4(end2, p4);
				a = buildPath4(end2, p4);
				p	= (Path)_pi4[end2].get(p4);
				p4++;
				break;
			}

			if(!a) k++;
            else {
        System.out.println("\ta = "+a);
      }

			// The first stream to reach its end marker stops the whole merge; adding k to p1
			// pushes the sum past k.
			if(p.getBack() == null) {
				p1 = p1 + k;
			}

		  if(System.currentTimeMillis() - startTime >= _timeout) {
				_timeOver = true;
        		p1 = p1 + k;
      }


		}
	}


	//-------------------------------------------------------------------------
	//METHOD: dijkstra4
	//ARGUMENTS: - s: Compound
	//RETURN: void
	//ACTION: Compute and memorize the set of the k shortest path from the
	//		position of s to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void dijkstraWithConstraints4(Node s) {
		assert (s != null);

	//Local variables
    int n = getGraph().getNumberElements();
    int ns = n-1;
    int source = getGraph().getNodePosition(s);
	_source4 = source;
    Integer sourceClone = new Integer(source);

    Set q = new HashSet();
    ArrayList d = new ArrayList();

	//Construction of _pi4
	_pi4 = new LinkedList[n];

	//Timers
	long ms0, ms1, ms2, ms3;
	ms0 = 0;
	ms1 = 0;
	ms2 = 0;

	//Time computation initialization
    ms0 = System.currentTimeMillis();

    //Initialitation of P[source] and the working variables
    _pi4[source] = new LinkedList();

    Path p = new Path(source, 0, source);

    _pi4[source].add(p);
    q.add(sourceClone);
    insert(p, d);

  // for each v in Q-{s} do
    for(int i = 0; i < n; i++) {
        if (i != source) {

		//Variables
        	Integer referenceClone = new Integer(i);
		    boolean f = false; //Flag
            Node temp1 = getGraph().getNodeByPos(i);
            float  t;

            /*Can be replace by a global matrix
            Update the flag according to the connexity
			*/
            if(existLink(s, i)) {
            	t = temp1.getWeight();
                f = true;
            }
            else {
            	t = Integer.MAX_VALUE;
            }

            //Updating groups
			q.add(referenceClone);

		//Construction of _pi4
		_pi4[i] = new LinkedList();
		        p = new Path((Path)_pi4[source].getFirst(), t, i);
			_pi4[i].add(p);

			if(f && verifyConstraints((Path)_pi4[source].getFirst(), temp1)) {
				insert(p, d); //Add Q in the sorted list of paths d
		}
		}
    }
	// end for;

	//Remove the source of the treatment list
    q.remove(sourceClone);
    d.remove(sourceClone);

	//Stop timer and find the shortest path and contruct _pi4
	//loop
	//True if we get the informations that we want
	boolean v = false;
	float e, ew;
	ms3 = System.currentTimeMillis() - ms0; //Initialization time

	System.out.println("Temps d'initialisation: "+ms3);

  //Variables
	Path pn;

	while(!v) {

			//Start timer

			ms0 = System.currentTimeMillis();

			pn 			= null;
			e  			= 2147483647;
			Path temp 	= (Path)d.get(0); //Path
			    e 		= temp.getLenght();
			Integer ei 		= new Integer(temp.getNode());

		//If no path has been found let's leave!
			if(e == 2147483647) return;

		//Sommet_ei as been treated, let's update the list

			q.remove(ei);
            d.remove(temp);
			ms1 += System.currentTimeMillis() - ms0; //Update the time
			ns--;

		    //Start Timer
			ms0 = System.currentTimeMillis();

		        ListIterator itr = getGraph().getNodeByPos(ei).getNxt().listIterator();

		        while(itr.hasNext()) {

			int j = ((Integer)itr.next()).intValue();
			Integer jClone = new Integer(j);
			if(q.contains(jClone)) {

		        //Variables
		                Node temp2 = getGraph().getNodeByPos(j);
                        p = null;
		                ew = e + temp2.getWeight();

		                p = (Path)_pi4[j].getFirst();

		                if(ew < p.getLenght() && verifyConstraints(temp, temp2)) {
                            p.setLenght(ew);
		                        p.setBack(temp);

		                        if(d.contains(p)) d.remove(p);
		                    insert(p, d);
                        }
			}
		        }

            //Stop Timer
			ms2 += System.currentTimeMillis() - ms0; //Update the time

				// Timings are printed only when d empties. The early return on an unreached
				// minimum prints nothing.
				if(d.isEmpty()) {
					v = true;
					System.out.println("Temps de recherche du min: "+ms1);
					System.out.println("Temps de traitement des successeurs: "+ms2);
                }
            //Update the end condition of the dijkstra fct
		}
	// end loop;
    }

	//-------------------------------------------------------------------------
	//METHOD: dijkstra3
	//ARGUMENTS: - s: Compound
	//RETURN: void
	//ACTION: Compute and memorize the set of the k shortest path from the
	//		position of s to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void dijkstraWithConstraints3(Node s) {
		assert (s != null);

	//Local variables
    int n = getGraph().getNumberElements();
    int ns = n-1;
    int source = getGraph().getNodePosition(s);
	_source3 = source;
    Integer sourceClone = new Integer(source);

    Set q = new HashSet();
    ArrayList d = new ArrayList();

	//Construction of _pi3
	_pi3 = new LinkedList[n];

	//Timers
	long ms0, ms1, ms2, ms3;
	ms0 = 0;
	ms1 = 0;
	ms2 = 0;

	//Time computation initialization
    ms0 = System.currentTimeMillis();

    //Initialitation of P[source] and the working variables
    _pi3[source] = new LinkedList();

    Path p = new Path(source, 0, source);

    _pi3[source].add(p);
    q.add(sourceClone);
    insert(p, d);

  // for each v in Q-{s} do
    for(int i = 0; i < n; i++) {
        if (i != source) {

		//Variables
        	Integer referenceClone = new Integer(i);
		    boolean f = false; //Flag
            Node temp1 = getGraph().getNodeByPos(i);
            float  t;

            /*Can be replace by a global matrix
            Update the flag according to the connexity
			*/
            if(existLink(s, i)) {
            	t = temp1.getWeight();
                f = true;
            }
            else {
            	t = Integer.MAX_VALUE;
            }

            //Updating groups
			q.add(referenceClone);

		//Construction of _pi3
		_pi3[i] = new LinkedList();
		        p = new Path((Path)_pi3[source].getFirst(), t, i);
			_pi3[i].add(p);

			if(f && verifyConstraints((Path)_pi3[source].getFirst(), temp1)) {
				insert(p, d); //Add Q in the sorted list of paths d
		}
		}
    }
	// end for;

	//Remove the source of the treatment list
    q.remove(sourceClone);
    d.remove(sourceClone);

	//Stop timer and find the shortest path and contruct _pi3
	//loop
	//True if we get the informations that we want
	boolean v = false;
	float e, ew;
	ms3 = System.currentTimeMillis() - ms0; //Initialization time

	System.out.println("Temps d'initialisation: "+ms3);

  //Variables
	Path pn;

	while(!v) {

			//Start timer

			ms0 = System.currentTimeMillis();

			pn 			= null;
			e  			= 2147483647;
			Path temp 	= (Path)d.get(0); //Path
			    e 		= temp.getLenght();
			Integer ei 		= new Integer(temp.getNode());

		//If no path has been found let's leave!
			if(e == 2147483647) return;

		//Sommet_ei as been treated, let's update the list

			q.remove(ei);
            d.remove(temp);
			ms1 += System.currentTimeMillis() - ms0; //Update the time
			ns--;

		    //Start Timer
			ms0 = System.currentTimeMillis();

		        ListIterator itr = getGraph().getNodeByPos(ei).getNxt().listIterator();

		        while(itr.hasNext()) {

			int j = ((Integer)itr.next()).intValue();
			Integer jClone = new Integer(j);
			if(q.contains(jClone)) {

		        //Variables
		                Node temp2 = getGraph().getNodeByPos(j);
                        p = null;
		                ew = e + temp2.getWeight();

		                p = (Path)_pi3[j].getFirst();

		                if(ew < p.getLenght() && verifyConstraints(temp, temp2)) {
                            p.setLenght(ew);
		                        p.setBack(temp);

		                        if(d.contains(p)) d.remove(p);
		                    insert(p, d);
                        }
			}
		        }

            //Stop Timer
			ms2 += System.currentTimeMillis() - ms0; //Update the time

				if(d.isEmpty()) {
					v = true;
					System.out.println("Temps de recherche du min: "+ms1);
					System.out.println("Temps de traitement des successeurs: "+ms2);
                }
            //Update the end condition of the dijkstra fct
		}
	// end loop;
    }

	//-------------------------------------------------------------------------
	//METHOD: dijkstra2
	//ARGUMENTS: - s: Compound
	//RETURN: void
	//ACTION: Compute and memorize the set of the k shortest path from the
	//		position of s to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void dijkstraWithConstraints2(Node s) {
		assert (s != null);

	//Local variables
    int n = getGraph().getNumberElements();
    int ns = n-1;
    int source = getGraph().getNodePosition(s);
	// Same procedure as dijkstraWithConstraints, writing _pi2 and _source2; buildPath2 and
	// nextPath2 read the same pair.
	_source2 = source;
    Integer sourceClone = new Integer(source);

    Set q = new HashSet();
    ArrayList d = new ArrayList();

	//Construction of pi2
	_pi2 = new LinkedList[n];

	//Timers
	long ms0, ms1, ms2, ms3;
	ms0 = 0;
	ms1 = 0;
	ms2 = 0;

	//Time computation initialization
    ms0 = System.currentTimeMillis();

    //Initialitation of P[source] and the working variables
    _pi2[source] = new LinkedList();

    Path p = new Path(source, 0, source);

    _pi2[source].add(p);
    q.add(sourceClone);
    insert(p, d);

  // for each v in Q-{s} do
    for(int i = 0; i < n; i++) {
        if (i != source) {

		//Variables
        	Integer referenceClone = new Integer(i);
		    boolean f = false; //Flag
            Node temp1 = getGraph().getNodeByPos(i);
            float  t;

            /*Can be replace by a global matrix
            Update the flag according to the connexity
			*/
            if(existLink(s, i)) {
            	t = temp1.getWeight();
                f = true;
            }
            else {
            	// Integer.MAX_VALUE is the same 2147483647 unreached length that the loop below
            	// tests for.
            	t = Integer.MAX_VALUE;
            }

            //Updating groups
			q.add(referenceClone);

		//Construction of pi2
		_pi2[i] = new LinkedList();
		        p = new Path((Path)_pi2[source].getFirst(), t, i);
			_pi2[i].add(p);

			if(f && verifyConstraints((Path)_pi2[source].getFirst(), temp1)) {
				insert(p, d); //Add Q in the sorted list of paths d
		}
		}
    }
	// end for;

	//Remove the source of the treatment list
    q.remove(sourceClone);
    d.remove(sourceClone);

	//Stop timer and find the shortest path and contruct pi2
	//loop
	//True if we get the informations that we want
	boolean v = false;
	float e, ew;
	ms3 = System.currentTimeMillis() - ms0; //Initialization time

	System.out.println("Temps d'initialisation: "+ms3);

  //Variables
	Path pn;

	while(!v) {

			//Start timer

			ms0 = System.currentTimeMillis();

			pn 			= null;
			e  			= 2147483647;
			Path temp 	= (Path)d.get(0); //Path
			    e 		= temp.getLenght();
			Integer ei 		= new Integer(temp.getNode());

		//If no path has been found let's leave!
			if(e == 2147483647) return;

		//Sommet_ei as been treated, let's update the list

			q.remove(ei);
            d.remove(temp);
			ms1 += System.currentTimeMillis() - ms0; //Update the time
			ns--;

		    //Start Timer
			ms0 = System.currentTimeMillis();

		        ListIterator itr = getGraph().getNodeByPos(ei).getNxt().listIterator();

		        while(itr.hasNext()) {

			int j = ((Integer)itr.next()).intValue();
			Integer jClone = new Integer(j);
			if(q.contains(jClone)) {

		        //Variables
		                Node temp2 = getGraph().getNodeByPos(j);
                        p = null;
		                ew = e + temp2.getWeight();

		                p = (Path)_pi2[j].getFirst();

		                if(ew < p.getLenght() && verifyConstraints(temp, temp2)) {
                            p.setLenght(ew);
		                        p.setBack(temp);

		                        if(d.contains(p)) d.remove(p);
		                    insert(p, d);
                        }
			}
		        }

            //Stop Timer
			ms2 += System.currentTimeMillis() - ms0; //Update the time

				if(d.isEmpty()) {
					v = true;
					System.out.println("Temps de recherche du min: "+ms1);
					System.out.println("Temps de traitement des successeurs: "+ms2);
                }
            //Update the end condition of the dijkstra fct
		}
	// end loop;
    }

	//-------------------------------------------------------------------------
	//METHOD: buildPath4
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: boolean (if build correctly, the path (x,x1,x2,0))
	//ACTION: Build the ith path (with respect of the constraints) to pos
	//SPECIAL HEADER:
	//USED BY: REA
	//-------------------------------------------------------------------------

	public boolean buildPath4(int pos, int i) {

		//Local variables
		boolean b 		= false;
		// Same procedure as buildPath, on _pi4.
		LinkedList marks 	= new LinkedList();
		_currentWay = new LinkedList();

		int level = 0;

		//Initialisation of the path
		Path p = (Path)_pi4[pos].get(i);
		int x;
		Node noeud;

		_currentDistance = p.getLenght();

		if(p.getLenght() < _limit) {

			do {

				x      = p.getNode();
				noeud = getGraph().getNodeByPos(x);

				if(noeud.marked()) {
					removeMark(marks);
					return false;
				}

				noeud.mark();

				marks.add(noeud);

				_currentWay.addFirst(noeud.getId());

				//Natural tranfert
				p = p.getBack();
				level++;
                if(level > _levelMax) {
                  removeMark(marks);
                  return false;
                }
			} while(p.getBack() != p);

			x 	   = p.getNode();
            noeud = getGraph().getNodeByPos(x);


			if( !(noeud.marked()) ) {
				_currentWay.addFirst(noeud.getId());
				//Now we have all the results let's compute the tests:
				_currentDistance += noeud.getWeight();
                updateSolution(_byRank);
				removeMark(marks);
				b = true;
			}
			else {
				removeMark(marks);
			}
		}
		return b;
	}


	//-------------------------------------------------------------------------
	//METHOD: buildPath3
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: boolean (if build correctly, the path (x,x1,x2,0))
	//ACTION: Build the ith path (with respect of the constraints) to pos
	//SPECIAL HEADER:
	//USED BY: REA
	//-------------------------------------------------------------------------

	public boolean buildPath3(int pos, int i) {

		//Local variables
		boolean b 		= false;
		LinkedList marks 	= new LinkedList();
		_currentWay = new LinkedList();

		int level = 0;

		//Initialisation of the path
		Path p = (Path)_pi3[pos].get(i);
		int x;
		Node noeud;

		_currentDistance = p.getLenght();

		if(p.getLenght() < _limit) {

			do {

				x      = p.getNode();
				noeud = getGraph().getNodeByPos(x);

				if(noeud.marked()) {
					removeMark(marks);
					return false;
				}

				noeud.mark();

				marks.add(noeud);

				_currentWay.addFirst(noeud.getId());

				//Natural tranfert
				p = p.getBack();
				level++;
                if(level > _levelMax) {
                  removeMark(marks);
                  return false;
                }
			} while(p.getBack() != p);

			x 	   = p.getNode();
            noeud = getGraph().getNodeByPos(x);


			if( !(noeud.marked()) ) {
				_currentWay.addFirst(noeud.getId());
				//Now we have all the results let's compute the tests:
				_currentDistance += noeud.getWeight();
                updateSolution(_byRank);
				removeMark(marks);
				b = true;
			}
			else {
				removeMark(marks);
			}
		}
		return b;
	}

	//-------------------------------------------------------------------------
	//METHOD: buildPath2
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: boolean (if build correctly, the path (x,x1,x2,0))
	//ACTION: Build the ith path (with respect of the constraints) to pos
	//SPECIAL HEADER:
	//USED BY: REA
	//-------------------------------------------------------------------------

	public boolean buildPath2(int pos, int i) {

		//Local variables
		boolean b 		= false;
		LinkedList marks 	= new LinkedList();
		_currentWay = new LinkedList();

		int level = 0;

		//Initialisation of the path
		Path p = (Path)_pi2[pos].get(i);
		int x;
		Node noeud;

		_currentDistance = p.getLenght();

		if(p.getLenght() < _limit) {

			do {

				x      = p.getNode();
				noeud = getGraph().getNodeByPos(x);

				if(noeud.marked()) {
					removeMark(marks);
					return false;
				}

				noeud.mark();

				marks.add(noeud);

				_currentWay.addFirst(noeud.getId());

				//Natural tranfert
				p = p.getBack();
				level++;
                if(level > _levelMax) {
                  removeMark(marks);
                  return false;
                }
			} while(p.getBack() != p);

			x 	   = p.getNode();
            noeud = getGraph().getNodeByPos(x);


			if( !(noeud.marked()) ) {
				_currentWay.addFirst(noeud.getId());
				//Now we have all the results let's compute the tests:
				_currentDistance += noeud.getWeight();
                updateSolution(_byRank);
				removeMark(marks);
				b = true;
			}
			else {
				removeMark(marks);
			}
		}
		return b;
	}


	//-------------------------------------------------------------------------
	//METHOD: nextPath4
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: void
	//ACTION: Compute and memorize the (i+1) shortest path from the
	//		position pos to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void nextPath4(int pos, int i) {

		//Local variables
		Node 		n;
		ListIterator	li;

		// Same procedure as nextPath, on _pi4, _c4 and _source4.
		if(pos != _source4) {

			if(i == 1) {

				n	= getGraph().getNodeByPos(pos);

				_c4[pos] = new LinkedList();

				li = n.getPrev().listIterator();

				while(li.hasNext()) {

					int x0 		= ((Integer)li.next()).intValue();
					Path t = (Path)_pi4[x0].getFirst();

					if(t != ((Path)_pi4[pos].getFirst()).getBack() )

						_c4[pos].add(t);
                }
			}

			// Find the ith value in _pi[pos]... return Path(x, k, source)
			Path px	= (Path)_pi4[pos].get(i-1);
			Path pm = px.getBack();

			if(pm != null) {

				int xm	= pm.getNode();
				int rh	= _pi4[xm].indexOf(pm);
				int k	= _pi4[xm].size(); //Get the number of path previously founded of xm

				if(rh + 1 == k) nextPath4(xm, rh + 1);

				Path pn = (Path)_pi4[xm].get(rh + 1);

				if(pn.getBack() != null) {
					_c4[pos].add(pn);
				}
			}
		}

		//Processing _pi[pos]

		if(_c4[pos].size() != 0) {

			li = _c4[pos].listIterator();
			Path 	chem 	= (Path)_c4[pos].getFirst();
			float 	ei 		= chem.getLenght();

			while(li.hasNext()) {
				//Get the minimum LinkedList path of _c[pos]
				Path temp = (Path)li.next();
				float et 	= temp.getLenght();

				if(et < ei) {
					ei = et;
					chem = temp;
				}
			}

			//Normal case, update _pi[pos] with chemzr
			Path p = new Path(chem, ei + getGraph().getNodeByPos(pos).getWeight(), pos);

			_pi4[pos].add(p);

			//Remove chemzr from _c[pos]:
			_c4[pos].remove(chem);

		}
		else {
			Path p = new Path(pos);
			_pi4[pos].add(p);
		}


	}

	//-------------------------------------------------------------------------
	//METHOD: nextPath3
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: void
	//ACTION: Compute and memorize the (i+1) shortest path from the
	//		position pos to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void nextPath3(int pos, int i) {

		//Local variables
		Node 		n;
		ListIterator	li;

		if(pos != _source3) {

			if(i == 1) {

				n	= getGraph().getNodeByPos(pos);

				_c3[pos] = new LinkedList();

				li = n.getPrev().listIterator();

				while(li.hasNext()) {

					int x0 		= ((Integer)li.next()).intValue();
					Path t = (Path)_pi3[x0].getFirst();

					if(t != ((Path)_pi3[pos].getFirst()).getBack() )

						_c3[pos].add(t);
                }
			}

			// Find the ith value in _pi[pos]... return Path(x, k, source)
			Path px	= (Path)_pi3[pos].get(i-1);
			Path pm = px.getBack();

			if(pm != null) {

				int xm	= pm.getNode();
				int rh	= _pi3[xm].indexOf(pm);
				int k	= _pi3[xm].size(); //Get the number of path previously founded of xm

				if(rh + 1 == k) nextPath3(xm, rh + 1);

				Path pn = (Path)_pi3[xm].get(rh + 1);

				if(pn.getBack() != null) {
					_c3[pos].add(pn);
				}
			}
		}

		//Processing _pi[pos]

		if(_c3[pos].size() != 0) {

			li = _c3[pos].listIterator();
			Path 	chem 	= (Path)_c3[pos].getFirst();
			float 	ei 		= chem.getLenght();

			while(li.hasNext()) {
				//Get the minimum LinkedList path of _c[pos]
				Path temp = (Path)li.next();
				float et 	= temp.getLenght();

				if(et < ei) {
					ei = et;
					chem = temp;
				}
			}

			//Normal case, update _pi[pos] with chemzr
			Path p = new Path(chem, ei + getGraph().getNodeByPos(pos).getWeight(), pos);

			_pi3[pos].add(p);

			//Remove chemzr from _c[pos]:
			_c3[pos].remove(chem);

		}
		else {
			Path p = new Path(pos);
			_pi3[pos].add(p);
		}


	}

	//-------------------------------------------------------------------------
	//METHOD: nextPath2
	//ARGUMENTS: - pos: int
	//			 - i: int
	//RETURN: void
	//ACTION: Compute and memorize the (i+1) shortest path from the
	//		position pos to every others nodes. Notice that k=0 initiates the
	//		procedure but does not compute the possibly odd k+1 shortest path.
	//SPECIAL HEADER: shortest path problem(single source), constraints
	//USED BY: REA
	//-------------------------------------------------------------------------

	public void nextPath2(int pos, int i) {

		//Local variables
		Node 		n;
		ListIterator	li;

		if(pos != _source2) {

			if(i == 1) {

				n	= getGraph().getNodeByPos(pos);

				_c2[pos] = new LinkedList();

				li = n.getPrev().listIterator();

				while(li.hasNext()) {

					int x0 		= ((Integer)li.next()).intValue();
					Path t = (Path)_pi2[x0].getFirst();

					if(t != ((Path)_pi2[pos].getFirst()).getBack() )

						_c2[pos].add(t);
                }
			}

			// Find the ith value in _pi[pos]... return Path(x, k, source)
			Path px	= (Path)_pi2[pos].get(i-1);
			Path pm = px.getBack();

			if(pm != null) {

				int xm	= pm.getNode();
				int rh	= _pi2[xm].indexOf(pm);
				int k	= _pi2[xm].size(); //Get the number of path previously founded of xm

				if(rh + 1 == k) nextPath2(xm, rh + 1);

				Path pn = (Path)_pi2[xm].get(rh + 1);

				if(pn.getBack() != null) {
					_c2[pos].add(pn);
				}
			}
		}

		//Processing _pi[pos]

		if(_c2[pos].size() != 0) {

			li = _c2[pos].listIterator();
			Path 	chem 	= (Path)_c2[pos].getFirst();
			float 	ei 		= chem.getLenght();

			while(li.hasNext()) {
				//Get the minimum LinkedList path of _c[pos]
				Path temp = (Path)li.next();
				float et 	= temp.getLenght();

				if(et < ei) {
					ei = et;
					chem = temp;
				}
			}

			//Normal case, update _pi[pos] with chemzr
			Path p = new Path(chem, ei + getGraph().getNodeByPos(pos).getWeight(), pos);

			_pi2[pos].add(p);

			//Remove chemzr from _c[pos]:
			_c2[pos].remove(chem);

		}
		else {
			Path p = new Path(pos);
			_pi2[pos].add(p);
		}


	}

	// get the timeout
	public long getTimeout() {
		return _timeout;
	}
	// set the timeout
	public void setTimeout(long timeout) {
		// Milliseconds. The default of 30000000 is 30000 seconds, about 8.3 hours.
		_timeout = timeout;
	}


  public boolean isByRank() {
    return _byRank;
  }

  public void setByRank(boolean b) {
    _byRank = b;
  }

  public TreeMap getSolutionsMap() {
    return _solutionsMap;
  }

  public void setSolutionsMap(TreeMap tm) {
    _solutionsMap = tm;
  }


  //***************************************************************
  //* Implementation of interface Runnable
  //***************************************************************
  public void run() {
    try {
      // The list returned by call() is dropped here. In rank mode getSolutionsMap() still holds
      // the ranked map afterwards.
      call();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


}
