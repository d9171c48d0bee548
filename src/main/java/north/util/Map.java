package north.util;

/**
 * A hash map whose subclasses are set up with the classes of their keys and values,
 * and which can store an entry past the subclass' own put.
 */
public class Map extends java.util.HashMap {

	/**
	 * The constructor is protected: subclasses provide a creation method.
	 */
	protected Map() {
	}

	/**
	 * This method initialises the map with the classes of its keys and values.
	 * 
	 * @param keyClass
	 * 			The class of the keys, must not be null.
	 * @param valueClass
	 * 			The class of the values, must not be null.
	 */
	protected void init(Class keyClass, Class valueClass) {
		assert keyClass != null;
		assert valueClass != null;
		_keyClass = keyClass;
		_valueClass = valueClass;
	}

	/**
	 * This method stores value under key, replacing any element stored there.
	 * 
	 * @return the old element registered with key, or null if no such element existed.
	 */
	protected Object force(Object key, Object value) {
		return super.put(key, value);
	}

	// the classes given to init()
	private Class _keyClass;
	private Class _valueClass;
}
