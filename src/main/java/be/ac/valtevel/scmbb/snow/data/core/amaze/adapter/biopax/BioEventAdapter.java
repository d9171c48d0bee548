/*
 * Adapts a BioPAX biochemical reaction, with or without a catalysis, into a BioEvent, and builds
 * the child adapters for its inputs, its outputs and, when catalysed, its director. init checks
 * that the reaction has no earlier adapter error and has either a catalysis or a SPONTANEOUS
 * direction, then sets the Nio from the reaction and catalysis names. computeIglooObject decides
 * the direction, fills the bio adapter set with each child and that child's own adapters, and
 * links the reaction adapter's object as interaction evidence. getAdapters lists those children,
 * so it only shows them after computeIglooObject has run.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEventAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.catalysis;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;

public class BioEventAdapter extends ActiveObjectAdapter implements IBioEventAdapter {
	
	protected BioEventAdapter() {
		super();
	}
	
	/**
	 * The catalysis is set before delegating because the two-argument init reads hasCatalysis.
	 * Without it, the Nio would lose the catalysis name and a catalysed reaction lacking
	 * SPONTANEOUS would be rejected.
	 */
	protected void init(final Biopax2AmazeAdapter mainAdapter,
	                    final biochemicalReaction reaction,
	                    final catalysis catalysis) {
		assert mainAdapter != null;
		assert reaction != null;
		assert catalysis != null;
		setCatalysis(catalysis);
		init(mainAdapter, reaction);
		assert getCatalysis() == catalysis;
	}
	
	protected void init(final Biopax2AmazeAdapter mainAdapter,
	                    final biochemicalReaction reaction) {
		assert mainAdapter != null;
		assert reaction != null;
		// Each reaction and catalysis pair is adapted at most once, and the reaction must either
		// have failed earlier or already have a ReactionAdapter. Both checks run only with
		// assertions enabled.
		assert !mainAdapter.getBioEventAdapterMap().containsKey(Nio.newNio(reaction.getName(), hasCatalysis() ? getCatalysis().getName() : ""));
		assert mainAdapter.hasAdapterException(reaction) || mainAdapter.getReactionAdapterMap().containsKey(reaction.getName());
		// The main adapter and the reaction are stored before any exception is thrown, so the
		// adapter handed to AmazeAdapterException already refers to its reaction.
		setMainAdapter(mainAdapter);
		setBiochemicalReaction(reaction);
		// A failure already recorded for the reaction is rethrown under this adapter with the same
		// error code, and the earlier exception is attached as its cause.
		if(mainAdapter.hasAdapterException(reaction)){
			final AmazeAdapterException cause = mainAdapter.getAdapterExceptionMap().get(reaction.getName());
			final AmazeAdapterException adapterException = AmazeAdapterException.newAmazeAdapterException(this, cause.getAmazeAdapterError());
			adapterException.addCause(cause);
			throw adapterException;
		}
		// An uncatalysed reaction needs SPONTANEOUS, because isReactionLeftToRight reads its
		// direction from that value.
		if (!hasCatalysis() && !reaction.hasSPONTANEOUS()){
			throw AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.NO_SPONTANEOUS_DEFINED);
		}
		// The set is typed by the metadescription's InteractionEvidence class and starts empty;
		// computeIglooObject adds the reaction adapter's object to it.
		setInteractionEvidenceSet(IglooObjectSet.newIglooObjectSet(mainAdapter.getMetaDescription().getClass("InteractionEvidence")));
		// Without a catalysis, the catalysis part of the key is left empty.
		setNio(Nio.newNio(reaction.getName(), hasCatalysis() ? getCatalysis().getName() : ""));
		super.init(mainAdapter);
		assert getBiochemicalReaction() == reaction;
	}
	
	@Override
	protected void initExternalObjectAdapters() {
		// NO PROCESSING TO DO HERE
	}
	
	public String getAmazeType() {
		return AMAZE_TYPE;
	}
	
	protected HashSet<ActiveObjectAdapter> getBioAdapters() {
		assert _bioAdapters != null;
		return _bioAdapters;
	}
	
	protected biochemicalReaction getBiochemicalReaction() {
		assert _biochemicalReaction != null;
		return _biochemicalReaction;
	}
	
	protected catalysis getCatalysis() {
		assert _catalysis != null;
		return _catalysis;
	}
	
	
	public IglooObjectSet<IIglooObject> getInteractionEvidence() {
		return this.getInteractionEvidenceSet();
	}
	
	/**
	 * A catalysed event is represented by its catalysis individual, and an uncatalysed one by the
	 * reaction itself.
	 */
	public OWLIndividual getOWLIndividual() {
		OWLIndividual result = null;
		if (this.hasCatalysis()) {
			result = getCatalysis();
		} else {
			result = getBiochemicalReaction();
		}
		assert result != null;
		return result;
	}
	
	protected void setBiochemicalReaction(final biochemicalReaction biochemical) {
		assert biochemical != null;
		_biochemicalReaction = biochemical;
		assert getBiochemicalReaction() == biochemical;
	}
	
	protected IglooObjectSet<IIglooObject> getInteractionEvidenceSet() {
		assert _interactionEvidenceSet != null;
		return _interactionEvidenceSet;
	}
	
	protected Nio getNio() {
		assert _nio != null;
		return _nio;
	}
	
	protected void setInteractionEvidenceSet(final IglooObjectSet<IIglooObject> interactionEvidenceSet) {
		assert interactionEvidenceSet != null;
		_interactionEvidenceSet = interactionEvidenceSet;
		assert getInteractionEvidenceSet() == interactionEvidenceSet;
	}
	
	protected void setNio(final Nio nio) {
		assert nio != null;
		_nio = nio;
		assert getNio() == nio;
	}
	
	protected void setCatalysis(final catalysis catalysis) {
		assert catalysis != null;
		_catalysis = catalysis;
		assert getCatalysis() == catalysis;
	}
	
	
	/**
	 * The LinkedHashSet puts this adapter first, followed by the children in HashSet iteration
	 * order. The caller receives a read-only view.
	 */
	@Override
	public Set<ActiveObjectAdapter> getAdapters() {
		final LinkedHashSet<ActiveObjectAdapter> adapters =
			new LinkedHashSet<ActiveObjectAdapter>();
		adapters.add(this);
		adapters.addAll(getBioAdapters());
		final Set<ActiveObjectAdapter> result = Collections.unmodifiableSet(adapters);
		assert result != null;
		return result;
	}
	
	
	
	
	@Override
	public boolean equals(final Object obj) {
		// returned value
		boolean result = false;
		if (obj instanceof BioEventAdapter) {
			result = getNio().equals(((BioEventAdapter) obj).getNio());
		}
		return result;
	}
	
	
	@Override
	public int hashCode() {
		return getNio().hashCode();
	}
	
	
	/**
	 * Only the three-argument factory sets a catalysis, so this tells the two construction paths
	 * apart.
	 */
	protected boolean hasCatalysis() {
		if (_catalysis != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * A catalysed event uses the catalysis DIRECTION. REVERSIBLE throws
	 * REVERSIBLE_BIOCHEMICAL_REACTION, and any other value counts as left to right only if it ends
	 * with LEFT-TO-RIGHT: IRREVERSIBLE-LEFT-TO-RIGHT gives true and IRREVERSIBLE-RIGHT-TO-LEFT
	 * gives false. An uncatalysed event is left to right only when SPONTANEOUS is exactly L-R.
	 */
	protected boolean isReactionLeftToRight() {
		assert (this.hasCatalysis() || this.getBiochemicalReaction().hasSPONTANEOUS());
		boolean result = true;
		
		if (this.hasCatalysis()) {
			final String direction = this.getCatalysis().getDIRECTION().toString();
			if (direction.equals("REVERSIBLE")) {
				throw AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.REVERSIBLE_BIOCHEMICAL_REACTION);
			}
			result = this.getCatalysis().getDIRECTION().toString().endsWith("LEFT-TO-RIGHT");
		} else {
			result = this.getBiochemicalReaction().getSPONTANEOUS().toString().equals("L-R");
		}
		return result;
	}
	
	/**
	 * The director wraps the catalysis CONTROLLER, and its adapters are merged into the bio
	 * adapter set. This must only be called when a catalysis exists, because getCatalysis asserts
	 * one.
	 */
	protected void computeBioDirectorAdapter() {
		final BioDirectorAdapter bioDirectorAdapter = BioDirectorAdapter.newBioDirectorAdapter(this.getMainAdapter(),
		                                                                                       this.getCatalysis().getCONTROLLER(),
		                                                                                       this);
		getBioAdapters().addAll(bioDirectorAdapter.getAdapters());
	}
	
	/**
	 * Inputs are the LEFT participants of a left-to-right reaction and the RIGHT ones otherwise,
	 * with stoichiometry table 0 for LEFT and 1 for RIGHT; a right-to-left reaction therefore
	 * reads RIGHT with table 1. Each stoichiometry is looked up by participant name and cast to
	 * Integer.
	 */
	protected void computeBioInputAdapter(final boolean isLeftToRight) {
		Collection inputCollection = null;
		// A ReactionAdapter is expected under the reaction name, because init asserts it and
		// throws earlier when the reaction has an adapter error.
		final ReactionAdapter reactionAdapter = this.getMainAdapter().getReactionAdapterMap().get(getBiochemicalReaction().getName());
		TreeMap<String, Number> participantsStoichiometries = null;
		if (isLeftToRight) {
			inputCollection = this.getBiochemicalReaction().getLEFT();
			participantsStoichiometries = reactionAdapter.getParticipantsStoichiometries()[0];
		} else {
			inputCollection = this.getBiochemicalReaction().getRIGHT();
			participantsStoichiometries = reactionAdapter.getParticipantsStoichiometries()[1];
		}
		final Iterator inputIter = inputCollection.iterator();
		while (inputIter.hasNext()) {
			final physicalEntityParticipant participant = (physicalEntityParticipant) inputIter.next();
			final BioInputAdapter bioInputAdapter = BioInputAdapter.newBioInputAdapter(this.getMainAdapter(), participant, this);
			final Integer stoichiometry = (Integer)participantsStoichiometries.get(participant.getName());
			bioInputAdapter.setStoichiometry(IglooInteger.newIglooInteger(stoichiometry));
			getBioAdapters().addAll(bioInputAdapter.getAdapters());
		}
	}
	
	/**
	 * Mirrors computeBioInputAdapter. Outputs are RIGHT with table 1 when the reaction runs left
	 * to right, and LEFT with table 0 otherwise, so the two sides always split between inputs and
	 * outputs.
	 */
	protected void computeBioOutputAdapter(final boolean isLeftToRight) {
		Collection outputCollection = null;
		final ReactionAdapter reactionAdapter = this.getMainAdapter().getReactionAdapterMap().get(getBiochemicalReaction().getName());
		TreeMap<String, Number> participantsStoichiometries = null;
		if (isLeftToRight) {
			outputCollection = this.getBiochemicalReaction().getRIGHT();
			participantsStoichiometries = reactionAdapter.getParticipantsStoichiometries()[1];
		} else {
			outputCollection = this.getBiochemicalReaction().getLEFT();
			participantsStoichiometries = reactionAdapter.getParticipantsStoichiometries()[0];
		}
		
		final Iterator outputIter = outputCollection.iterator();
		while (outputIter.hasNext()) {
			final physicalEntityParticipant participant = (physicalEntityParticipant) outputIter.next();
			final BioOutputAdapter bioOutputAdapter = BioOutputAdapter.newBioOutputAdapter(this.getMainAdapter(), participant, this);
			final Integer stoichiometry = (Integer)participantsStoichiometries.get(participant.getName());
			bioOutputAdapter.setStoichiometry(IglooInteger.newIglooInteger(stoichiometry));
			getBioAdapters().addAll(bioOutputAdapter.getAdapters());
		}
		
	}
	
	/**
	 * The direction is evaluated first, so a REVERSIBLE catalysis throws before any child adapter
	 * is built. Inputs, outputs and the director are then added to the bio adapter set that
	 * getAdapters exposes.
	 */
	@Override
	protected IIglooObject computeIglooObject() {
		final Biopax2AmazeAdapter mainAdapter = getMainAdapter(); 
		final Seed result = Seed.newSeed(mainAdapter.getMetaDescription().getEffectiveClass(AMAZE_TYPE));
		final boolean isLeftToRight = this.isReactionLeftToRight();
		this.computeBioInputAdapter(isLeftToRight);
		this.computeBioOutputAdapter(isLeftToRight);
		if (hasCatalysis()) {
			this.computeBioDirectorAdapter();
		}
		// The reaction adapter's Igloo object becomes interaction evidence whenever one is
		// registered under the reaction name.
		if (mainAdapter.getReactionAdapterMap().containsKey(this.getBiochemicalReaction().getName())) {
			this.getInteractionEvidenceSet().add(
			   mainAdapter.getReactionAdapterMap().
			   		get(this.getBiochemicalReaction().getName())
			   		.getIglooObject());
		}
		assert result != null;
		return result;
	}
	
    @Override
	protected LongString computeLabel() {
    	return LongString.newLongString(getAmazeType());
    }
	/** Amaze type which corresponds with this adapter. */
	public final static String AMAZE_TYPE = "BioEvent";
	/** Array of features edited by this adapter class. */
	public final static String[] EDITED_FEATURES = {"Label",
													"ObjectType",
													"Owner",
	                                                "PublicId"};
	
	/** BiochemicalReaction which refers this adapter. */
	private biochemicalReaction _biochemicalReaction;
	
	/** Catalysis associated with this adapter. */
	private catalysis _catalysis;
	
	/** Bio adapter for this adapter. */
	private HashSet<ActiveObjectAdapter> _bioAdapters =
		new HashSet<ActiveObjectAdapter>();
	
	/** InteractionEvidence set of this adapter. */
	private IglooObjectSet<IIglooObject> _interactionEvidenceSet = null;
	
    /** Nio of this adapter. */
    private Nio _nio = null;
	
	/**
	 * @pre mainAdapter != null
	 * @pre reaction != null
	 * @pre catalysis != null
	 */
	public static BioEventAdapter newBioEventAdapter(final Biopax2AmazeAdapter mainAdapter, final biochemicalReaction reaction, final catalysis catalysis) {
		assert mainAdapter != null;
		assert reaction != null;
		assert catalysis != null;
		final BioEventAdapter result = new BioEventAdapter();
		result.init(mainAdapter, reaction, catalysis);
		assert result != null;
		return result;
	}
	
	/**
	 * @pre mainAdapter != null
	 * @pre reaction != null
	 */
	public static BioEventAdapter newBioEventAdapter(final Biopax2AmazeAdapter mainAdapter, final biochemicalReaction reaction) {
		// This path leaves the catalysis unset, so init accepts the reaction only if SPONTANEOUS
		// is defined, and no director is built.
		assert mainAdapter != null;
		assert reaction != null;
		final BioEventAdapter result = new BioEventAdapter();
		result.init(mainAdapter, reaction);
		assert result != null;
		return result;
	}
	
}
