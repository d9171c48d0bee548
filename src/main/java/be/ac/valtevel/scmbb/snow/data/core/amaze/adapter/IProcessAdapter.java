package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;

/**
 * The aMaze adapter on processes objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze process. A process includes several features that can be computed,
 * such as:
 * <ul>
 * <li> The names of the process: {@link Process#getName()};</li>
 * </ul>
 * 
 */
public interface IProcessAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Indicates if a process has associated process step.
     * 
     * @return <b>true</b> iff a process has associated process step.
     */
    boolean hasProcessStep();

    /**
     * Gets the names of the process.
     * 
     * <ul>
     * <li> Builds the {@link ValueSet} representing the names of the
     * process. Must use the raw igloo attribute, not the MAL attribute,
     * such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.process.Process.names[]</code></li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The names, as a {@link ValueSet} of the process to create.
     */
    ValueSet getName();

    /**
     * Gets the organism associated with the process.
     * 
     * <ul>
     * <li> Builds the {@link Organism} hosting the processes. Must use
     * the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.process.Process.organism</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link Organism} associated with the process.
     */
    IIglooObject getOrganism();

}
