// Replacement of the Igloo object database API, written for this project (stubs/): editors run
// together; running them creates the seeds' objects, writes the values and the inverse
// references, and writes the store to its file.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A set of editors on one database.
 */
public final class DatabaseObjectEditorSet {

	public static DatabaseObjectEditorSet newDatabaseObjectEditorSet(MetaDescription metaDescription) {
		assert metaDescription != null;
		return new DatabaseObjectEditorSet(metaDescription);
	}

	private DatabaseObjectEditorSet(MetaDescription metaDescription) {
		_metaDescription = metaDescription;
	}

	public void add(IglooObjectEditor editor) {
		assert editor != null;
		_editors.add(editor);
	}

	public boolean isEmpty() {
		return _editors.isEmpty();
	}

	/**
	 * Runs the editors: every editor must be ready, and every seed they refer to must be created by
	 * one of them or by an earlier run.
	 */
	public void execute(IglooConnection connection, String comment) throws SQLException {
		assert connection.getMetaDescription().getStore() == _metaDescription.getStore();
		MetaDescription md = _metaDescription;
		List<Seed> seeds = new ArrayList<Seed>();
		for (IglooObjectEditor editor : _editors) {
			if (!editor.isReady()) {
				throw new SQLException("The editor of " + editor.getObjectType() + " is not ready: "
					+ editor.getReadynessMessage());
			}
			if (editor instanceof SeedEditor) {
				seeds.add(((SeedEditor) editor).getSeed());
			}
		}
		for (IglooObjectEditor editor : _editors) {
			for (Map.Entry<Reference, IglooObjectSet<?>> entry : editor.getReferences().entrySet()) {
				for (IIglooObject object : entry.getValue()) {
					if ((object instanceof Seed) && (((Seed) object).getStoredId() == null) && !seeds.contains(object)) {
						throw new SQLException(entry.getKey() + " refers to " + object + ", which no editor creates!");
					}
				}
			}
		}
		List<Long> ids = new ArrayList<Long>();
		for (IglooObjectEditor editor : _editors) {
			if (editor instanceof SeedEditor) {
				Seed seed = ((SeedEditor) editor).getSeed();
				if (seed.getStoredId() == null) {
					seed.setStoredId(md.create(seed.getObjectType()));
				}
				ids.add(seed.getStoredId());
			} else {
				ids.add(((DatabaseObjectEditor) editor).getDatabaseObject().getId());
			}
		}
		for (int i = 0; i < _editors.size(); i++) {
			IglooObjectEditor editor = _editors.get(i);
			for (Map.Entry<Attribute, ValueSet> entry : editor.getAttributes().entrySet()) {
				md.set(ids.get(i), entry.getKey().getName(), entry.getValue().toRaw());
			}
			for (Map.Entry<Reference, IglooObjectSet<?>> entry : editor.getReferences().entrySet()) {
				List<Object> targets = new ArrayList<Object>();
				for (IIglooObject object : entry.getValue()) {
					targets.add((object instanceof Seed) ? ((Seed) object).getStoredId()
						: Long.valueOf(((DatabaseObject) object).getId()));
				}
				md.set(ids.get(i), entry.getKey().getName(), targets);
			}
		}
		md.save();
		LOGGER.fine(comment + ": " + _editors.size() + " objects written");
	}

	private static final Logger LOGGER = Logger.getLogger(DatabaseObjectEditorSet.class.getName());

	private final MetaDescription _metaDescription;

	private final List<IglooObjectEditor> _editors = new ArrayList<IglooObjectEditor>();
}
