/*
 * Marker type for interactions; it adds nothing to the entity view but gives controls and
 * conversions a shared supertype.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface
IInteractionAdapter
    extends
IEntityAdapter {
}
