// Replacement of the Igloo object database API, written for this project (stubs/): a reference of
// a schema class to objects of another class, with the name of its inverse when it has one.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * A reference: a named feature holding objects of a target class.
 */
public final class Reference {

	Reference(EffectiveClass owner, String name, String targetName, boolean multiValued, String inverseName) {
		_owner = owner;
		_name = name;
		_targetName = targetName;
		_multiValued = multiValued;
		_inverseName = inverseName;
	}

	public String getName() {
		return _name;
	}

	public ReferencePath getPath() {
		return new ReferencePath(java.util.Collections.singletonList(this));
	}

	public EffectiveClass getOwner() {
		return _owner;
	}

	public EffectiveClass getTarget() {
		return _owner.getMetaDescription().getEffectiveClass(_targetName);
	}

	public boolean isMultiValued() {
		return _multiValued;
	}

	/**
	 * @return the reference of the target class that points back, or null.
	 */
	public Reference getInverse() {
		return (_inverseName == null) ? null : getTarget().getReference(_inverseName);
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof Reference) && ((Reference) other)._name.equals(_name)
			&& ((Reference) other)._owner.equals(_owner);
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

	private final String _targetName;

	private final boolean _multiValued;

	private final String _inverseName;
}
