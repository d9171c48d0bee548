/*
 * Abstract base for walk computations over a graph, built from a collection of nodes; subclasses
 * override walk to give a Data result, and every method here returns null.
 */
package be.ac.teltetia.info.bioedge.graphutilities.kwalks;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public abstract class AbstractKWalks {
	
	/**
	 * Paired lookup tables between integer indices and string keys, one for each direction.
	 */
	private Hashtable<Integer, String> intNodeDict;
	private Hashtable<String, Integer> nodeIntDict;
	private Collection<Node> interest;
	private Collection<Integer> interestNode;
	
	public AbstractKWalks (Collection<Node> nodes){}


	protected Collection<Integer> getInterestNodes(){return null;};

	protected Data matrixList2Data(List matrixList, String DATA_ID, String PROP_Weight, Graph graph){
    	return null;
    }
    
    public Data walk(){return null;}
    
    

}
