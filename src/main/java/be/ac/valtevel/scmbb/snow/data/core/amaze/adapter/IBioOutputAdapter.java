package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;

/**
 * The aMaze adapter on bio outputs objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio outputs. A bio output includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The bio event the bio output is applied to: {@link BioOutput#getBioEvent()};</li>
 * <li> The bio participant the bio output is tied with: {@link BioOutput#getBioParticipant()};</li>
 * <li> The stoichiometric coefficient of the bio output: {@link BioOutput#getStoichiometry()};</li>
 * </ul>
 * 
 */
public interface IBioOutputAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Indicates if the bio output has a defined stoichiometry.
     * 
     * <ul>
     * <li> Indicates if the bio output has a defined stoichiometric
     * coefficient.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the bio output has a stoichiometric
     *         coefficient.
     */
    boolean hasStoichiometry();

    /**
     * Gets the bio event associated with the bio output.
     * 
     * <ul>
     * <li> Builds the {@link BioEvent} the bio output is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biooutput.output.BioEvent</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioEvent} the bio output is related to.
     */
    IIglooObject getBioEvent();

    /**
     * Gets the bio participant associated with the bio output.
     * 
     * <ul>
     * <li> Builds the {@link BioParticipant} the bio output is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biooutput.output.BioParticipant</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioParticipant} the bio output is related to.
     */
    IIglooObject getBioParticipant();

    /**
     * Gets the stoichiometry of the bio output.
     * 
     * <ul>
     * <li> Builds the {@link IglooInteger} the bio output is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.biooutput.output.Stoichiometry</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link IglooInteger} stoichiometry of the bio output.
     */
    IglooInteger getStoichiometry();

}
