// Replacement of the Igloo object database API, written for this project (stubs/): a text value.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * A text value. NONE stands for "no value": opportunistic puts skip it.
 */
public final class LongString implements IIglooObject {

	public static final DataType DATA_TYPE = new DataType("LongString");

	public static final LongString NONE = new LongString("");

	public static LongString newLongString(String value) {
		assert value != null;
		return new LongString(value);
	}

	private LongString(String value) {
		_value = value;
	}

	public DataType getDataType() {
		return DATA_TYPE;
	}

	public EffectiveClass getObjectType() {
		return null;
	}

	/**
	 * @return a value set holding this value alone.
	 */
	public ValueSet asSet() {
		ValueSet result = ValueSet.newValueSet(DATA_TYPE);
		result.add(this);
		return result;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof LongString) && ((LongString) other)._value.equals(_value);
	}

	@Override
	public int hashCode() {
		return _value.hashCode();
	}

	@Override
	public String toString() {
		return _value;
	}

	private final String _value;
}
