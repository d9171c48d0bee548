/*
 * Adapts a BioPAX small-molecule participant to an aMAZE "Educt" object, given its stoichiometry
 * and its reaction adapter. The participant handling is inherited from DuctAdapterImpl; this class
 * only sets the type name and how instances are built. The protected constructor leaves creation
 * to newEductAdapter, which calls init before returning.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IEductAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;

public class EductAdapter extends DuctAdapterImpl implements IEductAdapter {

	/**
	 * The features edited by this adapter.
	 */
	public static final String[] EDITED_FEATURES = { "Label", "ObjectType",
			"Owner", "PublicId", "Compound", "Reaction"};

	public static final String AMAZE_TYPE = "Educt";


	protected EductAdapter() {
	}

	public static EductAdapter newEductAdapter(
			Biopax2AmazeAdapter mainAdapter,
			physicalEntityParticipant participant, Integer stoichiometry, ReactionAdapter reactionAdapter) {
		assert mainAdapter != null;
		assert participant != null;
		assert stoichiometry != null;
		assert reactionAdapter != null;
		// With assertions on, a participant whose physical entity cannot be viewed as a
		// smallMolecule is rejected.
		assert participant.getPHYSICAL_ENTITY().canAs(smallMolecule.class);
		EductAdapter result = new EductAdapter();
		result.init(mainAdapter, participant, stoichiometry, reactionAdapter);
		assert result != null;
		return result;
	}

	// ##########################################################
	// ### Main Process Part
	// ##########################################################
	public String getAmazeType() {
		return AMAZE_TYPE;
	}
}
