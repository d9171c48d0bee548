package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;

/**
 * The aMaze adapter on reaction objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze reaction. A reaction includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The reverse reaction: {@link Reaction#getReverseReaction()};</li>
 * <li> The EC numbers: {@link Reaction#getECNumber()};</li>
 * </ul>
 * 
 */
public interface IReactionAdapter extends IInteractionEvidenceAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Indicates if the reaction has a reverse reaction.
     * 
     * <ul>
     * <li> Indicates if the reaction has a reverse reaction.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the reaction has a reverse reaction.
     */
    boolean hasReverseReaction();

    /**
     * Indicates if the reaction has related EC numbers.
     * 
     * @return <b>true</b> iff a reaction has related EC numbers.
     */
    boolean hasECNumber();

    /**
     * Gets the reverse reaction associated with the reaction.
     * 
     * <ul>
     * <li> Builds the reverse {@link Reaction} of the reaction. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.reaction.Reaction.reverseReaction</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The reverse {@link Reaction} of the reaction.
     */
    IIglooObject getReverseReaction();

    /**
     * Gets the EC numbers associated with a reaction.
     * 
     * @return The set of EC numbers associated with a reaction.
     */
    IglooObjectSet<IIglooObject> getECNumber();

}
