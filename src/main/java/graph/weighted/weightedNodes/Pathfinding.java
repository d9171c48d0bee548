/*
 * Answers a pathway query between two node ids. Backtracking runs on its own thread while start
 * waits on this object's monitor until notifyBacktrackEnd or until pathfindingTimeout elapses. If
 * no pathways come back and the strategy allows it, REA2 runs under a TimedCallable bounded by
 * reaTimeout, on a freshly built graph. Finally each Result's distance is set to its score minus
 * half the weight of the source and target nodes. Every timeout is in milliseconds.
 */
package graph.weighted.weightedNodes;

import EDU.oswego.cs.dl.util.concurrent.TimedCallable;
import EDU.oswego.cs.dl.util.concurrent.TimeoutException;

import graph.weighted.GraphData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;


public class Pathfinding {
	
		/**
		 * Defaults: one hour for backtracking, REA and the overall wait; 10 seconds for
		 * backtracking when REA follows it.
		 */
		private long backtrackTimeout=1000*60*60;
		private long backtrackWithREATimeout=10000;
		private long reaTimeout=60*60*1000;
		private long pathfindingTimeout=1000*60*60;
		
		private List solutionList;
		
		private Map solutionMap;
		
        Graph graph=null;
	private static final Logger LOGGER = Logger.getLogger(Pathfinding.class.getName());
	
	
	
	
	public synchronized List start(GraphData grdt, 
			int mode, 
			String initial, 
			String end, 
			int nbLimit, 
			boolean kShorter,
			float weightEcart,
			int lenLimit, 
			int backtrack_Only) throws Exception{
		
		assert (initial!=null);
		assert (end!=null);
		List pathways=null;
		
		// Example: lenLimit 4 gives bounds 9, the value logged as the maximum length and passed to
		// both searches.
		int bounds = (1+lenLimit*2);
		LOGGER.info("Source: "+initial);
		LOGGER.info("Target: "+end);
		LOGGER.info("Maximum weight: "+weightEcart);
		LOGGER.info("Maximum lenght: "+bounds);
		LOGGER.info("By rank :"+kShorter);
		Thread waiter=null;
		
		
		// BACKTRACK_REA uses the short backtrackWithREATimeout; BACKTRACK_ONLY uses
		// pathfindingTimeout; REA_ONLY leaves backtrackTimeout unchanged.
		if (backtrack_Only==PathFindingInterface.BACKTRACK_REA){
			this.setBacktrackTimeout(this.getBacktrackWithREATimeout());
		}
		else if (backtrack_Only==PathFindingInterface.BACKTRACK_ONLY){
			this.setBacktrackTimeout(this.getPathfindingTimeout());
		}
		LOGGER.info("TIMEOUT :"+this.getPathfindingTimeout());
		
		if ((backtrack_Only==PathFindingInterface.BACKTRACK_ONLY)||(backtrack_Only==PathFindingInterface.BACKTRACK_REA)){
			Backtracking backbone=new Backtracking();
			// The last argument is true only for BACKTRACK_ONLY.
			backbone.init(grdt, initial, end, mode, nbLimit, kShorter, weightEcart, bounds,getBacktrackTimeout(),this,backtrack_Only==PathFindingInterface.BACKTRACK_ONLY);
			graph=backbone.getGraph();
			LOGGER.info("BEGIN BACKTRACKING");
			waiter=new Thread(backbone,"Backtracking");
			waiter.start();
			try {
				LOGGER.info("Waiting");
				// wait releases this monitor so notifyBacktrackEnd can take it. NO_TIMEOUT waits
				// until notified.
				if (pathfindingTimeout==PathFindingInterface.NO_TIMEOUT)
					wait();
				else
					wait(pathfindingTimeout);
			} catch (InterruptedException e) {
				// On interrupt, the backtracking thread is stopped, the interrupt flag is restored
				// and the exception is rethrown.
				e.printStackTrace();
				waiter.stop();
				Thread.currentThread().interrupt();
				throw e;
			}
			LOGGER.info("END BACKTRACKING");
			// Takes whatever the solutions hold when the wait ends, which may be a partial set.
			pathways=backbone.getSolutions().getPathways();
		}
			
			if (pathways==null)
				LOGGER.warning("backtracking return TIMEOUT!!!!");
			
			// This covers REA_ONLY and BACKTRACK_REA. For REA_ONLY no thread was started, so
			// waiter is null and only the launch is logged.
			if ((pathways==null)&&(backtrack_Only>0)){
				if (waiter!=null){
					waiter.stop();
					waiter=null;
					LOGGER.warning("Timeout for backtracking... launching REA");
				}
				else{
					LOGGER.warning("launching REA");
				}
				
				System.gc();	
				
				// Replaces the graph field, so getGraph and the weight lookups below use REA's
				// graph.
				graph=this.getNewGraph(grdt,mode);
				
				try{
				REA2 simunite=new REA2();
				simunite.setTimeout(this.getReaTimeout());
				TimedCallable cc=new TimedCallable(simunite,getReaTimeout());
				simunite.init(graph,initial,end,nbLimit,kShorter,weightEcart,bounds);
				LOGGER.info("BEGIN REA");

				// On a TimeoutException or any other exception, pathways stays null and start
				// returns null.
				pathways=(List)cc.call();

				LOGGER.severe("END REA");
				}
				catch (TimeoutException te){
					LOGGER.severe("REA has timeout!!!!!");
				}
				catch (Exception e){
					LOGGER.severe("It doesn't exist "+nbLimit+" pathways between these points.");
					e.printStackTrace();
				}
			}
			
			if (pathways!=null){
				float valFirst=0;
				float valLast=0;
				Iterator giter=pathways.iterator();
				LinkedList l;
				float min=-1;
				float max=-1;
				int pos=-1;
				Node comp=null;
				
				// An id is looked up as a reaction first and falls back to a compound. Example:
				// source weight 4, target weight 2, score 10 gives distance 10 - 2 - 1 = 7.
				if ((l=graph.getReactionPositionsById(initial))==null){
					int tpos=graph.getCompoundPositionById(initial);
					valFirst=graph.getNodeByPos(tpos).getWeight()/2;
				}
				else{
					valFirst=graph.getNodeByPos(((Integer)l.getFirst()).intValue()).getWeight()/2;
				}

				if ((l=graph.getReactionPositionsById(end))==null){
					int tpos=graph.getCompoundPositionById(end);
					valLast=graph.getNodeByPos(tpos).getWeight()/2;
				}
				else{
					valLast=graph.getNodeByPos(((Integer)l.getFirst()).intValue()).getWeight()/2;
				}

				
				while (giter.hasNext()){
					Result r=((Result)giter.next());
					r.setDistance(r.getScore()-valFirst-valLast);
				}				
				
				
			}
			return pathways;
	}
	
	
	public static  void setMsgLevel(Level level){
	}

	
	public long getBacktrackWithREATimeout() {
		return backtrackWithREATimeout;
	}

	public  long getReaTimeout() {
		return reaTimeout;
	}
	public void setBacktrackWithREATimeout(long backtrackTimeout) {
		this.backtrackWithREATimeout = backtrackTimeout;
	}
	public void setReaTimeout(long reaTimeout) {
		this.reaTimeout = reaTimeout;
	}
	public long getPathfindingTimeout() {
		return pathfindingTimeout;
	}
	/**
	 * Passing TIMEOUT_DEFAULT keeps the current value.
	 */
	public void setPathfindingTimeout(long pathfindingTimeout) {
		
		if (pathfindingTimeout!=PathFindingInterface.TIMEOUT_DEFAULT)
			this.pathfindingTimeout = pathfindingTimeout;
	}
	public long getBacktrackTimeout() {
		return backtrackTimeout;
	}
	public void setBacktrackTimeout(long backtrackTimeout) {
		this.backtrackTimeout = backtrackTimeout;
	}
	
	/**
	 * start holds this monitor from starting the worker thread until wait releases it, so this
	 * notify cannot arrive before start is waiting.
	 */
	synchronized public void notifyBacktrackEnd(){
		notify();
	}
	
	/**
	 * EXCLUSION_MODE and RAW_MODE both build the graph with 1f. Every other code, including
	 * MODIFIED_WHEIGTHED_MODE and ANNOTATED_PATHWAYS, throws.
	 */
	public Graph getNewGraph(GraphData grdt,int mode) throws Exception{
		
		switch (mode){
			case PathFindingInterface.WHEIGTHED_MODE:return grdt.getGraph();
			case PathFindingInterface.EXCLUSION_MODE:return grdt.getGraph(1f);
			case PathFindingInterface.RAW_MODE:		return grdt.getGraph(1f);
 		}
		throw new Exception("Not a valid Mode!");
	}
	
	public Graph getGraph(){
		return graph;
	}
}
