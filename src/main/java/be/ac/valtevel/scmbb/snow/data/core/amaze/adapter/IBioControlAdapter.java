package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooBoolean;

/**
 * The aMaze adapter on bio controls objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio controls. A bio control includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The bio event the bio control is applied to: {@link BioControl#getBioEvent()};</li>
 * <li> The sign of the bio control: {@link BioControl#getIsPositive()};</li>
 * </ul>
 * 
 */
public interface IBioControlAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the sign of the bio control.
     * 
     * <ul>
     * <li> Builds the {@link Boolean} value representing the sign of the
     * bio control. Must use the raw igloo attribute, not the MAL
     * attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biocontrol.Controller.Amount.isPositive</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return Sign of the bio control.
     */
    IglooBoolean getIsPositive();

    /**
     * Gets the bio event the bio control is linked to.
     * 
     * <ul>
     * <li> Builds the {@link BioEvent} the bio control is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biocontrol.Controller.Target.interactionEvidence</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioEvent} the bio control is related to.
     */
    IIglooObject getBioEvent();

}
