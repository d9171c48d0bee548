/*
 * Wraps one INode so it can serve as an INodeProvider; the factory sets the node through init, and
 * equality and hashing both go through that node.
 */
package north.graph.core;

import be.ac.valtevel.scmbb.snow.graph.core.INode;

/**
 * Gives a support class in case a class does not want
 * to implement the <code>NodeProvider</code> interface directly.
 * 
 */
public class NodeProviderSupport
implements INodeProvider {

	protected NodeProviderSupport() {
	}
	
	/**
	 * The constructor is protected, so instances come from here with the node already set.
	 */
	public static NodeProviderSupport newNodeProviderSupport(INode node) {
		NodeProviderSupport result = new NodeProviderSupport();
		result.init(node);
		assert result != null;
		return result;
	}

	protected void init(INode node) {
		assert node != null;
		setNode(node);
		assert getNode() == node;
	}

	public INode getNode() {
		assert _node != null;
		return _node;
	}

	protected void setNode(INode element) {
		assert element != null;
		_node = element;
		assert getNode() == element;
	}
	
	/**
	 * Any INodeProvider whose node equals this node counts as equal, matching hashCode below.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof INodeProvider) {
			result = getNode().equals(((INodeProvider)obj).getNode());
		}
		return result;
	}
	
	public int hashCode() {
		return getNode().hashCode();
	}

	/**
	 * Stays null until init runs; getNode asserts it is set.
	 */
	INode _node = null;
	
	static Class unusedClass;
}
