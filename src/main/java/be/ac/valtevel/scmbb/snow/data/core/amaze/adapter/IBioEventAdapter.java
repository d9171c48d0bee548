package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;

/**
 * The aMaze adapter on bio events objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio events. A bio event includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The interaction evidence: {@link BioEvent#getInteractionEvidence()};</li>
 * </ul>
 * 
 */
public interface IBioEventAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the collection of interaction evidence associated with the bio event.
     * 
     * <ul>
     * <li> Builds the interaction evidence the bio event is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.bioevent.Event.targetBioEvent.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The collection of interaction evidence the bio event is related to.
     */
    IglooObjectSet<IIglooObject> getInteractionEvidence();

}
