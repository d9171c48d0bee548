package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.FeaturePathSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax.AmazeAdapterException;
import be.ac.valtevel.scmbb.snow.util.reporting.Step;

import java.util.Collection;
import java.util.Set;

/**
 * The aMaze adapter interface. This interface defines what methods must be
 * implemented for the result of the adaptation process.
 * 
 */
public interface IAmazeAdapter
{

    // 
    // CONSTANTS SECTION
    //

    /**
     * The display name used for adapters for creation.
     */
    public final static String NEW = "# adapters for creation";

    /**
     * The display name used for adapters for update.
     */
    public final static String MATCH = "# adapters for update";

    /**
     * The display name used for adapters in error.
     */
    public final static String ERROR = "# adapters in error";

    /**
     * The array of displayed property names.
     */
    public final static String[] KINDS =
        {
            NEW,
            MATCH,
            ERROR
    };

    /**
     * The step associated with the adaptation process.
     */
    public final static Step STEP = Step.newStep("aMAZE Adaptation", 1, KINDS, "Amaze adaptation ongoing...");

    /**
     * Get all computed adapters.
     * 
     * @return Set of computed adapters.
     */
    Set<IDatabaseObjectAdapter> getAdapters();

    /**
     * Get all exceptions occurred during adaptation.
     * 
     * @return Collection of computed exceptions.
     */
    Collection<AmazeAdapterException> getAdapterExceptions();

    /**
     * Get the edited features for the selected object.
     * 
     * @param effectiveClass
     *            Effective class.
     * @return The edited features.
     */
    FeaturePathSet getEditedFeatures(EffectiveClass effectiveClass);

    /**
     * Get the database of the adapter.
     * 
     * @return The database of the adapter.
     */
    DatabaseObjectSet getDatabaseObjectSet();

    /**
     * Get the meta description of the adapter.
     * 
     * @return The meta description of the adapter.
     */
    MetaDescription getMetaDescription();

}
