package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;

/**
 * The aMaze adapter on compound objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze compound. A compound includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The formula: {@link Compound#getFormula()};</li>
 * <li> The SMILES representation: {@link Compound#getSmiles()};</li>
 * </ul>
 * 
 */
public interface ICompoundAdapter extends ISimplePhysicalEntityAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Indicates if the compound has a defined SMILES formula.
     * 
     * <ul>
     * <li> Indicates if the compound has a defined SMILES formula.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the compound has a defined SMILES formula.
     */
    boolean hasSmiles();

    /**
     * Indicates if the compound has a defined formula.
     * 
     * <ul>
     * <li> Indicates if the compound has a defined formula.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the compound has a defined formula.
     */
    boolean hasFormula();

    /**
     * Gets the formula of the compound.
     * 
     * <ul>
     * <li> Builds the {@link LongString} representing the formula of the
     * compound. Must use the raw igloo attribute, not the MAL
     * attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.compound.Compound.formula</code></li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return Formula, as a {@link LongString} the compound.
     */
    LongString getFormula();

    /**
     * Gets the SMILES representation of the compound.
     * 
     * <ul>
     * <li> Builds the {@link LongString} representing the SMILES
     * representation of the compoud. Must use the raw igloo
     * attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.compound.Compound.smiles</code></li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return SMILES representation, as a {@link LongString}, of the
     *         compound.
     */
    LongString getSmiles();

}
