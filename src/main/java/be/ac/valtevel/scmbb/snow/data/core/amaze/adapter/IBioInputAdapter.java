package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;

/**
 * The aMaze adapter on bio inputs objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze bio inputs. A bio input includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The bio event the bio input is applied to: {@link BioInput#getBioEvent()};</li>
 * <li> The bio participant the bio input is tied with: {@link BioInput#getBioParticipant()};</li>
 * <li> The stoichiometric coefficient of the bio input: {@link BioInput#getStoichiometry()};</li>
 * </ul>
 * 
 */
public interface IBioInputAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Indicates if the bio input has a defined stoichiometry.
     * 
     * <ul>
     * <li> Indicates if the bio input has a defined stoichiometric
     * coefficient.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the bio input has a stoichiometric
     *         coefficient.
     */
    boolean hasStoichiometry();

    /**
     * Gets the bio event associated with the bio input.
     * 
     * <ul>
     * <li> Builds the {@link BioEvent} the bio input is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.bioinput.input.BioEvent</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioEvent} the bio input is related to.
     */
    IIglooObject getBioEvent();

    /**
     * Gets the bio participant associated with the bio input.
     * 
     * <ul>
     * <li> Builds the {@link BioParticipant} the bio input is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.bioinput.input.BioParticipant</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioParticipant} the bio input is related to.
     */
    IIglooObject getBioParticipant();

    /**
     * Gets the stoichiometry of the bio input.
     * 
     * <ul>
     * <li> Builds the {@link IglooInteger} the bio input is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.bioinput.input.Stoichiometry</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link IglooInteger} stoichiometry of the bio input.
     */
    IglooInteger getStoichiometry();

}
