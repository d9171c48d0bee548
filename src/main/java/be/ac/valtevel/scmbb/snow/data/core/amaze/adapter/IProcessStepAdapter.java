package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;

/**
 * The aMaze adapter on process step objects.
 * 
 * This aMaze adapter presents the methods to compute the attributes of the
 * aMaze process step. A process step includes several features that can be
 * computed, such as:
 * <ul>
 * <li> The process: {@link ProcessStep#getProcess()};</li>
 * <li> The bio event: {@link ProcessStep#getBioEvent()};</li>
 * </ul>
 * 
 */
public interface IProcessStepAdapter extends IActiveObjectAdapter
{
    //
    // ACCESS SECTION
    //

    /**
     * Gets the process associated with the process step.
     * 
     * <ul>
     * <li> Builds the {@link Process} the process step is related to. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.processstep.Step.Process.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link Process} the process step is related to.
     */
    IIglooObject getProcess();

    /**
     * Gets the bio event associated with the process step.
     * 
     * <ul>
     * <li> Builds the {@link BioEvent} the process step is related to.
     * Must use the raw igloo attribute, not the MAL attribute, such
     * as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.processstep.Step.BioEvent.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return The {@link BioEvent} the process step is related to.
     */
    IIglooObject getBioEvent();

    /**
     * Indicates if the process step is related to a bio event.
     * 
     * <ul>
     * <li> Indicates if the process step is related to a bio event. Must
     * use the raw igloo attribute, not the MAL attribute, such as
     * <code>be.ac.valtevel.scmbb.sae.aMaze.processstep.Step.BioEvent.ontologyTerm</code>.</li>
     * <li> Useful for {@link BasicGraph} creation.</li>
     * </ul>
     * 
     * @return <b>true</b> iff the process step is related to a bio
     *         event.
     */
    boolean hasBioEvent();

}
