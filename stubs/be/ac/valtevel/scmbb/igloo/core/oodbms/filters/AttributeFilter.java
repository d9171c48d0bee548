// Replacement of the Igloo object database API, written for this project (stubs/): a filter on an
// attribute's values.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.BoundedStringBinaryOperator;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;

import java.sql.SQLException;

/**
 * Passes the objects of a class with an attribute value that compares with one of a set's values.
 */
public class AttributeFilter extends FeatureFilter {

	public static AttributeFilter newAttributeFilter(EffectiveClass type, Attribute attribute,
		BoundedStringBinaryOperator operator, ValueSet values) {
		assert type != null;
		assert attribute != null;
		assert operator != null;
		assert values != null;
		return new AttributeFilter(type, attribute, operator, values);
	}

	protected AttributeFilter(EffectiveClass type, Attribute attribute, BoundedStringBinaryOperator operator,
		ValueSet values) {
		_type = type;
		_attribute = attribute;
		_operator = operator;
		_values = values;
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
	protected boolean accepts(long id) throws IQLCustomException {
		return compare(_operator.getSymbol(), _attribute.getPath().values(_type.getMetaDescription(), id), _values);
	}

	private final EffectiveClass _type;

	private final Attribute _attribute;

	private final BoundedStringBinaryOperator _operator;

	private final ValueSet _values;
}
