// Replacement of the Igloo object database API, written for this project (stubs/): an attribute of
// a schema class.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * An attribute: a named feature holding values of one data type.
 */
public final class Attribute {

	Attribute(EffectiveClass owner, String name, DataType dataType, boolean multiValued) {
		_owner = owner;
		_name = name;
		_dataType = dataType;
		_multiValued = multiValued;
	}

	public String getName() {
		return _name;
	}

	public DataType getDataType() {
		return _dataType;
	}

	public AttributePath getPath() {
		return new AttributePath(new java.util.ArrayList<Reference>(), this);
	}

	public LongString newValueString(String value) {
		return LongString.newLongString(value);
	}

	public ValueSet newSet() {
		return ValueSet.newValueSet(_dataType);
	}

	public EffectiveClass getOwner() {
		return _owner;
	}

	public boolean isMultiValued() {
		return _multiValued;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof Attribute) && ((Attribute) other)._name.equals(_name)
			&& ((Attribute) other)._owner.equals(_owner);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	@Override
	public String toString() {
		return _owner.getName() + "." + _name;
	}

	private final EffectiveClass _owner;

	private final String _name;

	private final DataType _dataType;

	private final boolean _multiValued;
}
