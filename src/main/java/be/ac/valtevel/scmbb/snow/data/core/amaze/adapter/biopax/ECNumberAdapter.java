package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.AttributeFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.BoundedStringBinaryOperator;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IECNumberAdapter;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.sql.SQLException;
import java.util.LinkedHashMap;

/**
 * Adapter for an aMAZE ECNumber, identified only by its EC number string. It has no name,
 * description, parent or OWL individual of its own.
 */
public class ECNumberAdapter extends ActiveObjectAdapter implements
		IECNumberAdapter {

	/**
	 * The features edited by this adapter.
	 */
	public static final String[] EDITED_FEATURES = { "Label", "ObjectType",
			"Owner", "PublicId", "Name", "Parent", "Description" };

	/**
	 * Returns the single adapter per EC number held in the main adapter's map, creating and
	 * registering it on first use. For an EC number already in the map, the owner given here is
	 * ignored.
	 */
	public static ECNumberAdapter newECNumberAdapter(
			Biopax2AmazeAdapter mainAdapter, String ecNumber, DatabaseObject owner) {
		ECNumberAdapter result = null;
		LinkedHashMap<String, ECNumberAdapter> adapterMap = mainAdapter
				.getECNumberAdapterMap();
		if (adapterMap.containsKey(ecNumber)) {
			result = adapterMap.get(ecNumber);
		} else {
			result = new ECNumberAdapter();
			result.init(mainAdapter, ecNumber, owner);
			adapterMap.put(ecNumber, result);
		}
		assert result != null;
		assert adapterMap.containsKey(ecNumber);
		return result;
	}

	protected void init(Biopax2AmazeAdapter mainAdapter, String ecNumber,
			DatabaseObject owner) {
		assert mainAdapter != null;
		assert ecNumber != null;
		assert owner != null;
		assert owner.getObjectType().isConformantTo(
				mainAdapter.getMetaDescription()
						.getClass("InformationResource"));
		// The EC number is set before super.init. getECNumber asserts it is non-null, and
		// computeLabel, computePublicId, equals and hashCode all read it.
		setECNumber(ecNumber);
		super.init(mainAdapter);
		// When the aMAZE object already exists, the owner stored in the database replaces the one
		// passed in. The Owner feature is loaded through a one-element set and its first object is
		// taken.
		if (!isNewObject()) {
			DatabaseObject databaseObject = (DatabaseObject) getIglooObject();
			try {
				DatabaseObjectSet dbos = DatabaseObjectSet.newDatabaseObjectSet(
						databaseObject.getObjectType(), databaseObject
								.getDatabaseObjectGraph());
				dbos.add(databaseObject);
				dbos.fill(new String[] { "Owner" });
				owner = databaseObject
						.getDatabaseObjects("Owner")
						.getDatabaseObject(0);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		// setOwner checks conformance through getMainAdapter(), so it has to run after super.init.
		setOwner(owner);
		assert getMainAdapter() == mainAdapter;
		assert getECNumber() == ecNumber;
		assert getOwner() == owner;
	}

	@Override
	protected void initExternalObjectAdapters() {
		// Nothing
	}

	/**
	 * Returns the owner of the aMAZE equivalent of this EC number.
	 * <p>
	 * It cannot be <i>null</i>.
	 * 
	 * @return The owner of the aMAZE equivalent of this EC number.
	 */
	@Override
	public DatabaseObject getOwner() {
		assert _owner != null;
		return _owner;
	}

	public String getAmazeType() {
		return "ECNumber";
	}

	/**
	 * These getters throw. Callers must check hasDescription, hasName and hasParent first, and
	 * those are always false here.
	 */
	public LongString getDescription() {
		throw new IllegalStateException("No Description!");
	}

	String _ecNumber = null;

	/**
	 * Returns the EC number bound to this adapter.
	 * <p>
	 * It cannot be <i>null</i>.
	 * 
	 * @return The EC number
	 */
	protected String getECNumber() {
		assert _ecNumber != null;
		return _ecNumber;
	}

	public ValueSet getName() {
		throw new IllegalStateException("No Name!");
	}

	/**
	 * The message states an N-N relationship, so no single individual can be returned.
	 */
	public OWLIndividual getOWLIndividual() {
		throw new UnsupportedOperationException(
				"No OWLIndividual bound to the ECNumberAdapter (N-N relationship)!");
	}

	public IIglooObject getParent() {
		throw new IllegalStateException("No Parent!");
	}

	/**
	 * Sets the EC number, and thus the identifier of the aMAZE equivalent
	 * referenced by this adapter.
	 * 
	 * @param ecNumber
	 *            The EC number
	 */
	protected void setECNumber(String ecNumber) {
		assert ecNumber != null;
		_ecNumber = ecNumber;
		assert getECNumber() == ecNumber;
	}

	DatabaseObject _owner = null;

	/**
	 * Sets the owner of the aMAZE equivalent EC number.
	 * 
	 * @param owner
	 *            The owner of the aMAZE equivalent EC number.
	 */
	protected void setOwner(DatabaseObject owner) {
		assert owner != null;
		assert owner
				.getObjectType()
				.isConformantTo(
						this
								.getMainAdapter()
								.getMetaDescription()
								.getClass(
										"InformationResource"));
		_owner = owner;
		assert getOwner() == owner;
	}

	// ##########################################################
	// ### Pure Object Part
	// ##########################################################

	@Override
	public boolean equals(Object obj) {
		// Equality and hash use only the EC number string, which is also the key of the main
		// adapter's EC number map.
		boolean result = false;
		if (obj instanceof ECNumberAdapter) {
			result = ((ECNumberAdapter) obj).getECNumber().equals(
					this.getECNumber());
		}
		return result;
	}

	@Override
	public int hashCode() {
		return getECNumber().hashCode();
	}

	// ##########################################################
	// ### Boolean Part
	// ##########################################################
	public boolean hasDescription() {
		return false;
	}

	public boolean hasName() {
		return false;
	}

	public boolean hasParent() {
		return false;
	}

	// ##########################################################
	// ### Main Process Part
	// ##########################################################
	/**
	 * Computes the aMAZE equivalent of the EC number referenced by this
	 * object adapter. The aMAZE equivalent is instanciated if it is not
	 * already persisted; if it is already persisted the response provides a
	 * clone.
	 * 
	 * @return A clone or a newly instantiated aMAZE object to the expected
	 *         state (fully defined by the implementation of the
	 *         {@link IObjectAdapter} interface).
	 * @throws NullPointerException
	 *             A potential bug has been detected.
	 * @throws AssertionError
	 *             A potential bug has been detected.
	 */
	@Override
	protected IIglooObject computeIglooObject() {
		assert !this.getMainAdapter().getECNumberAdapterMap().containsKey(
				getECNumber());
		IIglooObject result = null;
		// Simple class name, used as the key of the creation and update statistics counters.
		String className = this.getClass().getName().substring(
				this.getClass().getName().lastIndexOf('.') + 1);
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		LinkedHashMap<String, ECNumberAdapter> ecNumberMap = mainAdapter
				.getECNumberAdapterMap();
		String ecNumber = getECNumber();
		// Récupération (ou creation) de l'objet aMAZE via la clef primaire
		DatabaseObjectSet candidateSet = findAmazeCanditateSet();
		// With no stored ECNumber for this public id, a new Seed is created. Otherwise the stored
		// object is cloned into the main adapter's object graph and added to its set.
		if (candidateSet.isEmpty()) {
			result = Seed.newSeed(mainAdapter.getMetaDescription()
					.getEffectiveClass("ECNumber"));
			this.getMainAdapter().getStatisticsCollector().incrCounter(
					"# adapters for creation", className);
		} else {
			DatabaseObjectSet databaseObjectSet = mainAdapter
					.getDatabaseObjectSet();
			DatabaseObject databaseObject = candidateSet
					.getDatabaseObject(0).clone(
							databaseObjectSet.getDatabaseObjectGraph());
			databaseObjectSet.add(databaseObject);
			result = databaseObject;
			this.getMainAdapter().getStatisticsCollector().incrCounter(
					"# adapters for update", className);
		}
		// The adapter is registered under its EC number once its aMAZE object is resolved.
		ecNumberMap.put(ecNumber, this);
		assert result != null;
		assert result.getObjectType().getName().equals(
				"ECNumber");
		return result;
	}

	/**
	 * Returns a DatabaseObjectSet that wraps a <b>potential</b> aMAZE
	 * counterpart of this adapter.
	 * <p>
	 * If the database does not contain any match for this adapter, the returned
	 * DatabaseObjectSet is empty; if it contains one match, then it contains
	 * one DatabaseObject, and if it contains more than one match, an assert
	 * indicates a possible bug: the database might be corrupted!
	 * <p>
	 * The method is not to be confused with the <code>getIglooObject()</code>
	 * method, which may return a newly instantiated aMAZE object not yet
	 * persisted in the database.
	 * 
	 * @return A DatabaseObjectSet that wraps a <b>potential</b> aMAZE
	 *         counterpart of this adapter.
	 */
	@Override
	protected DatabaseObjectSet findAmazeCanditateSet() {
		DatabaseObjectSet result = null;
		// Instantiation and initialization of the main objects used by the next
		// Igloo queries
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		MetaDescription md = mainAdapter.getMetaDescription();
		EffectiveClass effectiveClass = md
				.getEffectiveClass("ECNumber");
		// Matches ECNumber objects whose public id equals this adapter's, which computePublicId
		// sets to the EC number itself. The owner is not part of the match.
		AttributeFilter filter = AttributeFilter.newAttributeFilter(
				effectiveClass, md.getPublicIDAttribute(),
				BoundedStringBinaryOperator.EQ, this.getPublicId().asSet());
		try {
			result = filter.read();
		} catch (SQLException e) {
			// SQL failures are rethrown unchecked.
			throw new RuntimeException(e);
		}
		assert result != null;
		// More than one match means public ids are not unique. This is only checked when
		// assertions are enabled.
		assert result.size() <= 1;
		return result;
	}

	/**
	 * Computes the label, which is the EC number itself.
	 * 
	 * @return A LongString bound to the label of the ECNumberAdapter
	 *         <code>this</code>.
	 */
	@Override
	protected LongString computeLabel() {
		LongString result = LongString.newLongString(getECNumber());
		assert result != null;
		return result;
	}

	@Override
	protected LongString computePublicId() {
		LongString result = LongString.newLongString(getECNumber());
		assert result != null;
		return result;
	}
}
