/*
 * Presents one element, null included, as a set whose size is always 1.
 */
package be.ac.valtevel.scmbb.snow.util;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * An unmodifiable set of one element.
 */
public class SingleElementList<E> extends AbstractSet<E> {

	public SingleElementList(E element) {
		_element = element;
	}

	@Override
	public Iterator<E> iterator() {
		// A singleton iterator rejects remove, so inherited removal calls fail.
		return Collections.singleton(_element).iterator();
	}

	@Override
	public int size() {
		return 1;
	}

	private final E _element;
}
