/*
 * Enumerates paths through a node-weighted Graph from a start point to an end point in increasing
 * length and keeps the best ones as Result objects in _solutions. call() picks one of two
 * searches: a compound start is one node and gets one search, while a reaction start and end each
 * give two nodes, so four searches run on separate _pi/_c array sets and their outputs are merged.
 * Each search first runs a Dijkstra variant that stores the shortest constrained path to every
 * node as a chain of Path back links. nextPath then extends a node's list one path at a time from
 * per-node candidate lists, and buildPath turns each path into node ids and ranks it through
 * updateSolution. init must run before call(), and _limit is shared state: it is lowered as the
 * solution list fills and prunes every later step.
 */
package graph.weighted.weightedNodes;

import EDU.oswego.cs.dl.util.concurrent.Callable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Set;

/**
    This class computes a certain number of repair strategies to meat the repair requirements
    for a given reaction. A repair strategy is an ordered set of reactions which completely specify
    an reaction
*/
public class REA implements Callable{

    /**
     * Graph being searched; nodes are addressed by integer position, and a node's weight is added
     * to a path's length when the path enters that node.
     */
    private Graph _graph;
    /**
     * Holds either a compound id or a reaction id; call() tells them apart with
     * containsCompoundId.
     */
    private String _startPointId;
    /**
     * Read as a compound id by the single-start search and as a reaction id with two positions by
     * the two-start search.
     */
    private String _endPointId;
    private int _maxLevel;

    /**
     * Score of the path being built; buildPath sets it to the Path length and adds the start
     * node's weight before updateSolution reads it.
     */
    private float _currentDistance;

    private float _maxDistance;

    /**
     * Cap on the size of _solutions; both rea2 methods also derive from it how many path indices
     * to try.
     */
    private int _nbSolutions;

    /**
     * Node ids of the path being built, in start-to-end order because buildPath prepends while
     * walking back links from the end node.
     */
    private LinkedList _currentWay;

    /**
     * Result objects sorted by ascending score, no longer than _nbSolutions once updateSolution
     * has trimmed it.
     */
    private ArrayList _solutions;

    /**
     * Number of graph elements read at init; it sizes every _pi and _c array, so node positions
     * must lie in 0.._pos-1.
     */
    private int _pos;

    /**
     * Pruning bound on path length. buildPath skips paths at or above it, and verifyConstraints
     * refuses extensions that would reach it. It starts at 1000, and updateSolution lowers it to
     * the worst kept score once the list is full.
     */
    private float _limit = 1000;

    /**
     * Depth bound. buildPath rejects a path with more than this many nodes before its source, and
     * verifyConstraints looks back along at most this many minus one links.
     */
    private int _levelMax = 9;

    /**
     * Set only for a compound start; a reaction start keeps its two nodes in locals of call().
     */
    private Node _startNode;

    /**
     * Set to true when a rea2 loop stops because _timeout has elapsed.
     */
    private boolean _timeOver;

    /**
     * Milliseconds. It is checked only after each built path in the rea2 loops, so the Dijkstra
     * runs and the index-0 builds are not cut short.
     */
    private long _timeout = 300000;

    /**
     * Lets call() refuse to run before init has set the graph and created the lists.
     */
    private boolean _isInitialized = false;

    /**
     * Positions of the sources of the four Dijkstra runs, one per _pi/_c set; the matching
     * nextPath method uses them to stop its recursion at the source.
     */
    private int _source;
    private int _source2;
    private int _source3;
    private int _source4;

    /**
     * Per-node candidate paths used by nextPath. Each node's list is created on its first nextPath
     * call, except the source's, which rea2 sets to an empty list; _c2, _c3 and _c4 serve the
     * other three searches the same way.
     */
    private LinkedList[] _c;

    private LinkedList[] _c2;

    private LinkedList[] _c3;

    private LinkedList[] _c4;

    /**
     * Per-node lists of paths to that node in ascending length: index 0 comes from the Dijkstra
     * run and later indices from nextPath. Each Path links back to an entry in a predecessor's
     * list, and the walks in buildPath and verifyConstraints stop at an entry whose getBack()
     * returns itself. _pi2, _pi3 and _pi4 hold the same for the other sources.
     */
    private LinkedList[] _pi;

    private LinkedList[] _pi2;

    private LinkedList[] _pi3;

    private LinkedList[] _pi4;

    public Object call() throws Exception{
        // Without init, _graph and the lists are still null.
        if (!_isInitialized){
            throw new Exception("REA was not initialized!");
        }

        // A compound start is one node, so one search runs from it, and the end id is looked up as
        // a compound as well.
        if (_graph.containsCompoundId(_startPointId)){
            System.out.println("It's a compound");
            int pos = _graph.getCompoundPositionById(_startPointId);
            _startNode = _graph.getNodeByPos(pos);
            rea2(_startNode);
        }
        else{
            // A reaction maps to a list of positions, and only the first and the last are used as
            // start nodes; with a single position both starts are the same node.
            LinkedList startPositions = _graph.getReactionPositionsById(_startPointId);
            Integer startPos1 = (Integer)startPositions.getFirst();
            Integer startPos2 = (Integer)startPositions.getLast();
            Node startNode1 = _graph.getNodeByPos(startPos1);
            Node startNode2 = _graph.getNodeByPos(startPos2);
            _currentWay.add(0, startNode1.getId());
            _currentDistance = startNode1.getWeight();
            rea2(startNode1, startNode2);
        }
        // The shared list is returned even when a search stopped on timeout; _timeOver is the only
        // sign of that.
        return _solutions;
    }

    /**
        Method to initialize attributes
     */
    public void init(Graph graph, String startPointId, String endPointId, int number, boolean repeatedNodes, float maxDistance, int maxLevel){
        _graph = graph;
        _startPointId = startPointId;
        _endPointId = endPointId;
        _nbSolutions = number;
        _maxDistance = maxDistance;
        _maxLevel = maxLevel;
        // Fixes the size of every per-node array built later, so the graph must not grow between
        // init and call().
        _pos = _graph.getNumberElements();
        // Fresh lists on each init mean a reused object starts with no solutions, but _limit and
        // _timeOver are not reset here and carry over.
        _solutions = new ArrayList();
        _currentWay = new LinkedList();
        _isInitialized = true;
    }

    /**
     * Linear scan of startNode's successor positions (getNxt), so the cost grows with its
     * out-degree; an empty successor list gives false.
     */
    public boolean existLink(Node startNode, int posNext2){
        assert (startNode != null);
        int posNext;
        boolean exist = false;
        ListIterator it = startNode.getNxt().listIterator();

        while (it.hasNext()){
            posNext = ((Integer)it.next()).intValue();

            if (posNext == posNext2){
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
        Method to update the list containing the list of possible solutions
    */
    public void updateSolution(){
        // buildPath assigns a new list to _currentWay before each path, so the list handed to this
        // Result is not modified by later builds.
        Result newsolution = new Result(_currentWay, _currentDistance);
        int max = _solutions.size();
        int mid = 0;
        int min = 0;
        // Binary search for the insertion index. A score equal to an existing one moves right, so
        // ties go after earlier results. Example: scores [2,5,8] and new score 5: mid 0 gives min
        // 1 and mid 2; 5<8 gives max 2 and mid 1; 5 is not below 5 so min 2, and the loop ends
        // with insertion at 2, giving [2,5,5,8].
        while(max-min >= 1){
            Result resmid = (Result)_solutions.get(mid);
            if(_currentDistance < resmid.getScore()){
                max=mid;
            }
            else{
                min = mid+1;
            }
            mid =(min+max)/2;
        }
        _solutions.add(mid, newsolution);
        // max now equals the new size. Once it exceeds _nbSolutions, the last and worst result is
        // dropped and _limit becomes the score of the new last one: with cap 3, [2,5,5,8] becomes
        // [2,5,5] and _limit 5. Because index max-2 is read after the removal, _nbSolutions must
        // be at least 1.
        max++;
        if (max>_nbSolutions){
            _solutions.remove(max-1);
            _limit = (((Result)_solutions.get(max-2)).getScore());
        }
    }

    /**
        Method to insert a path in a list
    */
    public void insert(Path p, ArrayList l){
        assert ( p != null);
        assert ( l != null);
        // Same binary insertion as updateSolution, keyed on Path length and putting ties after
        // equal lengths; the Dijkstra methods rely on index 0 of l always being the shortest
        // candidate.
        int max = l.size();
        int mid = 0;
        int min = 0;
        while(max-min >= 1){
            Path pmid = (Path)l.get(mid);
            if(p.getLenght() < pmid.getLenght()){
                max = mid;
            }
            else{
                min = mid+1;
            }
            mid =(min+max) / 2;
        }
        l.add(mid, p);
    }

    /**
        Method to verify path constraints
    */
    public boolean verifyConstraints(Path p, Node curr){
        assert ( p != null);
        assert ( curr != null);
        int i = 1;
        boolean mark=false;
        String currId = curr.getId();

        // Length test first: the extension must stay strictly below _limit. For example, length
        // 600 plus node weight 450 gives 1050, which the default 1000 rejects. When the test
        // fails, mark is still false and is returned as is.
        if ((p.getLenght() + curr.getWeight()) < _limit ){
            // Loop test: walk back from p for at most _levelMax - 1 entries and fail if an entry's
            // node id is the same String as curr's (== compares references). The walk stops once
            // the entry it moved to links back to itself, so that entry is compared only when p
            // started there.
            do{
                mark=true;
                if (_graph.getNodeByPos(p.getNodeId()).getId() == currId){
                    mark=false;
                }
                p=p.getBack();
                i++;
            }while((p.getBack()!=p)&&(i<_levelMax)&&(mark));
            return mark;
        }
        else {
            return mark;
        }
    }

    /**
        Method to remove the marks done during the search for paths
    */
    public void removeMark(LinkedList marked){
        // Marks live on the shared graph Node objects, so each one buildPath sets must be cleared
        // before the next build, or later paths through those nodes would be rejected as repeats.
        ListIterator it1 = marked.listIterator();
        Node current;
        while (it1.hasNext()){
            current = ((Node)it1.next());
            current.unmark();
        }
    }

    /**
        Method to find the Dikjstra's shortest path from a source node to others
    */
    public void dijkstraWithConstraints(Node source){
        assert(source!=null);
        System.out.println("Dijkstra");
        // Every node position gets an entry, so _pi is sized by the element count from init.
        int n = _pos;
        int init = n-1;
        int nodeNum = _graph.getNodePosition(source);
        _source = nodeNum;
        Integer numMin;
        Integer src =new Integer(nodeNum);
        Node current;
        int curr;
        float lengthcurr ;
        float min;
        boolean flag = false;
        float edgelen;
        float totalLength;
        ListIterator it;
        // S holds positions not yet settled; Sbis holds candidate Paths sorted by length through
        // insert, and its first element is the next one to settle.
        Set S = new HashSet();
        ArrayList Sbis = new ArrayList();
        _pi = new LinkedList[n];
        Path mini;

        // The source's root Path has length 0, so lengths leave out the source's own weight;
        // buildPath adds that weight when it builds the path.
        _pi[nodeNum] = new LinkedList();
        Path head = new Path(nodeNum, 0, nodeNum);
        _pi[nodeNum].add(head);
        S.add(src);
        insert(head, Sbis);

        // Every other node gets exactly one Path in its list. The length is the node's weight when
        // the source links to it directly, otherwise 2147483647 as an unreached mark. Only
        // directly linked nodes that pass verifyConstraints become candidates, so the others are
        // entered only through relaxation.
        for(int i=0;i<n;i++){
            if (i!=nodeNum){
                flag=false;
                Integer numword =new Integer(i);
                current =_graph.getNodeByPos(i);
                if (existLink(source, i)){
                    edgelen = current.getWeight();
                    flag = true;
                }
                else{
                    edgelen = 2147483647;
                }
                S.add(numword);
                _pi[i]=new LinkedList();
                Path p = new Path(head, edgelen, i);
                _pi[i].add(p);
                if (flag){
                    if (verifyConstraints(head, current)){
                        insert(p, Sbis);
                    }
                }
            }
        }

        S.remove(src);
        Sbis.remove(src);

        flag = false;

        // Each pass settles the shortest candidate and relaxes its successors that are still in S.
        // Costs sit on nodes: with a settled length of 3 and a successor weight of 2, the
        // successor's path drops to 5 if it was 7.
        while (!flag){
            mini = null;
            min = 2147483647;
            head = (Path)Sbis.get(0);
            lengthcurr = head.getLenght();
            numMin = new Integer(head.getNode());
            // An unreached length at the front means no reachable candidate is left, so the search
            // stops.
            if (lengthcurr != 2147483647){
                curr = numMin.intValue();
                S.remove(numMin);
                Sbis.remove(head);

                init--;
                current = _graph.getNodeByPos(curr);
                //et on regarde tout ses voisins
                it = current.getNxt().listIterator();
                while (it.hasNext()){
                    curr = ((Integer)it.next()).intValue();
                    Integer numword =new Integer(curr);

                    // si il est encore dans les noeuds non choisis
                    if(S.contains(numword)){
                        // on verifie si le chemin entre i et j est plus court
                        Node adj = _graph.getNodeByPos(curr);
                        totalLength = lengthcurr + adj.getWeight();
                        // The successor's index-0 Path is updated in place, so the same object
                        // stays in the successor's list and in Sbis; removing and reinserting it
                        // keeps Sbis sorted after its length drops.
                        Path p = (Path)_pi[curr].getFirst();
                        float posLen = p.getLenght();
                        if (totalLength < posLen){
                            // An improvement is refused if it would reach _limit or revisit adj
                            // within the depth window, so index 0 is shortest only among the paths
                            // that meet these constraints.
                            if (verifyConstraints(head, adj)) {
                                p.setLenght(totalLength);
                                // The back link is the settled node's own index-0 entry, which
                                // nextPath later finds again with indexOf.
                                p.setBack(head);
                                if (Sbis.contains(p)){
                                    Sbis.remove(p);
                                }
                                insert(p, Sbis);
                            }
                        }
                    }
                }
                // The search ends when no candidate is left; nodes never reached keep their
                // unreached path, which links back to the root.
                if(Sbis.isEmpty()){
                    flag = true;
                }
            }
            else{
                flag = true;
            }
        }
    }

    /**
        Method to find the Dikjstra's shortest path from a source node to others
    */
    public void dijkstraWithConstraints2(Node source){
        assert(source!=null);
        int n = _pos;
        int init = n-1;
        int nodeNum = _graph.getNodePosition(source);
        // Same algorithm as dijkstraWithConstraints, but it writes _pi2 and _source2 so this
        // search can coexist with the other three.
        _source2 = nodeNum;
        Integer numMin;
        Integer src =new Integer(nodeNum);
        Node current;
        int curr;
        float lengthcurr ;
        float min;
        boolean flag = false;
        float edgelen;
        float totalLength;
        ListIterator it;
        Set S = new HashSet();
        ArrayList Sbis = new ArrayList();
        _pi2 = new LinkedList[n];
        Path mini;
        long time1 = 0;
        long time2 = 0;
        long time3 = 0;
        long initTime = 0;
        // Timing added here: initTime covers the setup, time2 sums the time spent taking the front
        // candidate, and time3 sums the time spent relaxing successors.
        initTime = System.currentTimeMillis();

        _pi2[nodeNum] = new LinkedList();
        Path head = new Path(nodeNum, 0, nodeNum);
        _pi2[nodeNum].add(head);
        S.add(src);
        insert(head, Sbis);

        for(int i=0;i<n;i++){
            if (i!=nodeNum){
                flag=false;
                Integer numword =new Integer(i);
                current =_graph.getNodeByPos(i);
                if (existLink(source, i)){
                    edgelen = current.getWeight();
                    flag = true;
                }
                else{
                    edgelen = 2147483647;
                }
                S.add(numword);
                _pi2[i]=new LinkedList();
                Path p = new Path(head, edgelen, i);
                _pi2[i].add(p);
                if (flag){
                    if (verifyConstraints(head, current)){
                        insert(p, Sbis);
                    }
                }
            }
        }

        S.remove(src);
        Sbis.remove(src);

        flag = false;
        initTime = System.currentTimeMillis() - initTime;
        System.out.println("Temps d'initialisation: "+initTime);
        while (!flag){
            time1 = System.currentTimeMillis();
            mini = null;
            min = 2147483647;
            head = (Path)Sbis.get(0);
            lengthcurr = head.getLenght();
            numMin = new Integer(head.getNode());
            if (lengthcurr != 2147483647){
                curr = numMin.intValue();
                S.remove(numMin);
                Sbis.remove(head);

                init--;
                time1 = System.currentTimeMillis() - time1;
                time2 += time1;
                current = _graph.getNodeByPos(curr);
                time1 = System.currentTimeMillis();
                //et on regarde tout ses voisins
                it = current.getNxt().listIterator();
                while (it.hasNext()){
                    curr = ((Integer)it.next()).intValue();
                    Integer numword =new Integer(curr);

                    // si il est encore dans les noeuds non choisis
                    if(S.contains(numword)){
                        // on verifie si le chemin entre i et j est plus court
                        Node adj = _graph.getNodeByPos(curr);
                        totalLength = lengthcurr + adj.getWeight();
                        Path p = (Path)_pi2[curr].getFirst();
                        float posLen = p.getLenght();
                        if (totalLength < posLen){
                            if (verifyConstraints(head, adj)) {
                                p.setLenght(totalLength);
                                p.setBack(head);
                                if (Sbis.contains(p)){
                                    Sbis.remove(p);
                                }
                                insert(p, Sbis);
                            }
                        }
                    }
                }
                time1 = System.currentTimeMillis() - time1;
                time3 += time1;
                if(Sbis.isEmpty()){
                    flag = true;
                    // The two totals are printed only when the candidate list empties, not when
                    // the loop stops on an unreached front candidate.
                    System.out.println("Temps de recherche du min: "+time2);
                    System.out.println("Temps de traitement des successeurs: "+time3);
                }
            }
            else{
                flag = true;
            }
        }
    }

    /**
        Method to find the Dikjstra's shortest path from a source node to others
    */
    public void dijkstraWithConstraints3(Node source){
        assert(source!=null);
        int n = _pos;
        int init = n-1;
        int nodeNum = _graph.getNodePosition(source);
        // Same algorithm again, writing _pi3 and _source3; the two-start rea2 runs it from the
        // first start node and builds paths towards the second end node.
        _source3 = nodeNum;
        Integer numMin;
        Integer src =new Integer(nodeNum);
        Node current;
        int curr;
        float lengthcurr ;
        float min;
        boolean flag = false;
        float edgelen;
        float totalLength;
        ListIterator it;
        Set S = new HashSet();
        ArrayList Sbis = new ArrayList();
        _pi3 = new LinkedList[n];
        Path mini;
        long time1 = 0;
        long time2 = 0;
        long time3 = 0;
        long initTime = 0;
        initTime = System.currentTimeMillis();

        _pi3[nodeNum] = new LinkedList();
        Path head = new Path(nodeNum, 0, nodeNum);
        _pi3[nodeNum].add(head);
        S.add(src);
        insert(head, Sbis);

        for(int i=0;i<n;i++){
            if (i!=nodeNum){
                flag=false;
                Integer numword =new Integer(i);
                current =_graph.getNodeByPos(i);
                if (existLink(source, i)){
                    edgelen = current.getWeight();
                    flag = true;
                }
                else{
                    edgelen = 2147483647;
                }
                S.add(numword);
                _pi3[i]=new LinkedList();
                Path p = new Path(head, edgelen, i);
                _pi3[i].add(p);
                if (flag){
                    if (verifyConstraints(head, current)){
                        insert(p, Sbis);
                    }
                }
            }
        }

        S.remove(src);
        Sbis.remove(src);

        flag = false;
        initTime = System.currentTimeMillis() - initTime;
        System.out.println("Temps d'initialisation: "+initTime);
        while (!flag){
            time1 = System.currentTimeMillis();
            mini = null;
            min = 2147483647;
            head = (Path)Sbis.get(0);
            lengthcurr = head.getLenght();
            numMin = new Integer(head.getNode());
            if (lengthcurr != 2147483647){
                curr = numMin.intValue();
                S.remove(numMin);
                Sbis.remove(head);

                init--;
                time1 = System.currentTimeMillis() - time1;
                time2 += time1;
                current = _graph.getNodeByPos(curr);
                time1 = System.currentTimeMillis();
                //et on regarde tout ses voisins
                it = current.getNxt().listIterator();
                while (it.hasNext()){
                    curr = ((Integer)it.next()).intValue();
                    Integer numword =new Integer(curr);

                    // si il est encore dans les noeuds non choisis
                    if(S.contains(numword)){
                        // on verifie si le chemin entre i et j est plus court
                        Node adj = _graph.getNodeByPos(curr);
                        totalLength = lengthcurr + adj.getWeight();
                        Path p = (Path)_pi3[curr].getFirst();
                        float posLen = p.getLenght();
                        if (totalLength < posLen){
                            if (verifyConstraints(head, adj)) {
                                p.setLenght(totalLength);
                                p.setBack(head);
                                if (Sbis.contains(p)){
                                    Sbis.remove(p);
                                }
                                insert(p, Sbis);
                            }
                        }
                    }
                }
                time1 = System.currentTimeMillis() - time1;
                time3 += time1;
                if(Sbis.isEmpty()){
                    flag = true;
                    System.out.println("Temps de recherche du min: "+time2);
                    System.out.println("Temps de traitement des successeurs: "+time3);
                }
            }
            else{
                flag = true;
            }
        }
    }

    /**
        Method to find the Dikjstra's shortest path from a source node to others
    */
    public void dijkstraWithConstraints4(Node source){
        assert(source!=null);
        int n = _pos;
        int init = n-1;
        int nodeNum = _graph.getNodePosition(source);
        // Fourth copy, writing _pi4 and _source4; the two-start rea2 runs it from the second start
        // node towards the second end node.
        _source4 = nodeNum;
        Integer numMin;
        Integer src =new Integer(nodeNum);
        Node current;
        int curr;
        float lengthcurr ;
        float min;
        boolean flag = false;
        float edgelen;
        float totalLength;
        ListIterator it;
        Set S = new HashSet();
        ArrayList Sbis = new ArrayList();
        _pi4 = new LinkedList[n];
        Path mini;
        long time1 = 0;
        long time2 = 0;
        long time3 = 0;
        long initTime = 0;
        initTime = System.currentTimeMillis();

        _pi4[nodeNum] = new LinkedList();
        Path head = new Path(nodeNum, 0, nodeNum);
        _pi4[nodeNum].add(head);
        S.add(src);
        insert(head, Sbis);

        for(int i=0;i<n;i++){
            if (i!=nodeNum){
                flag=false;
                Integer numword =new Integer(i);
                current =_graph.getNodeByPos(i);
                if (existLink(source, i)){
                    edgelen = current.getWeight();
                    flag = true;
                }
                else{
                    edgelen = 2147483647;
                }
                S.add(numword);
                _pi4[i]=new LinkedList();
                Path p = new Path(head, edgelen, i);
                _pi4[i].add(p);
                if (flag){
                    if (verifyConstraints(head, current)){
                        insert(p, Sbis);
                    }
                }
            }
        }

        S.remove(src);
        Sbis.remove(src);

        flag = false;
        initTime = System.currentTimeMillis() - initTime;
        System.out.println("Temps d'initialisation: "+initTime);
        while (!flag){
            time1 = System.currentTimeMillis();
            mini = null;
            min = 2147483647;
            head = (Path)Sbis.get(0);
            lengthcurr = head.getLenght();
            numMin = new Integer(head.getNode());
            if (lengthcurr != 2147483647){
                curr = numMin.intValue();
                S.remove(numMin);
                Sbis.remove(head);

                init--;
                time1 = System.currentTimeMillis() - time1;
                time2 += time1;
                current = _graph.getNodeByPos(curr);
                time1 = System.currentTimeMillis();
                //et on regarde tout ses voisins
                it = current.getNxt().listIterator();
                while (it.hasNext()){
                    curr = ((Integer)it.next()).intValue();
                    Integer numword =new Integer(curr);

                    // si il est encore dans les noeuds non choisis
                    if(S.contains(numword)){
                        // on verifie si le chemin entre i et j est plus court
                        Node adj = _graph.getNodeByPos(curr);
                        totalLength = lengthcurr + adj.getWeight();
                        Path p = (Path)_pi4[curr].getFirst();
                        float posLen = p.getLenght();
                        if (totalLength < posLen){
                            if (verifyConstraints(head, adj)) {
                                p.setLenght(totalLength);
                                p.setBack(head);
                                if (Sbis.contains(p)){
                                    Sbis.remove(p);
                                }
                                insert(p, Sbis);
                            }
                        }
                    }
                }
                time1 = System.currentTimeMillis() - time1;
                time3 += time1;
                if(Sbis.isEmpty()){
                    flag = true;
                    System.out.println("Temps de recherche du min: "+time2);
                    System.out.println("Temps de traitement des successeurs: "+time3);
                }
            }
            else{
                flag = true;
            }
        }
    }

    /**
        Find the next path from a node i and its previous in the increasing order
    */
    public void nextPath(int node, int newk){
        System.out.println("Searching next path.");
        // The source has only its root path. Its candidate list stays the empty one set in rea2,
        // so for the source this method just appends the end-of-paths entry.
        if (node!=_source){
            // On the first request for a second path, the candidates are the index-0 path of every
            // predecessor (getPrev) except the one this node's best path came through. Appending
            // this node to a candidate gives a new path.
            if (newk == 1){
                Node current = _graph.getNodeByPos(node);
                _c[node] = new LinkedList();
                ListIterator it = current.getPrev().listIterator();
                int prevNode;
                while (it.hasNext()){
                    prevNode = ((Integer)it.next()).intValue();
                    Path prevpath = (Path)_pi[prevNode].getFirst();
                    if (prevpath != ((Path)(_pi[node].getFirst())).getBack()){
                        _c[node].add(prevpath);
                    }
                }
            }
            // The path at index newk-1 was built on some entry of a predecessor's list, and that
            // predecessor's next entry becomes a candidate. If that entry does not exist yet, it
            // is produced recursively. So for each node, requests must come in the order newk = 1,
            // 2, 3 …, with the node's list already holding newk entries. Example: if path 1 of
            // node 7 came through entry 0 of node 4 and node 4's list has one entry, nextPath(4,
            // 1) builds entry 1 of node 4, which is then offered to node 7.
            Path previous = ((Path)_pi[node].get(newk-1)).getBack();
            if (previous != null) {
                int prevNode = previous.getNode();
                int pos = _pi[prevNode].indexOf(previous);
                if (pos + 1 == _pi[prevNode].size()){
                    nextPath(prevNode, pos+1);
                }
                Path newprevious = (Path)_pi[prevNode].get(pos+1);
                // An entry without a back link means that predecessor has run out of paths, so it
                // is not offered.
                if (newprevious.getBack() != null){
                    _c[node].add(newprevious);
                }
            }
        }
        float min ;
        Path newK;
        // The shortest candidate is found by linear scan, with the first one winning ties. Its
        // length plus this node's weight gives the new path, for example 6 + 2 = 8. The new path
        // is appended to the node's list and the candidate is removed from the pool.
        if (_c[node].size()!=0){
            Node current = _graph.getNodeByPos(node);
            newK = (Path)_c[node].getFirst();
            min = newK.getLenght();
            ListIterator it = _c[node].listIterator();
            while (it.hasNext()){
                Path p = (Path)it.next();
                if (p.getLenght()<min){
                    min = p.getLenght();
                    newK = p;
                }
            }
            float newlen = newK.getLenght()+current.getWeight();
            Path newpath = new Path(newK, newlen, node);
            _pi[node].add(newpath);
            _c[node].remove(newK);
            }
        else{
            // With no candidate left, the single-argument Path(node) is appended; callers test for
            // it with getBack() == null.
            Path newpath = new Path(node);
            _pi[node].add(newpath);
        }
    }

    /**
        Find the next path from a node i and its previous in the increasing order
    */
    public void nextPath2(int node, int newk){
        // Same as nextPath but on _pi2, _c2 and _source2; the recursion stays within this set.
        if (node!=_source2){
            if (newk == 1){
                Node current = _graph.getNodeByPos(node);
                _c2[node] = new LinkedList();
                ListIterator it = current.getPrev().listIterator();
                int prevNode;
                while (it.hasNext()){
                    prevNode = ((Integer)it.next()).intValue();
                    Path prevpath = (Path)_pi2[prevNode].getFirst();
                    if (prevpath != ((Path)(_pi2[node].getFirst())).getBack()){
                        _c2[node].add(prevpath);
                    }
                }
            }
            Path previous = ((Path)_pi2[node].get(newk-1)).getBack();
            if (previous != null) {
                int prevNode = previous.getNode();
                int pos = _pi2[prevNode].indexOf(previous);
                if (pos + 1 == _pi2[prevNode].size()){
                    nextPath2(prevNode, pos+1);
                }
                Path newprevious = (Path)_pi2[prevNode].get(pos+1);
                if (newprevious.getBack() != null){
                    _c2[node].add(newprevious);
                }
            }
        }
        float min ;
        Path newK;
        if (_c2[node].size()!=0){
            Node current = _graph.getNodeByPos(node);
            newK = (Path)_c2[node].getFirst();
            min = newK.getLenght();
            ListIterator it = _c2[node].listIterator();
            while (it.hasNext()){
                Path p = (Path)it.next();
                if (p.getLenght()<min){
                    min = p.getLenght();
                    newK = p;
                }
            }
            float newlen = newK.getLenght()+current.getWeight();
            Path newpath = new Path(newK, newlen, node);
            _pi2[node].add(newpath);
            _c2[node].remove(newK);
            }
        else{
            Path newpath = new Path(node);
            _pi2[node].add(newpath);
        }
    }

    /**
        Find the next path from a node i and its previous in the increasing order
    */
    public void nextPath3(int node, int newk){
        // Same as nextPath but on _pi3, _c3 and _source3.
        if (node!=_source3){
            if (newk == 1){
                Node current = _graph.getNodeByPos(node);
                _c3[node] = new LinkedList();
                ListIterator it = current.getPrev().listIterator();
                int prevNode;
                while (it.hasNext()){
                    prevNode = ((Integer)it.next()).intValue();
                    Path prevpath = (Path)_pi3[prevNode].getFirst();
                    if (prevpath != ((Path)(_pi3[node].getFirst())).getBack()){
                        _c3[node].add(prevpath);
                    }
                }
            }
            Path previous = ((Path)_pi3[node].get(newk-1)).getBack();
            if (previous != null) {
                int prevNode = previous.getNode();
                int pos = _pi3[prevNode].indexOf(previous);
                if (pos + 1 == _pi3[prevNode].size()){
                    nextPath3(prevNode, pos+1);
                }
                Path newprevious = (Path)_pi3[prevNode].get(pos+1);
                if (newprevious.getBack() != null){
                    _c3[node].add(newprevious);
                }
            }
        }
        float min ;
        Path newK;
        if (_c3[node].size()!=0){
            Node current = _graph.getNodeByPos(node);
            newK = (Path)_c3[node].getFirst();
            min = newK.getLenght();
            ListIterator it = _c3[node].listIterator();
            while (it.hasNext()){
                Path p = (Path)it.next();
                if (p.getLenght()<min){
                    min = p.getLenght();
                    newK = p;
                }
            }
            float newlen = newK.getLenght()+current.getWeight();
            Path newpath = new Path(newK, newlen, node);
            _pi3[node].add(newpath);
            _c3[node].remove(newK);
        }
        else{
            Path newpath = new Path(node);
            _pi3[node].add(newpath);
        }
    }

    /**
        Find the next path from a node i and its previous in the increasing order
    */
    public void nextPath4(int node, int newk){
        // Same as nextPath but on _pi4, _c4 and _source4.
        if (node!=_source4){
            if (newk == 1){
                Node current = _graph.getNodeByPos(node);
                _c4[node] = new LinkedList();
                ListIterator it = current.getPrev().listIterator();
                int prevNode;
                while (it.hasNext()){
                    prevNode = ((Integer)it.next()).intValue();
                    Path prevpath = (Path)_pi4[prevNode].getFirst();
                    if (prevpath != ((Path)(_pi4[node].getFirst())).getBack()){
                        _c4[node].add(prevpath);
                    }
                }
            }
            Path previous = ((Path)_pi4[node].get(newk-1)).getBack();
            if (previous != null) {
                int prevNode = previous.getNode();
                int pos = _pi4[prevNode].indexOf(previous);
                if (pos + 1 == _pi4[prevNode].size()){
                    nextPath4(prevNode, pos+1);
                }
                Path newprevious = (Path)_pi4[prevNode].get(pos+1);
                if (newprevious.getBack() != null){
                    _c4[node].add(newprevious);
                }
            }
        }
        float min ;
        Path newK;
        if (_c4[node].size()!=0){
            Node current = _graph.getNodeByPos(node);
            newK = (Path)_c4[node].getFirst();
            min = newK.getLenght();
            ListIterator it = _c4[node].listIterator();
            while (it.hasNext()){
                Path p = (Path)it.next();
                if (p.getLenght()<min){
                    min = p.getLenght();
                    newK = p;
                }
            }
            float newlen = newK.getLenght()+current.getWeight();
            Path newpath = new Path(newK, newlen, node);
            _pi4[node].add(newpath);
            _c4[node].remove(newK);
        }
        else{
            Path newpath = new Path(node);
            _pi4[node].add(newpath);
        }
    }

    /**
        Method to construct the possible way for a m(node, k)
    */
    public boolean buildPath(int node, int k){
        boolean flag = false;
        int confirm = 0;
        LinkedList marked = new LinkedList();
        int currentNode;
        Node current;
        // Each build gets a new list, so Result objects already stored keep their own.
        _currentWay = new LinkedList();
        // k is a 0-based index into node's list; the Path length leaves out the source's weight,
        // which is added below.
        Path head = (Path)_pi[node].get(k);
        _currentDistance = head.getLenght();
        // Paths whose length is at or above _limit are skipped without being built.
        if (head.getLenght()<_limit){
            // Walks back links from node towards the source and prepends ids, so the list reads
            // from the source first. Node marks detect a node that occurs twice. The break leaves
            // head on that repeated, marked node, so the code after the loop records nothing.
            do{
                currentNode = head.getNode();
                current = _graph.getNodeByPos(currentNode);
                if (current.marked()){
                    flag = false;
                    break;
                }
                else{
                    current.mark();
                    marked.add(current);
                    confirm++;
                    String nodeId = current.getId();
                    _currentWay.addFirst(nodeId);
                    head = head.getBack();
                }
                // More than _levelMax nodes before the source rejects the path: with the default
                // 9, the tenth node stops it.
                if (confirm>_levelMax){
                    removeMark(marked);
                    return false;
                }
            } while (head.getBack()!=head);
            // The loop ended on the root entry, whose node is the source: its id and weight are
            // added, and the path is ranked. Example: root 0, node A with weight 4 and node B with
            // weight 3 give length 7; a source weight of 2 then gives score 9 and the way [source,
            // A, B].
            currentNode = head.getNode();
            current = _graph.getNodeByPos(currentNode);
            flag = false;
            // A source that is already marked means the path came back through it, so the path is
            // dropped.
            if (! current.marked()){
                String nodeId = current.getId();
                _currentWay.addFirst(nodeId);
                _currentDistance += current.getWeight() ;
                flag = true;
                updateSolution();
                removeMark(marked);
            }
        }
        // Marks are cleared on every return, so the next build starts unmarked.
        if (!flag){
            removeMark(marked);
        }
        return flag;
    }

    /**
        Method to construct the possible way for a m(node, k)
    */
    public boolean buildPath2(int node, int k){
        // Same as buildPath but reads _pi2.
        boolean flag = false;
        int confirm = 0;
        LinkedList marked = new LinkedList();
        int currentNode;
        Node current;
        _currentWay = new LinkedList();
        Path head = (Path)_pi2[node].get(k);
        _currentDistance = head.getLenght();
        if (head.getLenght()<_limit){
            do{
                currentNode = head.getNode();
                current = _graph.getNodeByPos(currentNode);
                if (current.marked()){
                    flag = false;
                    break;
                }
                else{
                    current.mark();
                    marked.add(current);
                    confirm++;
                    String nodeId = current.getId();
                    _currentWay.addFirst(nodeId);
                    head = head.getBack();
                }
                if (confirm>_levelMax){
                    removeMark(marked);
                    return false;
                }
            } while (head.getBack()!=head);
            currentNode = head.getNode();
            current = _graph.getNodeByPos(currentNode);
            flag = false;
            if (! current.marked()){
                String nodeId = current.getId();
                _currentWay.addFirst(nodeId);
                _currentDistance += current.getWeight() ;
                flag = true;
                updateSolution();
                removeMark(marked);
            }
        }
        if (!flag){
            removeMark(marked);
        }
        return flag;
    }

    /**
        Method to construct the possible way for a m(node, k)
    */
    public boolean buildPath3(int node, int k){
        // Same as buildPath but reads _pi3.
        boolean flag = false;
        int confirm = 0;
        LinkedList marked = new LinkedList();
        int currentNode;
        Node current;
        _currentWay = new LinkedList();
        Path head = (Path)_pi3[node].get(k);
        _currentDistance = head.getLenght();
        if (head.getLenght()<_limit){
            do{
                currentNode = head.getNode();
                current = _graph.getNodeByPos(currentNode);
                if (current.marked()){
                    flag = false;
                    break;
                }
                else{
                    current.mark();
                    marked.add(current);
                    confirm++;
                    String nodeId = current.getId();
                    _currentWay.addFirst(nodeId);
                    head = head.getBack();
                }
                if (confirm>_levelMax){
                    removeMark(marked);
                    return false;
                }
            } while (head.getBack()!=head);
            currentNode = head.getNode();
            current = _graph.getNodeByPos(currentNode);
            flag = false;
            if (! current.marked()){
                String nodeId = current.getId();
                _currentWay.addFirst(nodeId);
                _currentDistance += current.getWeight() ;
                flag = true;
                updateSolution();
                removeMark(marked);
            }
        }
        if (!flag){
            removeMark(marked);
        }
        return flag;
    }

    /**
        Method to construct the possible way for a m(node, k)
    */
    public boolean buildPath4(int node, int k){
        // Same as buildPath but reads _pi4.
        boolean flag = false;
        int confirm = 0;
        LinkedList marked = new LinkedList();
        int currentNode;
        Node current;
        _currentWay = new LinkedList();
        Path head = (Path)_pi4[node].get(k);
        _currentDistance = head.getLenght();
        if (head.getLenght()<_limit){
            do{
                currentNode = head.getNode();
                current = _graph.getNodeByPos(currentNode);
                if (current.marked()){
                    flag = false;
                    break;
                }
                else{
                    current.mark();
                    marked.add(current);
                    confirm++;
                    String nodeId = current.getId();
                    _currentWay.addFirst(nodeId);
                    head = head.getBack();
                }
                if (confirm>_levelMax){
                    removeMark(marked);
                    return false;
                }
            } while (head.getBack()!=head);
            currentNode = head.getNode();
            current = _graph.getNodeByPos(currentNode);
            flag = false;
            if (! current.marked()){
                String nodeId = current.getId();
                _currentWay.addFirst(nodeId);
                _currentDistance += current.getWeight() ;
                flag = true;
                updateSolution();
                removeMark(marked);
            }
        }
        if (!flag){
            removeMark(marked);
        }
        return flag;
    }

    /**
        Method implementing REA2 algorithm
    */
    public void rea2(Node startNode){
        assert ( startNode != null);
        System.out.println("Enter rea2");
        int step =1;
        boolean confirm;
        Path head ;
        // In the compound case, the end id is also taken as a compound position.
        int endNodeId = _graph.getCompoundPositionById(_endPointId);
        int startLevel = 1;
        // k is the exclusive upper bound on the path index to try. Each rejected path raises it by
        // one, so rejections do not use up the _nbSolutions budget. Example: _nbSolutions 3 and a
        // rejected index-0 path give k 4, so indices 1 to 3 are tried next.
        int k = _nbSolutions;
        long time = 0;

        time = System.currentTimeMillis();

        /**
            Step 1 :
            1.1 : Creation of _pi
            1.2 : Construction of a path from endNode to startNode
            1.3 : Add to solution if it verifies the constraints
            1.4 : If not it is no more in the domain
        */
        dijkstraWithConstraints(startNode);
        confirm = buildPath(endNodeId, 0);
        if(!confirm){
            k++;
        }

        /**
        Step 2
        */
        _c =new LinkedList[_pos];
        // Only the source's candidate list is created here; nextPath creates the others on their
        // first request and relies on this empty list to end its recursion at the source.
        _c[_source] = new LinkedList();
        for (int i=startLevel; i<k; i++){
            nextPath(endNodeId, i);
            confirm = buildPath(endNodeId, i);
            if (!confirm){
                k++;
            }
            // An entry without a back link means no further path exists, and adding k pushes i
            // past the bound to leave the loop.
            head = (Path)_pi[endNodeId].get(i);
            if (head.getBack() == null){
                i += k;
            }
            // Checked once per built path, against the time taken before the Dijkstra run.
            if ((System.currentTimeMillis()-time)>=_timeout){
				_timeOver = true;
				i += k;
			}
        }
    }

    /**
        Method implementing REA2 algorithm
    */
    public void rea2(Node startNode1, Node startNode2){
        assert ( startNode1 != null);
        assert ( startNode2 != null);
        boolean step = true;
        boolean confirm;
        float min;
        // The end reaction's first and last positions are its two end nodes.
        LinkedList endNodes = _graph.getReactionPositionsById(_endPointId);
        int endNodeId1 = (Integer)endNodes.getFirst();
        int endNodeId2 = (Integer)endNodes.getLast();

        // Each index is one past the last path built in its stream; all four start at 1 because
        // index 0 of each is built right below.
        int i1 = 1;
        int i2 = 1;
        int i3 = 1;
        int i4 = 1;
        int t = 4;
        float[] pathLengths = new float[t];
        Path p = null;
		long time = 0;
		time = System.currentTimeMillis();
	  /**
		Step 1 :
		1.1 : Creation of _pi
		1.2 : Construction of a path from endNode to startNode
		1.3 : Add to solution if it verifies the constraints
		1.4 : If not it is no more in the domain
		*/
		int k = _nbSolutions+(t-1);
		// Four independent searches: start 1 to end 1 in _pi, start 2 to end 1 in _pi2, start 1 to
		// end 2 in _pi3, and start 2 to end 2 in _pi4. They share _limit, so solutions from an
		// earlier one tighten pruning in the later ones.
		dijkstraWithConstraints(startNode1);
		confirm = buildPath(endNodeId1, 0);
		if(!confirm){
			k++;
		}
		dijkstraWithConstraints2(startNode2);
		confirm = buildPath2(endNodeId1, 0);
		if(!confirm){
			k++;
		}
		dijkstraWithConstraints3(startNode1);
		confirm = buildPath3(endNodeId2, 0);
		if(!confirm){
			k++;
		}
		dijkstraWithConstraints4(startNode2);
		confirm = buildPath4(endNodeId2, 0);
		if(!confirm){
			k++;
		}
		// One candidate array per stream, each with only its source's entry created, as nextPath
		// expects.
		_c =new LinkedList[_pos];
		_c[_source] = new LinkedList();
		_c2 =new LinkedList[_pos];
		_c2[_source2] = new LinkedList();
		_c3 =new LinkedList[_pos];
		_c3[_source3] = new LinkedList();
		_c4 =new LinkedList[_pos];
		_c4[_source4] = new LinkedList();

		/**
		Step 2
		*/

		while((i1+i2+i3+i4)<k){
			// Merge step: the stream whose last built path is shortest is advanced next. Because
			// the comparison is strict, ties go to the lowest stream number.
			pathLengths[0] = ((Path) _pi[endNodeId1].get(i1-1)).getLenght();
			pathLengths[1] = ((Path) _pi2[endNodeId1].get(i2-1)).getLenght();
			pathLengths[2] = ((Path) _pi3[endNodeId2].get(i3-1)).getLenght();
			pathLengths[3] = ((Path) _pi4[endNodeId2].get(i4-1)).getLenght();
			int j=0;
			min = pathLengths[0];
			for (int i0 = 1; i0 < t; i0++){
				if (pathLengths[i0] < min) {
					min = pathLengths[i0];
					j = i0;
				}
			}
			switch(j){
				case(0): nextPath(endNodeId1, i1);
						 confirm = buildPath(endNodeId1, i1);
						 p = (Path)_pi[endNodeId1].get(i1);
						 i1++;
						 break;
				case(1): nextPath2(endNodeId1, i2);
						 confirm = buildPath2(endNodeId1, i2);
						 p = (Path)_pi2[endNodeId1].get(i2);
						 i2++;
						 break;
				case(2): nextPath3(endNodeId2, i3);
						 confirm = buildPath3(endNodeId2, i3);
						 p = (Path)_pi3[endNodeId2].get(i3);
						 i3++;
						 break;
				case(3): nextPath4(endNodeId2, i4);
						 confirm = buildPath4(endNodeId2, i4);
						 p = (Path)_pi4[endNodeId2].get(i4);
						 i4++;
						 break;
				default: break;
			}
			if (!confirm){
				k++;
			}
			// p is the entry just produced. If it has no back link, that stream has run out, and
			// adding k to i1 ends the whole merge, not just that stream.
			if (p.getBack() == null){
				i1 += k;
			}
			// Same timeout rule as the single-start search, measured from before the first
			// Dijkstra run.
			if ((System.currentTimeMillis()-time)>=_timeout){
				_timeOver = true;
				i1 += k;
			}
		}
    }

    /**
     * Milliseconds, compared with differences of System.currentTimeMillis in both rea2 loops; the
     * default is 300000.
     */
    public long getTimeout(){
		return _timeout;
	}

	/**
	 * The value is read at each timeout check, so a change also applies to a search that is
	 * already in its loop.
	 */
	public void setTimeout(long time){
		_timeout = time;
	}
}
