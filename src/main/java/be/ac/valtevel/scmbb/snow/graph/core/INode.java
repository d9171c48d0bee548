package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.Set;

/**
 * Has reference to the <code>Graph</code> it belongs to.
 * Provides also methods to the adjacenct <code>Graph</code> <code>Nodes</code>.
 * 
 */
public interface INode
extends ICharacterized {

	/** Each node is only allowed to be part of one graph.
	 */
	IGraph getGraph();
	
	/**
	 * These are the arcs that end at this node and the arcs that start from it.
	 */
	Set getInArcs();
	Set getOutArcs();
}
