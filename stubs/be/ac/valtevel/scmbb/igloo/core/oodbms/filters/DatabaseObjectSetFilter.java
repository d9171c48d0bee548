// Replacement of the Igloo object database API, written for this project (stubs/): a filter that
// passes the objects of a given set.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Passes the stored objects of a set.
 */
public class DatabaseObjectSetFilter extends FeatureFilter {

	public static DatabaseObjectSetFilter newDatabaseObjectSetFilter(DatabaseObjectSet set) {
		assert set != null;
		return new DatabaseObjectSetFilter(set);
	}

	protected DatabaseObjectSetFilter(DatabaseObjectSet set) {
		_set = set;
		for (IIglooObject object : set) {
			_ids.add(((DatabaseObject) object).getId());
		}
	}

	@Override
	public DatabaseObjectSet read() throws SQLException {
		return selectOrFail();
	}

	@Override
	protected EffectiveClass getEffectiveClass() {
		return _set.getObjectType();
	}

	@Override
	protected boolean accepts(long id) {
		return _ids.contains(id);
	}

	/**
	 * @return whether one of the ids is in the set.
	 */
	boolean holdsAny(List<Long> ids) {
		for (Long id : ids) {
			if (_ids.contains(id)) {
				return true;
			}
		}
		return false;
	}

	private final DatabaseObjectSet _set;

	private final Set<Long> _ids = new HashSet<Long>();
}
