package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;

/**
 * The aMaze adapter on bio intermediates objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio intermediates. A bio intermediate includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The bio pool to which this bio intermediate is associated:
 * {@link BioIntermediate#getBioPool()};</li>
 * </ul>
 * 
 */
public interface IBioIntermediateAdapter extends IBioParticipantAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the bio pool associated with the bio intermediate.
     * 
     * <ul>
     * <li> Builds the {@link BioPool} the bio intermediate is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biointermediate.Intermediate.Pool.poolType</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioPool} the bio intermediate is related to.
     */
    IIglooObject getBioPool();

}
