// Replacement of the Igloo object database API, written for this project (stubs/): two filters
// joined by an operator.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.CompositeFilterBinaryOperator;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;

import java.sql.SQLException;

/**
 * Passes the objects of the first filter's class that pass both filters (AND).
 */
public class CompositeFilter extends FeatureFilter {

	public static CompositeFilter newCompositeFilter(CompositeFilterBinaryOperator operator, FeatureFilter left,
		FeatureFilter right) {
		assert operator == CompositeFilterBinaryOperator.AND;
		assert left != null;
		assert right != null;
		return new CompositeFilter(left, right);
	}

	protected CompositeFilter(FeatureFilter left, FeatureFilter right) {
		_left = left;
		_right = right;
	}

	@Override
	public DatabaseObjectSet read() throws SQLException {
		return selectOrFail();
	}

	@Override
	protected EffectiveClass getEffectiveClass() throws IQLCustomException {
		return _left.getEffectiveClass();
	}

	@Override
	protected boolean accepts(long id) throws IQLCustomException {
		return _left.accepts(id) && _right.getEffectiveClass().getMetaDescription().getObjectClass(id)
			.isConformantTo(_right.getEffectiveClass()) && _right.accepts(id);
	}

	private final FeatureFilter _left;

	private final FeatureFilter _right;
}
