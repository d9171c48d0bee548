// Replacement of the Igloo object database API, written for this project (stubs/): an integer value.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * An integer value.
 */
public final class IglooInteger implements IIglooObject {

	public static final DataType DATA_TYPE = new DataType("IglooInteger");

	public static IglooInteger newIglooInteger(Integer value) {
		assert value != null;
		return new IglooInteger(value);
	}

	public static IglooInteger newIglooInteger(int value) {
		return new IglooInteger(Integer.valueOf(value));
	}

	private IglooInteger(Integer value) {
		_value = value;
	}

	public Integer toInteger() {
		return _value;
	}

	public int toInt() {
		return _value.intValue();
	}

	public DataType getDataType() {
		return DATA_TYPE;
	}

	public EffectiveClass getObjectType() {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof IglooInteger) && ((IglooInteger) other)._value.equals(_value);
	}

	@Override
	public int hashCode() {
		return _value.hashCode();
	}

	@Override
	public String toString() {
		return _value.toString();
	}

	private final Integer _value;
}
