package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.CompositeFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.FeatureFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.CompositeFilterBinaryOperator;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IExternalObjectAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Adapter for an aMAZE ExternalObject built from a BioPAX xref. Its identity is the xref's
 * database and id, and its owner is the aMAZE database found by name.
 */
public class ExternalObjectAdapter extends ActiveObjectAdapter implements
		IExternalObjectAdapter {

	/**
	 * The features edited by this adapter.
	 */
	public static final String[] EDITED_FEATURES = { "Label", "ObjectType",
			"Owner", "PublicId", "ReferencingObject", "UnifyingObject" };

	public static final String AMAZE_TYPE = "ExternalObject";

	public static ExternalObjectAdapter newExternalObjectAdapter(
			Biopax2AmazeAdapter mainAdapter, xref unificationXref,
			String dataSourceName, OWLIndividual referencedIndividual) {
		// Builds a new adapter on every call; no map is consulted.
		ExternalObjectAdapter result = new ExternalObjectAdapter();
		result.init(mainAdapter, unificationXref, dataSourceName,
				referencedIndividual);
		assert result != null;
		return result;
	}

	protected ExternalObjectAdapter() {

	}

	protected void init(Biopax2AmazeAdapter mainAdapter, xref xref,
			String dataSourceName, OWLIndividual referencedIndividual) {
		assert mainAdapter != null;
		assert xref != null;
		assert dataSourceName != null;
		assert referencedIndividual != null;
		// The xref, data source and referenced individual are set before super.init. Their getters
		// assert non-null, and getLabel, computePublicId, equals and hashCode read the xref.
		setXref(xref);
		setDataSourceName(dataSourceName);
		setReferencedIndividual(referencedIndividual);
		super.init(mainAdapter);
		assert getXref() == xref;
		assert getReferencedIndividual() == referencedIndividual;
		assert getDataSourceName() == dataSourceName;
	}

	@Override
	protected void initExternalObjectAdapters() {
		// Nothing
	}

	public String getAmazeType() {
		return AMAZE_TYPE;
	}

	/**
	 * The aMAZE name of the related reference database.
	 */
	private String _dataSourceName = null;

	/**
	 * Returns the aMAZE name of the over-linked referenced database.
	 * <p>
	 * It cannot be <i>null</i>.
	 *
	 * @return The aMAZE name of the over-linked referenced database.
	 */
	protected String getDataSourceName() {
		assert _dataSourceName != null;
		return _dataSourceName;
	}

	/**
	 * The label joins the xref's database and id with a colon, so database "X" with id "42" gives
	 * "X:42".
	 */
	@Override
	public LongString getLabel() {
		LongString result = null;
		xref xref = getXref();
		result = LongString.newLongString(new StringBuilder().append(
				xref.getDB()).append(":").append(xref.getID()).toString());
		assert result != null;
		return result;
	}

	/**
	 * Returns the xref itself, not the referenced individual.
	 */
	public OWLIndividual getOWLIndividual() {
		return getXref();
	}

	@Override
	public DatabaseObject getOwner() {
		// Looked up on every call from the data source, the RDF type name of the referenced
		// individual and the xref database. This is the same key that computeIglooObject uses.
		DatabaseObject result = null;
		xref xref = getXref();
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		DatabaseFinder databaseFinder = mainAdapter.getDatabaseFinder();
		String sourceDatabase = getDataSourceName();
		String typeName = getReferencedIndividual().getRDFType().getName();
		String databaseName = xref.getDB();
		result = databaseFinder
				.get(sourceDatabase, typeName, databaseName);
		assert result != null;
		return result;
	}

	/**
	 * The referenced Biopax individual of this ExternalObjectAdapter
	 */
	private OWLIndividual _referencedIndividual;

	/**
	 * Returns the referenced Biopax individual of this ExternalObjectAdapter.
	 * <p>
	 * It cannot be <i>null</i>.
	 *
	 * @return The referenced Biopax individual of this ExternalObjectAdapter.
	 */
	public OWLIndividual getReferencedIndividual() {
		assert _referencedIndividual != null;
		return _referencedIndividual;
	}

	/**
	 * Returns the instantiated aMAZE Referencing Objects which are referenced
	 * by this object adapter.
	 * <p>
	 * If there is no Referencing object referenced by this object adapter,
	 * return an empty IglooObjectSet.
	 *
	 * @return The instantiated aMAZE Referencing Objects which are referenced by
	 *         this object adapter.
	 * @throws NullPointerException
	 *             A potential bug has been detected.
	 * @throws AssertionError
	 *             A potential bug has been detected.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public IglooObjectSet<IIglooObject> getReferencingObject() {
		// Builds a new set on each call from the referencing adapters' aMAZE objects. The set is
		// empty when no adapter was added.
		IglooObjectSet<IIglooObject> result = IglooObjectSet
				.newIglooObjectSet(getMainAdapter().getMetaDescription()
						.getClass("ActiveObject"));
		ActiveObjectAdapter activeObjectAdapter;
		Iterator<ActiveObjectAdapter> referencingObjectIter = getReferencingObjectSet()
				.iterator();
		while (referencingObjectIter.hasNext()) {
			activeObjectAdapter = referencingObjectIter.next();
			result.add(activeObjectAdapter.getIglooObject());
		}
		assert result != null;
		return result;
	}

	/**
	 * Returns the instantiated aMAZE Unifying Objects which are referenced by
	 * this object adapter.
	 * <p>
	 * If there is no Unifying object referenced by this object adapter, return
	 * an empty IglooObjectSet.
	 *
	 * @return The instantiated aMAZE Unifying Objects which are referenced by
	 *         this object adapter.
	 * @throws NullPointerException
	 *             A potential bug has been detected.
	 * @throws AssertionError
	 *             A potential bug has been detected.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public IglooObjectSet<IIglooObject> getUnifyingObject() {
		// Builds a new set on each call from the unified adapters' aMAZE objects. The set is empty
		// when no adapter was added.
		IglooObjectSet<IIglooObject> result = IglooObjectSet
				.newIglooObjectSet(getMainAdapter().getMetaDescription()
						.getClass("ActiveObject"));
		ActiveObjectAdapter activeObjectAdapter;
		Iterator<ActiveObjectAdapter> unifyingObjectIter = getUnifyingObjectSet()
				.iterator();
		while (unifyingObjectIter.hasNext()) {
			activeObjectAdapter = unifyingObjectIter.next();
			result.add(activeObjectAdapter.getIglooObject());
		}
		assert result != null;
		return result;
	}

	/**
	 * A set of all ActiveObjectAdapters which have a reference on this
	 * ExternalObjectAdapter as being a Referencing element.
	 */
	private HashSet<ActiveObjectAdapter> _referencingObjectSet = new HashSet<ActiveObjectAdapter>();

	/**
	 * Returns the set of ActiveObjectAdapters referencing this
	 * ExternalObjectAdapter.
	 *
	 * @return The referencingObjectSet linked to this ExternalObjectAdapter.
	 */
	protected HashSet<ActiveObjectAdapter> getReferencingObjectSet() {
		assert _referencingObjectSet != null;
		return _referencingObjectSet;
	}

	/**
	 * A set of all ActiveObjectAdapters which have a reference on this
	 * ExternalObjectAdapter as being a Unifying element.
	 */
	private HashSet<ActiveObjectAdapter> _unifyingObjectSet = new HashSet<ActiveObjectAdapter>();

	/**
	 * Returns the set of ActiveObjectAdapters unified by this
	 * ExternalObjectAdapter.
	 *
	 * @return The unifyingObjectSet linked to this ExternalObjectAdapter.
	 */
	protected HashSet<ActiveObjectAdapter> getUnifyingObjectSet() {
		assert _unifyingObjectSet != null;
		return _unifyingObjectSet;
	}

	/**
	 * The Xref (UnificationXref, RelationshipXref, PublicationXref) bound to
	 * this aMAZE ExternalObjectAdapter.
	 */
	private xref _xref;

	/**
	 * Returns the over-linking Xref bound to this ExternalObjectAdapter.
	 * <p>
	 * It cannot be <i>null</i>.
	 *
	 * @return The over-linking Xref bound to this ExternalObjectAdapter.
	 */
	protected xref getXref() {
		assert _xref != null;
		return _xref;
	}

	/**
	 *
	 * @param dataSourceName
	 *            The aMAZE name of the over-linked referenced database.
	 */
	protected void setDataSourceName(String dataSourceName) {
		assert dataSourceName != null;
		_dataSourceName = dataSourceName;
		assert getDataSourceName() == dataSourceName;
	}

	/**
	 * Sets the referenced Biopax individual of this ExternalObjectAdapter.
	 *
	 * @param referencedIndividual
	 *            The referenced Biopax individual of this ExternalObjectAdapter
	 */
	protected void setReferencedIndividual(OWLIndividual referencedIndividual) {
		assert referencedIndividual != null;
		_referencedIndividual = referencedIndividual;
		assert getReferencedIndividual() == referencedIndividual;
	}

	/**
	 * Sets the Xref (UnificationXref, RelationshipXref, PublicationXref) bound
	 * to this aMAZE ExternalObjectAdapter.
	 *
	 * @param unificationXref
	 *            The over-linking Xref bound to this ExternalObjectAdapter.
	 */
	protected void setXref(xref unificationXref) {
		assert unificationXref != null;
		_xref = unificationXref;
		assert getXref() == unificationXref;
	}

	// ##########################################################
	// ### Pure Object Part
	// ##########################################################
	@Override
	public boolean equals(Object obj) {
		// Two adapters are equal when their xrefs have the same database and id, whatever their
		// data source or referenced individual.
		boolean result = false;
		if (obj instanceof ExternalObjectAdapter) {
			xref xref1 = getXref();
			xref objXref = ((ExternalObjectAdapter) obj).getXref();
			result = xref1.getDB().equals(objXref.getDB())
					&& xref1.getID().equals(objXref.getID());
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal adapters hash alike.
		int result = this.getXref().getDB().hashCode() * 31 + this.getXref().getID().hashCode() * 37;
		return result;
	}

	// ##########################################################
	// ### Boolean Part
	// ##########################################################
	@Override
	public boolean hasReferencingObject() {
		return !getReferencingObjectSet().isEmpty();
	}

	@Override
	public boolean hasUnifyingObject() {
		return !getUnifyingObjectSet().isEmpty();
	}

	// ##########################################################
	// ### Internal Set Management parts
	// ##########################################################
	/**
	 * Feeds in this ExternalObjectAdapter's ReferencingObject Set with this
	 * ActiveObjectAdapter.
	 *
	 * @param activeObjectAdapter
	 *            The ActiveObjectAdpater which refers to this
	 *            ExternalObjectAdapter.
	 */
	protected void addReferencingObject(ActiveObjectAdapter activeObjectAdapter) {
		// The set is a HashSet, so adding an adapter that is already present has no effect.
		assert activeObjectAdapter != null;
		getReferencingObjectSet().add(activeObjectAdapter);
	}

	/**
	 * Feeds in this ExternalObjectAdapter's UnifyingObject Set with this
	 * ActiveObjectAdapter.
	 *
	 * @param activeObjectAdapter
	 *            The ActiveObjectAdpater which is unified by this
	 *            ExternalObjectAdapter.
	 */
	protected void addUnifyingObject(ActiveObjectAdapter activeObjectAdapter) {
		// The set is a HashSet, so adding an adapter that is already present has no effect.
		assert activeObjectAdapter != null;
		getUnifyingObjectSet().add(activeObjectAdapter);
	}

	// ##########################################################
	// ### Main Process Part
	// ##########################################################
	@Override
	protected IIglooObject computeIglooObject() {
		IIglooObject result = null;
		// Récupération des infos reference database et id sur le xref
		// et du type pour retrouver la base de donnees au travers du finder.
		xref xref = getXref();
		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		DatabaseFinder databaseFinder = mainAdapter.getDatabaseFinder();
		MetaDescription md = mainAdapter.getMetaDescription();
		String sourceDatabase = getDataSourceName();
		String typeName = getReferencedIndividual().getRDFType().getName();
		String databaseName = xref.getDB();
		String id = xref.getID();
		String className = this.getClass().getName().substring(
				this.getClass().getName().lastIndexOf('.') + 1);
		DatabaseObjectSet candidateSet = null;

		// The xref database must be known to the finder for this source and type. Otherwise an
		// AmazeAdapterException with UNKNOWN_DATABASE_NAME is thrown.
		if (databaseFinder
				.has(sourceDatabase, typeName, databaseName)) {
			DatabaseObject database = databaseFinder.get(sourceDatabase,
					typeName, databaseName);
			// Get objects in the aMAZE database that has the same ID
			FeatureFilter filter1 = md.newFilter(
					"ExternalObject",
					"PublicId", "=", id);
			// A match needs both the xref id as public id and an owner whose label equals the
			// found database's first Label value, so the same id under another database does not
			// match.
			FeatureFilter filter2 = md.newFilter(
					"ExternalObject",
					"Owner.Label", "=", database.getValues("Label").getFirst()
							.toString());

			// Structure de la query:
			// First Filter ExternalObject.publicId = 'a'
			// AND
			// Second Filter Owner.label = 'b'
			CompositeFilter filter = CompositeFilter.newCompositeFilter(
					CompositeFilterBinaryOperator.AND, filter1, filter2);
			try {
				candidateSet = filter.read();
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}

			// Dans le cas du ExternalObject, il ne peut y avoir que 0 ou 1
			// match dans la base de donnees.
			switch (candidateSet.size()) {
			// No stored match, so a new Seed of the ExternalObject class is created.
			case 0:
				result = Seed.newSeed(mainAdapter.getMetaDescription()
						.getEffectiveClass(getAmazeType()));
				this.getMainAdapter().getStatisticsCollector().incrCounter(
						"# adapters for creation",
						className);
				break;
			// The stored object is cloned into the main adapter's graph and added to its set.
			case 1:
				DatabaseObjectSet databaseObjectSet = mainAdapter
						.getDatabaseObjectSet();
				DatabaseObject databaseObject = candidateSet
						.getDatabaseObject(0).clone(
								databaseObjectSet.getDatabaseObjectGraph());
				databaseObjectSet.add(databaseObject);
				result = databaseObject;
				this.getMainAdapter().getStatisticsCollector().incrCounter(
						"# adapters for update",
						className);
				break;
			// More than one ExternalObject for one database and id stops the conversion.
			default: {
				throw new RuntimeException(
						new StringBuilder(
								"Unexpected several ExternalObject for : '")
								.append(xref.getDB()).append(":").append(
										xref.getID()).append(
										"', please report to the aMAZE database administrator!")
								.toString());
			}
			}
		} else {
			throw AmazeAdapterException.newAmazeAdapterException(this,
					AmazeAdapterError.UNKNOWN_DATABASE_NAME,
					new StringBuilder("(sourceDatabase, typeName, databaseName) ")
							.append(
									Arrays.asList(new String[] {
											sourceDatabase, typeName,
											databaseName }).toString())
							.toString());
		}
		return result;
	}

	/**
	 * the short informative PublicId.
	 *
	 * @return the shorten PublicId.
	 */
	@Override
	protected LongString computePublicId() {
		// The public id is the xref id alone; the database is matched through the owner.
		LongString result = LongString.newLongString(this.getXref().getID());
		assert result != null;
		return result;
	}
}
