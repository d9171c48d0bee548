package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooBoolean;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioControlAdapter;

import org.doomdark.uuid.UUIDGenerator;

/**
 * Test adapter for a BioControl attached to a BioEvent. Each instance gets a fresh random UUID as
 * public id, its type name as label, and the test aMAZE database as owner.
 */
public class BioControlAdapter 
extends ActiveObjectAdapter 
implements IBioControlAdapter {

    /**
     * <b>Constructor: new BioControlAdapter</b>
     */
    protected BioControlAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioControlAdapter</b>
     * @param isPositive
     * @param bioEvent
     * @return
     */
    static public BioControlAdapter newBioControlAdapter(Seed bioEvent, Boolean isPositive) {
        // init must run before the getters, because they assert their fields are set.
        BioControlAdapter result = new BioControlAdapter();
        result.init(bioEvent, isPositive);
        assert (result != null);
        return result;
    }

    /**
     * <b>Initializer: init</b>
     * @param isPositive
     * @param bioEvent
     */
    protected void init(Seed bioEvent, Boolean isPositive) {
        /* Checking parameters. */
        assert (isPositive != null);
        // Asserts are checked only with -ea. Without it, a null isPositive reaches
        // IglooBoolean.newIglooBoolean.
        assert (bioEvent != null);
        /* Creating public id. */
        String publicId = UUIDGenerator.getInstance().generateRandomBasedUUID().toString(); 
        /* Creating label. */
        String label = getAmazeType();
        /* Retrieving owner. */
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        /* Initializing super class. */
        super.init(publicId, label, owner);
        /* Setting attributes. */
        setBioEvent(bioEvent);
        // The Boolean is stored wrapped as an IglooBoolean. Calling the factory twice gives two
        // distinct public ids even for the same event.
        setIsPositive(IglooBoolean.newIglooBoolean(isPositive));
    }

    /**
     * Fails its assertion if init has not run.
     */
    public IglooBoolean getIsPositive() {
        /* Checking invariant. */
        assert (_isPositive != null);
        return _isPositive;
    }

    /**
     * <b>Query: setIsPositive</b>
     * @param isPositive
     */
    protected void setIsPositive(IglooBoolean isPositive) {
        /* Checking parameters. */
        assert (isPositive != null);
        _isPositive = isPositive;
    }

    public IIglooObject getBioEvent() {
        /* Checking invariant. */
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
        _bioEvent = bioEvent;
        /* Checking postcondition and invariant. */
        assert (getBioEvent() == bioEvent);
    }

    /** Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        return "BioControl";
    }

    /**
     * Both fields stay null until init.
     */
    private IglooBoolean _isPositive = null;
    private Seed _bioEvent = null;
}
