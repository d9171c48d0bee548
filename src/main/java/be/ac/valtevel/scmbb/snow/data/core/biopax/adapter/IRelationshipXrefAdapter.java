/*
 * Cross-reference that also states a relationship type, a string with its own presence check.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface
IRelationshipXrefAdapter
    extends
IXrefAdapter {
  String getRelationShipType();

  boolean hasRelationShipType();
}
