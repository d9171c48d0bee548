package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectGraph;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ReferencePath;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.DatabaseObjectSetFilter;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.ReferenceFilter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IActiveObjectAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.dataSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.relationshipXref;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.unificationXref;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The super class for all adapters of BioPAX entities that correspond to
 * ActiveObject objects in aMAZE.
 * <p>
 * To build unification or reference associations with external databases, each
 * BioPAX xref attached to the entity is represented by an ExternalObjectAdapter.
 * The latter stores the association with an external database object or its
 * representation in aMAZE if existing (ExternalObject).
 * 
 */
public abstract class ActiveObjectAdapter extends DatabaseObjectAdapter
implements IActiveObjectAdapter {

	/*############### Constructor ###############*/

	/*
	 * Used by constructors of the subclasses of ActiveObjectAdapter.
	 */
	protected void init(Biopax2AmazeAdapter mainAdapter) {
		// The main adapter is set first because initExternalObjectAdapters and getMainAdapter both
		// assert that it is already set.
		assert mainAdapter != null;

		setMainAdapter(mainAdapter);
		/*
		 * Don't move the code out of this method.
		 */
		initExternalObjectAdapters();
		super.init();
		// The back-link is registered only when a referenced adapter was attached. Nothing in this
		// class attaches one, so it depends on subclasses.
		if (hasReferencedObjectAdapter()) {
			getReferencedExternalObjectAdapter().addReferencingObject(this);
		}
		// After initExternalObjectAdapters returns normally, the unified adapter is always set,
		// because that method either sets it or throws.
		if (hasUnifiedObjectAdapter()) {
			getUnifiedExternalObjectAdapter().addUnifyingObject(this);
		}

		assert getMainAdapter() == mainAdapter;
	}
	
	/**
	 * Interprets the unification and relationship xrefs attached to the
	 * current physical entity and build the corresponding external object
	 * adapters.
	 * For the moment, no method is created to withdraw
	 * the effects of this method. It is supposed to be used only during
	 * the adapter creation.
	 */
	protected void initExternalObjectAdapters() {
		// Only the first DATA_SOURCE and its first NAME are used. An empty collection makes
		// iterator().next() throw NoSuchElementException.
		assert getOWLIndividual() instanceof entity;

		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		entity entity1 = (entity) getOWLIndividual();

		dataSource dataSource = (dataSource) entity1.getDATA_SOURCE().iterator().next();
		String sourceDatabase = dataSource.getNAME().iterator().next().toString();

		unificationXref selfUnificationXref = null;
		Collection xrefSet = entity1.getXREF();
		// Hash sets collapse duplicate xrefs, so each distinct xref yields at most one external
		// object adapter per entity.
		HashSet<unificationXref> unificationXrefSet = new HashSet<unificationXref>();
		HashSet<relationshipXref> relationshipXrefSet = new HashSet<relationshipXref>();
		for (Iterator iterator = xrefSet.iterator(); iterator.hasNext(); ) {
			xref xref1 = (xref) iterator.next();
			// a unificationXref is also a relationshipXref but we want cast at the
			// most detailed level
			if (xref1.canAs(unificationXref.class)) {
				unificationXref uxref = (unificationXref) xref1.as(unificationXref.class);
				// If this is the self-unification.
				if (uxref.getDB().equals(mainAdapter.getDatabaseFinder().getSelfUnificationDatabaseName(entity1))) {
					assert selfUnificationXref == null;
					selfUnificationXref = uxref;
				} else {
					unificationXrefSet.add(uxref);
				}
			} else if (xref1.canAs(relationshipXref.class)) {
				relationshipXref rxref = (relationshipXref) xref1.as(relationshipXref.class);
				relationshipXrefSet.add(rxref);
			}
		}

		// In case a physicalEntity should be converted, the self-unification
		// should not be undefined.
		if (selfUnificationXref == null) {
			// A missing self-unification aborts before any external object adapter is computed.
			throw AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.MISSING_SELF_UNIFICATION);
		}
		/*######## Unification and reference creation ########*/

		/*
		 * First, the self-unification is represented.
		 */
		ExternalObjectAdapter externalObjectAdapter = null;
		
		// Failing to adapt the self-unification is fatal. The original exception is recorded in
		// the main adapter and attached as cause of an UNADAPTABLE_PHYSICAL_ENTITY exception.
		try {
			externalObjectAdapter = mainAdapter.computeExternalObjectAdapter(
					selfUnificationXref, sourceDatabase, entity1); 
			setUnifiedExternalObjectAdapter(externalObjectAdapter);
		} catch (AmazeAdapterException cause) {
			// The causing exception is attached to a new AmazeAdapterException
			// that is thrown instead.
			AmazeAdapterException amazeAdapterException =
				AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.UNADAPTABLE_PHYSICAL_ENTITY);
			amazeAdapterException.addCause(cause);
			getMainAdapter().addAdapterException(cause);
			throw amazeAdapterException;
		}
		/*
		 * Secondly, the unification association of unification xrefs.
		 */
		Iterator<unificationXref> unificationXRefIter = unificationXrefSet.iterator();
		while (unificationXRefIter.hasNext()) {
			unificationXref xref1 = unificationXRefIter.next();
			// Xrefs that already have a recorded exception are skipped. A new failure is recorded
			// and does not stop the remaining xrefs.
			if (!mainAdapter.hasAdapterException(xref1)) {
				try {
					ExternalObjectAdapter externalObjectAdapter2 =
						mainAdapter.computeExternalObjectAdapter(xref1, sourceDatabase, entity1);
					// The link goes from the other xref's adapter to the self-unification adapter,
					// not to this entity adapter.
					externalObjectAdapter2.addUnifyingObject(externalObjectAdapter);
				} catch (AmazeAdapterException e) {
					mainAdapter.addAdapterException(e);
				}
			}
		}

		/*
		 * Thirdly, references are represented.
		 */
		Iterator<relationshipXref> relationshipXrefIter = relationshipXrefSet.iterator();
		while (relationshipXrefIter.hasNext()) {
			relationshipXref xref1 = relationshipXrefIter.next();
			// Same rules as for unification xrefs: skip known failures, record new ones and carry
			// on.
			if (!mainAdapter.hasAdapterException(xref1)) {
				try {
					ExternalObjectAdapter externalObjectAdapter2 =
							mainAdapter.computeExternalObjectAdapter(xref1, sourceDatabase, entity1);
					// Each reference is attached to the self-unification adapter, not to this
					// entity adapter.
					externalObjectAdapter2.addReferencingObject(externalObjectAdapter);
				} catch (AmazeAdapterException e) {
					mainAdapter.addAdapterException(e);
				}
			}
		}	
	}

	/*############### Accessors ###############*/

	/*
	 * Returns the main adapter that called the current adapter.
	 */
	@Override
	protected Biopax2AmazeAdapter getMainAdapter() {
		assert _mainAdapter != null;
		return _mainAdapter;
	}

	/*
	 * Sets the main adapter that calls the current adapter.
	 */
	protected void setMainAdapter(Biopax2AmazeAdapter mainAdapter) {
		assert mainAdapter != null;
		_mainAdapter = mainAdapter;
		assert getMainAdapter() == mainAdapter;
	}
	
	/*
	 * Returns the external object adapter that corresponds to the XREF
	 * that is not a unificationXref.
	 */
	protected ExternalObjectAdapter getReferencedExternalObjectAdapter() {
		assert hasReferencedObjectAdapter();
		return _referencedExternalObjectAdapter;
	}
	
	/*
	 * Attaches the given external object adapter to the current adapter.
	 */
	protected void setReferencedExternalObjectAdapter(ExternalObjectAdapter externalObjectAdapter) {
		assert externalObjectAdapter != null;
		_referencedExternalObjectAdapter = externalObjectAdapter;
		assert getReferencedExternalObjectAdapter() == externalObjectAdapter;
	}
	
	/*
	 * Returns the external object adapter that corresponds to the given unificationXref.
	 */
	protected ExternalObjectAdapter getUnifiedExternalObjectAdapter() {
		assert hasUnifiedObjectAdapter();
		return _unifiedExternalObjectAdapter;
	}
	
	/*
	 * Attaches the given external object adapter as unified object to
	 * the current adapter.
	 */
	protected void setUnifiedExternalObjectAdapter(ExternalObjectAdapter externalObjectAdapter) {
		assert externalObjectAdapter != null;
		_unifiedExternalObjectAdapter = externalObjectAdapter;
		assert getUnifiedExternalObjectAdapter() == externalObjectAdapter;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof ActiveObjectAdapter) {
			// Two adapters are equal when they wrap equal OWL individuals, whatever their
			// subclass.
			result = getOWLIndividual().equals(((ActiveObjectAdapter) obj).getOWLIndividual());
		}
		return result;
	}

	@Override
	public int hashCode() {
		return getOWLIndividual().getName().hashCode();
	}

	/*
	 * Returns true if the current adapter has an associated adapter for
	 * the (referenced entity) represented by the adapter.
	 */
	protected boolean hasReferencedObjectAdapter() {
		if (_referencedExternalObjectAdapter != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * Returns true if the current adapter has an associated adapter for
	 * the (unified entity) represented by the adapter.
	 */
	protected boolean hasUnifiedObjectAdapter() {
		if (_unifiedExternalObjectAdapter != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the aMAZE objects of this adapter's type whose UnifiedObject reference points to the
	 * external object of the self-unification. The result is never null.
	 */
	protected DatabaseObjectSet findAmazeCanditateSet() {
		DatabaseObjectSet result = null;

		Biopax2AmazeAdapter mainAdapter = getMainAdapter();
		String amazeType = getAmazeType();
		
		DatabaseObjectSet externalObjectSet = null;

		MetaDescription md = mainAdapter.getMetaDescription();
		EffectiveClass effectiveClass = md.getEffectiveClass(amazeType);
		
		if (hasUnifiedObjectAdapter()) {
			ExternalObjectAdapter externalObjectAdapter = getUnifiedExternalObjectAdapter();
			EffectiveClass externalObjectClass = md.getEffectiveClass("ExternalObject");
			DatabaseObjectGraph graph =
				DatabaseObjectGraph.newDatabaseObjectGraph(externalObjectClass);
			externalObjectSet = graph.getMainSubgraph();
			// A new external object is not yet in the database, so no stored object can reference
			// it. The set stays empty and the filter is not run.
			if (!externalObjectAdapter.isNewObject()) {
				// The object is cloned into the graph rooted at the ExternalObject class so that
				// the set filter works on that graph.
				DatabaseObject externalObject =
					((DatabaseObject) externalObjectAdapter.getIglooObject()).clone(graph);
				externalObjectSet.add(externalObject);
			}
			if (!externalObjectSet.isEmpty()) {
				ReferencePath referencePath = effectiveClass.getReferencePath("UnifiedObject");
				DatabaseObjectSetFilter subFilter =
					DatabaseObjectSetFilter.newDatabaseObjectSetFilter(externalObjectSet);
				ReferenceFilter filter =
					ReferenceFilter.newReferenceFilter(effectiveClass, referencePath, subFilter);
				try {
					result = filter.read();
				} catch (SQLException e) {
					// SQLException is checked, so it is wrapped in an unchecked exception.
					throw new RuntimeException(e);
				}
			} else {
				result = effectiveClass.newSet();
			}
		} else {
			
			// Without a unified adapter there is nothing to match, so the result is an empty set
			// of the target type.
			result = effectiveClass.newSet();
		}
			
		assert result != null;
		return result;
	}

	/*############### Instance variables ###############*/

	/*
	 * Points to the main adapter that called this adapter.
	 */
	private Biopax2AmazeAdapter _mainAdapter = null;
	/*
	 * The external object adapter associated to the XREF of the current
	 * ENTITY. 
	 */
	private ExternalObjectAdapter _referencedExternalObjectAdapter = null;
	/*
	 * The external object adapter associated to the unificationXref attached
	 * to the current ENTITY. 
	 */
	private ExternalObjectAdapter _unifiedExternalObjectAdapter = null;

}
