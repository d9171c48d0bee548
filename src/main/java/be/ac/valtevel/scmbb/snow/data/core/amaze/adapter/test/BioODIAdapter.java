package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;

/**
 * Adds a BioEvent link on top of BioODIEAdapter. The participant, id, label and owner are set by
 * super.init before the event is stored.
 */
public abstract class BioODIAdapter extends BioODIEAdapter {

    /**
     * <b>Initializer: init</b>
     * @param bioParticipant
     * @param bioEvent
     */
    protected void init(Seed bioParticipant, Seed bioEvent) {
        /* Checking parameters. */
        assert (bioEvent != null);
        assert (bioParticipant != null);
        // The event must be a "BioEvent". The participant must be a BioPool or a BioIntermediate.
        assert (bioEvent.getObjectType().getName().equals("BioEvent"));
        assert (bioParticipant.getObjectType().getName().equals("BioPool")
                || bioParticipant.getObjectType().getName().equals("BioIntermediate"));
        /* Calling super class method. */
        super.init(bioParticipant);
        /* Updating attributes. */
        setBioEvent(bioEvent);
    }

    /**
     * <b>Query: getBioEvent</b> 
     * @return
     */
    public Seed getBioEvent() {
        // Fails its assertion if init has not run.
        assert (_bioEvent != null);
        return _bioEvent;
    }
    /**
     * <b>Query: setBioEvent</b> 
     * @param bioEvent
     */
    protected void setBioEvent(Seed bioEvent) {
        /* Checking parameters. */
        assert (bioEvent != null);
        assert (bioEvent.getObjectType().getName().equals("BioEvent"));
        /* Updating attributes. */
        _bioEvent = bioEvent;
        /* Checking postcondition and invariant. */
        assert (getBioEvent() == bioEvent);
    }
    
    /**
     * Null until init.
     */
    private Seed _bioEvent;
}
