// Replacement of the Igloo object database API, written for this project (stubs/): the type of an
// attribute's values.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * One of the value types LongString, IglooInteger and IglooBoolean.
 */
public final class DataType {

	DataType(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	/**
	 * Parses a value of this type from its text.
	 */
	public IIglooObject newValue(String text) {
		return wrap(text);
	}

	/**
	 * Turns a raw stored value (String, Integer or Boolean, or their text) into a value object.
	 */
	IIglooObject wrap(Object raw) {
		if (this == IglooInteger.DATA_TYPE) {
			return IglooInteger.newIglooInteger(raw instanceof Integer ? (Integer) raw : Integer.valueOf(raw.toString().trim()));
		} else if (this == IglooBoolean.DATA_TYPE) {
			return IglooBoolean.newIglooBoolean(raw instanceof Boolean ? (Boolean) raw : Boolean.valueOf(raw.toString().trim()));
		}
		return LongString.newLongString(raw.toString());
	}

	/**
	 * The raw value kept in the store for a value object.
	 */
	static Object raw(IIglooObject value) {
		if (value instanceof IglooInteger) {
			return ((IglooInteger) value).toInteger();
		} else if (value instanceof IglooBoolean) {
			return ((IglooBoolean) value).toBoolean();
		}
		return value.toString();
	}

	static DataType forName(String name) {
		if (name.equals(IglooInteger.DATA_TYPE.getName())) {
			return IglooInteger.DATA_TYPE;
		} else if (name.equals(IglooBoolean.DATA_TYPE.getName())) {
			return IglooBoolean.DATA_TYPE;
		} else if (name.equals(LongString.DATA_TYPE.getName())) {
			return LongString.DATA_TYPE;
		}
		throw new IllegalArgumentException("Unknown data type '" + name + "'!");
	}

	/**
	 * @return whether the value belongs to this type.
	 */
	boolean accepts(Object value) {
		return (this == IglooInteger.DATA_TYPE) ? value instanceof IglooInteger
			: (this == IglooBoolean.DATA_TYPE) ? value instanceof IglooBoolean : value instanceof LongString;
	}

	@Override
	public String toString() {
		return _name;
	}

	private final String _name;
}
