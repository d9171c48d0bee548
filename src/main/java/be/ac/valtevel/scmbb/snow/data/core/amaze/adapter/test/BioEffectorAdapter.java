package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEffectorAdapter;

/**
 * Extends BioODIEAdapter directly, so it links a participant to a BioControl rather than to a
 * BioEvent.
 */
public class BioEffectorAdapter extends BioODIEAdapter implements IBioEffectorAdapter {

    /**
     * <b>Constructor: new BioEffectorAdapter</b>
     */
    protected BioEffectorAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioEffectorAdapter</b>
     * @param bioParticipant
     * @param bioControl
     * @return
     */
    static public BioEffectorAdapter newBioEffectorAdapter(Seed bioParticipant, Seed bioControl) {
        // init must run before getBioControl, which asserts the field is set.
        BioEffectorAdapter result = new BioEffectorAdapter();
        result.init(bioParticipant, bioControl);
        assert (result != null);
        return result;
    }
 
    /**
     * <b>Initializer: init</b>
     * @param bioParticipant
     * @param bioControl
     */
    protected void init(Seed bioParticipant, Seed bioControl) {
        /* Checking parameters. */
        assert (bioParticipant != null);
        assert (bioControl != null);
        // The participant must be a BioPool or a BioIntermediate.
        assert (bioParticipant.getObjectType().getName().equals("BioPool")
                || bioParticipant.getObjectType().getName().equals("BioIntermediate"));
        // The control is checked by type name only. The participant is stored by super.init before
        // the control is set.
        assert (bioControl.getObjectType().getName().equals("BioControl"));
        /* Initializing super class. */
        super.init(bioParticipant);
        /* Setting attributes. */
        setBioControl(bioControl);
    }

    /**
     * <b>Query: setBioControl</b> 
     * @param bioControl
     */
    protected void setBioControl(Seed bioControl) {
        /* Checking parameters. */
         assert (bioControl != null);
         /* Updating attributes. */
         _bioControl = bioControl;
         /* Checking postcondition and invariant. */
        assert (getBioControl() == bioControl);
    }

    /**
     * Fails its assertion if init has not run.
     */
    public IIglooObject getBioControl() {
        /* Checking invariant. */
        assert (_bioControl != null);
        return _bioControl;
    }

    /* Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        // Also the label assigned by BioODIEAdapter.init.
        return "BioEffector";
    }
    
    /**
     * Null until init.
     */
    private Seed _bioControl = null;
}
