package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/** This class describes a data structure of graph.
 * Each node is identified using its label and each link between two nodes is done via the positions
 * in a hashmap. For reaction, we work with two hyperlinks with all substrate (for the first one), product(for the second one)
 * target of these hyperlinks. We can also work with reversible reaction and in this case, there are two
 * hyperlinks plus in this case, two hyperlinks in the opposite way.
*/
public class Graph{

private ArrayList _elements;
private HashMap _compounds;
private HashMap _reactions;
private int _pos=0; //Used after initializing of the hashMap. This variable allows to know the size of the structure.
private ArrayList _solutions;
private int _nbSolutions;
/**
 * A path is kept only while its distance is strictly below this value. pathFinding sets it to the
 * caller's maximum, and updateSolution lowers it to the worst kept score once the list is full.
 */
private float _limit=1000;
private LinkedList _currentWay;
private float _currentDistance;
private String _end; //Final node to join in this search.
private int _level=0; //Depht in the recurrence. Start at 0.
private int _levelMax=9; //Maximum depht of the search.
private int _source;
private boolean _timeOver; //Indicate that time excedeed.
private long _startTime;
private long _timeout = 300000; /*Maximum time to search for one source, one target, and a number of K-Shortest pathways.
													 i.e. = 5min(300000milliseconds) */
private LinkedList[] _c;
/**
 * _pi[v] lists the paths found to position v in the order computed: index 0 is the Dijkstra
 * shortest path and index k the k-th. _c[v] holds the candidates for the next index.
 */
private LinkedList[] _pi;
private LinkedList[] _c2;
private LinkedList[] _pi2;
private LinkedList[] _c3;
private LinkedList[] _pi3;
private LinkedList[] _c4;
private LinkedList[] _pi4;
/**
 * Start positions of the second to fourth streams; _pi2 to _pi4 and _c2 to _c4 belong to them in
 * the same way.
 */
private int _source2;
private int _source3;
private int _source4;

public Graph(){

  _elements = new ArrayList(); /*this is a matrix that permits to keep all informations (compound and reaction).*/
  _compounds = new HashMap(); /*This is an indirection to get a rapid access (the return function of the HashMap "get"
                           is O(1)). Indeed, If I want to access a node which contain the label "b", I should make a
                           search and navigate thought lists. I can use directly the HashMap for it and the "get"
                             function is directly the matrix. So it's a direct access.*/

  _reactions = new HashMap(); /* This is an other indirection to get rapid access to reactions (the return function of the HashMap "get"
                           is O(1)). Getting reaction, should could pass into the previous HashMap.
                                          So it's also a direct access.*/                                            
}

/**addCompound add the node into the ArrayList and the HashMap + add the position of this node into the HashMap _compounds.
*@param id compound's ID.
*@param w weight of the current compound.
*/
public void addCompound(String id, float w){

assert id!=null;

// A repeated id points the map at the new position, while the older node stays in _elements.
Node n = new Node(id,w);
Integer pos2 = new Integer(_pos);
// _pos equals the size of _elements as long as only the add methods append, so this appends at the
// end.
_elements.add(_pos,n);
_compounds.put(n.getId(),pos2);
_pos = _pos+1;
if(!_compounds.containsKey(id)){
System.out.println("ERROR: bad insert of node!");
}

}

/** keySetCompounds returns the list of key of compounds.
  *@return set is a set which contains all the key of compounds.
*/
public Set keySetCompounds(){

// This is the map's live key view, so compounds added later show up in it.
Set s = _compounds.keySet();
return s;
}


/** missingCompound is only used when we insert compounds that are not into the matrix of nodes (_elements).
This function exists only in the function addReaction.*/
public void missingCompound(String x){
assert x!=null;
// Ends the whole program with status 1.
System.out.println("ERROR: compound not present!");
System.exit(1);
}


/** addReaction is the initial addReaction that add first the reaction and begins the real insertion.
*@param id reaction's ID
*@param w weight of the reaction
*@param substrates substrates involved into the reaction
*@param products products involved into the reaction
*@return direct : return the direct node of the reaction which has been insert.
*/
public Node addReaction(String id, float w, List substrates, List products){

  assert id!=null;

  // The new node is flagged direct; the reverse copy made by the other overload is flagged false.
  Node direct = new Node(id,w);
  direct.setDirect(true);

  return addReaction(direct, substrates, products);
 
}

/** This function addReaction add the reaction and add the links between some roles (here, substrates
* and products) within the matrix.
* I advice to consider the following example to well understand how it works:
*
*reaction A:
* m2 + m3 --> m1 + m4
*
* This leads to the 
* creation of 2 nodes into the review, after the addition of the node within the matrix:
*
* ______m2_________________
*
*
*______m3_________________
*
*
*______-A_________________
*
*
*______m1_________________
*
*
*______m4_________________
*
*______A_________________
*
*
*I obtained then this modification of my matrix:
*
*%       _______________m1_____________m2________m3_______m4______A__________-A_____
*
*%m2     _______x______________________x_________x________________________________     
*
*%m3     _______x_______________________________x___________________________x___      
*  
*%-A     _______x_______________x______x_______x___________x___________________
*  
*%m1     _______x_____________________________________x___________x_________     
*
*%m4     _______x_______________x______________________________________x___
*  
*%A      _______x______x______x__________________________________________  
* 
* Obviously, _______ is replace by the label of the node taken from the HashMap.
*@param direct node representing the reaction itself
*@param substrates list of compounds linked as roles of substrates
*@param products list of compounds linked as roles of products
*
*@return direct return the node direct of the second version of the inserting of nodes.
*
*/
public Node addReaction(Node direct, List substrates, List products){

// Appends the direct node and a reverse copy, registers both under the direct id and links them to
// compounds added earlier. The null checks below still skip a null list when assertions are
// disabled.
assert direct!=null;
assert substrates!=null;
assert products!=null;

// couple holds the direct position first and the reverse position second; pathFinding and the
// double-source rea read them with getFirst and getLast.
LinkedList couple = new LinkedList();

/*Step1: I add into the ArrayList the node direct.*/
Integer posDirect = new Integer(_pos);
_elements.add(_pos,direct);
Integer pos2 = new Integer(_pos);
couple.addLast(pos2);
_pos = _pos+1;

/*I add into the ArrayList the node reverse.*/
Integer posReverse = new Integer(_pos);
Node reverse = new Node(direct);
reverse.setDirect(false);
_elements.add(_pos,reverse);
pos2 = new Integer(_pos);
couple.addLast(pos2);

_pos = _pos+1;

_reactions.put(direct.getId(),couple);  
  
  /*Step2: I add the next of the reaction.*/
  if(products!=null){
  
  // Products: the direct node leads to each product, and each product leads to the reverse node
  // and has the direct node as previous. For A: m2 + m3 --> m1 + m4, direct gets m1 and m4 as
  // next, and both m1 and m4 get the reverse as next.
  ListIterator i = products.listIterator();
 
  while(i.hasNext()){

    String ident =(String)i.next();

    // An unknown compound ends the program, so every compound must be added before any reaction
    // that uses it.
    if(!_compounds.containsKey(ident)){
      missingCompound(ident);
    }

    Integer position = (Integer)_compounds.get(ident);
    direct.getNxt().add(position);
     Node n = (Node)_elements.get(position);

    n.getNxt().add(posReverse);
    n.getPrev().add(posDirect);
    }//End while
  }//end if


/*Step3: I add the next of the reverse reaction.*/
if(substrates!=null){

  // Substrates mirror the products: the reverse node leads to each substrate, and each substrate
  // leads to the direct node and has the reverse as previous. For A, this applies to m2 and m3.
  ListIterator i = substrates.listIterator();

  while(i.hasNext()){

    String ident =(String)i.next();

    if(!_compounds.containsKey(ident)){
      missingCompound(ident);
    }

    Integer position = (Integer)_compounds.get(ident);
    reverse.getNxt().add(position);
    Node n = (Node)_elements.get(position);
    n.getNxt().add(posDirect);
    n.getPrev().add(posReverse);
    }//end while
  }//end if

/*Reactions themselves (direct and reverse) are linked together since either substrates or products. */
 direct.setPrev(new LinkedList(reverse.getNxt()));
// Both previous lists are copies taken after the two loops: the direct reaction is entered from
// its substrates and the reverse one from its products. Taken before the loops, they would be
// empty.
reverse.setPrev(new LinkedList(direct.getNxt()));

  return direct;

}

/**getNodeByPos return a node by given a position.
  *@param position positon into the matrix of the node which will be return.
  *@return node by position.
*/
public Node getNodeByPos(int position){
  return (Node)_elements.get(position);
}

/**getReactionPositionById return positions of nodes involved into the matrix which
correspond to the given reaction.
 *@param reactionId is ID of the requested reaction.
 *@return a list of positions.
*/
public LinkedList getReactionPositionsById(String reactionId){
  // Direct position first, reverse second; null for an unknown id.
  return (LinkedList)_reactions.get(reactionId);
}

/**getCompoundPositionsById return the position of the given compound ID.
*@param compoundId is ID of the compound.
*@return position of the given compoundId into the matrix.
*/
public int getCompoundPositionById(String compoundId){
  // An unknown id unboxes null and throws NullPointerException.
  int compoundPosition = (Integer)_compounds.get(compoundId);
  return compoundPosition;
}

/**getNodePosition return the position of the node given as a parameter.
*@param n is compound who we will look for position.
*@return position of compound n.
*/
public int getNodePosition(Node n){
  // Linear search; -1 when the node is not in the list.
  return _elements.indexOf(n);
}

/**getNumberElements return amount of elements inside the matrix. It is the size of this matrix.
*/
public int getNumberElements(){
  // _pos is not changed by setElements.
  return _pos;
}

/**containsCompoundId tells whether the given compound ID is inside the matrix or not.
*@param compoundId is ID of the compound which we looking for.
*@return True if the compound is contained into the matrix. Return False else.
*/
public boolean containsCompoundId(String compoundId){
  return _compounds.containsKey(compoundId);
}

/**printList print all informations which are into a list.
*/
public void printList(LinkedList list){
  for(Iterator iter = list.iterator();iter.hasNext();){
    Object element = iter.next();
    System.out.print(element+" ");
  }
  System.out.println();
}

/**printElements print whole informations about nodes into the matrix of graph,
  with their successors and predecessors.
*/
public void printElements(){
  ArrayList elements = getElements();
  for(Iterator iter = elements.iterator();iter.hasNext();){

    Node element = (Node)iter.next();
    System.out.println(element.getId());

    List successors = element.getNxt();
    System.out.print(" Successors:");
    for(Iterator iterator = successors.iterator();iterator.hasNext();){
      Integer successorPos = (Integer)iterator.next();
      Node successor = getNodeByPos(successorPos);
      System.out.print(" "+successor.getId());
    }
    System.out.println("");

    List predecessors = element.getPrev();
    System.out.print(" Predecessors:");
    for(Iterator iterator = predecessors.iterator();iterator.hasNext();){
      Integer predecessorPos = (Integer)iterator.next();
      Node predecessor = getNodeByPos(predecessorPos);
      System.out.print(" "+predecessor.getId());
    }
    System.out.println("");

  }
}


/**updateSolution inserts the solution into the list of solutions and remove the last solution each time the list of solutions
has been updated. It removes the last solution of the list given as a parameter and update the _limit attribute.
*/
public void updateSolution(){

  // Inserts the current way into _solutions, kept in ascending score order; a score equal to an
  // existing one goes after it. Once the list exceeds _nbSolutions, the worst entry is dropped and
  // _limit becomes the new worst score, so later candidates must be strictly below it. E.g.
  // _nbSolutions 3, scores 2, 5, 7 and a new 4: the list becomes 2, 4, 5, 7, then 7 is dropped and
  // _limit is 5.
  Result res = new Result(_currentWay,_currentDistance);

  int n = _solutions.size();
  int pos=0;

  int inf =0;
  int sup =n;

  //Search position where it should be inserted.
  while(sup-inf>=1){
    Result last = (Result)_solutions.get(pos);
    if(_currentDistance< last.getScore()){
      sup= pos;
    }
    else{
      inf = pos+1;
    }
    pos = (inf+sup)/2;
  }

  _solutions.add(pos,res);
  n=n+1;

  // _nbSolutions must be at least 1 here, since get(n-2) reads the entry just before the removed
  // one.
  if(n>_nbSolutions){

    _solutions.remove(n-1);
    Result last = (Result)_solutions.get(n-2);
    _limit = last.getScore();

  }
}

/**pathFinding is used to find shortest paths. The list of solutions found is returned (empty if time was exceeded).
 *@param nb number of solutions which have been requested by user.
 *@param startID source ID.
 *@param endID target ID.
 *@param weightM maximum weight requested as a constraint by the user. _limit attribute is initialized at this value.
 *@param levelM maximum depth.
 *@param algo algorithm mode ( 0 = backtrack ; 1 = n-rea ; 2 = n-rea+ )
 */
public List pathFinding(int nb, String startID, String endID, float weightM, int levelM, int algo){

  assert startID!=null;
  assert endID!=null;

  // All search state lives in fields, so one Graph runs one search at a time; each call resets
  // that state here.
  _end = endID;
  _solutions = new ArrayList();
  _currentWay = new LinkedList();
  _limit = weightM;
  _level = 1; //Initial level is equal to 1. One reason is because _level is compared to _levelMax which defines the maximum level.
  // E.g. levelM 4 allows paths of up to 9 nodes.
  _levelMax = 1+levelM*2; //Maximum number of nodes in a path.
  _nbSolutions= nb;
  _timeOver = false;

  // Any id not found among compounds is taken as a reaction id and must exist in _reactions. With
  // algo 1 or 2, endID must be the same kind as startID: the compound variants look _end up in
  // _compounds, the reaction variants in _reactions.
  if(!(_compounds.containsKey(startID))){ //startID is a reaction.
    LinkedList couple = (LinkedList)_reactions.get(startID);
    Integer startPos1 = (Integer)couple.getFirst();
    Integer startPos2 = (Integer)couple.getLast();
    Node startNode = (Node)_elements.get(startPos1);
    Node startNode2 = (Node)_elements.get(startPos2);
    
    switch(algo){
      case 0 :   //Backtracking
      {

        // Backtracking starts from both the direct and the reverse node. The timer is set once, so
        // both searches share one timeout, and _level needs no reset between them because backtrak
        // restores it on return.
        _startTime = System.currentTimeMillis();
        _timeOver = false;
        _currentWay.add(0,startNode.getId());
        _currentDistance = startNode.getWeight();
        backtrak(startNode);

        _currentWay = new LinkedList();
        _currentWay.add(0,startNode2.getId());
        _currentDistance = startNode2.getWeight();
        backtrak(startNode2);
        break;
      }
      case 1: //REA double source
      {

        _currentWay.add(0,startNode.getId());
        _currentDistance = startNode.getWeight();
        rea(startNode, startNode2);
        break;
      }
      case 2: //REA+ double source
      {
        _currentWay.add(0,startNode.getId());
        _currentDistance = startNode.getWeight();
        rea2(startNode, startNode2);
        break;
      }

    }//end switch
   }//end if

   else{ //startID is a compound.

    Integer startPos = (Integer)_compounds.get(startID);
    Node startNode = (Node)_elements.get(startPos);

    // _currentDistance starts at the start node's weight; backtrak adds the weight of each node it
    // enters.
    _currentWay.add(0,startNode.getId());
    _currentDistance = startNode.getWeight(); //initialization of currentDistance

    switch (algo){
      case 0 :   //Backtracking
      {
        _startTime = System.currentTimeMillis();
        _timeOver = false;
        backtrak(startNode);
        break;
      }
      case 1 :  //REA simple source
      {
        rea(startNode);
        break;
      }
      case 2 : //REA+ simple source
      {
        rea2(startNode);
        break;
      }
    }//end switch
   }//end else

  // A timed-out search returns an empty list rather than partial results. An algo other than 0, 1
  // or 2 runs no search and also returns an empty list.
  if (_timeOver){
    _solutions.clear();
  }

  return _solutions;
}


/**cleanMarks sets the boolean attribute "marked" to false for each node into the
*list elements.
*/
public void cleanMarks(){

  // buildPath and backtrak clear their own marks; this resets every node at once.
  ListIterator iter = _elements.listIterator();

  while(iter.hasNext()){

    Node n = (Node)iter.next();
    n.unmark();

  }
}

/**existLink tells whether there is a link between n and pos, where pos is a position of a node.
*@param n is a node to look for a link in its successors.
*@param pos is a position of a potential successor of n.
*@return true if there is a link. Return false else.
*/
public boolean existLink(Node n, int pos){
  assert n!=null;

  // Linear scan of n's successors; positions are compared as int values.
  boolean found = false;
  Integer integerValue;
  int intValue;
  ListIterator x= n.getNxt().listIterator();

  while(x.hasNext()){

    integerValue = (Integer)x.next();
    intValue = integerValue.intValue();

    if(intValue==pos){

      found=true;
      break;

    }

  }

  return found;

}


/**insert permits to insert the Path into one potion of the list ordered in ascending mode.
*@param k this parameter defines a Path which has to be inserted into the sub-path.
*@param l this parameter defined the list of sub-path which into which the path k will be inserted.
*/
public void insert(Path k, ArrayList l){

  assert k!=null;
  assert l!=null;

  // Inserts k into l, kept in ascending length; an equal length goes after existing entries. Same
  // search as in updateSolution.
  int n = l.size();
  int pos=0;

  int inf =0;
  int sup =n;

  while(sup-inf>=1){
    Path last = (Path)l.get(pos);
    if(k.getLenght()< last.getLenght()){
      sup= pos;
    }
    else{
      inf = pos+1;
    }
    pos = (inf+sup)/2;
  }

  l.add(pos,k);

}

/**verifyConstraints tells that nodes from one node to origin verify constraints or not.
If sum of these nodes exceed the maximum limit of weight, returns false.
*@param p sub-path to be verify the constraints of _limit
*@param n node to be added with the weight into the sub-path given as a parameter.
*/
public boolean verifyConstraints(Path p, Node n){
 assert p!=null;
 assert n!=null;

  // Accepts n after p only if p's length plus n's weight stays strictly below _limit and the walk
  // back from p finds no node with n's id. The walk also stops once cpt reaches _levelMax or a
  // repeat is found, and the method returns true only when the walk ended on the root. E.g. _limit
  // 10, length 6 and weight 5 give 11, which fails at once.
  int cpt=1;
  boolean result = false;

  String id = n.getId();
  float val = p.getLenght();
  val += n.getWeight();

  if(val<_limit){

    boolean test;

    do{

      test =true; /*first is true because by default we can accept to add the node. */

      Node elem = (Node)_elements.get(p.getNodeId());
      if(elem.getId()==id){
        test = false;
      }

      p = p.getBack();
      cpt++;

    }while(p.getBack()!=p && cpt<_levelMax && test);

    if(p.getBack()==p && test){
      result = true;
    }
  }

  return result;

}

/**dijkstraWithConstraints compute the shortest paths between startNode and 
all other nodes into the graph.
This is the single-source shortest path algorithm
@param startNode is the node which is the source.
*/
public void dijkstraWithConstraints(Node startNode){

  // Same as dijkstra, but a path is opened or improved only if verifyConstraints accepts it, so
  // lengths reaching _limit, repeated ids and over-long chains are not extended. A successor of
  // the start that fails the check still gets its finite length in _pi but never enters the
  // fringe.
  assert startNode!=null;
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();
  
  ArrayList fringe = new ArrayList();


  _pi = new LinkedList[taille];
  _pi[startPos] = new LinkedList();

  //Initialize pi
  Path s = new Path(startPos,0,startPos);
  _pi[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 



//  Complexity is O(n) in the worst case.
  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; // Will be set to true in case the path will have to be inserted in the list of fringe in the essential loop.
       Node n = (Node)_elements.get(i); 

       float dist ;
       if(existLink(startNode,i)){

       dist = n.getWeight();
       insertion=true;

       }
       else{

        dist = 2147483647;

       }

       m.add(o);
       _pi[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi[i].add(k);

       // O(log(t))
       if(insertion){
        if(verifyConstraints(s,n)){
          insert(k,fringe); 
         }
       }

    }//end if

  }//end for


 m.remove(startPosition);
 fringe.remove(startPosition);


//Essential loop
boolean finish = false;
Path minPath = null;

  while(finish==false){

    Integer minId = null; //Compute not each time!
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    minId = new Integer(minPath.getNode());

    if(minVal==2147483647){
      return; //There is no path that can be fixed!
    }

    m.remove(minId);
    fringe.remove(minPath);
    cpt-=1;

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();
            Path k = (Path)_pi[futur].getFirst();

              if(v<(k.getLenght())&&verifyConstraints(minPath,futurNode)){
     
                k.setLenght(v);
                k.setBack(minPath);


                if(fringe.contains(k)){
                fringe.remove(k);
                }
                insert(k,fringe);


              }//end if v
      }//end if contains(f)
  }//end while listiterator i

  //If no path then end of execution
  if(fringe.isEmpty()){
    finish =true;
  }

}//end while(finish==false)

}//End dijkstraWithConstraints

/**dijkstra compute the shortest paths between startNode and all other nodes into the graph.
This is the single-source shortest path algorithm without constraint of maximal weight.
@param startNode is the node which is the source.
*/
public void dijkstra(Node startNode){

  assert startNode!=null;
  // Single-source shortest paths over node weights. A path's length is the sum of the weights of
  // every node on it except the start, which buildPath adds later. E.g. a start of weight 1
  // followed by nodes of weight 2 and 3 gives length 5 in _pi and a score of 6. Afterwards _pi[v]
  // holds one Path per node, whose back is the Path of its predecessor.
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();
  
  ArrayList fringe = new ArrayList();


  _pi = new LinkedList[taille];
  _pi[startPos] = new LinkedList();

  //Initialize pi

  Path s = new Path(startPos,0,startPos);
  // The root path has length 0, and the backward walks in verifyConstraints and buildPath stop at
  // the path that is its own back.
  _pi[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 


  // Every node gets a _pi entry. Successors of the start get their own weight and all others get
  // 2147483647, which the main loop treats as unreachable. Besides the root, only direct
  // successors enter the fringe.
  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; //Will be set true if the the path "s" must be inserted.
       float dist ;
       
       if(existLink(startNode,i)){
       Node n = (Node)_elements.get(i); 
       dist = n.getWeight();
       insertion=true;
       }
       else{
       dist = 2147483647;
       }

       // m holds the nodes not yet settled; only those can still be improved.
       m.add(o);
       _pi[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi[i].add(k);

       if(insertion){
       insert(k,fringe); 
       }

    }//end if i!=startPos
  }//end for i


 m.remove(startPosition);
 fringe.remove(startPosition);

//Essential loop
boolean finish = false;
Path minPath = null;

  // The fringe is kept sorted by length through insert, so index 0 is always the cheapest open
  // path.
  while(finish==false){

    Integer minId = null; //Compute not each time ?
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    
    minId = new Integer(minPath.getNode());

    // Reaching the unreachable marker ends the search; nodes still at that value keep it in _pi.
    if(minVal==2147483647){
      return; //There is no path that can be fixed!
    }

    m.remove(minId);
    fringe.remove(minPath);
    cpt-=1;

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
      
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();

            Path k = (Path)_pi[futur].getFirst();

              // An improved path is updated in place, so later paths that name it as back see the
              // change. It is taken out and reinserted to keep the fringe ordered.
              if(v<(k.getLenght())){
     
                k.setLenght(v);
                k.setBack(minPath);


                if(fringe.contains(k)){
                               fringe.remove(k);
                          
                }

                insert(k,fringe);


              }//end if v
      }//end if contains(f)
  }//end while listiterator i

  if(fringe.isEmpty()){
    finish =true;
  }

}//end while(finish==false)

}//End dijkstra


/**rea computes all shortest paths from a source node to all other nodes and
updates the list solution only for the destination which has been required.
@param startNode is the starting node which is and which has been already inserted into the structure.
*/
public void rea(Node startNode){
  assert startNode!=null;
// _end must be a compound id here; a reaction id gives a null position and intValue throws
// NullPointerException.
Integer endPosition =(Integer)_compounds.get(_end); //get the endCompound position into the matrix. Should check always that this compound
  //is specified, included into the list ArrayList. So compounds should be created before calling this.

  boolean accept = true;
  int t = endPosition.intValue(); //get the value of my position.
  int n = _nbSolutions;
  long inTime = System.currentTimeMillis();

  /*Step1: Compute initial shortest path*/
  dijkstra(startNode);

System.out.print("P[] = ");
System.out.print("D[] = ");

  /*Step2: Achieve first path.*/

  accept = buildPath(t,0); //Get the shortest path toward t.

  //If no more path left, increase the limit of n.
  if(accept==false){
   // Each rejected candidate raises n by one, so rejected paths do not count toward the
   // _nbSolutions wanted.
   n+=1;
  }

  /*Step3: Achieve all other paths.*/

  _c = new LinkedList[_pos];
  // _c[_source] must exist before the loop because nextPath reads _c[v] even when v is the source;
  // every other entry is created by nextPath at k 1.
  _c[_source] = new LinkedList();


  for(int k=1; k<n; k++){

    nextPath(t,k);
    accept = buildPath(t,k);

    if(accept==false){ //No more solutions, so add a new path, next one aside of the limit of n.
      n+=1;
    }

    // This is the path nextPath just appended; a null back means enumeration toward t is
    // exhausted. Adding n to k ends the for loop, and the timeout does the same, after which
    // pathFinding discards all solutions.
    Path last = (Path)_pi[t].get(k);

    //Should stop REA also in case all paths have been wasted.
    if(last.getBack()==null){
        k+=n;
      }

      if(System.currentTimeMillis()-inTime>=_timeout){

      _timeOver=true;
      k+=n;

    }



  }//end for

  System.out.println("Total number: "+n);

}//end rea


/**rea2 computes all shortest paths from a source node to all other nodes and
updates the list solution only for the destination which has been required, with constraints on path's weights.
@param startNode is the starting node which is and which has been already inserted into the structure.
*/
public void rea2(Node startNode){

  assert startNode!=null;
  // Same as rea, but built on dijkstraWithConstraints.
  Integer endPosition =(Integer)_compounds.get(_end); //get the endCompound position into the matrix. Should check always that this compound
  //is specified, included into the list ArrayList. So compounds should be created before calling this.

  boolean accept = true;
  int t = endPosition.intValue(); //get the value of my position.
  int n = _nbSolutions;
  long inTime = System.currentTimeMillis();

  /*Step1: Compute initial shortest path*/
  dijkstraWithConstraints(startNode);

  /*Step2: Achieve first path.*/

  accept = buildPath(t,0); //Get the shortest path toward t.

  //If no more path left, increase the limit of n.
  if(accept==false){
   n+=1;
  }

  /*Step3: Achieve all other paths.*/

  _c = new LinkedList[_pos];
  _c[_source] = new LinkedList();


  for(int k=1; k<n; k++){

    nextPath(t,k);
    accept = buildPath(t,k);

    if(accept==false){ //No more solutions, so add a new path, pass next one aside of the limit of n.
      n+=1;
    }

    Path last = (Path)_pi[t].get(k);

    //Should stop REA also in case all path have been wasted.
    if(last.getBack()==null){
        k+=n;
      }

      if(System.currentTimeMillis()-inTime>=_timeout){

      _timeOver=true;
      k+=n;

    }


  }//end for

}//end rea2

/**nextPath computes the k-th shortest path arriving in node v, relying on the fact that
a sub-path of a shortest path is also a shortest path.
*/
public void nextPath(int v, int k){

// Computes the k-th path to v and appends it to _pi[v] at index k, drawing on the candidate set
// _c[v]. Precondition: _pi[v] already holds paths 0..k-1, and for k above 1, _c[v] exists. The
// source has no predecessor to extend, so for it only the candidate check below runs. That check
// reads _c[_source], which is why callers create that entry as an empty list.
if(v!=_source){ //Nothing to extend if v is the source.

 // On the first call for v, the candidates are the shortest paths to every predecessor except the
 // one the shortest path to v already goes through. That one is excluded by reference, because the
 // Dijkstra pass stores exactly that predecessor's first _pi entry as the back of the path to v.
 if (k == 1){

  Node n = (Node)_elements.get(v);
  _c[v] = new LinkedList();

  Integer integerVal;
  int intVal;
  Path p,temp;

  ListIterator i = n.getPrev().listIterator(); //get the different predecessors of v.

  while(i.hasNext()){

    integerVal = (Integer)i.next();
    intVal = integerVal.intValue();
    p =(Path) _pi[intVal].getFirst();//get the shortest path arriving in the predecessor.
    temp = (Path)_pi[v].getFirst(); 

      if(p != temp.getBack()){

        _c[v].add(p);//_c[v] will contain p.

      }

  }//end while

}//end if k==1


  // The prefix of path k-1 is then replaced by the next path to the same predecessor. If that
  // prefix was the kp-th path to u, path kp+1 to u becomes a candidate. When _pi[u] does not hold
  // it yet, it is computed first by recursion, which also creates _c[u] when kp+1 is 1.
  Path temp = (Path)_pi[v].get(k-1);//get the last path arriving in node v.
  Path p = (Path)temp.getBack();//get the parent node of the temp.

  if(p != null){ //if the parent node exists

    int intVal= p.getNode();
    int kp = _pi[intVal].indexOf(p);

      if( (kp+1) == (_pi[intVal].size()) ){
    
        nextPath(intVal, kp+1);

      }

  temp = (Path)_pi[intVal].get(kp+1);
  
    // A null back marks an exhausted node, so it is not offered as a candidate.
    if(temp.getBack() != null){
      _c[v].add(temp);
    }

  }

}

// The cheapest candidate, extended by v's own weight, becomes path k. E.g. candidates of length 5
// and 7 and a weight of 2 for v give a new path of length 7; the candidate of length 7 stays for
// path k+1.
if(_c[v].size()!=0){

    Path min = (Path)_c[v].getFirst();
  ListIterator i = _c[v].listIterator();

  while(i.hasNext()){

    Path temp = (Path) i.next();

    if(temp.getLenght()<min.getLenght()){
      min = temp;
    }

  }

  float l = min.getLenght();

  Node n = (Node)_elements.get(v);
  l+=n.getWeight();

  Path temp = new Path(min, l, v);
  _pi[v].add(temp);
  // Removing the chosen candidate keeps it from being picked again for the next index.
  _c[v].remove(min);

}

else{ //_c[v].size()==0 (empty)
    // With no candidate left, a Path built from v alone is still appended, so index k always
    // exists afterwards. Callers stop enumerating when the newest path has a null back.
    Path temp= new Path(v);
  _pi[v].add(temp);
}

return;

}//end NextPath



/**buildPath is used to build the path which ends on node "target".
Take care that you should have already been tried nextPath(,) function before.
@param target is the final node for which we buildPath(,).
@param k is the IDE of the solution that we consider to build then.
@return Returns false in case of encounters loops and star conditions, or path found length extends limit of weight.
*/
public boolean buildPath(int target, int k){

  // Rebuilds _pi[target][k] backwards from target to the root into _currentWay and records it
  // through updateSolution. It returns false and records nothing when the length is not below
  // _limit, when a node repeats, when more than _levelMax nodes besides the start are walked, or
  // when the start node appears again on the way. Rejected paths stay in _pi, because nextPath
  // still derives later paths from them.
  LinkedList marked = new LinkedList(); //Create list which contains node to unmarck.
  int depht = 0;
  _currentWay = new LinkedList();
  Path p =(Path)_pi[target].get(k);
  _currentDistance = p.getLenght();


   // _limit is compared before the start weight is added, while the recorded score includes that
   // weight.
   if(p.getLenght()<_limit){

    do{
     //Create path from right to left.
     int posit = p.getNode();
     Node elem = (Node)_elements.get(posit);

      if(elem.marked()){//Case when I pass twice by the same node.

        // Marks are cleared on every exit, so the next call starts with no node marked.
        removeMark(marked);
        return false;
      }

      elem.mark(); //Add mark.
      marked.add(elem);//Keep elements to unmarck.

      _currentWay.addFirst(elem.getId());
      p =p.getBack();
      depht+=1;

          if(depht>_levelMax){ //too deep
            removeMark(marked);
            return false;
          }

     }while(p.getBack()!=p);

    // The root is handled after the loop because the loop stops once p is the root. Its weight is
    // added here, since path lengths leave out the start node.
    int posit= p.getNode();
    Node elem = (Node)_elements.get(posit);

    if(elem.marked()){//Star case.

      removeMark(marked);
      return false;

    }

    _currentWay.addFirst(elem.getId());
	_currentDistance += elem.getWeight();
	updateSolution();
    removeMark(marked);

    return true;

  }//end if limit

  return false;
  

}//end buildPath(path).

/**_rea double source compute the shortest paths between startNode1 and startNode2, two starting reactions.
@param startNode1 the first starting reaction.
@param startNode2 the second starting reaction.
*/
public void rea(Node startNode1, Node startNode2){

assert startNode1!=null;
assert startNode2!=null;

  boolean accept = true;

  // With two start nodes, _end must be a reaction id; its direct and reverse positions are the two
  // targets.
  LinkedList couple = (LinkedList)_reactions.get(_end);

  Integer endPosition1 = (Integer)couple.getFirst();
  Integer endPosition2 = (Integer)couple.getLast();

  int endPos1 = endPosition1.intValue();
  int endPos2 = endPosition2.intValue();

  int n = _nbSolutions, k1 = 1, k2=1, k3=1, k4=1;
  float[] niveau = new float[4];


  long inTime = System.currentTimeMillis();

  /*Compute initial shortest paths.*/

  Path last = null;


  // k1..k4 count the paths taken from each of the four lists and start at 1, so their sum is 4
  // once the four first paths below are built. The loop runs until the sum reaches n. E.g. with
  // _nbSolutions 5 and no rejection, n is 8, 4 more paths are built and 8 are offered in all;
  // updateSolution keeps only the best 5.
  n=n+3;


  /*#################### Dijkstra¹ #################*/

  dijkstra(startNode1);
  // The four runs go from direct start to direct end, reverse start to direct end, direct start to
  // reverse end and reverse start to reverse end. Each run uses its own _pi, _c and _source set,
  // so the runs do not overwrite one another.
  accept = buildPath(endPos1,0);

  if(accept == false)
  n+=1;

  /*#################### Dijkstra² #################*/

  dijkstra2(startNode2);
  accept = buildPath2(endPos1,0);

  if(accept==false)
  n+=1;


  /*#################### Dijkstra³ ##################*/

  dijkstra3(startNode1);
  accept = buildPath3(endPos2,0);

  if(accept==false)
  n+=1;

  /*##################### Dijkstra4 ###################*/

  dijkstra4(startNode2);
  accept = buildPath4(endPos2,0);

  if(accept==false)
  n+=1; //One solution less we must give by default.


  /*################# all other paths #################*/

  _c = new LinkedList[_pos];
  // Each candidate array needs its source entry before the loop, as in the single-source rea.
  _c[_source] = new LinkedList();

  _c2 = new LinkedList[_pos];
  _c2[_source2] = new LinkedList();

  _c3 = new LinkedList[_pos];
  _c3[_source3] = new LinkedList();

  _c4 = new LinkedList[_pos];
  _c4[_source4] = new LinkedList();

  // This merges four ordered streams. Each pass compares the length of the last path taken from
  // each list not yet exhausted and advances the lowest; on ties the earlier list wins.
  boolean[] done = new boolean[4]; //Streams whose paths have all been used.
  while((k1+k2+k3+k4)<n){

  	//Recover the nivel respectively in _pi, _pi2, _pi3, _pi4.
  Path p = (Path)_pi[endPos1].get(k1-1);
  niveau[0] = p.getLenght();

  p= (Path)_pi2[endPos1].get(k2-1);
  niveau[1] = p.getLenght();

  p= (Path)_pi3[endPos2].get(k3-1);
  niveau[2] = p.getLenght();

  p= (Path)_pi4[endPos2].get(k4-1);
  niveau[3] = p.getLenght();

  for(int i=0; i<4;i++){
    if(done[i])
      niveau[i] = Float.MAX_VALUE;
  }

  //Take the less and apply path(k).

  float minVal = niveau[0];
  int min= 0;


  for(int i=1; i<4;i++){

  	if(niveau[i]<minVal){

  	minVal = niveau[i];
  	min = i;

  }

}

  switch(min){

  	case 0 : nextPath(endPos1,k1);
	  accept = buildPath(endPos1,k1);
	  last = (Path)_pi[endPos1].get(k1);
	  k1 = k1+1; /*Check if we have found a something path.
				Check accept must be true to avoid zero potential cycle.*/
	  break;

	case 1 : nextPath2(endPos1,k2);
	accept = buildPath2(endPos1,k2);
	last = (Path)_pi2[endPos1].get(k2);
	k2 = k2+1;
	break;

	case 2 : nextPath3(endPos2,k3);
	accept = buildPath3(endPos2,k3);
	last = (Path)_pi3[endPos2].get(k3);
	k3 = k3+1;
	break;

	case 3 : nextPath4(endPos2,k4);
	accept = buildPath4(endPos2,k4);
	last = (Path)_pi4[endPos2].get(k4);
	k4 = k4+1;
	break;
  }

   	if(accept==false)
   		n+=1;

	//Should stop REA also in case all path have been wasted.
    if(last.getBack()==null){
        done[min] = true; //This stream has no path left.
        if(done[0] && done[1] && done[2] && done[3])
          k1+=n; //In this manner all the calculation should be stopped.
     }


    if (System.currentTimeMillis()-inTime>=_timeout){
      _timeOver=true;
      k1+=n;
    }

}//end while

  System.out.println("Total number: "+n);

}//end rea double source



/**_rea double source+ compute the shortest paths between startNode1 and startNode2, two starting reactions that verify constraints of weight.
@param startNode1 the first starting reaction.
@param startNode2 the second starting reaction.
*/
public void rea2(Node startNode1, Node startNode2){

assert startNode1!=null;
assert startNode2!=null;

  boolean accept = true;

  LinkedList couple = (LinkedList)_reactions.get(_end);

  Integer endPosition1 = (Integer)couple.getFirst();
  Integer endPosition2 = (Integer)couple.getLast();

  int endPos1 = endPosition1.intValue();
  int endPos2 = endPosition2.intValue();

  int n = _nbSolutions, k1 = 1, k2=1, k3=1, k4=1;
  float[] niveau = new float[4];

  long inTime = System.currentTimeMillis();

  /*Compute initial shortest paths.*/

  Path last = null;


  // Same scheme as the double-source rea, built on the constrained Dijkstra runs.
  n=n+3;


  /*#################### Dijkstra¹ #################*/

  dijkstraWithConstraints(startNode1);
  accept = buildPath(endPos1,0);

  if(accept == false)
  n+=1;

  /*#################### Dijkstra² #################*/

  dijkstraWithConstraints2(startNode2);
  accept = buildPath2(endPos1,0);

  if(accept==false)
  n+=1;


  /*#################### Dijkstra³ ##################*/

  dijkstraWithConstraints3(startNode1);
  accept = buildPath3(endPos2,0);

  if(accept==false)
  n+=1;

  /*##################### Dijkstra4 ###################*/

  dijkstraWithConstraints4(startNode2);
  accept = buildPath4(endPos2,0);

  if(accept==false)
  n+=1; //One solution less we must give by default.




  /*################# all other paths #################*/

  _c = new LinkedList[_pos];
  _c[_source] = new LinkedList();

  _c2 = new LinkedList[_pos];
  _c2[_source2] = new LinkedList();

  _c3 = new LinkedList[_pos];
  _c3[_source3] = new LinkedList();

  _c4 = new LinkedList[_pos];
  _c4[_source4] = new LinkedList();



  boolean[] done = new boolean[4]; //Streams whose paths have all been used.
  while((k1+k2+k3+k4)<n){

    //Recover the nivel respectively in _pi, _pi2, _pi3, _pi4.
  Path p = (Path)_pi[endPos1].get(k1-1);
  niveau[0] = p.getLenght();

  p= (Path)_pi2[endPos1].get(k2-1);
  niveau[1] = p.getLenght();

  p= (Path)_pi3[endPos2].get(k3-1);
  niveau[2] = p.getLenght();

  p= (Path)_pi4[endPos2].get(k4-1);
  niveau[3] = p.getLenght();

  for(int i=0; i<4;i++){
    if(done[i])
      niveau[i] = Float.MAX_VALUE;
  }

  //Take the less and apply path(k).

  float minVal = niveau[0];
  int min= 0;


  for(int i=1; i<4;i++){

    if(niveau[i]<minVal){

    minVal = niveau[i];
    min = i;

  }

}

  switch(min){

    case 0 : nextPath(endPos1,k1);
    accept = buildPath(endPos1,k1);
    last = (Path)_pi[endPos1].get(k1);
    k1 = k1+1; /*Check if we have found a something path. 
                    Check accept must be true to avoid zero potential cycle.*/
    break;

    case 1 : nextPath2(endPos1,k2);
    accept = buildPath2(endPos1,k2);
    last = (Path)_pi2[endPos1].get(k2);
    k2 = k2+1;
    break;

    case 2 : nextPath3(endPos2,k3);
    accept = buildPath3(endPos2,k3);
    last = (Path)_pi3[endPos2].get(k3);
    k3 = k3+1;
    break;

    case 3 : nextPath4(endPos2,k4);
    accept = buildPath4(endPos2,k4);
    last = (Path)_pi4[endPos2].get(k4);
    k4 = k4+1;
    break;

  }

    if(accept==false)
      n+=1;

  //Should stop REA also in case all path have been wasted.
    if(last.getBack()==null){
        done[min] = true; //This stream has no path left.
        if(done[0] && done[1] && done[2] && done[3])
          k1+=n; //In this manner all the calculation should be stopped.
     }


    if(System.currentTimeMillis()-inTime>=_timeout){
      _timeOver=true;
      k1+=n;
    }



}//end while


}//end rea2 double source


/**
 * Same as dijkstraWithConstraints, but fills _pi2 and _source2 for the second stream and prints
 * timings.
 */
public void dijkstraWithConstraints2(Node startNode){

  assert startNode!=null;
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source2 = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();
  
  ArrayList fringe = new ArrayList();

  long initTime = 0;
  long minTime =0;
  long succTime = 0;
  long inTime = System.currentTimeMillis();

  _pi2 = new LinkedList[taille];
  _pi2[startPos] = new LinkedList();

  //Initialize pi
  Path s = new Path(startPos,0,startPos);
  _pi2[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 


//  Complexity is O(n) in the worst case.
  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; 
       Node n = (Node)_elements.get(i); 

       float dist ;
       if(existLink(startNode,i)){

       dist = n.getWeight();
       insertion=true;

       }
       else{

        dist = 2147483647;

       }

       m.add(o);
       _pi2[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi2[i].add(k);

       // O(log(t))
       if(insertion){
        if(verifyConstraints(s,n)){
          insert(k,fringe); 
         }
       }

    }//end if

  }//end for


 m.remove(startPosition);
 fringe.remove(startPosition);


 long outTime = System.currentTimeMillis();
 initTime = outTime - inTime;

 System.out.println("Temps d'initialisation: "+initTime);


//Essential loop
boolean finish = false;
Path minPath = null;


  while(finish==false){

    inTime = System.currentTimeMillis();
    Integer minId = null; //Compute not each time!
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    minId = new Integer(minPath.getNode());

    if(minVal==2147483647){
      return; //There is no path to fix!
    }

    m.remove(minId);
    fringe.remove(minPath);
    outTime = System.currentTimeMillis();
    minTime += outTime-inTime;
    cpt=cpt-1;

    inTime = System.currentTimeMillis();

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();
            Path k = (Path)_pi2[futur].getFirst();

              if(v<(k.getLenght())&&verifyConstraints(minPath,futurNode)){
     
                k.setLenght(v);
                k.setBack(minPath);


                if(fringe.contains(k)){
                fringe.remove(k);
                }
                insert(k,fringe);

              }//end if v
      }//end if contains(f)
  }//end while listiterator i

outTime = System.currentTimeMillis();
succTime += outTime-inTime;

  //If no path then end of execution
  if(fringe.isEmpty()){
    finish =true;
      System.out.println("Temps de recherche du min: "+minTime);
      System.out.println("Temps de traitement des successeurs: "+succTime);
  }

}//end while(finish==false)

}//End dijkstraWithConstraints2



/**
 * Same as dijkstra, but fills _pi2 and _source2 for the second stream and prints timings.
 */
public void dijkstra2(Node startNode){

  assert startNode!=null;
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source2 = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();

  ArrayList fringe = new ArrayList();

  long initTime = 0;
  long minTime =0;
  long succTime = 0;
  long inTime = System.currentTimeMillis();

  _pi2 = new LinkedList[taille];
  _pi2[startPos] = new LinkedList();

  //Initialize pi

  Path s = new Path(startPos,0,startPos);
  _pi2[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 


  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; //Will be set true if the the path "s" must be inserted.
       float dist ;
       
       if(existLink(startNode,i)){
       Node n = (Node)_elements.get(i); 
       dist = n.getWeight();
       insertion=true;
       }
       else{
       dist = 2147483647;
       }

       m.add(o);
       _pi2[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi2[i].add(k);

       if(insertion){
       insert(k,fringe); 
       }

    }//end if i!=startPos
  }//end for i


 m.remove(startPosition);
 fringe.remove(startPosition);

 long outTime = System.currentTimeMillis();
 initTime = outTime - inTime;

 System.out.println("Temps d'initialisation: "+initTime);

//Essential loop
boolean finish = false;
Path minPath = null;

  while(finish==false){

    inTime = System.currentTimeMillis();

    Integer minId = null; //Compute not each time ?
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    
    minId = new Integer(minPath.getNode());

    if(minVal==2147483647){
      return; //There is no path to fixed!
    }

    m.remove(minId);
    fringe.remove(minPath);

    outTime = System.currentTimeMillis();
    minTime += outTime-inTime;
    cpt=cpt-1;
    inTime = System.currentTimeMillis();

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
      
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();

            Path k = (Path)_pi2[futur].getFirst();

              if(v<(k.getLenght())){
     
                k.setLenght(v);
                k.setBack(minPath);


                if(fringe.contains(k)){
                               fringe.remove(k);
                          
                }

                insert(k,fringe);


              }//end if v
      }//end if contains(f)
  }//end while listiterator i

  outTime = System.currentTimeMillis();
  succTime += outTime-inTime;

  if(fringe.isEmpty()){
    finish =true;
      System.out.println("Temps de recherche du min: "+minTime);
      System.out.println("Temps de traitement des successeurs: "+succTime);
  }

}//end while(finish==false)

}//End dijkstra2


public void nextPath2(int v, int k){

// Same as nextPath on _pi2, _c2 and _source2; the recursion stays within this stream.
if(v!=_source2){ 

 if (k == 1){

  Node n = (Node)_elements.get(v);
  _c2[v] = new LinkedList();

  Integer integerVal;
  int intVal;
  Path p,temp;

  ListIterator i = n.getPrev().listIterator(); //get the different predecessors of v.

  while(i.hasNext()){

    integerVal = (Integer)i.next();
    intVal = integerVal.intValue();

    p =(Path) _pi2[intVal].getFirst();//get the shortest path arriving in the predecessor.
    temp = (Path)_pi2[v].getFirst(); 

      if(p != temp.getBack()){

        _c2[v].add(p);//_c2[v] will contain p.

      }

  }//end while

}//end if k==1


  Path temp = (Path)_pi2[v].get(k-1);//get the last path arriving in node v.
  Path p = (Path)temp.getBack();//get the parent node of the temp.

  if(p != null){ //if the parent node exists

    int intVal= p.getNode();
    int kp = _pi2[intVal].indexOf(p);

      if( (kp+1) == (_pi2[intVal].size()) ){
    
        nextPath2(intVal, kp+1);

      }

  temp = (Path)_pi2[intVal].get(kp+1);
  
    if(temp.getBack() != null){
      _c2[v].add(temp);
    }

  }

}


  //Case _c2[v].size()!=0

if(_c2[v].size()!=0){

    Path min = (Path)_c2[v].getFirst();
  ListIterator i = _c2[v].listIterator();

  while(i.hasNext()){

    Path temp = (Path) i.next();

    if(temp.getLenght()<(min.getLenght())){
      min = temp;
    }


  }

  float l = min.getLenght();

  Node n = (Node)_elements.get(v);
  l+=n.getWeight();

  Path temp = new Path(min, l, v);
  _pi2[v].add(temp);

  _c2[v].remove(min);

}

else{ //_c2[v].size()==0
  Path temp =new Path(v);
  _pi2[v].add(temp);

}


return;

}//end nextPath2



public boolean buildPath2(int target, int k){

  // Same as buildPath, reading _pi2.
  LinkedList marked = new LinkedList(); //Create list which contains node to unmarck.
  int depht = 0;
  _currentWay = new LinkedList();
  Path p =(Path)_pi2[target].get(k);
  _currentDistance = p.getLenght();


   if(p.getLenght()<_limit){
  
    do{
     //Create path from right to left.
     int posit = p.getNode();
     Node elem = (Node)_elements.get(posit);

      if(elem.marked()){//Case when I pass twice by the same node.

        removeMark(marked);
        return false;
      }

      elem.mark(); //Add mark.
      marked.add(elem);//Keep elements to unmarck.

      _currentWay.addFirst(elem.getId());
      p =p.getBack();
      depht+=1;

          if(depht>_levelMax){ //too deep
            removeMark(marked);
            return false;
          }

     }while(p.getBack()!=p);


    int posit= p.getNode();
    Node elem = (Node)_elements.get(posit);

    if(elem.marked()){//Star case.

      removeMark(marked);
      return false;

    } 
    _currentWay.addFirst(elem.getId());
	_currentDistance = _currentDistance + (float)elem.getWeight();

  //Update the current solution.
  updateSolution();

    removeMark(marked);

    return true;

  }//end if lenght

  return false;
  

}//end buildPath2.


public void dijkstraWithConstraints3(Node startNode){

  // Same as dijkstraWithConstraints, for the third stream in _pi3 and _source3.
  assert startNode!=null;
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source3 = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();
  
  ArrayList fringe = new ArrayList();

  long initTime = 0;
  long minTime =0;
  long succTime = 0;
  long inTime = System.currentTimeMillis();

  _pi3 = new LinkedList[taille];
  _pi3[startPos] = new LinkedList();

  //Initialize pi
  Path s = new Path(startPos,0,startPos);
  _pi3[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 


//  Complexity is O(n) in the worst case.
  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; 
       Node n = (Node)_elements.get(i); 

       float dist ;
       if(existLink(startNode,i)){

       dist = n.getWeight();
       insertion=true;

       }
       else{

        dist = 2147483647;

       }

       m.add(o);
       _pi3[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi3[i].add(k);

       // O(log(t))
       if(insertion){
        if(verifyConstraints(s,n)){
          insert(k,fringe); 
         }
       }

    }//end if

  }//end for


 m.remove(startPosition);
 fringe.remove(startPosition);


 long outTime = System.currentTimeMillis();
 initTime = outTime - inTime;

 System.out.println("Temps d'initialisation: "+initTime);


//Essential loop
boolean finish = false;
Path minPath = null;


  while(finish==false){

    inTime = System.currentTimeMillis();

    Integer minId = null; //Compute not each time!
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    
    minId = new Integer(minPath.getNode());

    if(minVal==2147483647){
      return; //There is no path that can be fixed!
    }

    m.remove(minId);
    fringe.remove(minPath);

    outTime = System.currentTimeMillis();
    minTime += outTime-inTime;
    cpt=cpt-1;
    inTime = System.currentTimeMillis();

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();
            Path k = (Path)_pi3[futur].getFirst();

              if(v<(k.getLenght())&&verifyConstraints(minPath,futurNode)){
     
                k.setLenght(v);
                k.setBack(minPath);

                if(fringe.contains(k)){
                    fringe.remove(k);
                }
                insert(k,fringe);

              }//end if v
      }//end if contains(f)
  }//end while listiterator i

outTime = System.currentTimeMillis();
succTime += outTime-inTime;

  //If no path then end of execution
  if(fringe.isEmpty()){
    finish =true;
      System.out.println("Temps de recherche du min: "+minTime);
      System.out.println("Temps de traitement des successeurs: "+succTime);
  }

}//end while(finish==false)


}//End dijkstraWithConstraints3

public void dijkstra3(Node startNode){

  // Same as dijkstra, for the third stream in _pi3 and _source3.
  assert startNode!=null;
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source3 = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();

  ArrayList fringe = new ArrayList();

  
  long initTime = 0;
  long minTime =0;
  long succTime = 0;
  long inTime = System.currentTimeMillis();

  _pi3 = new LinkedList[taille];
  _pi3[startPos] = new LinkedList();

  //Initialize pi

  Path s = new Path(startPos,0,startPos);
  _pi3[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 


  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; //Will be set true if the the path "s" must be inserted.
       float dist ;
       
       if(existLink(startNode,i)){
       Node n = (Node)_elements.get(i); 
       dist = n.getWeight();
       insertion=true;
       }
       else{
       dist = 2147483647;
       }

       m.add(o);
       _pi3[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi3[i].add(k);

       if(insertion){
       insert(k,fringe); 
       }

    }//end if i!=startPos
  }//end for i


 m.remove(startPosition);
 fringe.remove(startPosition);

 long outTime = System.currentTimeMillis();
 initTime = outTime - inTime;

 System.out.println("Temps d'initialisation: "+initTime);


//Essential loop
boolean finish = false;
Path minPath = null;

  while(finish==false){

    inTime = System.currentTimeMillis();

    Integer minId = null; //Compute not each time ?
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    
    minId = new Integer(minPath.getNode());

    if(minVal==2147483647){
      return; //There is no path that can be fixed!
    }

    m.remove(minId);
    fringe.remove(minPath);

    outTime = System.currentTimeMillis();
    minTime += outTime-inTime;
    cpt=cpt-1;
    inTime = System.currentTimeMillis();

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
      
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();

            Path k = (Path)_pi3[futur].getFirst();

              if(v<(k.getLenght())){
              k.setLenght(v);
              k.setBack(minPath);

                if(fringe.contains(k)){
                    fringe.remove(k);
                }
                insert(k,fringe);
              }//end if v
      }//end if contains(f)
  }//end while listiterator i

  outTime = System.currentTimeMillis();
  succTime += outTime-inTime;

  //If no path then end of execution
  if(fringe.isEmpty()){
    finish =true;

    System.out.println("Temps de recherche du min: "+minTime);
    System.out.println("Temps de traitement des successeurs: "+succTime);
  }

}//end while(finish==false)

}//End dijkstra3


public void nextPath3(int v, int k){

// Same as nextPath on _pi3, _c3 and _source3.
if(v!=_source3){ 

 if (k == 1){

  Node n = (Node)_elements.get(v);
  _c3[v] = new LinkedList();

  Integer integerVal;
  int intVal;
  Path p,temp;

  ListIterator i = n.getPrev().listIterator(); //get the different predecessors of v.

  while(i.hasNext()){

    integerVal = (Integer)i.next();
    intVal = integerVal.intValue();

    p =(Path) _pi3[intVal].getFirst();//get the shortest path arriving in the predecessor.
    temp = (Path)_pi3[v].getFirst(); 

      if(p != temp.getBack()){

        _c3[v].add(p);//_c3[v] will contain p.

      }

  }//end while

}//end if k==1


  Path temp = (Path)_pi3[v].get(k-1);//get the last path arriving in node v.
  Path p = (Path)temp.getBack();//get the parent node of the temp.

  if(p != null){ //if the parent node exists

    int intVal= p.getNode();
    int kp = _pi3[intVal].indexOf(p);

      if( (kp+1) == (_pi3[intVal].size()) ){
    
        nextPath3(intVal, kp+1);

      }

  temp = (Path)_pi3[intVal].get(kp+1);
  
    if(temp.getBack() != null){
      _c3[v].add(temp);
    }

  }

}


  //Case _c3[v].size()!=0
if(_c3[v].size()!=0){

    Path min = (Path)_c3[v].getFirst();
  ListIterator i = _c3[v].listIterator();

  while(i.hasNext()){

    Path temp = (Path) i.next();

    if(temp.getLenght()<min.getLenght()){
      min = temp;
    }

  }

  float l = min.getLenght();

  Node n = (Node)_elements.get(v);
  l+=n.getWeight();

  Path temp = new Path(min, l, v);
  _pi3[v].add(temp);
  _c3[v].remove(min);

}

else{ //_c3[v].size()==0
  Path temp =new Path(v);
  _pi3[v].add(temp);

}

return;

}//end nextPath3


public boolean buildPath3(int target, int k){

  // Same as buildPath, reading _pi3.
  LinkedList marked = new LinkedList(); //Create list which contains node to unmarck.
  int depht = 0;
  _currentWay = new LinkedList();
  Path p =(Path)_pi3[target].get(k);
  _currentDistance = p.getLenght();


   if(p.getLenght()<_limit){
  
    do{
     //Create path from right to left.
     int posit = p.getNode();
     Node elem = (Node)_elements.get(posit);

      if(elem.marked()){//Case when I pass twice by the same node.

        removeMark(marked);
        return false;
      }

      elem.mark(); //Add mark.
      marked.add(elem);//Keep elements to unmarck.

      _currentWay.addFirst(elem.getId());
      p =p.getBack();
      depht+=1;

          if(depht>_levelMax){ //too deep
            removeMark(marked);
            return false;
          }

     }while(p.getBack()!=p);


    int posit= p.getNode();
    Node elem = (Node)_elements.get(posit);

    if(elem.marked()){//Star case.

      removeMark(marked);
      return false;

    } 
    _currentWay.addFirst(elem.getId());
	_currentDistance = _currentDistance + (float)elem.getWeight();

  //Update the current solution.
  updateSolution();
    removeMark(marked);


    return true;

  }//end if limit

  return false;
  

}//end buildPath3.





public void dijkstraWithConstraints4(Node startNode){

  // Same as dijkstraWithConstraints, for the fourth stream in _pi4 and _source4.
  assert startNode!=null;
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source4 = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();
  
  ArrayList fringe = new ArrayList();

  long initTime = 0;
  long minTime =0;
  long succTime = 0;
  long inTime = System.currentTimeMillis();

  _pi4 = new LinkedList[taille];
  _pi4[startPos] = new LinkedList();

  //Initialize pi
  Path s = new Path(startPos,0,startPos);
  _pi4[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 

//  Complexity is O(n) in the worst case.
  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; 
       Node n = (Node)_elements.get(i); 

       float dist ;
       if(existLink(startNode,i)){

       dist = n.getWeight();
       insertion=true;

       }
       else{

        dist = 2147483647;

       }

       m.add(o);
       _pi4[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi4[i].add(k);

       // O(log(t))
       if(insertion){
        if(verifyConstraints(s,n)){
          insert(k,fringe); 
         }
       } 
    }//end if
  }//end for

 m.remove(startPosition);
 fringe.remove(startPosition);

 long outTime = System.currentTimeMillis();
 initTime = outTime - inTime;
 System.out.println("Temps d'initialisation: "+initTime);

//Essential loop
boolean finish = false;
Path minPath = null;


  while(finish==false){

    inTime = System.currentTimeMillis();

    Integer minId = null; //Compute not each time!
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    
    minId = new Integer(minPath.getNode());

    if(minVal==2147483647){
      return; //There is no path that can be fixed!
    }

    m.remove(minId);
    fringe.remove(minPath);

    outTime = System.currentTimeMillis();
    minTime += outTime-inTime;
    cpt=cpt-1;
    inTime = System.currentTimeMillis();

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();
            Path k = (Path)_pi4[futur].getFirst();

              if(v<(k.getLenght())&&verifyConstraints(minPath,futurNode)){
     
                k.setLenght(v);
                k.setBack(minPath);

                if(fringe.contains(k)){
                    fringe.remove(k);
                }
                insert(k,fringe);

              }//end if v
      }//end if contains(f)
  }//end while listiterator i

outTime = System.currentTimeMillis();
succTime += outTime-inTime;

  //If no path, end of execution
  if(fringe.isEmpty()){
    finish =true;
      System.out.println("Temps de recherche du min: "+minTime);
      System.out.println("Temps de traitement des successeurs: "+succTime);
  }

}//end while(finish==false)

}//End dijkstraWithConstraints4




public void dijkstra4(Node startNode){

  // Same as dijkstra, for the fourth stream in _pi4 and _source4.
  assert startNode!=null;
  int taille = _pos;
  int cpt = taille-1;
  int startPos = _elements.indexOf(startNode);
  _source4 = startPos;

 Integer startPosition = new Integer(startPos);

  Set m = new HashSet();

  ArrayList fringe = new ArrayList();

  
  long initTime = 0;
  long minTime =0;
  long succTime = 0;
  long inTime = System.currentTimeMillis();

  _pi4 = new LinkedList[taille];
  _pi4[startPos] = new LinkedList();

  //Initialize pi

  Path s = new Path(startPos,0,startPos);
  _pi4[startPos].add(s);

  m.add(startPosition);
  insert(s,fringe); 


  for(int i=0; i<taille;i++){

     if(i!=startPos){
 
       Integer o = new Integer(i);
       boolean insertion = false; //Will be set true if the the path "s" must be inserted.
       float dist ;
       
       if(existLink(startNode,i)){
       Node n = (Node)_elements.get(i); 
       dist = n.getWeight();
       insertion=true;
       }
       else{
       dist = 2147483647;
       }

       m.add(o);
       _pi4[i] = new LinkedList();
       Path k = new Path(s,dist,i);
       _pi4[i].add(k);

       if(insertion){
       insert(k,fringe); 
       }

    }//end if i!=startPos
  }//end for i


 m.remove(startPosition);
 fringe.remove(startPosition);

 long outTime = System.currentTimeMillis();
 initTime = outTime - inTime;
 System.out.println("Temps d'initialisation: "+initTime);


//Essential loop
boolean finish = false;
Path minPath = null;

  while(finish==false){

    inTime = System.currentTimeMillis();

    Integer minId = null; //Compute not each time ?
    float minVal = 2147483647;
    minPath = (Path)fringe.get(0);
    minVal = minPath.getLenght();
    
    minId = new Integer(minPath.getNode());

    if(minVal==2147483647){
      return; //There is no path to fixed!
    }

    m.remove(minId);
    fringe.remove(minPath);

    outTime = System.currentTimeMillis();
    minTime += outTime-inTime;
    cpt=cpt-1;
    inTime = System.currentTimeMillis();

     Node n = (Node)_elements.get(minId);

     //for each neighbor of n
      
     ListIterator i =n.getNxt().listIterator();

      while(i.hasNext()){

        Integer f = (Integer)i.next();
        int futur=f.intValue();

          if(m.contains(f)==true){
            Node futurNode =(Node)_elements.get(futur);

            float v = minVal + (float)futurNode.getWeight();
            Path k = (Path)_pi4[futur].getFirst();

              if(v<(k.getLenght())){
              k.setLenght(v);
              k.setBack(minPath);

                if(fringe.contains(k)){
                    fringe.remove(k);
                }
                insert(k,fringe);

              }//end if v
      }//end if contains(f)
  }//end while listiterator i

outTime = System.currentTimeMillis();
succTime += outTime-inTime;

  //If no path, end of execution
  if(fringe.isEmpty()){
    finish =true;
      System.out.println("Temps de recherche du min: "+minTime);
      System.out.println("Temps de traitement des successeurs: "+succTime);
  }

}//end while(finish==false)

}//End dijkstra4



public void nextPath4(int v, int k){

// Same as nextPath on _pi4, _c4 and _source4.
if(v!=_source4){ 

 if (k == 1){

  Node n = (Node)_elements.get(v);
  _c4[v] = new LinkedList();

  Integer integerVal;
  int intVal;
  Path p,temp;

  ListIterator i = n.getPrev().listIterator(); //get the different predecessors of v.

  while(i.hasNext()){

    integerVal = (Integer)i.next();
    intVal = integerVal.intValue();

    p =(Path) _pi4[intVal].getFirst();//get the shortest path arriving in the predecessor.
    temp = (Path)_pi4[v].getFirst(); 

      if(p != temp.getBack()){
        _c4[v].add(p);//_c4[v] will contain p.
      }

  }//end while

}//end if k==1

  Path temp = (Path)_pi4[v].get(k-1);//get the last path arriving in node v.
  Path p = (Path)temp.getBack();//get the parent node of the temp.

  if(p != null){ //if the parent node exists

    int intVal= p.getNode();
    int kp = _pi4[intVal].indexOf(p);

      if( (kp+1) == (_pi4[intVal].size()) ){
    
        nextPath4(intVal, kp+1);

      }

  temp = (Path)_pi4[intVal].get(kp+1);
  
    if(temp.getBack() != null){
      _c4[v].add(temp);
    }

  }
}

if(_c4[v].size()!=0){

  Path min = (Path)_c4[v].getFirst();
  ListIterator i = _c4[v].listIterator();

  while(i.hasNext()){

    Path temp = (Path) i.next();
    if(temp.getLenght()<min.getLenght()){
      min = temp;
    }

  }

  float l = min.getLenght();
  Node n = (Node)_elements.get(v);

  l+=n.getWeight();

  Path temp = new Path(min, l, v);
  _pi4[v].add(temp);
  _c4[v].remove(min);

}else{ //_c4[v].size()==0
  Path temp =new Path(v);
  _pi4[v].add(temp);

}

return;

}//end nextPath4


public boolean buildPath4(int target, int k){

  // Same as buildPath, reading _pi4.
  LinkedList marked = new LinkedList(); //Create list which contains node to unmarck.
  int depht = 0;
  _currentWay = new LinkedList();
  Path p =(Path)_pi4[target].get(k);
  _currentDistance = p.getLenght();


   if(p.getLenght()<_limit){
  
    do{
     //Create path from right to left.
     int posit = p.getNode();
     Node elem = (Node)_elements.get(posit);

      if(elem.marked()){//Case when I pass twice by the same node.

        removeMark(marked);
        return false;
      }

      elem.mark(); //Add mark.
      marked.add(elem);//Keep elements to unmarck.

      _currentWay.addFirst(elem.getId());
      p =p.getBack();
      depht+=1;

          if(depht>_levelMax){ //too deep
            removeMark(marked);
            return false;
          }

     }while(p.getBack()!=p);


    int posit= p.getNode();
    Node elem = (Node)_elements.get(posit);

    if(elem.marked()){//Star case.
      removeMark(marked);
      return false;
    } 
    _currentWay.addFirst(elem.getId());
 
	_currentDistance =_currentDistance + (float)elem.getWeight();

  //Update the current solution.
  updateSolution();
    removeMark(marked);


    return true;

  }//end if limit

  return false;
  

}//end buildPath4.

//This function removes the mark to all nodes which have been marked.
public void removeMark(LinkedList marked){

ListIterator i = marked.listIterator();

  while(i.hasNext()){

    Node n = (Node)i.next();
    n.unmark();

  }

}

/**backtrak seeks recursively for all k-shortest pathways to the final goal _end.
@param currentNode is the current visited node which has been considered into the current recurrence.
*/
public void backtrak(Node currentNode){

// Depth-first search over paths from the start to _end. Each node whose successors are being
// explored is marked until its subtree is done, so no node repeats on the current way. A branch is
// cut when the running distance is not below _limit or _level has reached _levelMax. The timeout
// is checked when _end is reached, where the path found is still recorded, and after each successor.
assert currentNode!=null;

  //If destination has been reached, update filters and return | O(log(n)).
  if(currentNode.getId().equals(_end)){
    
    //updateSolution, so add result candidate to solution list.
   if(System.currentTimeMillis()-_startTime>_timeout){
        _timeOver=true;
      }
  updateSolution();
  return;

  }

  else if(_level<_levelMax){ //else check if max_level has been exceeded.
    
    ListIterator i = currentNode.getNxt().listIterator();
    while(i.hasNext()){
      Integer futur = (Integer)i.next();
      Node futurNode = (Node)_elements.get(futur);
      //do not add above max weight and if futurNode does not marked. | O(1) |

    if(!(futurNode.marked())){

       // The weight is added before the limit test and removed afterwards whether or not the
       // branch was taken, so _currentDistance is the same before and after each successor.
       _currentDistance+=futurNode.getWeight();

        if(_currentDistance<_limit){

          _level +=1;
          currentNode.mark();
          _currentWay.addLast(futurNode.getId()); //Follow recurrent algorithm that takes care only of current way until admissible solution.
          backtrak(futurNode);
          _currentWay.removeLast();
          currentNode.unmark();

          _level-=1;
        }   

      _currentDistance-=futurNode.getWeight();//We update the current distance
    }

      // Once time is over, every level returns without trying further successors.
      if(System.currentTimeMillis()-_startTime>_timeout)
        _timeOver=true;
      if(_timeOver)
        return;
  }

 }

}//end backtrak.


///// GETTERS AND SETTERS

/**getElements returns the matrix of nodes.
*/
public ArrayList getElements(){
  return _elements;
}

/**setElements set the ArrayList with the given parameter.
*/
public void setElements(ArrayList elements){
  // _pos and both maps keep their values, so the positions they hold must stay valid for the new
  // list.
  _elements = elements;
}

}
