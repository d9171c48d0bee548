// Replacement of the Igloo object database API, written for this project (stubs/): a boolean value.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * A boolean value.
 */
public final class IglooBoolean implements IIglooObject {

	public static final DataType DATA_TYPE = new DataType("IglooBoolean");

	public static IglooBoolean newIglooBoolean(Boolean value) {
		assert value != null;
		return new IglooBoolean(value);
	}

	private IglooBoolean(Boolean value) {
		_value = value;
	}

	Boolean toBoolean() {
		return _value;
	}

	public DataType getDataType() {
		return DATA_TYPE;
	}

	public EffectiveClass getObjectType() {
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof IglooBoolean) && ((IglooBoolean) other)._value.equals(_value);
	}

	@Override
	public int hashCode() {
		return _value.hashCode();
	}

	@Override
	public String toString() {
		return _value.toString();
	}

	private final Boolean _value;
}
