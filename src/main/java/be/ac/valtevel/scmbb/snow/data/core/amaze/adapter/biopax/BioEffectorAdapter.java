/*
 * Adapts the controller of a modulation into a BioEffector that points back to its
 * BioControlAdapter. It is built from BioControlAdapter.computeIglooObject through
 * newBioEffectorAdapter. init stores the control adapter, then the inherited init receives the
 * main adapter and the modulation's CONTROLLER participant. The effector has no Nio of its own and
 * borrows its control adapter's, so equality and hashing follow the control it belongs to.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEffectorAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.modulation;
import be.ac.valtevel.scmbb.snow.util.Nio;

public class BioEffectorAdapter extends BioODIEAdapter implements IBioEffectorAdapter {
	
	protected BioEffectorAdapter() {
		super();
	}
	
	/**
	 * Storing the control adapter first means getNio and getBioControl already answer while the
	 * superclass init runs.
	 */
	protected void init(final modulation modulation,
			final BioControlAdapter bioControlAdapter) {
		assert modulation != null;
		assert bioControlAdapter != null;
		setBioControlAdapter(bioControlAdapter);
		super.init(bioControlAdapter.getMainAdapter(), modulation.getCONTROLLER());
		assert getBioControlAdapter() == bioControlAdapter;
	}
	
	public static BioEffectorAdapter newBioEffectorAdapter(final modulation modulation, final BioControlAdapter bioControlAdapter) {
		assert modulation != null;
		assert bioControlAdapter != null;
		final BioEffectorAdapter result = new BioEffectorAdapter();
		result.init(modulation, bioControlAdapter);
		assert result != null;
		return result;
	}

	public String getAmazeType() {
		return AMAZE_TYPE;
	}
	
	public IIglooObject getBioControl(){
		return getBioControlAdapter().getIglooObject();
	}
	
	protected BioControlAdapter getBioControlAdapter() {
		assert _bioControlAdapter != null;
		return _bioControlAdapter;
	}
	
	/**
	 * Delegates to the control adapter, so two effectors are equal exactly when their controls
	 * share a Nio.
	 */
	protected Nio getNio() {
		final Nio result = getBioControlAdapter().getNio();
		assert result != null;
		return result;
	}
	
	protected void setBioControlAdapter(final BioControlAdapter bioControlAdapter) {
		assert bioControlAdapter != null;
		_bioControlAdapter = bioControlAdapter;
		assert getBioControlAdapter() == bioControlAdapter;
	}
	
	@Override
	public boolean equals(final Object obj) {
		// returned value
		boolean result = false;
		if (obj instanceof BioEffectorAdapter) {
			result = getNio().equals(((BioEffectorAdapter) obj).getNio());
		}
		return result;
	}
	
	/**
	 * Adds 97 to the control's hash, so an effector and its control, which share one Nio, get
	 * different hash codes inside the set built by BioControlAdapter.getAdapters.
	 */
	@Override
	public int hashCode() {
		return getNio().hashCode() + 97;
	}
	
	/**
	 * Only the seed is built here; the link back to the control is read through getBioControl.
	 */
	@Override
	protected IIglooObject computeIglooObject() {
		final Biopax2AmazeAdapter mainAdapter = getMainAdapter(); 
		final Seed result = Seed.newSeed(mainAdapter.getMetaDescription().getEffectiveClass(AMAZE_TYPE));
		assert result != null;
		return result;
	}
	/** BioControlAdapter which refers this adapter. */
	private BioControlAdapter _bioControlAdapter;
	
	/** Amaze type which corresponds with this adapter. */
	public static final String AMAZE_TYPE = "BioEffector";
	/** Array of features edited by this adapter class. */
	public static final String[] EDITED_FEATURES = {"Label",
													"ObjectType",
													"Owner",
													"PublicId",
													"BioControl",
													"BioParticipant"}; 
}
