// Replacement of the Igloo object database API, written for this project (stubs/): a set of stored
// objects of one class in an object graph.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of stored objects. Two such sets are equal when they hold the same stored objects.
 */
public class DatabaseObjectSet extends IglooObjectSet<IIglooObject> {

	public static DatabaseObjectSet newDatabaseObjectSet(EffectiveClass type, DatabaseObjectGraph graph) {
		assert type != null;
		assert graph != null;
		return new DatabaseObjectSet(type, graph);
	}

	protected DatabaseObjectSet(EffectiveClass type, DatabaseObjectGraph graph) {
		super(type);
		_graph = graph;
	}

	public DatabaseObjectGraph getDatabaseObjectGraph() {
		return _graph;
	}

	public DatabaseObject getDatabaseObject(int index) {
		return (DatabaseObject) get(index);
	}

	@Override
	public boolean add(IIglooObject element) {
		assert element instanceof DatabaseObject : element + " is not stored";
		return super.add(element);
	}

	/**
	 * Loads the named features of the objects. The objects read the store directly, so this only
	 * checks that each name is a feature of the set's class.
	 * 
	 * @return this set.
	 */
	public DatabaseObjectSet fill(String[] features) throws SQLException {
		for (String feature : features) {
			if (!getObjectType().hasAttribute(feature) && !getObjectType().hasReference(feature)) {
				throw new SQLException("No feature '" + feature + "' in '" + getObjectType().getName() + "'!");
			}
		}
		return this;
	}

	/**
	 * Loads the features of a path set of the set's class.
	 * 
	 * @return this set.
	 */
	public DatabaseObjectSet fill(FeaturePathSet paths) throws SQLException {
		if (!getObjectType().isConformantTo(paths.getEffectiveClass())) {
			throw new SQLException("The paths of '" + paths.getEffectiveClass().getName() + "' do not apply to '"
				+ getObjectType().getName() + "'!");
		}
		return fill(paths.getPaths().stream().map(path -> path.split("\\.")[0]).toArray(String[]::new));
	}

	private Set<Long> ids() {
		Set<Long> result = new HashSet<Long>();
		for (IIglooObject element : this) {
			result.add(((DatabaseObject) element).getId());
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof DatabaseObjectSet) && ((DatabaseObjectSet) other).ids().equals(ids());
	}

	@Override
	public int hashCode() {
		return ids().hashCode();
	}

	private final DatabaseObjectGraph _graph;
}
