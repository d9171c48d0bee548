/*
 * Base for adapters that wrap a Compound seed as a physical entity. init generates a random UUID
 * public id and takes the owner from the test environment's aMAZE database. Unlike the event-side
 * adapters, it uses the caller's label instead of getAmazeType, then stores the compound.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioParticipantAdapter;

import org.doomdark.uuid.UUIDGenerator;

public abstract class BioParticipantAdapter extends ActiveObjectAdapter implements IBioParticipantAdapter {

    /**
     * <b>Initializer: init</b>
     * @param label
     * @param physicalEntity
     */
    protected void init(String label, Seed physicalEntity) {
        
        /* Checking parameters. */
        assert (label != null);
        assert (physicalEntity != null);
        // The Compound check is repeated in setPhysicalEntity, so both paths reject other types
        // when assertions are enabled.
        assert (physicalEntity.getObjectType().getName().equals("Compound"));
        
        /* Generating public id. */
        String publicId = UUIDGenerator
            .getInstance()
            .generateRandomBasedUUID()
            .toString();
        
        /* Retrieving AMAZE test database. */
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        
        /* Initializing super class. */
        super.init(publicId, label, owner);
        
        /* Setting required attribute. */
        setPhysicalEntity(physicalEntity);
    }

    /* Method(s) inherited from IBioParticipantAdapter. */
    public IIglooObject getPhysicalEntity() {
        assert (_physicalEntity != null);
        return _physicalEntity;
    }
    protected void setPhysicalEntity(Seed physicalEntity) {
        assert (physicalEntity != null);
        assert (physicalEntity.getObjectType().getName().equals("Compound"));
        _physicalEntity = physicalEntity;
        // Postcondition: the getter returns the very seed just stored.
        assert (getPhysicalEntity() == physicalEntity);
    }

    /**
     * Null until init runs, which is why getPhysicalEntity asserts on it.
     */
    private Seed _physicalEntity = null;
}
