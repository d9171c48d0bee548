package be.ac.valtevel.scmbb.snow.util;

import java.util.HashMap;

/**
 * A hash map (used as an object cache).
 */
public class Map<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;
}
