package be.ac.valtevel.scmbb.snow.graph.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Set;

/**
 * The <code>Graph</code> contains a <code>Set</code> of <code>Node</code> objects
 * and a <code>Set</code> of <code>Arc</code> objects. Furthermore it has
 * an <code>Identifier</code> and supports custom attributes.
 * 
 * Modifier methods must be handled by subclasses, because return types are different by depending type.
 *
 * A modification of the graph handles all listeners by 3 decisions, called by "what to listen":
 * GRAPH_PROPERTY, NODE_PROPERTY and ARC_PROPERTY.
 * 
 */
public interface IGraph
extends ICharacterized {
	
	/**
	 * These are the node and arc sets of the whole graph.
	 */
	Set<INode> getNodes();
	Set<IArc> getArcs();

	/**
	 * GraphRepository registers itself here when the graph is registered and removes itself when
	 * the graph is unregistered or replaced.
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);
	
	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
	
	void removePropertyChangeListener(PropertyChangeListener listener);
	
	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
	
	/**
	 * Every property change fired here is forwarded by GraphRepository as a GRAPH_REPOSITORY
	 * event.
	 */
	void firePropertyChange(String propertyName, Object oldValue, Object newValue);
	
	void addVetoableChangeListener(VetoableChangeListener listener);
	
	void addVetoableChangeListener(String propertyName, VetoableChangeListener listener);
	
	void removeVetoableChangeListener(VetoableChangeListener listener);
	
	void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener);
	
	/**
	 * This throws PropertyVetoException when a listener rejects the change, so the caller must not
	 * apply it.
	 */
	void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException;
	
	
	/**
	 * There are 3 major different kinds of listeners: Graph-Listeners, Node-Listeners and Arc-Listeners.
	 * These strings provide a basic mechanism for deciding which part of the whole graph should
	 * get a notification.
	 */
	String GRAPH_PROPERTY = "graph";
	/**
	 * Pass these as propertyName to listen only to node or arc changes.
	 */
	String NODE_PROPERTY  = "node";
	String ARC_PROPERTY   = "arc";
}
