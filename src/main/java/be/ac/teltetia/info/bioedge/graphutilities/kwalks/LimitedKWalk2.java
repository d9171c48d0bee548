/*
 * Holds the settings for a length-limited walk over a GraphDataLinker: a walk length, an up-to
 * flag, a restricted flag and a set of nodes of interest. The private helpers work on double
 * matrices, vectors, three-level arrays, node-to-index tables and sets of integer indices, and
 * each of them returns null, as walk does.
 */
package be.ac.teltetia.info.bioedge.graphutilities.kwalks;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Hashtable;
import java.util.Set;

public class LimitedKWalk2 {

	
private GraphDataLinker gdl;
	
	private int walkLength;
	private boolean upTo;
	private boolean restricted;

private Set<Node> interest;

	public LimitedKWalk2(GraphDataLinker gdl, int walkLength, boolean upTo, boolean restricted, Set<Node> interest){
		
		
		
		// The caller's set is kept by reference, so later changes to it are seen here.
		this.interest=interest;
		
		
		this.restricted=restricted;
		
	}

	public Data walk() {
		
		return null;
	}     
	    
	 
	    

	/**
	 * Takes a matrix, a three-level array and a set of absorbing node indices, and returns null.
	 */
	private double[][] computeMEPT(double[][] P, double[][][] lattice, 
	        Set<Integer> absorbingNodes) {return null;}
    

	private double[][] dedoubleInterestNodes(double[][] P, Set<Integer> absorbingNodes){return null;}
    
    
    /**
     * Takes a node-to-index table and returns null rather than a set of indices.
     */
    private Set<Integer> getAbsorbingNodes(Hashtable<Node, Integer> map){return null;}
    
    private double[] getInitialDistribution(){return null;}

	private Data makeDataResult(double[][] MEPT, double[] MNPT, Hashtable<Node, Integer> map){return null;}

   
	private double[] computeMNPTfromMEPT(double[][] MEPT){return null;}
   
   
	private int[] computeTransientNodes(double[][] P, Set<Integer> absorbingNodes){return null;}
    

	private Hashtable<Node, Integer> getMapping(){return null;}

    
	private double[][] gdlToMatrix(Hashtable<Node, Integer> map){return null;}


    private double[][] makeStochastic(double[][] M){return null;}
    
   
	/**
	 * Takes a matrix, an array of transient node indices and an initial distribution vector, and
	 * returns null.
	 */
	private double[][][] buildLattice(double[][] P, int[] transientNodes, 
	    double[] initialDistribution){return null;}



}
