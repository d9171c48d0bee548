package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;

/**
 * The aMaze adapter on bio effectors objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio effectors. A bio effector includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The bio control the bio effector is applied to: {@link BioEffector#getBioControl()};</li>
 * <li> The bio participant the bio effector is tied with: {@link BioEffector#getBioParticipant()};</li>
 * </ul>
 * 
 */
public interface IBioEffectorAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the bio control associated with the bio effector.
     * 
     * <ul>
     * <li> Builds the {@link BioControl} the bio effector is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.bioeffector.Effector.Controller.controlType</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioControl} the bio effector is related to.
     */
    IIglooObject getBioControl();

    /**
     * Gets the bio participant associated with the bio effector.
     * 
     * <ul>
     * <li> Builds the {@link BioParticipant} the bio effector is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.bioeffector.Effector.BioParticipant.target</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioParticipant} the bio effector is related to.
     */
    IIglooObject getBioParticipant();

}
