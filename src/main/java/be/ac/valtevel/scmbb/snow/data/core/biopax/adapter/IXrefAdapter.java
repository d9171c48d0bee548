/*
 * Cross-reference naming a database, an identifier within it and the database's version, each with
 * its own presence check.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface IXrefAdapter
    extends IUtilityClassAdapter {
  String getDB();

  String getDBVersion();

  String getId();

  boolean hasDB();

  boolean hasDBVersion();

  boolean hasId();
}
