package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;

/**
 * The aMaze adapter on bio participants objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio participants. A bio participant includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The physical entity associated with the bio participant:
 * {@link BioParticipant#getPhysicalEntity()};</li>
 * </ul>
 * 
 */
public interface IBioParticipantAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the physical entity associated with the bio participant.
     * 
     * <ul>
     * <li> Builds the {@link PhysicalEntity} the bio participant is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.bioparticipant.BioParticipant.PhysicalEntity.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link PhysicalEntity} the bio participant is related to.
     */
    IIglooObject getPhysicalEntity();

}
