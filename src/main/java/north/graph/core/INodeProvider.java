package north.graph.core;

import be.ac.valtevel.scmbb.snow.graph.core.INode;

/**
 * This interface specifies a method for getting <code>Node</code>.
 * 
 */
public interface INodeProvider {

	/**
	 * This returns the node this object provides or wraps.
	 */
	INode getNode();
}
