/*
 * Builds a "Reaction" record with a caller-given label and one EC number seed, owned by the AMAZE
 * test database. init calls the superclass init first with a random UUID. It then stores the EC
 * number as a set made from the single seed. A reverse reaction is never set by init; a caller
 * must link it afterwards through setReverseReaction before getReverseReaction is used, because
 * that getter asserts the field is non-null.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IReactionAdapter;

import org.doomdark.uuid.UUIDGenerator;

/**
 * This class represents a reaction in the AMAZE model.
 */
public class ReactionAdapter extends InteractionEvidenceAdapter implements IReactionAdapter
{
	protected ReactionAdapter()
	{
		super();
	}

	public static ReactionAdapter newReactionAdapter(String label, Seed ecNumber)
	{
                ReactionAdapter result=new ReactionAdapter();
                result.init(label, ecNumber);
                
		assert result != null;
                
                return result;
	}

        protected void init(String label, Seed ecNumber)
        {
		assert label != null;

		assert ecNumber != null;
		assert ecNumber.getObjectType().getName().equals("ECNumber");

		String publicId=UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
		DatabaseObject owner=AmazeTestEnvironment.getAmazeDatabase();

		super.init(publicId, label, owner);

		try {
			// Any exception thrown by asSet or setECNumber is rethrown as a RuntimeException with
			// the original as its cause, so init declares no checked exceptions.
			setECNumber(ecNumber.asSet());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		assert getLabel().toString().equals(label);
        // This check expects the set built by asSet to hold the given seed at index 0.
        assert getECNumber().getIglooObject(0).equals(ecNumber);
	}
        
        @Override
        public String getAmazeType() {
            return "Reaction";
        }
        
        /**
	 * Returns the set of EC numbers associated with this reaction
	 * @return The set of EC numbers associated with this reaction
	 */
	@Override
	public IglooObjectSet<IIglooObject> getECNumber()
	{
                assert _ecNumber != null;
                
                return _ecNumber;
	}

        @Override
	public IIglooObject getReverseReaction()
	{
                assert _reverseReaction != null;
                
                return _reverseReaction;
	}

        /**
         * The set reference is stored as given; this method makes no copy.
         */
        protected void setECNumber(IglooObjectSet<IIglooObject> ecNumber) {
		assert ecNumber != null;
                
                _ecNumber = ecNumber;
                
                assert getECNumber() == ecNumber;
	}
        
	/**
	 * This is the only setter for the reverse link, and nothing in this class calls it, so the
	 * field stays null until a caller does.
	 */
	public void setReverseReaction(Seed reverseReaction) {
                assert reverseReaction != null;
                assert reverseReaction.getObjectType().getName().equals("Reaction");
                
                _reverseReaction = reverseReaction;
                
                assert getReverseReaction() == reverseReaction;
        }
        
        public boolean hasECNumber() {
            return true;
        }
        
        /**
         * Returns true unconditionally, whether or not setReverseReaction has been called.
         */
        public boolean hasReverseReaction() {
            return true;
        }

        private Seed _reverseReaction = null;
        
        private IglooObjectSet<IIglooObject> _ecNumber = null;
}
