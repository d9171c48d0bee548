// Replacement of the Igloo object database API, written for this project (stubs/): a filter on the
// stored objects of a class.
package be.ac.valtevel.scmbb.igloo.core.oodbms.filters;

import be.ac.valtevel.scmbb.igloo.core.oodbms.AttributePath;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ReferencePath;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;
import be.ac.valtevel.scmbb.igloo.iql.antlr.IQLCustomException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * A filter on the stored objects of a class (its subclasses included). The filters made by the
 * meta description resolve their class, path and operator when they are read, and throw an
 * IQLCustomException for unknown ones.
 */
public abstract class FeatureFilter {

	/**
	 * @see be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription#newFilter(String, String, String, Object)
	 */
	public static FeatureFilter newFeatureFilter(final MetaDescription md, final String className, final String path,
		final String operator, final Object value) {
		return new FeatureFilter() {
			@Override
			protected EffectiveClass getEffectiveClass() throws IQLCustomException {
				return resolveClass(md, className);
			}

			@Override
			protected boolean accepts(long id) throws IQLCustomException {
				return compare(operator, resolveAttributePath(getEffectiveClass(), path).values(md, id), value);
			}
		};
	}

	/**
	 * @see be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription#newFilter(String, String, DatabaseObjectSetFilter)
	 */
	public static FeatureFilter newFeatureFilter(final MetaDescription md, final String className,
		final String referenceName, final DatabaseObjectSetFilter filter) {
		return new FeatureFilter() {
			@Override
			protected EffectiveClass getEffectiveClass() throws IQLCustomException {
				return resolveClass(md, className);
			}

			@Override
			protected boolean accepts(long id) throws IQLCustomException {
				try {
					return filter.holdsAny(getEffectiveClass().getReferencePath(referenceName).follow(md, id));
				} catch (IllegalArgumentException e) {
					throw new IQLCustomException(e.getMessage());
				}
			}
		};
	}

	protected FeatureFilter() {
	}

	/**
	 * @return the objects that pass the filter, in a new object graph.
	 */
	public DatabaseObjectSet read() throws SQLException, IQLCustomException {
		return select();
	}

	protected DatabaseObjectSet select() throws IQLCustomException {
		EffectiveClass type = getEffectiveClass();
		MetaDescription md = type.getMetaDescription();
		DatabaseObjectSet result = type.newSet();
		for (Long id : md.getStore().ids()) {
			if (md.getObjectClass(id).isConformantTo(type) && accepts(id)) {
				result.add(DatabaseObject.newDatabaseObject(result.getDatabaseObjectGraph(), id));
			}
		}
		return result;
	}

	/**
	 * Reads the filter for a caller that expects only SQL errors.
	 */
	protected DatabaseObjectSet selectOrFail() throws SQLException {
		try {
			return select();
		} catch (IQLCustomException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	protected abstract EffectiveClass getEffectiveClass() throws IQLCustomException;

	protected abstract boolean accepts(long id) throws IQLCustomException;

	static EffectiveClass resolveClass(MetaDescription md, String className) throws IQLCustomException {
		try {
			return md.getEffectiveClass(className);
		} catch (IllegalArgumentException e) {
			throw new IQLCustomException(e.getMessage());
		}
	}

	/**
	 * @param path feature names joined by dots: references, then an attribute.
	 */
	static AttributePath resolveAttributePath(EffectiveClass type, String path) throws IQLCustomException {
		try {
			int dot = path.lastIndexOf('.');
			if (dot < 0) {
				return type.getAttribute(path).getPath();
			}
			ReferencePath references = type.getReferencePath(path.substring(0, dot));
			EffectiveClass last = references.getReferences().get(references.getReferences().size() - 1).getTarget();
			return AttributePath.newAttributePath(references, last.getAttribute(path.substring(dot + 1)));
		} catch (IllegalArgumentException e) {
			throw new IQLCustomException(e.getMessage());
		}
	}

	/**
	 * @param values the raw values reached by the path.
	 * @param operand a value or a value set for "=", a collection for "IN", nothing for "IS NOT NULL".
	 */
	public static boolean compare(String operator, List<Object> values, Object operand) throws IQLCustomException {
		if (operator.equals(IOperatorConstants.IS_NOT_NULL_SYMBOL)) {
			return !values.isEmpty();
		}
		Collection<?> operands;
		if (operator.equals(IOperatorConstants.EQ_SYMBOL)) {
			operands = (operand instanceof ValueSet) ? toList((ValueSet) operand) : java.util.Collections.singleton(operand);
		} else if (operator.equals(IOperatorConstants.IN_SYMBOL)) {
			operands = (Collection<?>) operand;
		} else {
			throw new IQLCustomException("Unknown operator '" + operator + "'!");
		}
		for (Object value : values) {
			for (Object each : operands) {
				if (String.valueOf(each).equals(String.valueOf(value))) {
					return true;
				}
			}
		}
		return false;
	}

	private static List<Object> toList(ValueSet set) {
		List<Object> result = new java.util.ArrayList<Object>();
		set.forEach(result::add);
		return result;
	}
}
