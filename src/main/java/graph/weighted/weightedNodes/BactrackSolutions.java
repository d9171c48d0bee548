/*
 * Collects pathways reported by a search and keeps only the best _nbSolutions. In k-shortest mode
 * they sit in a list sorted by score; in rank mode they sit in a map from score to the paths
 * sharing that score. Once the store is full, each insertion updates _maxDistance, which
 * getMaxDistance exposes. After every insertion, if a timeout is set and has elapsed since
 * _starttime, it either restarts the clock or wakes the waiting Pathfinding through
 * notifyBacktrackEnd. All state is read and written through synchronized methods, so the reporting
 * thread and readers share this object's monitor.
 */
package graph.weighted.weightedNodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class BactrackSolutions {
	
	protected int _nbSolutions;
	protected int _maxLevel;
	
	protected float _maxDistance;
	
	/**
	 * The default NO_TIMEOUT (-1) turns off the elapsed-time check in both update methods; only
	 * values above -1 turn it on.
	 */
	protected long _timeout=PathFindingInterface.NO_TIMEOUT;

	protected long _starttime;
	protected Pathfinding callingPathfinding;
	
	
	
	/**
	 * When true, an elapsed timeout always notifies the caller, however many solutions have been
	 * found.
	 */
	protected boolean onlyBacktrack=false;
	
	/**
	 * Results sorted ascending by score; used only by k-shortest mode.
	 */
	protected ArrayList _tempsolutions=new ArrayList();
	
	/**
	 * Float score mapped to an ArrayList of Results with that score; used only by rank mode.
	 */
	protected TreeMap _tempsolutionsmap=new TreeMap();
	
	
	
	
	
	/**
	 * byRank picks the grouped-by-score store; otherwise the flat sorted list is used.
	 */
	protected synchronized void updateSolution(List p, float distance,boolean byRank) throws Exception{	
		if (byRank)
			updateSolutionKRank(p, distance);
		else 
			updateSolutionKShortest(p, distance);
			
		
	}
	
	
	
	synchronized void updateSolutionKShortest(List p, float distance) throws Exception{
		try{

		Result newr= new Result(p, distance);

		// Binary search for the slot after every equal score, so ties keep arrival order. Example
		// with scores [2,5,5,8] and distance 5: index goes 0, 2, 3, 3, and the Result is inserted
		// at 3. On an empty list the loop is skipped and the Result goes in at 0.
		int length=_tempsolutions.size();
		int index=0; 
		
		int min=0;
		int max=length;
		
		
		
		while ((max-min)>=1){
			if (distance<((Result)_tempsolutions.get(index)).getScore()){
				max=index;
			}
			else{
				min=index+1;
			}
			index=(min+max)/2;
		}
		
		
		_tempsolutions.add(index,newr);
		length++;
		// Over capacity, the largest score is dropped and the new last element becomes the bound.
		// Example: with _nbSolutions 3, adding 2 to [1,4,6] gives [1,2,4,6]; 6 is removed and
		// maxDistance becomes 4.
		if (length>_nbSolutions){
			_tempsolutions.remove(length-1);
			
			setMaxDistance(((Result)_tempsolutions.get(length-2)).getScore());
		}
		
		
		
		// NO_TIMEOUT disables this check. Once the timeout has elapsed, an incomplete search
		// that is not backtrack-only only logs and restarts the clock. Otherwise the waiting
		// Pathfinding is woken.
		if ((getTimeout()>PathFindingInterface.NO_TIMEOUT)&&((System.currentTimeMillis()-getStarttime())>getTimeout())){
			if (!isOnlyBacktrack()){
				if (length<_nbSolutions){
					System.out.println("nbSolution = "+(length-1));
					setStarttime(System.currentTimeMillis());
				}
				else{
					printResults(_tempsolutions.iterator());
					System.out.println("nbSolution = "+(length-1)+" notifing....");
					getCallingPathfinding().notifyBacktrackEnd();
				}
			}
			else{
				getCallingPathfinding().notifyBacktrackEnd();		
			}
				
		}
		}
		catch (Exception e){
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw e;
		}		
	}
	/**
	 * Keeps at most _nbSolutions distinct scores, with all paths of equal score grouped under one
	 * Float key. A new score is kept only if the map is not full or it is below the highest key;
	 * maxDistance becomes the highest key once the map is full. Example: keys {3,7} with
	 * _nbSolutions 2 and distance 5 give {3,5} and maxDistance 5, while distance 9 is ignored.
	 */
	protected synchronized void updateSolutionKRank(List p, float distance){
		Result newr= new Result(p, distance);
		
		Float lastIndex=null;
		Float currentIndex=new Float(distance);
		ArrayList lastScoreArray=null;
		// If the score is already a key, the path joins that group even when the map is full,
		// because groups count as one rank.
		if (!_tempsolutionsmap.isEmpty()){
			lastIndex=(Float)_tempsolutionsmap.lastKey();
			lastScoreArray=(ArrayList)_tempsolutionsmap.get(currentIndex);
			
		}
		if (lastScoreArray==null){
			if ((lastIndex==null)||(_tempsolutionsmap.size()<_nbSolutions)||(lastIndex.compareTo(currentIndex)>0)){
				ArrayList endOfArray=new ArrayList();
				endOfArray.add(newr);
				_tempsolutionsmap.put(currentIndex,endOfArray);
				// Inserting a new score may push the size one past the limit; the highest key is
				// evicted so the size never exceeds _nbSolutions.
				if (_tempsolutionsmap.size()>_nbSolutions){
					Object o=_tempsolutionsmap.lastKey();
					_tempsolutionsmap.remove(o);
				}
				if (_tempsolutionsmap.size()>=_nbSolutions)
					setMaxDistance(((Float)_tempsolutionsmap.lastKey()).floatValue());
			}
		}
		else{
			lastScoreArray.add(newr);
		}

		if ((getTimeout()>PathFindingInterface.NO_TIMEOUT)&&((System.currentTimeMillis()-getStarttime())>getTimeout())){
			if (!isOnlyBacktrack()){
				// The count here is distinct scores, not paths.
				int length=_tempsolutionsmap.size();
				if (length<_nbSolutions){
					System.out.println("nbSolution = "+(length-1));
					setStarttime(System.currentTimeMillis());
				}
				else{
					Iterator ranks=_tempsolutionsmap.values().iterator();
					while (ranks.hasNext())
						printResults(((ArrayList)ranks.next()).iterator());
					System.out.println("nbSolution = "+(length-1)+" notifing....");
					getCallingPathfinding().notifyBacktrackEnd();
				}
			}
			else{
				getCallingPathfinding().notifyBacktrackEnd();		
			}
				
		}		
		
	}
		
	public synchronized void setNbSolutions(int nbSolutions){
		this._nbSolutions=nbSolutions;
		
	}
	
	public synchronized int getNbSolutions(){
		return _nbSolutions;
	}
	
	protected synchronized void setMaxLevel(int MaxLevel){
		this._maxLevel=MaxLevel;
		
	}
	
	protected  synchronized int getMaxLevel(){
		return _maxLevel;
	}
	
	protected synchronized void setMaxDistance(float maxdist){
		this._maxDistance=maxdist;
	}
	
	protected synchronized float getMaxDistance(){
		return _maxDistance;
	}

	
	public synchronized long getTimeout() {
		return _timeout;
	}

	public synchronized void setTimeout(long timeout) {
		this._timeout = timeout;
	}

	public synchronized long getStarttime() {
		return _starttime;
	}

	public synchronized void setStarttime(long starttime) {
		this._starttime = starttime;
	}
	public synchronized Pathfinding getCallingPathfinding() {
		return callingPathfinding;
	}

	public synchronized void setCallingPathfinding(Pathfinding callingPathfinding) {
		this.callingPathfinding = callingPathfinding;
	}
	/**
	 * Returns the live list held by this object, not a copy.
	 */
	public synchronized ArrayList getTempSolutions() {
		return _tempsolutions;
	}
	
	/**
	 * Built only from the k-shortest list; the rank-mode map is not included.
	 */
	public synchronized Solutions getSolutions() {
		Solutions retour=new Solutions();
		retour.addPathways(_tempsolutions);
		return retour;
	}	

	public synchronized void setTempSolutions(ArrayList p) {
		this._tempsolutions = p;
	}
	
	public synchronized TreeMap getTempSolutionsMap() {
		return _tempsolutionsmap;
	}
	
	public synchronized void setTempSolutionsMap(TreeMap p) {
		this._tempsolutionsmap = p;
	}
	
	public synchronized boolean isOnlyBacktrack() {
		return onlyBacktrack;
	}

	public synchronized void setOnlyBacktrack(boolean onlyBacktrack) {
		this.onlyBacktrack = onlyBacktrack;
	}	
	
	/**
	 * For each Result, prints its score and then its path elements joined by "--->".
	 */
	public synchronized void printResults(Iterator it){
		while (it.hasNext()){
			Result r=(Result)it.next();
			Iterator k=r.getPath().iterator();
			System.out.println("Pathway distance: "+r.getScore());
			while (k.hasNext()){
				System.out.print(k.next()+"--->");
			}
			System.out.println();
		}
		
	}
	
}
