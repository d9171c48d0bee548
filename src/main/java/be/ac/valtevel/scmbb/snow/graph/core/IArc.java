package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * Each Arc has a starting <code>Node</code> (head) and a ending <code>Node</code> (tail).
 * 
 */
public interface IArc
extends ICharacterized {

	/**
	 * The head is the starting node of the arc.
	 */
	INode getHead();
	
	/**
	 * The tail is the ending node of the arc.
	 */
	INode getTail();
}
