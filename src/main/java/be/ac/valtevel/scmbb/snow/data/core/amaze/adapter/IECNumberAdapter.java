package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;

/**
 * The aMaze adapter on EC number objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze EC number.
 * 
 */
public interface IECNumberAdapter extends IActiveObjectAdapter
{
    // 
    // CONSTANTS SECTION
    //

    /**
     * Type of EC number in aMAZE.
     */
    public static final String AMAZE_TYPE = "ECNumber";

    /**
     * Indicates if the EC number has a defined description.
     * 
     * @return <b>true</b> iff the EC number has a defined description.
     */
    boolean hasDescription();

    /**
     * Indicates if the EC number has defined names.
     * 
     * @return <b>true</b> iff the EC number has defined names.
     */
    boolean hasName();

    /**
     * Indicates if the EC number has a defined parent.
     * 
     * @return <b>true</b> iff the EC number has a defined parent.
     */
    boolean hasParent();

    /**
     * Gets the description of the EC number.
     * 
     * @return Description of the EC number.
     */
    LongString getDescription();

    /**
     * Gets the names of the EC number.
     * 
     * @return Names of the EC number.
     */
    ValueSet getName();

    /**
     * Gets the parent of the EC number.
     * 
     * @return Parent of the EC number.
     */
    IIglooObject getParent();

}
