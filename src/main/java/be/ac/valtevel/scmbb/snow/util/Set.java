package be.ac.valtevel.scmbb.snow.util;

import java.util.LinkedHashSet;

/**
 * A set keeping its insertion order, open to subclasses.
 */
public class Set<E> extends LinkedHashSet<E> {

	private static final long serialVersionUID = 1L;
}
