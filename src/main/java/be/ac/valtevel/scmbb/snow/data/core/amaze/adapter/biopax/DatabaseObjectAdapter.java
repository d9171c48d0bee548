/*
 * Shared base for adapters that stand a BioPAX individual in for an object-database object. init
 * asks the subclass to compute the backing object and then checks that its type name equals
 * getAmazeType. The public id and the label are computed on first use and cached. A backing Seed
 * counts as a new object and gets a random UUID. An existing object instead yields the value
 * stored in its public-ID attribute. Ownership always goes to the aMAZE database record held by
 * the main adapter's DatabaseFinder.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IDatabaseObjectAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.util.SingleElementList;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import org.doomdark.uuid.UUIDGenerator;

public abstract class DatabaseObjectAdapter
		implements IDatabaseObjectAdapter, IBiopax2AmazeAdapter {
	protected void init() {
		// computeIglooObject must return a non-null object whose class name equals getAmazeType;
		// subclasses may set their own fields while computing it.
		final IIglooObject iglooObject = computeIglooObject();
		setIglooObject(iglooObject);
		assert hasIglooObject();
		assert getIglooObject().getObjectType().getName().equals(getAmazeType());
	}

	protected abstract Biopax2AmazeAdapter getMainAdapter();

	/*
	 * Accessors
	 */

	public IIglooObject getIglooObject() {
		assert _iglooObject != null;
		return _iglooObject;
	}

	protected void setIglooObject(final IIglooObject iglooObject) {
		assert iglooObject != null;
		_iglooObject = iglooObject;
		assert getIglooObject() == iglooObject;
	}

	public LongString getPublicId() {
		// Caching keeps the id stable, which matters for new objects: without it each call would
		// generate a different random UUID.
		if (_publicId == null) {
			final LongString publicId = computePublicId();
			setPublicId(publicId);
			assert _publicId != null;
		}
		return _publicId;
	}

	public IglooObjectSet<IIglooObject> getReferencingObject() {
		throw new UnsupportedOperationException("Method not available!");
	}

	public IglooObjectSet<IIglooObject> getUnifyingObject() {
		throw new UnsupportedOperationException("Method not available!");
	}

	protected void setPublicId(final LongString publicId) {
		assert publicId != null;
		_publicId = publicId;
		// The field is already set here, so this getPublicId call returns it without computing
		// again.
		assert getPublicId() == publicId;
	}

	/*
	 * Methods
	 */

	public DatabaseObject getOwner() {
		// Throws a RuntimeException if the finder found no aMAZE database record.
		final DatabaseObject result = getMainAdapter().getDatabaseFinder()
				.getAmazeDatabase();
		assert result != null;
		return result;
	}

	public Set<ActiveObjectAdapter> getAdapters() {
		// Casts this to ActiveObjectAdapter, so only subclasses of that type can call this without
		// a ClassCastException.
		final Set<ActiveObjectAdapter> result = Collections.unmodifiableSet(new SingleElementList(
				(ActiveObjectAdapter) this));
		assert result != null;
		return result;
	}

	public LongString getLabel() {
		if (_label == null) {
			_label = computeLabel();
		}
		assert _label != null;
		return _label;
	}

	public boolean isNewObject() {
		// A Seed marks an object not yet stored; anything else is treated as an existing
		// DatabaseObject by computePublicId.
		return (getIglooObject() instanceof Seed);
	}

	/*
	 * Predicates
	 */

	protected boolean hasIglooObject() {
		if (_iglooObject != null)
			return true;
		else
			return false;
	}

	public boolean hasReferencingObject() {
		return false;
	}

	public boolean hasUnifyingObject() {
		return false;
	}

	/*
	 * Internal
	 */

	protected abstract IIglooObject computeIglooObject();

	protected LongString computeLabel() {
		// Falls back to LongString.NONE when the entity has no short name, name or synonyms, so
		// the result is never null.
		LongString result = LongString.NONE;
		final entity biopaxEntity = (entity) getOWLIndividual();
		String label = null;
		if (biopaxEntity.hasSHORT_NAME()) {
			label = biopaxEntity.getSHORT_NAME();
		} else if (biopaxEntity.hasNAME()) {
			label = biopaxEntity.getNAME();
		} else if (biopaxEntity.hasSYNONYMS()) {
			String synonym;
			// Keep the shortest synonym
			for (final Iterator iter = biopaxEntity.getSYNONYMS()
					.iterator(); iter.hasNext();) {
				synonym = (String) iter.next();
				// The strict "<" keeps the first of equally short synonyms; for example, "ATP" and
				// "adenosine triphosphate" give "ATP".
				if ((label == null) || (synonym.length() < label.length()))
					label = synonym;
			}
		}
		if (label != null) {
			result = LongString.newLongString(label);
		}
		assert result != null;
		return result;
	}

	protected LongString computePublicId() {
		LongString result = null;
		if (isNewObject()) {
			final String uuid = UUIDGenerator.getInstance()
					.generateRandomBasedUUID().toString();
			result = LongString.newLongString(uuid);
		} else {
			// For stored objects the id is read from the attribute that the metadata marks as
			// public ID, taking its first value.
			final DatabaseObject databaseObject = (DatabaseObject) getIglooObject();
			final Attribute publicIdAttribute = databaseObject
					.getMetaDescription().getPublicIDAttribute();
			result = (LongString) databaseObject.getValues(
					publicIdAttribute).getFirst();
		}
		assert result != null;
		return result;
	}

	/*
	 * Instance fields
	 */

	// Programmatic

	private IIglooObject _iglooObject = null;

	private LongString _publicId = null;

	private LongString _label;

}
