/*
 * Read view of a biological source, giving an optional name checked through hasName and a taxon
 * cross-reference.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface IBioSourceAdapter
    extends IUtilityClassAdapter {
  String getName();

  boolean hasName();

  IXrefAdapter getTaxonXref();
}
