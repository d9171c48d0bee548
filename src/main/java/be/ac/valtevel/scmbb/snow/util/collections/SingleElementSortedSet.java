/*
 * Gives a sorted-set view of zero or one element: the bound queries compare the element by its
 * natural order and return this same set when it falls in range, else a new empty set.
 */
package be.ac.valtevel.scmbb.snow.util.collections;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

/**
 * An unmodifiable sorted set holding one element, or none, in natural order.
 */
public class SingleElementSortedSet<E> extends AbstractSet<E> implements SortedSet<E> {

	/**
	 * Creates an empty set.
	 */
	public SingleElementSortedSet() {
		_empty = true;
		_element = null;
	}

	/**
	 * Creates a set holding one element.
	 */
	public SingleElementSortedSet(E element) {
		_empty = false;
		_element = element;
	}

	@Override
	public Iterator<E> iterator() {
		return _empty ? Collections.<E>emptyIterator() : Collections.singleton(_element).iterator();
	}

	@Override
	public int size() {
		return _empty ? 0 : 1;
	}

	public Comparator<? super E> comparator() {
		return null;
	}

	public E first() {
		if (_empty) {
			throw new NoSuchElementException();
		}
		return _element;
	}

	/**
	 * With at most one element, the last is the first, and an empty set throws the same way.
	 */
	public E last() {
		return first();
	}

	public SortedSet<E> subSet(E fromElement, E toElement) {
		// Half-open range: for element 5, subSet(5, 7) keeps it but subSet(3, 5) returns an empty
		// set.
		return (!_empty && compare(fromElement, _element) <= 0 && compare(_element, toElement) < 0) ? this
				: new SingleElementSortedSet<E>();
	}

	public SortedSet<E> headSet(E toElement) {
		return (!_empty && compare(_element, toElement) < 0) ? this : new SingleElementSortedSet<E>();
	}

	public SortedSet<E> tailSet(E fromElement) {
		return (!_empty && compare(fromElement, _element) <= 0) ? this : new SingleElementSortedSet<E>();
	}

	@SuppressWarnings("unchecked")
	private int compare(E a, E b) {
		// Elements that do not implement Comparable fail here with a ClassCastException.
		return ((Comparable<? super E>) a).compareTo(b);
	}

	private final boolean _empty;
	private final E _element;
}
