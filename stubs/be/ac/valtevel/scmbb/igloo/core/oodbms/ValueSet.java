// Replacement of the Igloo object database API, written for this project (stubs/): the values of
// one attribute.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered set of values of one data type. Two value sets are equal when they hold the same
 * values, in any order.
 */
public final class ValueSet implements IIglooObject, Iterable<IIglooObject> {

	public static ValueSet newValueSet(DataType dataType) {
		assert dataType != null;
		return new ValueSet(dataType);
	}

	private ValueSet(DataType dataType) {
		_dataType = dataType;
	}

	public DataType getDataType() {
		return _dataType;
	}

	public EffectiveClass getObjectType() {
		return null;
	}

	/**
	 * @return the first value, or null when the set is empty.
	 */
	public IIglooObject getFirst() {
		return _values.isEmpty() ? null : _values.get(0);
	}

	/**
	 * Adds a value of the set's type unless it is already there.
	 * 
	 * @return whether the set changed.
	 */
	public boolean add(IIglooObject value) {
		assert value != null;
		assert _dataType.accepts(value) : value + " is no " + _dataType;
		return force(value);
	}

	public boolean addAll(ValueSet values) {
		boolean result = false;
		for (IIglooObject value : values) {
			result |= add(value);
		}
		return result;
	}

	/**
	 * Adds a value, turned into the set's type when it has another one, unless it is already there.
	 * 
	 * @return whether the set changed.
	 */
	public boolean force(IIglooObject value) {
		if (value == null) {
			return false;
		}
		IIglooObject typed = _dataType.accepts(value) ? value : _dataType.wrap(DataType.raw(value));
		if (_values.contains(typed)) {
			return false;
		}
		return _values.add(typed);
	}

	public boolean forceAll(ValueSet values) {
		boolean result = false;
		for (IIglooObject value : values) {
			result |= force(value);
		}
		return result;
	}

	public boolean contains(IIglooObject value) {
		return _values.contains(value);
	}

	public boolean containsAll(ValueSet values) {
		return _values.containsAll(values._values);
	}

	public int size() {
		return _values.size();
	}

	public boolean isEmpty() {
		return _values.isEmpty();
	}

	public Iterator<IIglooObject> iterator() {
		return _values.iterator();
	}

	/**
	 * @return the raw values kept in the store.
	 */
	List<Object> toRaw() {
		List<Object> result = new ArrayList<Object>();
		for (IIglooObject value : _values) {
			result.add(DataType.raw(value));
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof ValueSet)
			&& new HashSet<IIglooObject>(_values).equals(new HashSet<IIglooObject>(((ValueSet) other)._values));
	}

	@Override
	public int hashCode() {
		return new HashSet<IIglooObject>(_values).hashCode();
	}

	@Override
	public String toString() {
		return _values.toString();
	}

	private final DataType _dataType;

	private final List<IIglooObject> _values = new ArrayList<IIglooObject>();
}
