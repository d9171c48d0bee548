/*
 * Adapts one participant on the input side of a BioEvent into a BioInput.
 * BioEventAdapter.computeBioInputAdapter creates one for each input participant through
 * newBioInputAdapter, sets its stoichiometry and merges its adapters. Equality is decided by the
 * inherited Nio and holds only against other BioInputAdapter instances.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioInputAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

public class BioInputAdapter extends BioOIAdapter implements IBioInputAdapter {
	
	protected BioInputAdapter() {
		super();
	}
	
	public static BioInputAdapter newBioInputAdapter(final Biopax2AmazeAdapter mainAdapter, final physicalEntityParticipant entityParticipant, final BioEventAdapter bioEventAdapter) {
		assert mainAdapter != null;
		assert entityParticipant != null;
		assert bioEventAdapter != null;
		final BioInputAdapter result = new BioInputAdapter();
		result.init(mainAdapter, entityParticipant, bioEventAdapter);
		assert result != null;
		return result;
	}
	
	public String getAmazeType() {
		return AMAZE_TYPE;
	}
	
	@Override
	public boolean equals(final Object obj) {
		// returned value
		boolean result = false;
		if (obj instanceof BioInputAdapter) {
			result = getNio().equals(((BioInputAdapter) obj).getNio());
		}
		return result;
	}

	/**
	 * Creates only the seed of the effective BioInput class; the stoichiometry is set separately
	 * by the event adapter after construction.
	 */
	@Override
	protected IIglooObject computeIglooObject() {
		final Biopax2AmazeAdapter mainAdapter = getMainAdapter(); 
		final Seed result = Seed.newSeed(mainAdapter.getMetaDescription().getEffectiveClass(AMAZE_TYPE));
		assert result != null;
		return result;
	}

	/** Amaze type which corresponds with this adapter. */
	public static final String AMAZE_TYPE = "BioInput";
	/** Array of features edited by this adapter class. */
	public static final String[] EDITED_FEATURES = {"Label",
													"ObjectType",
													"Owner",
													"PublicId",
													"BioEvent",
													"BioParticipant"}; 
	
	
}
