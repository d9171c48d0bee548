// Replacement of the Igloo object database API, written for this project (stubs/): the changes to a
// stored object.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * The editor of a stored object. Its opportunistic puts keep only values that differ from the
 * stored ones, so an editor that stays empty means "no change".
 */
public final class DatabaseObjectEditor extends IglooObjectEditor {

	public static DatabaseObjectEditor newDatabaseObjectEditor(DatabaseObject databaseObject) {
		assert databaseObject != null;
		return new DatabaseObjectEditor(databaseObject);
	}

	private DatabaseObjectEditor(DatabaseObject databaseObject) {
		_databaseObject = databaseObject;
	}

	public DatabaseObject getDatabaseObject() {
		return _databaseObject;
	}

	@Override
	public EffectiveClass getObjectType() {
		return _databaseObject.getObjectType();
	}

	public void put(Attribute attribute, ValueSet values) {
		assert values != null;
		super.putChange(attribute, values);
	}

	public void put(Reference reference, IglooObjectSet<?> objects) {
		assert objects != null;
		super.putChange(reference, objects);
	}

	@Override
	protected void putChange(Attribute attribute, ValueSet value) {
		if (!value.equals(_databaseObject.getValues(attribute))) {
			super.putChange(attribute, value);
		}
	}

	@Override
	protected void putChange(Reference reference, IglooObjectSet<?> value) {
		DatabaseObjectSet stored = _databaseObject.getDatabaseObjects(reference);
		boolean same = value.size() == stored.size();
		for (IIglooObject object : value) {
			same &= stored.contains(object);
		}
		if (!same) {
			super.putChange(reference, value);
		}
	}

	private final DatabaseObject _databaseObject;
}
