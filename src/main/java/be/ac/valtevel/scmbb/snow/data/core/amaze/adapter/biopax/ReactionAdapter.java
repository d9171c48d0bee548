/*
 * Turns one BioPAX biochemicalReaction into a direct or a reverse Amaze "Reaction" adapter, and
 * computes its EC numbers, per-side stoichiometries, educt and product adapters and an equation
 * label. The first factory builds a direct adapter. The second builds its reverse twin from that
 * direct adapter, and each twin reaches the other through _reverseReactionAdapter. init refuses
 * any reaction with a participant that is not a small molecule, and only then fills the Nio and
 * the parts. For a reverse adapter, the left and right sides swap roles for educts, products and
 * the label, and the stored object is found through the direct reaction's "ReverseReaction"
 * feature.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IReactionAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;
import be.ac.valtevel.scmbb.snow.util.Nio;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * The adapter for biochemicalReaction interactions.
 * 
 */
public class ReactionAdapter extends InteractionEvidenceAdapter implements IReactionAdapter,
		IReferencingAdapter {
	
	/**
	 * Builds the direct adapter of a reaction; init throws an AmazeAdapterException if any
	 * participant is not a small molecule.
	 */
	public static ReactionAdapter newReactionAdapter(final Biopax2AmazeAdapter mainAdapter,
			final biochemicalReaction biochemicalReaction) {
		ReactionAdapter result = new ReactionAdapter();
		result.init(mainAdapter, biochemicalReaction, true);
		assert result != null;
		return result;
	}

	/**
	 * The reverse link is set before init, because for a non-direct adapter init reads the direct
	 * partner through getReverseReactionAdapter (EC owner, candidate lookup).
	 */
	public static ReactionAdapter newReactionAdapter(final ReactionAdapter directReactionAdapter) {
		assert directReactionAdapter != null;
		assert directReactionAdapter.isDirect();
		ReactionAdapter result = new ReactionAdapter();
		result.setReverseReactionAdapter(directReactionAdapter);
		result.init(directReactionAdapter.getMainAdapter(), directReactionAdapter
				.getBiochemicalReaction(), false);
		assert result != null;
		return result;
	}

	protected ReactionAdapter() {}

	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void init(final Biopax2AmazeAdapter mainAdapter,
			final biochemicalReaction reaction, final boolean isDirect) {
		assert mainAdapter != null;
		assert reaction != null;
		// Precondition: the reaction's name has no entry yet in the main adapter's reaction map.
		assert !mainAdapter.getReactionAdapterMap().containsKey(reaction.getName());
		TreeMap[] participantsStoichiometries = getParticipantsStoichiometries();
		participantsStoichiometries[LEFT] = new TreeMap<String, Number>();
		participantsStoichiometries[RIGHT] = new TreeMap<String, Number>();
		// Set the adapter(s).
		setMainAdapter(mainAdapter);
		setBiochemicalReaction(reaction);
		// Check other exceptions.
		TreeSet<AmazeAdapterException> causes = new TreeSet<AmazeAdapterException>();
		// Each participant whose entity is not a small molecule must already have a recorded
		// exception under the entity's name, and these are gathered from both sides.
		Iterator iter = reaction.getLEFT().iterator();
		while (iter.hasNext()) {
			physicalEntityParticipant participant = (physicalEntityParticipant) iter.next();
			if (!participant.getPHYSICAL_ENTITY().canAs(smallMolecule.class)) {
				assert mainAdapter.getAdapterExceptionMap().containsKey(
						participant.getPHYSICAL_ENTITY().getName());
				causes.add(mainAdapter.getAdapterExceptionMap().get(
						participant.getPHYSICAL_ENTITY().getName()));
			}
		}		
		Iterator rightIter = reaction.getRIGHT().iterator();
		while (rightIter.hasNext()) {
			physicalEntityParticipant participant = (physicalEntityParticipant) rightIter.next();
			if (!participant.getPHYSICAL_ENTITY().canAs(smallMolecule.class)) {
				assert mainAdapter.getAdapterExceptionMap().containsKey(
						participant.getPHYSICAL_ENTITY().getName());
				causes.add(mainAdapter.getAdapterExceptionMap().get(
						participant.getPHYSICAL_ENTITY().getName()));
			}
		}	
		// The causes merge into one exception that takes its error code from the first cause in
		// TreeSet order and lists every cause, so nothing below runs for such a reaction.
		if (!causes.isEmpty()) {
			AmazeAdapterException amazeAdapterException = AmazeAdapterException
				.newAmazeAdapterException(this, causes.first().getAmazeAdapterError());
			for (AmazeAdapterException cause : causes) {
				amazeAdapterException
					.addCause(cause);
			}
			throw amazeAdapterException;
		}
		// Initialize the Nio.
		setDirect(isDirect);
		// The Nio pairs the reaction name with "true" or "false", so the direct and reverse
		// adapters of one reaction differ in equals and hashCode.
		setNio(Nio.newNio(reaction.getName(), Boolean.toString(isDirect)));
		// Initialize the upstream code.
		super.init(mainAdapter);
		// Direct parts. A reaction found in the store keeps the educts and products it has.
		computeECNumberAdapters();
		// Stoichiometries are computed in every case because computeLabel needs them, while duct
		// adapters are built only for objects being created.
		computeParticipantsStoichiometries();
		if (isNewObject()) {
			computeEductAdapters();
			computeProductAdapters();
		}
		// Final checks.
		String label = getLabel().toString();
		assert getMainAdapter() == mainAdapter;
		assert label.length() > 0;
	}

	/**
	 * Gathers this adapter and its duct adapters, and for a direct adapter also everything its
	 * reverse adapter returns, which by then must be set. The reverse side does not recurse back,
	 * because it is not direct.
	 */
	@Override
	public Set<ActiveObjectAdapter> getAdapters() {
		HashSet<ActiveObjectAdapter> set = new HashSet<ActiveObjectAdapter>();
		set.add(this);
		set.addAll(getDuctAdapters());
		if (isDirect()) {
			set.addAll(getReverseReactionAdapter().getAdapters());
		}
		Set<ActiveObjectAdapter> result = Collections.unmodifiableSet(set);
		assert result != null;
		return result;
	}

	public String getAmazeType() {
		return AMAZE_TYPE;
	}

	protected biochemicalReaction getBiochemicalReaction() {
		assert _biochemicalReaction != null;
		return _biochemicalReaction;
	}

	protected HashSet<DuctAdapterImpl> getDuctAdapters() {
		assert _ductAdapters != null;
		return _ductAdapters;
	}

	/**
	 * Get the EC numbers of this reaction.
	 * 
	 * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IReactionAdapter#getECNumber()
	 */
	public IglooObjectSet<IIglooObject> getECNumber() {
		assert _ecNumber != null;
		return _ecNumber;
	}

	protected Nio getNio() {
		assert _nio != null;
		return _nio;
	}

	public OWLIndividual getOWLIndividual() {
		biochemicalReaction result = getBiochemicalReaction();
		assert result != null;
		return result;
	}

	protected TreeMap<String, Number>[] getParticipantsStoichiometries() {
		assert _participantsStoichiometries != null;
		return _participantsStoichiometries;
	}

	/**
	 * For a direct adapter this is the reverse reaction's object; for a reverse adapter it is the
	 * direct one.
	 */
	public IIglooObject getReverseReaction() {
		return getReverseReactionAdapter().getIglooObject();
	}

	protected ReactionAdapter getReverseReactionAdapter() {
		assert _reverseReactionAdapter != null;
		return _reverseReactionAdapter;
	}

	// From this class.

	protected void setBiochemicalReaction(biochemicalReaction biochemicalReaction) {
		assert biochemicalReaction != null;
		_biochemicalReaction = biochemicalReaction;
		assert getBiochemicalReaction() == biochemicalReaction;
	}

	/**
	 * Sets whether this adapter is direct or reverse.
	 * 
	 * @param isDirect
	 *            If {@code true}, {@code this} is a direct reaction.
	 */
	protected void setDirect(boolean isDirect) {
		_direct = isDirect;
		assert isDirect() == isDirect;
	}

	protected void setECNumber(IglooObjectSet<IIglooObject> ecNumber) {
		assert ecNumber != null;
		// Only sets of the "ECNumber" class are accepted.
		assert ecNumber.getSetType().getName().equals("ECNumber");
		_ecNumber = ecNumber;
		assert getECNumber() == ecNumber;
	}

	protected void setNio(Nio nio) {
		assert nio != null;
		_nio = nio;
		assert getNio() == nio;
	}

	protected void setReverseReactionAdapter(ReactionAdapter reverseReactionAdapter) {
		assert reverseReactionAdapter != null;
		_reverseReactionAdapter = reverseReactionAdapter;
		assert getReverseReactionAdapter() == reverseReactionAdapter;
	}

	/**
	 * A reverse adapter stores the external object as referenced instead of unified, so only the
	 * direct twin carries the unified link. No adapter may receive a second unified link.
	 */
	@Override
	protected void setUnifiedExternalObjectAdapter(
			ExternalObjectAdapter externalObjectAdapter) {
		assert externalObjectAdapter != null;
		assert !hasUnifiedObjectAdapter();
		// A reverse reaction shouldn't have a unified object adapter.
		if (isDirect()) {
			super.setUnifiedExternalObjectAdapter(externalObjectAdapter);
		} else {
			setReferencedExternalObjectAdapter(externalObjectAdapter);
		}
		assert (isDirect() && hasUnifiedObjectAdapter()) || (!isDirect() && !hasUnifiedObjectAdapter() 
				&& hasReferencedObjectAdapter());
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof ReactionAdapter) {
			result = getNio().equals(((ReactionAdapter) obj).getNio());
		}
		return result;
	}

	@Override
	public int hashCode() {
		return getNio().hashCode();
	}

	public boolean hasECNumber() {
		return !getECNumber().isEmpty();
	}

	public boolean hasReverseReaction() {
		// Reads the field directly, so it returns false instead of failing an assertion while no
		// partner is set.
		if (_reverseReactionAdapter != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isDirect() {
		return _direct;
	}

	/**
	 * Compute the label for one side of the equation.
	 * 
	 */
	protected StringBuffer computeHalfEquation(TreeMap<String,
			Number> participants) {
		assert participants != null;
		StringBuffer result = new StringBuffer();
		TreeSet<Nio> sort = new TreeSet<Nio>();
		JenaOWLModel model = getMainAdapter().getProvider().getModel();
		for (String id : participants.keySet()) {
			Integer stoichiometry = (Integer) participants.get(id);
			OWLIndividual individual = model.getOWLIndividual(id);
			physicalEntityParticipant participant = (physicalEntityParticipant) individual
					.as(physicalEntityParticipant.class);
			Nio nio = Nio.newNio(participant.getPHYSICAL_ENTITY().getSHORT_NAME(), stoichiometry);
			sort.add(nio);
		}
		boolean flagPlus = false;
		Iterator<Nio> iter = sort.iterator();
		while (iter.hasNext()) {
			Nio nio = iter.next();
			String name = (String) nio.getElement(0);
			Integer stoich = (Integer) nio.getElement(1);
			if (flagPlus) {
				result.append(" + ");
			} else {
				flagPlus = true;
			}
			if (stoich > 1) {
				result.append(stoich);
				result.append(' ');
			}
			result.append(name);
		}
		assert result != null;
		return result;
	}

	// Subparts for initialization

	protected void computeECNumberAdapters() {
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		biochemicalReaction reaction = getBiochemicalReaction();
		DatabaseObject owner = isDirect() ? getUnifiedExternalObjectAdapter()
				.getOwner() : getReverseReactionAdapter().getUnifiedExternalObjectAdapter()
				.getOwner();
		IglooObjectSet<IIglooObject> ecNumberSet = IglooObjectSet
				.newIglooObjectSet(mainAdapter.getMetaDescription().getEffectiveClass(
						"ECNumber"));
		Iterator iter = reaction.getEC_NUMBER().iterator();
		while (iter.hasNext()) {
			String ecNumber = (String) iter.next();
			ECNumberAdapter ecNumberAdapter = ECNumberAdapter.newECNumberAdapter(mainAdapter,
					ecNumber, owner);
			ecNumberSet.add(ecNumberAdapter.getIglooObject());
		}
		setECNumber(ecNumberSet);
	}

	/**
	 * Zero candidates yields a new Seed of type "Reaction". One candidate is reused and added to
	 * the main set; two or more are rejected, with the unified public id as detail when one
	 * exists.
	 */
	@Override
	protected IIglooObject computeIglooObject() {
		IIglooObject result = null;
		boolean isDirect = isDirect();
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		// The simple class name keys the statistics counters, e.g. "ReactionAdapter".
		String className = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
		DatabaseObjectSet amazeCandidateSet = findAmazeCanditateSet();
		switch (amazeCandidateSet.size()) {
		case 0: // New object
			result = Seed.newSeed(mainAdapter.getMetaDescription().getEffectiveClass(
					getAmazeType()));
			mainAdapter.getStatisticsCollector().incrCounter("# adapters for creation", className);
			break;
		case 1: // Update an existing object
			DatabaseObjectSet databaseObjectSet = mainAdapter.getDatabaseObjectSet();
			DatabaseObject databaseObject = amazeCandidateSet
					.getDatabaseObject(0);
			// Only the direct reaction's object is cloned into the main set's graph; a reverse
			// candidate, read through that direct object, is added as found.
			if (isDirect) {
				databaseObject = databaseObject
						.clone(databaseObjectSet.getDatabaseObjectGraph());
			}
			databaseObjectSet.add(databaseObject);
			result = databaseObject;
			mainAdapter.getStatisticsCollector().incrCounter("# adapters for update", className);
			break;
		default: // Multiple amaze candidates
			AmazeAdapterException e = AmazeAdapterException
					.newAmazeAdapterException(
							this,
							AmazeAdapterError.MULTIPLE_AMAZE_CANDIDATES,
							hasUnifiedObjectAdapter() ? getUnifiedExternalObjectAdapter().getPublicId()
									.toString() : "");
			throw e;
		}
		assert result != null;
		return result;
	}

	/**
	 * Each side maps participant name to its coefficient as a Double. Both sides are then passed
	 * together to EquationCoefficientsNormalizer.normalize, whose result later readers cast to
	 * Integer.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	protected void computeParticipantsStoichiometries() {
		TreeMap[] participantsStoichiometries = getParticipantsStoichiometries();
		biochemicalReaction reaction = getBiochemicalReaction();
		// Order for sides: 0 => left. 1 => right.
		Collection[] participants = new Collection[2];
		participants[LEFT] = reaction.getLEFT();
		participants[RIGHT] = reaction.getRIGHT();
		for (int i = LEFT; i <= RIGHT; i++) {
			participantsStoichiometries[i] = new TreeMap<String, Number>();
			Iterator participantIter = participants[i].iterator();
			while (participantIter.hasNext()) {
				physicalEntityParticipant participant = (physicalEntityParticipant) participantIter
						.next();
				participantsStoichiometries[i].put(participant.getName(), new Double(participant
						.getSTOICHIOMETRIC_COEFFICIENT().getDouble()));
			}
		}
		EquationCoefficientsNormalizer.normalize(participantsStoichiometries[LEFT],
				participantsStoichiometries[RIGHT]);
	}

	/**
	 * Educts come from LEFT for a direct reaction and from RIGHT for a reverse one. Each gets its
	 * coefficient by participant name and is linked back to this adapter.
	 */
	@SuppressWarnings({"rawtypes"})
	protected void computeEductAdapters() {
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		biochemicalReaction reaction = getBiochemicalReaction();
		HashSet<DuctAdapterImpl> ductAdapters = getDuctAdapters();
		Collection educts = null;
		TreeMap<String, Number> eductsStoichiometries = null;
		if (isDirect()) {
			educts = reaction.getLEFT();
			eductsStoichiometries = getParticipantsStoichiometries()[LEFT];
		} else {
			educts = reaction.getRIGHT();
			eductsStoichiometries = getParticipantsStoichiometries()[RIGHT];
		}
		Iterator leftIter = educts.iterator();
		while (leftIter.hasNext()) {
			physicalEntityParticipant participant = (physicalEntityParticipant) leftIter.next();
			DuctAdapterImpl ductAdapterImpl = null;
			Integer stoich = (Integer) eductsStoichiometries.get(participant.getName());
			ductAdapterImpl = EductAdapter.newEductAdapter(mainAdapter, participant, stoich,
					this);
			ductAdapters.add(ductAdapterImpl);
		}
	}

	/**
	 * Mirror of computeEductAdapters: products are RIGHT when direct and LEFT when reverse.
	 */
	@SuppressWarnings({"rawtypes"})
	protected void computeProductAdapters() {
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		biochemicalReaction reaction = getBiochemicalReaction();
		HashSet<DuctAdapterImpl> ductAdapters = getDuctAdapters();
		Collection products = null;
		TreeMap<String, Number> productsStoichiometries = null;
		if (isDirect()) {
			products = reaction.getRIGHT();
			productsStoichiometries = getParticipantsStoichiometries()[RIGHT];
		} else {
			products = reaction.getLEFT();
			productsStoichiometries = getParticipantsStoichiometries()[LEFT];
		}
		Iterator leftIter = products.iterator();
		while (leftIter.hasNext()) {
			physicalEntityParticipant participant = (physicalEntityParticipant) leftIter.next();
			DuctAdapterImpl ductAdapterImpl = null;
			Integer stoich = (Integer) productsStoichiometries.get(participant.getName());
			ductAdapterImpl = ProductAdapter.newProductAdapter(mainAdapter, participant, stoich,
					this);
			ductAdapters.add(ductAdapterImpl);
		}
	}

	/**
	 * A direct adapter uses the inherited lookup. A reverse one depends on its direct partner: if
	 * that is new, an empty set makes the reverse new too. Otherwise the partner's
	 * "ReverseReaction" feature is loaded through a one-element set and its objects are the
	 * candidates, so the direct object must be computed first.
	 */
	@Override
	protected DatabaseObjectSet findAmazeCanditateSet() {
		DatabaseObjectSet result = null;
		if (isDirect()) {
			result = super.findAmazeCanditateSet();
		} else {
			Biopax2AmazeAdapter mainAdapter = getMainAdapter();
			ReactionAdapter directReactionAdapter = getReverseReactionAdapter();
			assert directReactionAdapter != null;
			String amazeType = getAmazeType();
			MetaDescription md = mainAdapter.getMetaDescription();
			EffectiveClass effectiveClass = md.getEffectiveClass(amazeType);
			if (directReactionAdapter.isNewObject()) {
				result = effectiveClass.newSet();
			} else {
				DatabaseObject directReaction = (DatabaseObject) directReactionAdapter
						.getIglooObject();
				DatabaseObjectSet reactionSet = DatabaseObjectSet.newDatabaseObjectSet(
						effectiveClass, directReaction.getDatabaseObjectGraph());
				reactionSet.add(directReaction);
				try {
					reactionSet.fill(new String[]{"ReverseReaction"});
				} catch (SQLException e1) {
					// The SQL failure is rethrown unchecked, since this override declares no
					// checked exception.
					throw new RuntimeException(e1);
				}
				result = directReaction.getDatabaseObjects("ReverseReaction");
			}
		}
		assert result != null;
		return result;
	}

	/**
	 * A direct adapter writes "left => right" and a reverse one "right => left". Since " => "
	 * alone is 4 characters, the label stays LongString.NONE only when both sides are empty, as in
	 * "" + " => " + "".
	 */
	@Override
	protected LongString computeLabel() {
		LongString result = LongString.NONE;
		TreeMap<String, Number> left = null;
		TreeMap<String, Number> right = null;
		if (isDirect()) {
			left = getParticipantsStoichiometries()[LEFT];
			right = getParticipantsStoichiometries()[RIGHT];
		} else {
			left = getParticipantsStoichiometries()[RIGHT];
			right = getParticipantsStoichiometries()[LEFT];
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(computeHalfEquation(left));
		buffer.append(" => ");
		buffer.append(computeHalfEquation(right));
		if (buffer.length() > 4) {
			result = LongString.newLongString(buffer.toString());
		}
		assert result != null;
		return result;
	}

	final public static Logger LOGGER = Logger.getLogger(ReactionAdapter.class.getName());

	/**
	 * The Amaze type of reactions.
	 */
	public static final String AMAZE_TYPE = "Reaction";

	/**
	 * The Amaze features edited by this adapter.
	 */
	public static final String[] EDITED_FEATURES = {"Label", "ObjectType", "Owner", "PublicId",
			"ECNumber", "ReverseReaction"};

	private biochemicalReaction _biochemicalReaction = null;

	/**
	 * EC number objects built by computeECNumberAdapters; package-private, unlike the other
	 * fields.
	 */
	IglooObjectSet<IIglooObject> _ecNumber = null;

	/**
	 * {@code true} iff {@code this} is a direct reaction, not a reverse
	 * reaction.
	 * 
	 * @see #setDirect(boolean)
	 */
	private boolean _direct;

	/**
	 * The stoichiometries of the left and right participants, used to compute
	 * the label.
	 * 
	 */
	private final TreeMap<String, Number>[] _participantsStoichiometries = new TreeMap[2];

	/**
	 * The educts are the components of the {@link #LEFT} side if {@code this}
	 * reaction is direct, and of the {@link #RIGHT} side if the {@code this}
	 * reaction is indirect. The products are the components of the opposite
	 * side.
	 */
	private HashSet<DuctAdapterImpl> _ductAdapters = new HashSet<DuctAdapterImpl>();

	/**
	 * For a direct adapter this is its reverse twin, and for a reverse adapter its direct twin; it
	 * stays null until one is linked.
	 */
	private ReactionAdapter _reverseReactionAdapter;

	/**
	 * Identity of this adapter, (reaction name, direction); equals and hashCode use only this.
	 */
	private Nio _nio = null;

	/**
	 * Index of the left side in the stoichiometry array and in the participant collections.
	 */
	protected static final int LEFT = 0;

	protected static final int RIGHT = 1;
}
