// Replacement of the Igloo object database API, written for this project (stubs/): a local cache
// of stored objects.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * A local set of stored objects; its main subgraph is the set objects are cloned into.
 */
public final class DatabaseObjectGraph {

	public static DatabaseObjectGraph newDatabaseObjectGraph(MetaDescription metaDescription) {
		assert metaDescription != null;
		return new DatabaseObjectGraph(metaDescription, metaDescription.getRootClass());
	}

	public static DatabaseObjectGraph newDatabaseObjectGraph(EffectiveClass type) {
		assert type != null;
		return new DatabaseObjectGraph(type.getMetaDescription(), type);
	}

	private DatabaseObjectGraph(MetaDescription metaDescription, EffectiveClass type) {
		_metaDescription = metaDescription;
		_mainSubgraph = DatabaseObjectSet.newDatabaseObjectSet(type, this);
	}

	public MetaDescription getMetaDescription() {
		return _metaDescription;
	}

	/**
	 * @return the main set of this graph, empty until objects are added.
	 */
	public DatabaseObjectSet getMainSubgraph() {
		return _mainSubgraph;
	}

	private final MetaDescription _metaDescription;

	private final DatabaseObjectSet _mainSubgraph;
}
