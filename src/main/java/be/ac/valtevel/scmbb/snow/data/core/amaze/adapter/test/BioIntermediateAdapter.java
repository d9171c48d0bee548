package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioIntermediateAdapter;

/**
 * Participant backed by a Compound and tied to a BioPool. Its label is supplied by the caller, not
 * taken from the type name.
 */
public class BioIntermediateAdapter extends BioParticipantAdapter implements IBioIntermediateAdapter {

    /**
     * <b>Constructor: new BioIntermediateAdapter</b>
     */
    protected BioIntermediateAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioIntermediateAdapter</b>
     * @param label
     * @param physicalEntity
     * @param bioPool
     * @return
     */
    static public BioIntermediateAdapter newBioIntermediateAdapter(
            String label,
            Seed physicalEntity, 
            Seed bioPool
    ) {
        BioIntermediateAdapter result = new BioIntermediateAdapter();
        // init must run before getBioPool, which asserts the field is set.
        result.init(label, physicalEntity, bioPool);
        assert (result != null);
        return result;
    }

    /**
     * <b>Initializer: init</b>
     * @param physicalEntity
     * @param bioPool
     */
    protected void init(
            String label,
            Seed physicalEntity, 
            Seed bioPool
    ) {
        /* Checking parameters. */
        assert (label != null);
        assert (physicalEntity != null);
        assert (bioPool != null);
        // The entity must be a Compound and the pool a BioPool. These checks run only under -ea.
        assert (physicalEntity.getObjectType().getName().equals("Compound"));
        assert (bioPool.getObjectType().getName().equals("BioPool"));
        /* Calling adapter super class method. */
        super.init(label, physicalEntity);
        /* Updating attribute(s). */
        setBioPool(bioPool);
    }

    /** Method(s) inherited IBioIntermediateAdapter. */

    /**
     * <b>Query: getBioPool</b>
     * @return
     */
    public IIglooObject getBioPool() {
        /* Checking invariant. */
        assert (_bioPool != null);
        // Fails its assertion if init has not run.
        return _bioPool;
    }
    /**
     * <b>Query: setBioPool</b>
     * @param bioPool
     */
    protected void setBioPool(Seed bioPool) {
        /* Checking parameters. */
        assert (bioPool != null);
        /* Updating attribute. */
        _bioPool = bioPool;
        /* Checking postcondition and invariant. */
        assert (getBioPool() == bioPool);
    }

    /* Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        // Type name only; the label comes from the caller.
        return "BioIntermediate";
    }

    /**
     * Null until init.
     */
    private Seed _bioPool = null;
}
