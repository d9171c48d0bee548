package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;

/**
 * The aMaze adapter on products objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze product. A product includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The compound: {@link Product#getCompound()};</li>
 * <li> The reaction: {@link Product#getReaction()};</li>
 * <li> The stoichiometric coefficient of the product:
 * {@link Product#getStoichiometry()};</li>
 * </ul>
 * 
 */
public interface IProductAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the compound associated with the product.
     * 
     * <ul>
     * <li> Builds the {@link Compound} the product is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.product.Product.Compound.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link Compound} the product is related to.
     */
    IIglooObject getCompound();

    /**
     * Gets the reaction associated with the product.
     * 
     * <ul>
     * <li> Builds the {@link Reaction} the product is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.product.Product.Reaction.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link Reaction} the product is related to.
     */
    IIglooObject getReaction();

    /**
     * Gets the stoichiometry of the product.
     * 
     * <ul>
     * <li> Builds the {@link IglooInteger} the product is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.product.Product.stoichiometry</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link IglooInteger} stoichiometry of the product.
     */
    IglooInteger getStoichiometry();

}
