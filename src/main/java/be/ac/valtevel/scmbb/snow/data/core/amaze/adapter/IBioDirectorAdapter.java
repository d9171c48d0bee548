package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;

/**
 * The aMaze adapter on bio directors objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio directors. A bio director includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The bio event the bio director is applied to: {@link BioDirector#getBioEvent()};</li>
 * <li> The bio participant the bio director is tied with: {@link BioDirector#getBioParticipant()};</li>
 * </ul>
 * 
 */
public interface IBioDirectorAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the bio event associated with the bio director.
     * 
     * <ul>
     * <li> Builds the {@link BioEvent} the bio director is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biodirector.Director.BioParticipant.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioEvent} the bio director is related to.
     */
    IIglooObject getBioEvent();

    /**
     * Gets the bio participant associated with the bio director.
     * 
     * <ul>
     * <li> Builds the {@link BioParticipant} the bio director is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biodirector.BioParticipant.Director.ontologyTerm</code>, and
     * returns the first available bio participant in the set (if more
     * than on, raise an warning).</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioParticipant} the bio director is related to.
     */
    IIglooObject getBioParticipant();

}
