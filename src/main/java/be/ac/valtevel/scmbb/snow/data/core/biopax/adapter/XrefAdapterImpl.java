/*
 * Abstract base for cross-references that stores a database name, an identifier within it and an
 * optional database version, with an adapter identifier generated on top. The three-argument init
 * delegates to the two-argument one. That one sets the database and id and then calls the
 * inherited init to generate the identifier. Comments are not supported: hasComment returns false
 * and getComment throws. Subclasses supply a DatabaseInspector.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInspector;

import java.util.Set;

public abstract class XrefAdapterImpl
    extends IdentifiedAdapter
    implements IXrefAdapter {
  protected void init(final String db, final String id, final String dbVersion) {
    assert db != null;
    assert id != null;
    assert dbVersion != null;

    // Runs first so the database, the id and the generated identifier all exist before the version
    // is added.
    init(db, id);

    setDBVersion(dbVersion);

    assert getDBVersion() == dbVersion;
  }

  protected void init(final String db, final String id) {
    assert db != null;
    assert id != null;

    setDB(db);
    setId(id);
    // With no arguments this resolves to IdentifiedAdapter's init, not to one of the overloads
    // here, and assigns the generated identifier.
    init();

    assert getDB() == db;
    assert getId() == id;
  }

  /**
   * Always throws, so callers must check hasComment, which returns false, before reading comments.
   */
  public Set<String> getComment() {
    // No comment for XREF.
    throw new IllegalStateException("No COMMENT!");
  }

  public String getId() {
    assert _id != null;

    final String result = _id;

    assert result != null;

    return result;
  }

  protected void setId(final String id) {
    assert id != null;

    _id = id;

    assert getId() == id;
  }

  public String getDB() {
    assert _db != null;

    final String result = _db;

    assert result != null;

    return result;
  }

  protected void setDB(final String db) {
    assert db != null;

    _db = db;

    assert getDB() == db;
  }

  /**
   * Unlike the asserts in the other getters, this check throws a real exception, so a missing
   * version fails even when assertions are off; a cross-reference built with the two-argument init
   * throws here.
   */
  public String getDBVersion() {
    // Enforce precondition
    if (!hasDBVersion()) {
      throw new IllegalStateException("No DB-VERSION!");
    }

    final String result = _dbVersion;

    return result;
  }

  protected void setDBVersion(final String dbVersion) {
    assert dbVersion != null;

    _dbVersion = dbVersion;

    assert getDBVersion() == dbVersion;
  }

  public boolean hasComment() {
    // No comment for XREF.
    return false;
  }

  /**
   * Hard-coded true because init, with either signature, sets both the database and the id, so
   * both are present once init has run.
   */
  public boolean hasDB() {
    // DB always present in XREF.
    return true;
  }

  public boolean hasId() {
    // ID always present in XREF.
    return true;
  }

  public boolean hasDBVersion() {
    if (_dbVersion != null) {
      return true;
    }

    return false;
  }

  abstract protected DatabaseInspector getDatabaseInspector();

  private String _id = null;
  private String _db = null;
  /**
   * Stays null unless the three-argument init or setDBVersion is called, and hasDBVersion tests
   * exactly that.
   */
  private String _dbVersion = null;
}
