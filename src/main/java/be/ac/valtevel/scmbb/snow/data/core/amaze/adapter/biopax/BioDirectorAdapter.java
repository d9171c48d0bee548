/*
 * Adapts the controller participant of a catalysis into a BioDirector linked to its
 * BioEventAdapter, and BioEventAdapter.computeBioDirectorAdapter is the caller that builds it.
 * Construction goes through newBioDirectorAdapter, which passes the main adapter, the participant
 * and the event adapter to the inherited init. Equality is decided by the inherited Nio.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioDirectorAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

public class BioDirectorAdapter extends BioODIAdapter implements IBioDirectorAdapter {
	
	protected BioDirectorAdapter() {
		super();
	}
	
	public static BioDirectorAdapter newBioDirectorAdapter(final Biopax2AmazeAdapter mainAdapter, final physicalEntityParticipant entityParticipant, final BioEventAdapter bioEventAdapter) {
		assert mainAdapter != null;
		assert entityParticipant != null;
		assert bioEventAdapter != null;
		final BioDirectorAdapter result = new BioDirectorAdapter();
		result.init(mainAdapter, entityParticipant, bioEventAdapter);
		assert result != null;
		return result;
	}

	public String getAmazeType() {
		return AMAZE_TYPE;
	}

	/**
	 * Only another BioDirectorAdapter can be equal, so input, output and director adapters stay
	 * distinct even when their Nio values match.
	 */
	@Override
	public boolean equals(final Object obj) {
		// returned value
		boolean result = false;
		if (obj instanceof BioDirectorAdapter) {
			result = getNio().equals(((BioDirectorAdapter) obj).getNio());
		}
		return result;
	}

	/**
	 * Only creates the seed of the effective BioDirector class; unlike the event and control
	 * adapters, it builds no child adapters.
	 */
	@Override
	protected IIglooObject computeIglooObject() {
		final Biopax2AmazeAdapter mainAdapter = getMainAdapter(); 
		final Seed result = Seed.newSeed(mainAdapter.getMetaDescription().getEffectiveClass(AMAZE_TYPE));
		assert result != null;
		return result;
	}

	/** Amaze type which corresponds with this adapter. */
	public static final String AMAZE_TYPE = "BioDirector";
	/** Array of features edited by this adapter class. */
	public static final String[] EDITED_FEATURES = {"Label",
													"ObjectType",
													"Owner",
													"PublicId",
													"BioEvent",
													"BioParticipant"}; 
	
}
