package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

/**
 * Product2PhysicalEntityParticipantAdapter.
 * 
 */
public class Product2PhysicalEntityParticipantAdapter extends
		PhysicalEntityParticipantAdapter {

	/**@invar CompoundRoleName != null*/
	public static final String COMPOUND_ROLE_NAME = "Product.Compound";
	/**@invar ParticipantRoleName != null*/
	public static final String BIO_PARTICIPANT_ROLE_NAME = "Reaction.Product";
	
	/**
	 * Instances are built through the factory, which runs init() on them.
	 */
	protected Product2PhysicalEntityParticipantAdapter() {
		super();
	}
	
	/**
	 * Initialize an Product2PhysicalEntityParticipantAdapter.
	 * @require mainAdapter != null
	 * @require sourceIdentifier != null
	 * @ensure result.getMainAdapter() == mainAdapter
	 * @ensure result.getSourceIdentifier() == sourceIdentifier
	 */
	public static Product2PhysicalEntityParticipantAdapter newProduct2PhysicalEntityParticipantAdapter(BiopaxAdapter mainAdapter, String sourceIdentifier) {
		Product2PhysicalEntityParticipantAdapter result = new Product2PhysicalEntityParticipantAdapter();

		// init() finds the reaction and compound by matching arc "type" annotations against the
		// two role names below.
		result.init(mainAdapter, sourceIdentifier);
		
		assert result != null;
		return result;
	}
	
	/**
	 * @return the BioParticipantRoleName
	 */
	@Override
	protected String getBioParticipantRoleName() {
		// This is the arc type that links a reaction to this product participant.
		return BIO_PARTICIPANT_ROLE_NAME;
	}
	
	/**
	 * @return the CompoundRoleName
	 */
	@Override
	protected String getCompoundRoleName() {
		return COMPOUND_ROLE_NAME;
	}

}
