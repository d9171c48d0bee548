package be.ac.valtevel.scmbb.snow.util;

/**
 * A link to an entry of another database: the database name and the entry's id. Two links are
 * equal when both parts are.
 */
public class DBLink {

	public static DBLink newDBLink(String db, String id) {
		assert db != null;
		assert id != null;
		DBLink result = new DBLink();
		result._db = db;
		result._id = id;
		return result;
	}

	protected DBLink() {
	}

	public String getDB() {
		return _db;
	}

	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DBLink)) {
			return false;
		}
		DBLink other = (DBLink) obj;
		return getDB().equals(other.getDB()) && getId().equals(other.getId());
	}

	@Override
	public int hashCode() {
		return 31 * getDB().hashCode() + getId().hashCode();
	}

	@Override
	public String toString() {
		return getDB() + ": " + getId();
	}

	private String _db = null;
	private String _id = null;
}
