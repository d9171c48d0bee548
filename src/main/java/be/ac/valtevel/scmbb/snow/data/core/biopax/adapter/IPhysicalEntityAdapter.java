/*
 * Marker type shared by proteins, RNAs and small molecules that adds nothing beyond the entity
 * fields.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface
IPhysicalEntityAdapter
    extends
IEntityAdapter {
}
