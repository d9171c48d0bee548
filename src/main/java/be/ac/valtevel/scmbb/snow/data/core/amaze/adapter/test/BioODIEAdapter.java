/*
 * Common base for adapters that attach one BioPool or BioIntermediate participant. init generates
 * a random UUID public id, takes the label from the subclass's getAmazeType and the owner from the
 * test environment's aMAZE database. It then initialises the superclass and stores the
 * participant. BioODIAdapter and BioEffectorAdapter call it before setting their own links.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;

import org.doomdark.uuid.UUIDGenerator;

public abstract class BioODIEAdapter 
extends ActiveObjectAdapter {

    /**
     * <b>Initializer: init</b>
     * @param bioParticipant
     */
    protected void init(Seed bioParticipant) {
        
        /* Checking parameters. */
        assert (bioParticipant != null);
        // The same two-type check is repeated in setBioParticipant, so a participant of any other
        // type fails the assertion whether it arrives through init or through the setter.
        assert (bioParticipant.getObjectType().getName().equals("BioPool")
                || bioParticipant.getObjectType().getName().equals("BioIntermediate"));
        
        /* Generating public id. */
        String publicId = UUIDGenerator
            .getInstance()
            .generateRandomBasedUUID()
            .toString();
        
        /* Generating label. */
        String label = getAmazeType();
        
        /* Retrieving AMAZE test database. */
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        
        /* Calling super class method. */
        super.init(publicId, label, owner);
        
        /* Updating attributes. */
        setBioParticipant(bioParticipant);
    }

    /**
     * <b>Query: getBioParticipant</b> 
     * @return
     */
    public IIglooObject getBioParticipant() {
        // Guarded only by an assertion; returns the seed stored by init.
        assert (_bioParaticipant != null);
        return _bioParaticipant;
    }

    /**
     * <b>Query: setBioParticipant</b> 
     * @param bioParticipant
     */
    protected void setBioParticipant(Seed bioParticipant) {
        /* Checking parameters. */
        assert (bioParticipant != null);
        assert (bioParticipant.getObjectType().getName().equals("BioPool")
                || bioParticipant.getObjectType().getName().equals("BioIntermediate"));
        /* Updating attribute */
        _bioParaticipant = bioParticipant;
    }
    
    /**
     * Holds the participant seed; null until init runs.
     */
    private Seed _bioParaticipant;
}
