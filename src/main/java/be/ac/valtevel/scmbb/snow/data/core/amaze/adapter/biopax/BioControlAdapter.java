/*
 * Adapts a BioPAX modulation that controls a catalysed reaction into a BioControl, linked to the
 * BioEventAdapter of that reaction. init stores the modulation and the event adapter, then builds
 * a Nio from the reaction, catalysis and modulation names, and that Nio alone decides equals and
 * hashCode. computeIglooObject creates the seed object and, as a side effect, the
 * BioEffectorAdapter for the modulation's controller. getAdapters needs that effector, so it may
 * only be called after computeIglooObject has run. getIsPositive turns the modulation's control
 * type into an activation flag.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooBoolean;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioControlAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.modulation;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.util.HashSet;
import java.util.Set;

public class BioControlAdapter extends ActiveObjectAdapter implements IBioControlAdapter {
	
	protected BioControlAdapter() {
		super();
	}
	
	/**
	 * The event adapter must carry a catalysis, because getCatalysis asserts that one is set, so a
	 * control adapter only hangs under a catalysed event.
	 */
	protected void init(final modulation modulation,
	                    final BioEventAdapter bioEventAdapter) {
		assert modulation != null;
		assert bioEventAdapter != null;
		setModulation(modulation);
		setBioEventAdapter(bioEventAdapter);
		// The three names form the identity key: two adapters for the same modulation under the
		// same reaction and catalysis are equal even when built separately.
		setNio(Nio.newNio(bioEventAdapter.getBiochemicalReaction().getName(), bioEventAdapter.getCatalysis().getName(), modulation.getName()));
		super.init(bioEventAdapter.getMainAdapter());
		assert getModulation() == modulation;
		assert getBioEventAdapter() == bioEventAdapter;
	}
	
	public String getAmazeType() {
		return AMAZE_TYPE;
	}
	
	public IIglooObject getBioEvent() {
		return this.getBioEventAdapter().getIglooObject();
	}
	
	protected BioEventAdapter getBioEventAdapter() {
		assert _bioEventAdapter != null;
		return _bioEventAdapter;
	}
	
	/**
	 * Returns true when CONTROL_TYPE begins with ACTIVATION: "ACTIVATION-ALLOSTERIC" gives true
	 * and "INHIBITION-COMPETITIVE" gives false. A modulation with no control type throws an
	 * AmazeAdapterException with NO_CONTROL_TYPE_DEFINED instead of returning null.
	 */
	public IglooBoolean getIsPositive() {
		IglooBoolean result = null;
		if (getModulation().hasCONTROL_TYPE()) {
			result = IglooBoolean.newIglooBoolean(new Boolean(((String) this.getModulation().getCONTROL_TYPE()).startsWith("ACTIVATION")));
			assert result != null;
			return result;
		} else {
			AmazeAdapterException exception = AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.NO_CONTROL_TYPE_DEFINED);
			throw exception;
		}
	}
	
	public OWLIndividual getOWLIndividual() {
		return getModulation();
	}
	
	/**
	 * Returns this adapter and its effector. getBioEffectorAdapter asserts that the effector
	 * exists, so computeIglooObject must have run first. The HashSet relies on the Nio-based
	 * equals and hashCode of both members.
	 */
	@Override
	public Set<ActiveObjectAdapter> getAdapters() {
		HashSet<ActiveObjectAdapter> result =
			new HashSet<ActiveObjectAdapter>();
		result.add(this);
		result.add(getBioEffectorAdapter());
		assert result != null;
		return result;
	}
	
	protected BioEffectorAdapter getBioEffectorAdapter() {
		assert _bioEffectorAdapter != null;
		return _bioEffectorAdapter;
	}
	
	protected void setBioEffectorAdapter(final BioEffectorAdapter bioEffectorAdapter) {
		assert bioEffectorAdapter != null;
		_bioEffectorAdapter = bioEffectorAdapter;
		assert getBioEffectorAdapter() == bioEffectorAdapter;
	}
	
	protected modulation getModulation() {
		assert _modulation != null;
		return _modulation;
	}
	
	protected Nio getNio() {
		assert _nio != null;
		return _nio;
	}
	
	protected void setModulation(final modulation modulation) {
		assert modulation != null;
		_modulation = modulation;
		assert getModulation() == modulation;
	}
	
	protected void setNio(final Nio nio) {
		assert nio != null;
		_nio = nio;
		assert getNio() == nio;
	}
	
	protected void setBioEventAdapter(final BioEventAdapter bioEventAdapter) {
		assert bioEventAdapter != null;
		_bioEventAdapter = bioEventAdapter;
		assert getBioEventAdapter() == bioEventAdapter;
	}
	
	/**
	 * Equality depends only on the Nio, which matches hashCode. The instanceof test keeps the
	 * effector, which shares this Nio, from ever comparing equal to its control.
	 */
	@Override
	public boolean equals(final Object obj) {
		// returned value
		boolean result = false;
		if (obj instanceof BioControlAdapter) {
			result = getNio().equals(((BioControlAdapter) obj).getNio());
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		return getNio().hashCode();
	}
	
	/**
	 * Besides creating the seed of the effective BioControl class, this builds the
	 * BioEffectorAdapter from the modulation and stores it. A second call replaces the stored
	 * effector with a new one.
	 */
	@Override
	protected IIglooObject computeIglooObject() {
		final Biopax2AmazeAdapter mainAdapter = getMainAdapter(); 
		final Seed result = Seed.newSeed(mainAdapter.getMetaDescription().getEffectiveClass(AMAZE_TYPE));
		final BioEffectorAdapter bioEffectorAdapter = BioEffectorAdapter.newBioEffectorAdapter(getModulation(), this);
		setBioEffectorAdapter(bioEffectorAdapter);
		assert result != null;
		return result;
	}
	
    @Override
	protected LongString computeLabel() {
    	return LongString.newLongString(getAmazeType());
    }
	
    /** Nio of this adapter. */
    private Nio _nio = null;
	
	/** Modulation individual of this adapter. */
	private modulation _modulation;
	
	/** BioEventAdapter which refers this adapter. */
	private BioEventAdapter _bioEventAdapter;
	
	/** BioEffectorAdapter associated with this adapter. */
	private BioEffectorAdapter _bioEffectorAdapter;
	
	/** Amaze type which corresponds with this adapter. */
	public static final String AMAZE_TYPE = "BioControl";
	/** Array of features edited by this adapter class. */
	public static final String[] EDITED_FEATURES = {"Label",
													"ObjectType",
													"Owner",
													"PublicId",
	                                                "BioEvent",
													"BioEffector"}; 
	
	/**
	 * @pre modulation != null
	 * @pre bioEventAdapter != null
	 */
	public static BioControlAdapter newBioControlAdapter(final modulation modulation, final BioEventAdapter bioEventAdapter) {
		assert modulation != null;
		assert bioEventAdapter != null;
		// Each reaction, catalysis and modulation triple may be adapted only once. This check
		// against the main adapter's BioControl map runs only with assertions enabled, and the map
		// itself is not updated here.
		assert !bioEventAdapter.getMainAdapter().getBioControlAdapterMap().containsKey(Nio.newNio(bioEventAdapter.getBiochemicalReaction().getName(), bioEventAdapter.getCatalysis().getName(), modulation.getName()));
		final BioControlAdapter result = new BioControlAdapter();
		result.init(modulation, bioEventAdapter);
		assert result != null;
		return result;
	}
	
	
}
