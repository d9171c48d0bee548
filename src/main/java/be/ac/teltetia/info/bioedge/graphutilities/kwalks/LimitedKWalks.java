/*
 * Length-limited variant of the base walk, set up with a walk length, an up-to flag and a
 * restricted flag; walk returns null and main has an empty body.
 */
package be.ac.teltetia.info.bioedge.graphutilities.kwalks;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.logging.Logger;

public class LimitedKWalks extends AbstractKWalks{

	
	private GraphDataLinker gdl;
	
	private int walkLength;
	private boolean upTo;

	private boolean restricted;

	public static Logger LOGGER;

	
	/**
	 * The node collection goes to the base constructor first, then the length and both flags are
	 * recorded.
	 */
	public LimitedKWalks(GraphDataLinker gdl, Collection<Node> node, int walkLength, boolean upTo, boolean restricted){
		super(node);
		
		this.walkLength=walkLength;
		this.upTo=upTo;

		this.restricted=restricted;

	}
    
	@Override
	public Data walk(){
		return null;

	}
	
	static public void main(String[] args){
	
	}

}
