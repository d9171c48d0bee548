package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;

/**
 * The aMaze adapter on polypeptides objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze polypeptide. A polypeptide includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The EC numbers: {@link Polypeptide#getEC()};</li>
 * </ul>
 * 
 */
public interface IPolypeptideAdapter extends ISimplePhysicalEntityAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Indicates if the polypeptide has a defined set of EC numbers.
     * 
     * <ul>
     * <li> Indicates if the polypeptide has a defined set of EC numbers.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the polypeptide has a defined set of EC
     *         numbers.
     */
    boolean hasEC();

    /**
     * Gets the EC numbers of the polypeptide.
     * 
     * <ul>
     * <li> Builds the {@link DatabaseObjectSet} representing the EC
     * numbers or the polypeptid. Must use the raw igloo attribute,
     * not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.polypeptide.Polypeptide.ECNumbers[]</code></li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return EC numbers as a {@link DatabaseObjectSet}.
     */
    DatabaseObjectSet getEC();

}
