package be.ac.valtevel.scmbb.snow.graph.core;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * A named set of annotations on graph elements: for each element identifier, values
 * under keys. Values are Strings, Integers or Collections of Strings. The elements table
 * is made of Hashtables, so it can be sent as XML-RPC structures.
 */
public class Data {

	/**
	 * Creates a data without identifier, for subclasses.
	 */
	protected Data() {
	}

	/**
	 * Creates a new empty data.
	 * @param identifier the identifier of the data.
	 * @return the new data.
	 */
	public static Data newData(String identifier) {
		assert identifier != null;
		Data result = new Data();
		result._identifier = identifier;
		return result;
	}

	public String getIdentifier() {
		return _identifier;
	}

	/**
	 * Annotates the element with value under key.
	 * @param elementId the identifier of the annotated element.
	 * @param key the name of the annotation.
	 * @param value the value, not null.
	 */
	public void put(String elementId, String key, Object value) {
		Map<String, Object> annotations = _elements.get(elementId);
		if (annotations == null) {
			annotations = new Hashtable<String, Object>();
			_elements.put(elementId, annotations);
		}
		annotations.put(key, value);
	}

	/**
	 * Replaces the value of an annotation the element has.
	 */
	public void replace(String elementId, String key, Object value) {
		assert hasAnnotation(elementId, key);
		_elements.get(elementId).put(key, value);
	}

	/**
	 * @return the value of the annotation, or null if the element has none under key.
	 */
	public Object getAnnotation(String elementId, String key) {
		Map<String, Object> annotations = _elements.get(elementId);
		return annotations == null ? null : annotations.get(key);
	}

	public boolean hasAnnotation(String elementId, String key) {
		Map<String, Object> annotations = _elements.get(elementId);
		return annotations != null && annotations.containsKey(key);
	}

	/**
	 * Makes the arcs elements of this data, with no annotation yet.
	 * @param arcs the arcs to attach.
	 */
	public void attach(Collection<Arc> arcs) {
		for (Arc arc : arcs) {
			if (!_elements.containsKey(arc.getIdentifier())) {
				_elements.put(arc.getIdentifier(), new Hashtable<String, Object>());
			}
		}
	}

	/**
	 * @return the annotations of each element: element identifier, then key, then value.
	 */
	public Hashtable<String, Map<String, Object>> getElementsTable() {
		return _elements;
	}

	public void setElementsTable(Hashtable<String, Map<String, Object>> elements) {
		assert elements != null;
		_elements = elements;
	}

	/** The identifier of the data. */
	private String _identifier;

	/** The annotations of each element. */
	private Hashtable<String, Map<String, Object>> _elements = new Hashtable<String, Map<String, Object>>();
}
