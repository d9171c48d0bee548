/*
 * Marker subtype of cross-reference with no members of its own, so unification references can be
 * told apart by type.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface
IUnificationXrefAdapter
    extends
IXrefAdapter {
}
