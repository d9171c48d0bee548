/*
 * Keeps an int count, raised by one per incr call and read through get or toString.
 */
package be.ac.valtevel.scmbb.snow.util;

/**
 * A mutable counter, starting at 0.
 */
public class Counter {

	public void incr() {
		_value++;
	}

	public int get() {
		return _value;
	}

	@Override
	public String toString() {
		return Integer.toString(_value);
	}

	private int _value = 0;
}
