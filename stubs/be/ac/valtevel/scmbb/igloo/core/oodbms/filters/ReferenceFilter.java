// Replacement of the Igloo object database API, written for this project (stubs/): a filter on the
// objects a reference path reaches.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ReferencePath;

import java.sql.SQLException;

/**
 * Passes the objects of a class whose reference path reaches an object of a set filter.
 */
public class ReferenceFilter extends FeatureFilter {

	public static ReferenceFilter newReferenceFilter(EffectiveClass type, ReferencePath path,
		DatabaseObjectSetFilter filter) {
		assert type != null;
		assert path != null;
		assert filter != null;
		return new ReferenceFilter(type, path, filter);
	}

	protected ReferenceFilter(EffectiveClass type, ReferencePath path, DatabaseObjectSetFilter filter) {
		_type = type;
		_path = path;
		_filter = filter;
	}

	@Override
	public DatabaseObjectSet read() throws SQLException {
		return selectOrFail();
	}

	@Override
	protected EffectiveClass getEffectiveClass() {
		return _type;
	}

	@Override
	protected boolean accepts(long id) {
		return _filter.holdsAny(_path.follow(_type.getMetaDescription(), id));
	}

	private final EffectiveClass _type;

	private final ReferencePath _path;

	private final DatabaseObjectSetFilter _filter;
}
