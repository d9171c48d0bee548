/*
 * Walk computation tied to a GraphDataLinker and a node collection, with a flag for restricted
 * walks; its override of walk returns null.
 */
package be.ac.teltetia.info.bioedge.graphutilities.kwalks;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.logging.Logger;

	public class KWalks extends AbstractKWalks{

	private GraphDataLinker gdl;
	
	
	private boolean restricted;

	public static Logger LOGGER;

	/**
	 * The node collection goes to the base constructor first, as Java requires, and then the
	 * restricted flag is set.
	 */
	public KWalks(GraphDataLinker gdl, Collection<Node> node, boolean restricted){
		super(node);
		
		this.restricted=restricted;

	}


	@Override
	public Data walk(){
		return null;

	}
	}
