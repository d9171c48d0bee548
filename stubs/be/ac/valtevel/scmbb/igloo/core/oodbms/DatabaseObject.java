// Replacement of the Igloo object database API, written for this project (stubs/): a stored object,
// seen through an object graph. Its features are read from the store.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * A stored object. Two handles on the same stored object are equal.
 */
public final class DatabaseObject implements IIglooObject {

	DatabaseObject(DatabaseObjectGraph graph, long id) {
		_graph = graph;
		_id = id;
	}

	/**
	 * @return a handle on a stored object in a graph.
	 */
	public static DatabaseObject newDatabaseObject(DatabaseObjectGraph graph, long id) {
		return new DatabaseObject(graph, id);
	}

	public EffectiveClass getObjectType() {
		return getMetaDescription().getObjectClass(_id);
	}

	public MetaDescription getMetaDescription() {
		return _graph.getMetaDescription();
	}

	public DatabaseObjectGraph getDatabaseObjectGraph() {
		return _graph;
	}

	public long getId() {
		return _id;
	}

	public ValueSet getValues(String attribute) {
		return getValues(getObjectType().getAttribute(attribute));
	}

	public ValueSet getValues(Attribute attribute) {
		return getValues(attribute.getPath());
	}

	public ValueSet getValues(AttributePath path) {
		DataType dataType = path.getAttribute().getDataType();
		ValueSet result = ValueSet.newValueSet(dataType);
		for (Object raw : path.values(getMetaDescription(), _id)) {
			result.add(dataType.wrap(raw));
		}
		return result;
	}

	public DatabaseObjectSet getDatabaseObjects(String reference) {
		return getDatabaseObjects(getObjectType().getReference(reference));
	}

	public DatabaseObjectSet getDatabaseObjects(Reference reference) {
		DatabaseObjectSet result = DatabaseObjectSet.newDatabaseObjectSet(reference.getTarget(), _graph);
		for (Object target : getMetaDescription().getStore().get(_id, reference.getName())) {
			result.add(new DatabaseObject(_graph, (Long) target));
		}
		return result;
	}

	/**
	 * @return this object in another graph.
	 */
	public DatabaseObject clone(DatabaseObjectGraph graph) {
		return new DatabaseObject(graph, _id);
	}

	/**
	 * @return the database id of the object.
	 */
	public Object toDBMS() {
		return Long.valueOf(_id);
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof DatabaseObject) && (((DatabaseObject) other)._id == _id)
			&& (((DatabaseObject) other).getMetaDescription().getStore() == getMetaDescription().getStore());
	}

	@Override
	public int hashCode() {
		return Long.hashCode(_id);
	}

	@Override
	public String toString() {
		return getObjectType().getName() + "#" + _id;
	}

	private final DatabaseObjectGraph _graph;

	private final long _id;
}
