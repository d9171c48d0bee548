/*
 * Builds a BioEvent adapter around a single Reaction seed. init generates a random UUID as the
 * public id, uses getAmazeType as the label and takes the test environment's aMAZE database as the
 * owner. It passes all three to the superclass, and only then wraps the reaction in a one-element
 * set stored as interaction evidence.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEventAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class BioEventAdapter 
extends ActiveObjectAdapter 
implements IBioEventAdapter {

    /**
     * <b>Constructor: new BioEventAdapter</b>
     */
    protected BioEventAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioEventAdapter</b>
     * @param interactionEvidence
     * @return
     */
    static public BioEventAdapter newBioEventAdapter(
            Seed interactionEvidence
    ) {
        BioEventAdapter result = new BioEventAdapter();
        result.init(interactionEvidence);
        assert (result != null);
        return result;
    }

    /**
     * <b>Initializer: init</b>
     * @param interactionEvidence
     */
    protected void init(
            Seed interactionEvidence
    ) {
        
        /* Checking parameters. */
        assert (interactionEvidence != null);
        // Only a Reaction is accepted here, and the set built from its object type must pass the
        // same check in setInteractionEvidence.
        assert (interactionEvidence
                .getObjectType()
                .getName()
                .equals("Reaction"));
        
        /* Generating public id. */
        String publicId = UUIDGenerator
            .getInstance()
            .generateRandomBasedUUID()
            .toString();
        
        /* Generating label. */
        String label = getAmazeType();
        
        /* Retrieving AMAZE test database. */
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        
        /* Initializing super class. */
        super.init(publicId, label, owner);
        
        /* Creating interaction evidence set. */
        IglooObjectSet<IIglooObject> interactionEvidenceSet = 
            IglooObjectSet.newIglooObjectSet(interactionEvidence.getObjectType());
        // The set is typed by the reaction's own object type, which is what lets the Reaction
        // check on getSetType in setInteractionEvidence pass; after init it holds exactly this one
        // reaction.
        interactionEvidenceSet.add(interactionEvidence);

        /* Setting required attributes. */
        setInteractionEvidence(interactionEvidenceSet);
    }

    /**
     * Asserts that init has run, since the field is null before that.
     */
    public IglooObjectSet<IIglooObject> getInteractionEvidence() {
        assert (_interactionEvidence != null);
        return _interactionEvidence;
    }
    /**
     * <b>Query: setInteractionEvidence</b> 
     * @param interactionEvidence
     */
    protected void setInteractionEvidence(
            IglooObjectSet<IIglooObject> interactionEvidence
    ) {
        assert (interactionEvidence != null);
        assert (interactionEvidence
                .getSetType()
                .getName()
                .equals("Reaction"));
        _interactionEvidence = interactionEvidence;
        // Postcondition: the getter returns the very set just stored.
        assert (getInteractionEvidence() == interactionEvidence);
    }

    /* Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        return "BioEvent";
    }

    /**
     * Package-private rather than private, so other classes in this test package can reach it
     * directly.
     */
    IglooObjectSet<IIglooObject> _interactionEvidence = null;
}
