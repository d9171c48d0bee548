package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;

/**
 * The aMaze adapter on educt objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze educt. A educt includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The compound: {@link Educt#getCompound()};</li>
 * <li> The reaction: {@link Educt#getReaction()};</li>
 * <li> The stoichiometric coefficient of the educt:
 * {@link Educt#getStoichiometry()};</li>
 * </ul>
 * 
 */
public interface IEductAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the compound associated with the educt.
     * 
     * <ul>
     * <li> Builds the {@link Compound} the educt is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.educt.Educt.Compound.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link Compound} the educt is related to.
     */
    IIglooObject getCompound();

    /**
     * Gets the reaction associated with the educt.
     * 
     * <ul>
     * <li> Builds the {@link Reaction} the educt is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.educt.Educt.Reaction.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link Reaction} the educt is related to.
     */
    IIglooObject getReaction();

    /**
     * Gets the stoichiometry of the educt.
     * 
     * <ul>
     * <li> Builds the {@link IglooInteger} the educt is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.educt.Educt.stoichiometry</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link IglooInteger} stoichiometry of the educt.
     */
    IglooInteger getStoichiometry();

}
