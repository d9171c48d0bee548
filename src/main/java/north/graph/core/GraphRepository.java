package north.graph.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.Iterator;

import north.util.Map;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;

/**
 * This class is a container for more than one graph. 
 * Whenever a Graph gets modified, than a notification has to be fired. 
 * All registered listeners will then get a firePropertyChanged message.
 * 
 */
public class GraphRepository extends Map
implements PropertyChangeListener {

	/**
	 * The constructor for the GraphRepository class must be protected to avoid 
	 * direct instantiation. A creation method must be used instead.
	 *
	 */
	protected GraphRepository() {
	}

	/**
	 * This method is used for instantiation.
	 * 
	 * @return a newly instantiated GraphRepository object.
	 */
	public static GraphRepository newGraphRepository() {
		// The first call fills the static stringClass and graphClass caches with String and
		// IGraph, and later calls reuse them. Keys are graph identifiers and values are graphs.
		GraphRepository result = new GraphRepository();
		result.init(stringClass == null ? stringClass = String.class : stringClass, 
					graphClass == null ? graphClass = IGraph.class : graphClass);
		assert result != null;
		return result;
	}
	
	/**
	 * This method returns the GraphRepository which has been instantiated at 
	 * static block.
	 * 
	 * @return the GraphRepository instance.
	 */
	public static GraphRepository getInstance() {
		// This returns the shared instance built when the class is loaded. A repository from
		// newGraphRepository is separate and has its own listeners.
		return INSTANCE;
	}
	
	/**
	 * This method returns the object which handles PropertyChangeListeners.
	 * 
	 * @return the PropertyChangeSupport instance for registration of 
	 * 			PropertyChangeListeners.
	 */
	protected PropertyChangeSupport getPropertyChangeSupport() {
		assert _propertyChangeSupport != null;
		return _propertyChangeSupport;
	}
	
	/**
	 * This method returns the object which handles VetoableChangeListeners.
	 * 
	 * @return the VetoableChangeSupport instance for registration of 
	 * 			VetoableChangeListeners.
	 */
	protected VetoableChangeSupport getVetoableChangeSupport() {
		assert _vetoableChangeSupport != null;
		return _vetoableChangeSupport;
	}
	
	/**
	 * This method registers a new PropertyChangeListener.
	 * 
	 * @param listener
	 * 			The PropertyChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		assert listener != null;
		getPropertyChangeSupport().addPropertyChangeListener(listener);
	}
	
	/**
	 * This method registers a new PropertyChangeListener for a given 
	 * property.
	 * 
	 * @param propertyName
	 * 			The name of the property to observe, must not be null.
	 * @param listener
	 * 			The PropertyChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void addPropertyChangeListener(String propertyName, 
										  PropertyChangeListener listener) {
		assert propertyName != null;
		assert listener != null;
		getPropertyChangeSupport().addPropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * This method deregisters a PropertyChangeListener.
	 * 
	 * @param listener
	 * 			The PropertyChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		assert listener != null;
		getPropertyChangeSupport().removePropertyChangeListener(listener);
	}
	
	/**
	 * This method deregisters a PropertyChangeListener for a given 
	 * property.
	 * 
	 * @param propertyName
	 * 			The name of the property to observe, must not be null.
	 * @param listener
	 * 			The PropertyChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void removePropertyChangeListener(String propertyName, 
											 PropertyChangeListener listener) {
		assert propertyName != null;
		assert listener != null;
		getPropertyChangeSupport().removePropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * This method notifies a PropertyChangeListener for a given 
	 * property.
	 * 
	 * @param propertyName
	 * 			The name of the property to observe, must not be null.
	 * @param oldValue
	 * 			The old value of the property.
	 * @param newValue
	 * 			The new value of the property.
	 */
	public void firePropertyChange(String propertyName, 
								   Object oldValue, 
								   Object newValue) {
		assert propertyName != null;
		getPropertyChangeSupport().firePropertyChange(propertyName, oldValue, newValue);
	}
	
	/**
	 * This method registers a new VetoableChangeListener.
	 * 
	 * @param listener
	 * 			The VetoableChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void addVetoableChangeListener(VetoableChangeListener listener) {
		assert listener != null;
		getVetoableChangeSupport().addVetoableChangeListener(listener);
	}
	
	/**
	 * This method registers a new VetoableChangeListener for a given 
	 * property.
	 * 
	 * @param propertyName
	 * 			The name of the property to observe, must not be null.
	 * @param listener
	 * 			The VetoableChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void addVetoableChangeListener(String propertyName, 
										  VetoableChangeListener listener) {
		assert propertyName != null;
		assert listener != null;
		getVetoableChangeSupport().addVetoableChangeListener(propertyName, listener);
	}
	
	/**
	 * This method deregisters a VetoableChangeListener.
	 * 
	 * @param listener
	 * 			The VetoableChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		assert listener != null;
		getVetoableChangeSupport().removeVetoableChangeListener(listener);
	}
	
	/**
	 * This method deregisters a VetoableChangeListener for a given 
	 * property.
	 * 
	 * @param propertyName
	 * 			The name of the property to observe, must not be null.
	 * @param listener
	 * 			The VetoableChangeListener instance to notify,
	 * 			must not be null.
	 */
	public void removeVetoableChangeListener(String propertyName, 
											 VetoableChangeListener listener) {
		assert propertyName != null;
		assert listener != null;
		getVetoableChangeSupport().removeVetoableChangeListener(propertyName, listener);
	}
	
	/**
	 * This method notifies a VetoableChangeListener for a given 
	 * property.
	 * 
	 * @param propertyName
	 * 			The name of the property to observe, must not be null.
	 * @param oldValue
	 * 			The old value of the property.
	 * @param newValue
	 * 			The new value of the property.
	 * 
	 * @throws PropertyVetoException
	 * 			If a Listener wants to veto the update of a value.
	 */
	public void fireVetoableChange(String propertyName, 
								   Object oldValue, 
								   Object newValue) throws PropertyVetoException {
		assert propertyName != null;
		getVetoableChangeSupport().fireVetoableChange(propertyName, oldValue, newValue);
	}
	
	/**
	 * This method propagates a property change event.
	 * 
	 * The GraphRepository is an Observer for IGraphs 
	 * and it will update on every change of properties of 
	 * these IGraphs.
	 * 
	 * @param event
	 * 			The property change event which caused this update.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Any change reported by a registered graph is re-fired as one GRAPH_REPOSITORY event,
		// with null as the old value and this repository as the new value. Because the old value
		// is null, PropertyChangeSupport always delivers it.
		firePropertyChange(GRAPH_REPOSITORY, null, this);
	}

	/**
	 * This method clears the GraphRepository.
	 */
	public void clear() {
		for (Iterator iter = keySet().iterator(); iter.hasNext();) {
			((IGraph)get(iter.next())).removePropertyChangeListener(this);
		}
		super.clear();
		// Listeners are told only after the entries are gone, so they see an empty repository.
		firePropertyChange(GRAPH_REPOSITORY, null, this);
	}
	
	/**
	 * This method forces a put operation of Object<code>element</code> 
	 * under Object <code>key</code> in GraphRepository.
	 * 
	 * @param key
	 * 			The key under which the element will be stored, must not be null.
	 * @param element
	 * 			The element to store, must not be null.
	 * 
	 * @return the old element registered with key, or null if no such element existed..
	 */
	protected Object force(Object key, Object element) {
		assert key != null;
		assert element != null;
		// The event carries the replaced element and the new one. If both are the same object,
		// PropertyChangeSupport treats them as equal and fires nothing.
		Object result = super.force(key, element);
		// notify elementRepositoryChanged event
		firePropertyChange(GRAPH_REPOSITORY_ELEMENT, result, element);
		return result;
	}
	
	/**
	 * This method stores a new element under given key.
	 * 
	 * @param key
	 * 			The key <code>Object</code> under which the element will 
	 * 			be stored, must not be null.
	 * @param element
	 * 			The <code>Object</code> which will be stored under 
	 * 			given key, must not be null.
	 * 	
	 * @return the old element registered with key, or null if no such element existed..
	 */
	public Object put(Object key, Object element) {
		assert key != null;
		assert element != null;
		// Storing an element equal to the one already under the key sends no
		// GRAPH_REPOSITORY_ELEMENT event, because old and new values are equal.
		Object result = super.put(key, element);
		// notify elementRepositoryChanged event
		firePropertyChange(GRAPH_REPOSITORY_ELEMENT, result, element);
		return result;
	}
	
	/**
	 * This method puts a set of new elements into GraphRepository.
	 * 
	 * @param elements
	 * 			The set of element to store, must not be null.
	 */	
	public void putAll(java.util.Map elements) {
		// The whole batch sends one GRAPH_REPOSITORY event, not one event per element, and no
		// listener is attached to the added graphs.
		super.putAll(elements);
		// notify repository changed event
		firePropertyChange(GRAPH_REPOSITORY, null, this);
	}
	

	/**
	 * This method removes an element of graphs from GraphRepository.
	 * 
	 * @param key
	 * 			The key under which the element is registered must not be null.
	 * 
	 * @return	the element registered with key.
	 */
	public Object remove(Object key) {
		assert key != null;
		// The key must be present. An absent key still fires an event with both values null, and
		// with assertions enabled the check below then fails.
		Object result = super.remove(key);
		// A removed graph stops forwarding its changes.
		if (result instanceof IGraph)
			((IGraph)result).removePropertyChangeListener(this);
		// notify propertyChanged event
		firePropertyChange(GRAPH_REPOSITORY_ELEMENT, result, null);
		assert result != null;
		return result;
	}
	
	/**
	 * This method replaces an element registered under 
	 * key with another element.
	 * 
	 * @param key
	 * 			The key under which the element will be stored, must not be null.
	 * @param element
	 * 			The element to store, must not be null.
	 * 
	 * @return the old value
	 */
	public Object replace(Object key, Object element) {
	    assert key != null;
	    assert element != null;
		// The key must already hold an element, as the assertion after the event requires.
		Object result = super.replace(key, element);
		firePropertyChange(GRAPH_REPOSITORY_ELEMENT, result, element);
		assert result != null;
	    return result;
	}
	
	/**
	 * This method checks if graph described by string is registered in 
	 * repository.
	 * 
	 * @param label
	 * 			The graph identificator, must not be null.
	 * 
	 * @return is the element in the GraphRepository?
	 */	
	public boolean hasRegisteredGraph(String label) {
		assert label != null;
		return containsKey(label);
	}
	
	/**
	 * This method registers a new graph in graphRepository.
	 * 
	 * @param graph
	 * 			The graph to register, must not be null.
	 */
	public void registerGraph(IGraph graph) {
		assert graph != null;
		// The identifier is the repository key, so a graph without one cannot be stored.
		if (graph.hasIdentifier() == false) {
			throw new IllegalArgumentException("Graph hasn't an identifier defined!");
		}
		String label = graph.getIdentifier();
		// Registering a second graph under a taken identifier overwrites the first. The displaced
		// graph is detached so its changes stop reaching this repository. Re-registering the same
		// graph removes the listener and then adds it back, leaving exactly one.
		IGraph old = (IGraph)force(label, graph);
		if (old != null) {
			old.removePropertyChangeListener(this);
		}
		// Subscribing last means only the stored graph forwards its changes as GRAPH_REPOSITORY
		// events.
		graph.addPropertyChangeListener(this);
		assert hasRegisteredGraph(label);
	}
	
	/**
	 * This method unregisters a graph.
	 * 
	 * @param graph
	 * 			The graph to unregister, must not be null.
	 */
	public void unregisterGraph(IGraph graph) {
		assert graph != null;
		if (graph.hasIdentifier() == false) {
			throw new IllegalArgumentException("Graph hasn't an identifier defined!");
		}
		String label = graph.getIdentifier();
		if (hasRegisteredGraph(label) == false) {
			throw new IllegalArgumentException("No such graph: '"+label+"'!");
		}
		// remove detaches the stored graph before the removal event goes out.
		remove(label);
		assert !hasRegisteredGraph(label);
	}
	
	/**
	 * This method retrieves graph described by string from the GraphRepository.
	 * 
	 * @param label
	 * 			The identifier of the graph to be retrieved, must not be null.
	 * 
	 * @return	the graph 
	 */	
	public IGraph retrieveGraph(String label) {
		assert label != null;
		if (hasRegisteredGraph(label) == false) {
			throw new IllegalArgumentException("No such graph: '"+label+"'!");
		}
		IGraph result = (IGraph)get(label);
		assert result != null;
		// Graphs are stored under the identifier they had at registration, so this holds as long
		// as that identifier is not changed afterwards.
		assert result.getIdentifier().equals(label);
		return result;
	}

	/**
	 * This method generates a new graph identifier thats' not already taken.
	 * 
	 * @param prefix
	 * 			a prefix for the newly generated identifier, must not be null.
	 * 
	 * @return
	 * 			A new identifier for waiting graph.
	 */
	public String generateId(String prefix) {
		// Candidates are tried from prefix1 upward and the first free one is returned. With "g1"
		// and "g2" taken, prefix "g" gives "g3". The id is not reserved, so registering another
		// graph first can take it.
		String result = null;
		int ii = 1;
		while (result == null) {
			String tmp = prefix+ii;
			if (!hasRegisteredGraph(tmp)) {
				result = tmp;
			}
			ii += 1;
		}
		assert result != null;
		return result;
	}
	
	/**
	 * This method overrides java.lang.Object.toString(). 
	 * 
	 * @return the result of toString().
	 */
	public String toString() {
		// Each key is preceded by a tab with no newline in between. Keys g1 and g2 give
		// "Registered graphs:\n\tg1\tg2".
		StringBuffer buffer = new StringBuffer("Registered graphs:\n");
		for (Iterator iter = keySet().iterator(); iter.hasNext();) {
			buffer.append("\t");
			buffer.append(iter.next().toString());
		}
		String result = buffer.toString();
		assert result != null;
		return result;
	}
	
	// private members
	private static final GraphRepository INSTANCE = GraphRepository.newGraphRepository();
	
	/**
	 * Each repository has its own support objects with itself as the event source, so listeners on
	 * one repository never hear another.
	 */
	private PropertyChangeSupport    _propertyChangeSupport = new PropertyChangeSupport(this);
	private VetoableChangeSupport    _vetoableChangeSupport = new VetoableChangeSupport(this);
	
	/**
	 * The key string for graphRepository-changed property-events.
	 */
	public static final String GRAPH_REPOSITORY         = "GRAPH_REPOSITORY";
	/**
	 * Element events carry the old and new element for one key. Whole-repository events carry null
	 * and the repository itself.
	 */
	public static final String GRAPH_REPOSITORY_ELEMENT = "GRAPH_REPOSITORY_ELEMENT";
	
	// cached key and value classes passed to init()
	static Class stringClass;
	static Class graphClass;
	static Class unusedClass;
}
