// Replacement of the Igloo object database, written for this project (stubs/): the stored objects
// of one database, held in memory and kept in one file, so that a run sees what earlier runs wrote.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects of one database: each has an id, a class name and, per feature name, its raw values
 * (String, Integer or Boolean for attributes, Long ids for references). One store is shared by
 * every meta description opened on the same file in a JVM.
 */
public final class ObjectStore implements Serializable {

	/**
	 * @param file the file that keeps the store; null keeps it in memory only.
	 * @return the open store of that file, read from it when it exists.
	 */
	static synchronized ObjectStore open(File file) throws SQLException {
		String key = (file == null) ? null : file.getAbsolutePath();
		ObjectStore result = (key == null) ? null : OPEN.get(key);
		if (result == null) {
			if ((file != null) && file.exists()) {
				try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
					result = (ObjectStore) in.readObject();
				} catch (IOException | ClassNotFoundException e) {
					throw new SQLException("Cannot read the store '" + file + "': " + e.getMessage(), e);
				}
			} else {
				result = new ObjectStore();
			}
			result._file = file;
			if (key != null) {
				OPEN.put(key, result);
			}
		}
		return result;
	}

	private ObjectStore() {
	}

	/**
	 * @return whether no object was ever stored.
	 */
	boolean isNew() {
		return _classes.isEmpty();
	}

	public synchronized List<Long> ids() {
		return new ArrayList<Long>(_classes.keySet());
	}

	public synchronized String className(long id) {
		return _classes.get(id);
	}

	/**
	 * @return the raw values of a feature of an object; empty when it has none.
	 */
	public synchronized List<Object> get(long id, String feature) {
		Map<String, List<Object>> features = _features.get(id);
		List<Object> result = (features == null) ? null : features.get(feature);
		return (result == null) ? Collections.emptyList() : Collections.unmodifiableList(result);
	}

	synchronized long create(String className) {
		long id = ++_lastId;
		_classes.put(id, className);
		_features.put(id, new LinkedHashMap<String, List<Object>>());
		return id;
	}

	synchronized void set(long id, String feature, List<Object> values) {
		_features.get(id).put(feature, new ArrayList<Object>(values));
	}

	/**
	 * Writes the store to its file.
	 */
	synchronized void save() throws SQLException {
		if (_file != null) {
			File parent = _file.getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(_file))) {
				out.writeObject(this);
			} catch (IOException e) {
				throw new SQLException("Cannot write the store '" + _file + "': " + e.getMessage(), e);
			}
		}
	}

	private static final Map<String, ObjectStore> OPEN = new HashMap<String, ObjectStore>();

	private static final long serialVersionUID = 1L;

	private transient File _file;

	private long _lastId = 0;

	private final LinkedHashMap<Long, String> _classes = new LinkedHashMap<Long, String>();

	private final HashMap<Long, Map<String, List<Object>>> _features = new HashMap<Long, Map<String, List<Object>>>();
}
