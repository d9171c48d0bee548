// Replacement of the Igloo object database API, written for this project (stubs/): the schema of a
// database, read from its schema data file, together with the open store of the database.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.DatabaseObjectSetFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.FeatureFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The schema and the store of one database. The schema comes from the class path resource
 * igloo/SCHEMA.schema (see src/main/resources/igloo/amaze.schema for its format); its object lines
 * fill a new store.
 */
public class MetaDescription {

	/**
	 * @param file the file of the store, null for a store in memory.
	 * @param schemaName the name of the schema resource.
	 */
	protected MetaDescription(File file, String schemaName) throws SQLException {
		_schemaName = schemaName;
		List<String[]> objects = readSchema(schemaName);
		_store = ObjectStore.open(file);
		if (_store.isNew()) {
			createObjects(objects);
		}
	}

	public EffectiveClass getEffectiveClass(String name) {
		EffectiveClass result = _classes.get(name);
		if (result == null) {
			throw new IllegalArgumentException("No class '" + name + "' in the schema '" + _schemaName + "'!");
		}
		return result;
	}

	public IClass getClass(String name) {
		return getEffectiveClass(name);
	}

	public EffectiveClass getRootClass() {
		return _classes.values().iterator().next();
	}

	public Attribute getLabelAttribute() {
		return getRootClass().getAttribute("Label");
	}

	public Attribute getPublicIDAttribute() {
		return getRootClass().getAttribute("PublicId");
	}

	public Reference getOwnerReference() {
		return getRootClass().getReference("Owner");
	}

	public AttributePath getOwnerLabelAttributePath() {
		return new AttributePath(Collections.singletonList(getOwnerReference()),
			getOwnerReference().getTarget().getAttribute("Label"));
	}

	/**
	 * A filter on the objects of a class whose feature path compares with a value.
	 * 
	 * @param path feature names joined by dots, e.g. "Owner.Label".
	 * @param operator "=", "IS NOT NULL" (value null) or "IN" (value a collection).
	 */
	public FeatureFilter newFilter(String className, String path, String operator, Object value) {
		return FeatureFilter.newFeatureFilter(this, className, path, operator, value);
	}

	/**
	 * A filter on the objects of a class whose reference holds one of the objects of a set filter.
	 */
	public FeatureFilter newFilter(String className, String referenceName, DatabaseObjectSetFilter filter) {
		return FeatureFilter.newFeatureFilter(this, className, referenceName, filter);
	}

	public IglooConnection newSystemConnection() {
		return new IglooConnection(this);
	}

	public String getSchemaName() {
		return _schemaName;
	}

	public ObjectStore getStore() {
		return _store;
	}

	/**
	 * @return the class of a stored object.
	 */
	public EffectiveClass getObjectClass(long id) {
		return getEffectiveClass(_store.className(id));
	}

	/**
	 * @return the raw values of an attribute of a stored object; ObjectType gives the class name.
	 */
	public List<Object> getValues(long id, String attribute) {
		if (attribute.equals("ObjectType")) {
			return Collections.<Object>singletonList(_store.className(id));
		}
		return _store.get(id, attribute);
	}

	/**
	 * Sets the values of an attribute, or the objects of a reference and then the inverse
	 * reference of the objects it gains or loses.
	 */
	void set(long id, String feature, List<Object> values) {
		EffectiveClass type = getObjectClass(id);
		Reference reference = type.findReference(feature);
		Reference inverse = (reference == null) ? null : reference.getInverse();
		List<Object> old = new ArrayList<Object>(_store.get(id, feature));
		_store.set(id, feature, values);
		if (inverse != null) {
			for (Object target : old) {
				if (!values.contains(target)) {
					List<Object> back = new ArrayList<Object>(_store.get((Long) target, inverse.getName()));
					back.remove(Long.valueOf(id));
					_store.set((Long) target, inverse.getName(), back);
				}
			}
			for (Object target : values) {
				if (!old.contains(target)) {
					List<Object> back = new ArrayList<Object>(_store.get((Long) target, inverse.getName()));
					if (!inverse.isMultiValued()) {
						for (Object former : back) {
							List<Object> formerValues = new ArrayList<Object>(_store.get((Long) former, feature));
							formerValues.remove(target);
							_store.set((Long) former, feature, formerValues);
						}
						back.clear();
					}
					back.add(Long.valueOf(id));
					_store.set((Long) target, inverse.getName(), back);
				}
			}
		}
	}

	long create(EffectiveClass type) {
		return _store.create(type.getName());
	}

	void save() throws SQLException {
		_store.save();
	}

	/**
	 * Reads the schema's classes and features, and those of the schemas it includes.
	 * 
	 * @return its object lines.
	 */
	private List<String[]> readSchema(String schemaName) throws SQLException {
		List<String[]> objects = new ArrayList<String[]>();
		InputStream in = MetaDescription.class.getResourceAsStream("/igloo/" + schemaName + ".schema");
		if (in == null) {
			throw new SQLException("No schema '" + schemaName + "' (resource igloo/" + schemaName + ".schema)!");
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\t");
				if (fields[0].equals("include")) {
					objects.addAll(readSchema(fields[1]));
				} else if (fields[0].equals("class")) {
					EffectiveClass superClass = (fields.length > 2) ? getEffectiveClass(fields[2]) : null;
					_classes.put(fields[1], new EffectiveClass(this, fields[1], superClass));
				} else if (fields[0].equals("attribute")) {
					EffectiveClass owner = getEffectiveClass(fields[1]);
					owner.addAttribute(new Attribute(owner, fields[2], DataType.forName(fields[3]),
						(fields.length > 4) && fields[4].equals("*")));
				} else if (fields[0].equals("reference")) {
					EffectiveClass owner = getEffectiveClass(fields[1]);
					owner.addReference(new Reference(owner, fields[2], fields[3],
						(fields.length > 4) && fields[4].equals("*"), (fields.length > 5) ? fields[5] : null));
				} else if (fields[0].equals("object")) {
					objects.add(fields);
				} else {
					throw new SQLException("Unknown schema line: " + line);
				}
			}
		} catch (IOException e) {
			throw new SQLException(e.getMessage(), e);
		}
		return objects;
	}

	/**
	 * Creates the objects of the schema's object lines in a new store; the first write keeps them.
	 */
	private void createObjects(List<String[]> objects) {
		Map<String, Long> keys = new HashMap<String, Long>();
		for (String[] fields : objects) {
			EffectiveClass type = getEffectiveClass(fields[2]);
			long id = create(type);
			Map<String, List<Object>> features = new LinkedHashMap<String, List<Object>>();
			for (int i = 3; i < fields.length; i++) {
				String name = fields[i].substring(0, fields[i].indexOf('='));
				String value = fields[i].substring(fields[i].indexOf('=') + 1);
				if (!features.containsKey(name)) {
					features.put(name, new ArrayList<Object>());
				}
				if (type.hasReference(name)) {
					features.get(name).add(keys.get(value.substring(1)));
				} else {
					features.get(name).add(DataType.raw(type.getAttribute(name).getDataType().newValue(value)));
				}
			}
			for (Map.Entry<String, List<Object>> entry : features.entrySet()) {
				set(id, entry.getKey(), entry.getValue());
			}
			keys.put(fields[1], id);
		}
	}

	private final String _schemaName;

	private final LinkedHashMap<String, EffectiveClass> _classes = new LinkedHashMap<String, EffectiveClass>();

	private final ObjectStore _store;
}
