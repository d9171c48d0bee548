/*
 * Adapts one BioPAX small-molecule participant of a reaction into a new duct object that links a
 * compound to a reaction with a positive stoichiometry. init records the participant, the reaction
 * adapter, the stoichiometry and a key, then hands over to the parent init with the main adapter.
 * computeIglooObject finds the compound adapter already registered under the molecule's name and
 * creates a fresh Seed, failing with an AmazeAdapterException when there is none. Equality and
 * hashing depend only on the key.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

public abstract class DuctAdapterImpl
		extends ActiveObjectAdapter {
	protected void init(final Biopax2AmazeAdapter mainAdapter,
			final physicalEntityParticipant participant, final Integer stoichiometry,
			final ReactionAdapter reactionAdapter) {
		assert mainAdapter != null;
		assert participant != null;
		assert stoichiometry != null;
		// Stoichiometry must be at least 1; setStoichiometry checks this again on the wrapped
		// value.
		assert stoichiometry.intValue() > 0;
		assert reactionAdapter != null;
		assert participant.getPHYSICAL_ENTITY().canAs(smallMolecule.class);
		// These fields are set before the parent init because computeIglooObject, equals and
		// hashCode read them.
		setPhysicalEntityParticipant(participant);
		setReactionAdapter(reactionAdapter);
		setStoichiometry(IglooInteger.newIglooInteger(stoichiometry));
		// The key is the participant name, the reaction name and the direction as "true" or
		// "false". The same participant in the same reaction gives equal adapters only when the
		// direction also matches.
		setNio(Nio.newNio(participant.getName(), reactionAdapter
				.getBiochemicalReaction().getName(), Boolean
				.toString(reactionAdapter.isDirect())));
		super.init(mainAdapter);
		assert getPhysicalEntityParticipant() == participant;
		assert getReactionAdapter() == reactionAdapter;
	}
	
	/*
	 * Accessors
	 */

	public IIglooObject getCompound() {
		// Works only after computeIglooObject has set the compound adapter; before that,
		// getCompoundAdapter fails its assertion.
		return getCompoundAdapter().getIglooObject();
	}

	protected CompoundAdapter getCompoundAdapter() {
		assert _compoundAdapter != null;
		return _compoundAdapter;
	}

	protected Nio getNio() {
		assert _nio != null;
		return _nio;
	}

	public OWLIndividual getOWLIndividual() {
		final physicalEntityParticipant result = getPhysicalEntityParticipant();
		assert result != null;
		return result;
	}

	protected physicalEntityParticipant getPhysicalEntityParticipant() {
		assert _physicalEntityParticipant != null;
		return _physicalEntityParticipant;
	}

	public IIglooObject getReaction() {
		return getReactionAdapter().getIglooObject();
	}

	protected ReactionAdapter getReactionAdapter() {
		assert _reactionAdapter != null;
		return _reactionAdapter;
	}

	/**
	 * Return the small molecule attached with physical entity participant.
	 */
	protected smallMolecule getSmallMolecule() {
		// init asserted that the physical entity can be viewed as a smallMolecule, so this view is
		// expected to succeed.
		final smallMolecule result = (smallMolecule) getPhysicalEntityParticipant()
				.getPHYSICAL_ENTITY().as(smallMolecule.class);
		assert result != null;
		return result;
	}

	public IglooInteger getStoichiometry() {
		assert _stoichiometry != null;
		return _stoichiometry;
	}

	protected void setCompoundAdapter(final CompoundAdapter compoundAdapter) {
		assert compoundAdapter != null;
		_compoundAdapter = compoundAdapter;
		assert getCompoundAdapter() == compoundAdapter;
	}

	protected void setNio(final Nio nio) {
		assert nio != null;
		_nio = nio;
		assert getNio() == nio;
	}

	protected void setPhysicalEntityParticipant(
			final physicalEntityParticipant physicalEntityParticipant) {
		assert physicalEntityParticipant != null;
		_physicalEntityParticipant = physicalEntityParticipant;
		assert getPhysicalEntityParticipant() == physicalEntityParticipant;
	}

	protected void setReactionAdapter(final ReactionAdapter reactionAdapter) {
		assert reactionAdapter != null;
		_reactionAdapter = reactionAdapter;
		assert getReactionAdapter() == reactionAdapter;
	}

	protected void setStoichiometry(final IglooInteger stoichiometry) {
		assert stoichiometry != null;
		assert stoichiometry.toInt() > 0;
		_stoichiometry = stoichiometry;
		assert getStoichiometry() == stoichiometry;
	}

	/*
	 * Methods
	 */

	// From Object
	@Override
	public boolean equals(final Object obj) {
		boolean result = false;
		if (obj instanceof DuctAdapterImpl) {
			// Any two duct adapters with equal keys are equal, even if their subclasses differ.
			result = this.getNio().equals(((DuctAdapterImpl) obj).getNio());
		}
		return result;
	}

	// From Object
	@Override
	public int hashCode() {
		return this.getNio().hashCode();
	}

	/*
	 * Internal
	 */

	@Override
	protected IIglooObject computeIglooObject() {
		final Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		final physicalEntityParticipant entityParticipant = getPhysicalEntityParticipant();
		final EffectiveClass ductClass = mainAdapter.getMetaDescription()
				.getEffectiveClass(getAmazeType());
		IIglooObject result = null;
		// The simple class name, for example "SubstrateAdapter" from "x.y.SubstrateAdapter",
		// labels the statistics counter per subclass.
		final String className = getClass().getName().substring(
				getClass().getName().lastIndexOf('.') + 1);
		final smallMolecule molecule = (smallMolecule) entityParticipant
				.getPHYSICAL_ENTITY().as(smallMolecule.class);
		// The compound must already be registered in the main adapter's physical-entity map under
		// the molecule's name; this adapter does not create compounds.
		if (mainAdapter.getPhysicalEntityAdapterMap().containsKey(
				molecule.getName())) {
			final CompoundAdapter compoundAdapter = (CompoundAdapter) mainAdapter
					.getPhysicalEntityAdapterMap().get(molecule.getName());
			setCompoundAdapter(compoundAdapter);
			// Always a new Seed, so isNewObject() is true and the public id is a random UUID: a
			// reaction makes its duct adapters only when it is new itself.
			result = Seed.newSeed(ductClass);
			// Counts each created duct under "# adapters for creation", split by subclass name.
			mainAdapter.getStatisticsCollector()
					.incrCounter("# adapters for creation", className);
		} else {
			// A participant whose molecule has no registered compound adapter stops adaptation
			// with this error instead of producing a duct.
			throw AmazeAdapterException.newAmazeAdapterException(
							this,
							AmazeAdapterError.UNADAPTABLE_PHYSICAL_ENTITY_PARTICIPANT);
		}
		assert result != null;
		return result;
	}

	@Override
	protected LongString computeLabel() {
		LongString result;
		// Reuses the compound's label, so a duct is named after its molecule rather than its
		// participant; this needs the compound adapter set by computeIglooObject first.
		result = getCompoundAdapter().getLabel();
		assert result != null;
		return result;
	}

	@Override
	protected void initExternalObjectAdapters() {
		// Does nothing
	}

	/*
	 * Instance fields
	 */

	// Programmatic
	private CompoundAdapter _compoundAdapter;

	/**
	 * Stays null until init runs, so equals and hashCode fail their assertions on an uninitialised
	 * adapter.
	 */
	private Nio _nio = null;

	private physicalEntityParticipant _physicalEntityParticipant;

	private ReactionAdapter _reactionAdapter;

	private IglooInteger _stoichiometry;
}
