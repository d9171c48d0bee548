package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;

/**
 * The aMaze adapter on physical entities objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze physical entity. A physical entity includes several features that
 * can be computed, such as:
 * <ul>
 * <li> The names of the physical entity: {@link PhysicalEntity#getName()};</li>
 * </ul>
 * 
 */
public interface IPhysicalEntityAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the names of the physical entity.
     * 
     * <ul>
     * <li> Builds the {@link ValueSet} representing the names of the
     * physical entity. Must use the raw igloo attribute, not the MAL
     * attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.physicalentity.PhysicalEntity.names[]</code></li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The names, as a {@link ValueSet} of the physical entity
     *         to create.
     */
    ValueSet getName();

    /**
     * Indicates if the physical entity has a defined set of names.
     * 
     * <ul>
     * <li> Indicates if the physical entity has a defined set of names,
     * formalized in {@link IPhysicalEntityAdapter#getName()}.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the physical entity has a defined set of
     *         names.
     */
    boolean hasName();

}
