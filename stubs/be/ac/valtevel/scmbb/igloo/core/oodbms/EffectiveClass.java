// Replacement of the Igloo object database API, written for this project (stubs/): a class of the
// schema read from the schema data file, with its attributes and references (inherited ones too).
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A class of the schema. Features are looked up by name in the class, then in its ancestors.
 */
public final class EffectiveClass implements IClass {

	EffectiveClass(MetaDescription metaDescription, String name, EffectiveClass superClass) {
		_metaDescription = metaDescription;
		_name = name;
		_superClass = superClass;
	}

	public String getName() {
		return _name;
	}

	public MetaDescription getMetaDescription() {
		return _metaDescription;
	}

	public boolean hasAttribute(String name) {
		return findAttribute(name) != null;
	}

	public Attribute getAttribute(String name) {
		Attribute result = findAttribute(name);
		if (result == null) {
			throw new IllegalArgumentException("No attribute '" + name + "' in '" + _name + "'!");
		}
		return result;
	}

	public boolean hasReference(String name) {
		return findReference(name) != null;
	}

	public Reference getReference(String name) {
		Reference result = findReference(name);
		if (result == null) {
			throw new IllegalArgumentException("No reference '" + name + "' in '" + _name + "'!");
		}
		return result;
	}

	/**
	 * @param path reference names joined by dots, e.g. "Reaction.Educt".
	 */
	public ReferencePath getReferencePath(String path) {
		List<Reference> references = new ArrayList<Reference>();
		EffectiveClass current = this;
		for (String name : path.split("\\.")) {
			Reference reference = current.getReference(name);
			references.add(reference);
			current = reference.getTarget();
		}
		return new ReferencePath(references);
	}

	/**
	 * @return a new empty object set of this class, in a new object graph.
	 */
	public DatabaseObjectSet newSet() {
		return DatabaseObjectSet.newDatabaseObjectSet(this, DatabaseObjectGraph.newDatabaseObjectGraph(this));
	}

	/**
	 * @return whether this class is the given class or one of its descendants.
	 */
	public boolean isConformantTo(IClass other) {
		for (EffectiveClass current = this; current != null; current = current._superClass) {
			if (current.equals(other)) {
				return true;
			}
		}
		return false;
	}

	Attribute findAttribute(String name) {
		for (EffectiveClass current = this; current != null; current = current._superClass) {
			if (current._attributes.containsKey(name)) {
				return current._attributes.get(name);
			}
		}
		return null;
	}

	Reference findReference(String name) {
		for (EffectiveClass current = this; current != null; current = current._superClass) {
			if (current._references.containsKey(name)) {
				return current._references.get(name);
			}
		}
		return null;
	}

	void addAttribute(Attribute attribute) {
		_attributes.put(attribute.getName(), attribute);
	}

	void addReference(Reference reference) {
		_references.put(reference.getName(), reference);
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof EffectiveClass) && ((EffectiveClass) other)._name.equals(_name)
			&& ((EffectiveClass) other)._metaDescription.getSchemaName().equals(_metaDescription.getSchemaName());
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	@Override
	public String toString() {
		return _name;
	}

	private final MetaDescription _metaDescription;

	private final String _name;

	private final EffectiveClass _superClass;

	private final LinkedHashMap<String, Attribute> _attributes = new LinkedHashMap<String, Attribute>();

	private final LinkedHashMap<String, Reference> _references = new LinkedHashMap<String, Reference>();
}
