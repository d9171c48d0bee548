package be.ac.valtevel.scmbb.snow.util;

import java.util.Arrays;

/**
 * An immutable tuple (n-ary identifier) of two or three elements, used as a map key. Tuples are
 * equal when their elements are, and ordered element by element.
 */
public class Nio implements Comparable<Nio> {

	public static Nio newNio(Object first, Object second) {
		return new Nio(new Object[] { first, second });
	}

	public static Nio newNio(Object first, Object second, Object third) {
		return new Nio(new Object[] { first, second, third });
	}

	protected Nio(Object[] elements) {
		_elements = elements;
	}

	public Object getElement(int index) {
		return _elements[index];
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof Nio) && Arrays.equals(_elements, ((Nio) obj)._elements);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(_elements);
	}

	/**
	 * Compares element by element: elements of one comparable class by their own order, others by
	 * class name then text; a null element comes first, a shorter tuple before a longer one.
	 */
	@SuppressWarnings("unchecked")
	public int compareTo(Nio o) {
		int n = Math.min(_elements.length, o._elements.length);
		for (int i = 0; i < n; i++) {
			Object a = _elements[i];
			Object b = o._elements[i];
			int result;
			if (a == null || b == null) {
				result = (a == null ? 0 : 1) - (b == null ? 0 : 1);
			} else if (a.getClass() == b.getClass() && a instanceof Comparable) {
				result = ((Comparable<Object>) a).compareTo(b);
			} else {
				result = a.getClass().getName().compareTo(b.getClass().getName());
				if (result == 0) {
					result = a.toString().compareTo(b.toString());
				}
			}
			if (result != 0) {
				return result;
			}
		}
		return _elements.length - o._elements.length;
	}

	@Override
	public String toString() {
		return Arrays.toString(_elements);
	}

	private final Object[] _elements;
}
