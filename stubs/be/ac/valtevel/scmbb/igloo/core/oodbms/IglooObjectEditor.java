// Replacement of the Igloo object database API, written for this project (stubs/): the pending
// changes to one object, written when an editor set runs.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pending values of an object's attributes and references. The opportunistic puts skip null (and
 * LongString.NONE) and wrap single values into sets.
 */
public abstract class IglooObjectEditor {

	protected IglooObjectEditor() {
	}

	public abstract EffectiveClass getObjectType();

	public MetaDescription getMetaDescription() {
		return getObjectType().getMetaDescription();
	}

	public void opportunisticPut(Reference reference, IIglooObject value) {
		if (value instanceof IglooObjectSet) {
			opportunisticPut(reference, (IglooObjectSet<?>) value);
		} else if (value != null) {
			IglooObjectSet<IIglooObject> set = IglooObjectSet.newIglooObjectSet(reference.getTarget());
			set.add(value);
			putChange(reference, set);
		}
	}

	public void opportunisticPut(Reference reference, DatabaseObject value) {
		opportunisticPut(reference, (IIglooObject) value);
	}

	public void opportunisticPut(Reference reference, IglooObjectSet<?> value) {
		if (value != null) {
			putChange(reference, value);
		}
	}

	public void opportunisticPut(Attribute attribute, LongString value) {
		if ((value != null) && (value != LongString.NONE)) {
			putChange(attribute, value.asSet());
		}
	}

	public void opportunisticPut(Attribute attribute, IglooInteger value) {
		if (value != null) {
			ValueSet set = attribute.newSet();
			set.add(value);
			putChange(attribute, set);
		}
	}

	public void opportunisticPut(Attribute attribute, ValueSet value) {
		if (value != null) {
			putChange(attribute, value);
		}
	}

	/**
	 * Puts a value that differs from the stored one; the base editor has no stored values.
	 */
	protected void putChange(Attribute attribute, ValueSet value) {
		_attributes.put(attribute, value);
	}

	protected void putChange(Reference reference, IglooObjectSet<?> value) {
		_references.put(reference, value);
	}

	/**
	 * @return the pending objects of a reference, empty when none is pending.
	 */
	@SuppressWarnings("unchecked")
	public IglooObjectSet<IIglooObject> get(Reference reference) {
		IglooObjectSet<?> result = _references.get(reference);
		return (result == null) ? IglooObjectSet.newIglooObjectSet(reference.getTarget()) : (IglooObjectSet<IIglooObject>) result;
	}

	/**
	 * @return the pending values of an attribute, empty when none is pending.
	 */
	public ValueSet get(Attribute attribute) {
		ValueSet result = _attributes.get(attribute);
		return (result == null) ? attribute.newSet() : result;
	}

	public boolean hasReference(Reference reference) {
		return _references.containsKey(reference);
	}

	public boolean hasAttribute(Attribute attribute) {
		return _attributes.containsKey(attribute);
	}

	/**
	 * @return whether nothing is pending.
	 */
	public boolean isEmpty() {
		return _attributes.isEmpty() && _references.isEmpty();
	}

	public boolean isReady() {
		return getReadynessMessage().isEmpty();
	}

	/**
	 * @return why the pending values do not fit the schema, or "" when they do.
	 */
	public String getReadynessMessage() {
		StringBuilder result = new StringBuilder();
		EffectiveClass type = getObjectType();
		for (Map.Entry<Attribute, ValueSet> entry : _attributes.entrySet()) {
			Attribute attribute = entry.getKey();
			if (!attribute.equals(type.findAttribute(attribute.getName()))) {
				result.append(attribute).append(" is not an attribute of ").append(type).append(". ");
			} else if (!attribute.isMultiValued() && (entry.getValue().size() > 1)) {
				result.append(attribute).append(" takes one value, not ").append(entry.getValue()).append(". ");
			} else {
				for (IIglooObject value : entry.getValue()) {
					if (!attribute.getDataType().accepts(value)) {
						result.append(attribute).append(" takes no value '").append(value).append("'. ");
					}
				}
			}
		}
		for (Map.Entry<Reference, IglooObjectSet<?>> entry : _references.entrySet()) {
			Reference reference = entry.getKey();
			if (!reference.equals(type.findReference(reference.getName()))) {
				result.append(reference).append(" is not a reference of ").append(type).append(". ");
			} else if (!reference.isMultiValued() && (entry.getValue().size() > 1)) {
				result.append(reference).append(" takes one object, not ").append(entry.getValue()).append(". ");
			} else {
				for (IIglooObject value : entry.getValue()) {
					if (!((value instanceof Seed) || (value instanceof DatabaseObject))
						|| !value.getObjectType().isConformantTo(reference.getTarget())) {
						result.append(reference).append(" takes no object ").append(value).append(". ");
					}
				}
			}
		}
		return result.toString();
	}

	Map<Attribute, ValueSet> getAttributes() {
		return _attributes;
	}

	Map<Reference, IglooObjectSet<?>> getReferences() {
		return _references;
	}

	private final LinkedHashMap<Attribute, ValueSet> _attributes = new LinkedHashMap<Attribute, ValueSet>();

	private final LinkedHashMap<Reference, IglooObjectSet<?>> _references = new LinkedHashMap<Reference, IglooObjectSet<?>>();
}
