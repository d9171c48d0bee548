package north.util;

/**
 * A hash map whose subclasses name the classes of their keys and values at set-up,
 * and which can store an entry past the subclass' own put.
 */
public class Map extends java.util.HashMap {

	/**
	 * The constructor is protected: subclasses provide a creation method.
	 */
	protected Map() {
	}

	/**
	 * This method is given the classes of the map's keys and values; they are only checked
	 * to be set, as nothing reads them back.
	 * 
	 * @param keyClass
	 * 			The class of the keys, must not be null.
	 * @param valueClass
	 * 			The class of the values, must not be null.
	 */
	protected void init(Class keyClass, Class valueClass) {
		assert keyClass != null;
		assert valueClass != null;
	}

	/**
	 * This method stores value under key, replacing any element stored there.
	 * 
	 * @return the old element registered with key, or null if no such element existed.
	 */
	protected Object force(Object key, Object value) {
		return super.put(key, value);
	}
}
