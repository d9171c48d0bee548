// Replacement of the Igloo object database API, written for this project (stubs/): a set of objects
// (seeds or stored objects) of one class.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered set of objects of one class.
 */
public class IglooObjectSet<T extends IIglooObject> implements IIglooObject, Iterable<T> {

	public static <T extends IIglooObject> IglooObjectSet<T> newIglooObjectSet(IClass setType) {
		assert setType != null;
		return new IglooObjectSet<T>(setType);
	}

	protected IglooObjectSet(IClass setType) {
		_setType = setType;
	}

	public IClass getSetType() {
		return _setType;
	}

	public EffectiveClass getObjectType() {
		return (EffectiveClass) _setType;
	}

	public T get(int index) {
		return _elements.get(index);
	}

	public IIglooObject getIglooObject(int index) {
		return _elements.get(index);
	}

	/**
	 * Adds an object unless it is already there.
	 * 
	 * @return whether the set changed.
	 */
	public boolean add(T element) {
		assert element != null;
		if (_elements.contains(element)) {
			return false;
		}
		return _elements.add(element);
	}

	public boolean contains(IIglooObject element) {
		return _elements.contains(element);
	}

	public int size() {
		return _elements.size();
	}

	public boolean isEmpty() {
		return _elements.isEmpty();
	}

	public Iterator<T> iterator() {
		return _elements.iterator();
	}

	@Override
	public String toString() {
		return _elements.toString();
	}

	private final IClass _setType;

	private final List<T> _elements = new ArrayList<T>();
}
