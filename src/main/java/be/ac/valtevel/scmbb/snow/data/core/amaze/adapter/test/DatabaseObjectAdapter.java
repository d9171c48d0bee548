/*
 * Abstract base that holds the common identity of a test adapter: public id, label, owning
 * database object and a Seed that stands for the object in the Igloo store. init fills all four.
 * The Seed is built from the public id and from the effective class that the meta description
 * returns for getAmazeType(), so each concrete subclass picks its type through that method.
 * Getters assert non-null instead of throwing. Referencing and unifying objects are unsupported at
 * this level: the has-methods answer false and the getters throw.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IDatabaseObjectAdapter;

public abstract class DatabaseObjectAdapter implements IDatabaseObjectAdapter {

protected void init(String publicId, String label, DatabaseObject owner) {
        assert(publicId != null);
        assert(label != null);
        assert(owner != null);
        // The owner has to be a database object whose type name is "Database"; setOwner repeats
        // this check.
        assert(owner.getObjectType().getName().equals("Database"));

        setPublicId(LongString.newLongString(publicId));
        setLabel(LongString.newLongString(label));
        setOwner(owner);

		// getAmazeType comes from the concrete subclass, e.g. "Compound" for CompoundAdapter, and
		// that string selects the effective class the Seed is typed with.
		EffectiveClass type = AmazeTestEnvironment.getMetaDescription().getEffectiveClass(getAmazeType());
		// The Seed is keyed by the same public id string that _publicId holds, so the Seed and the
		// stored id agree.
		Seed seed = Seed.newSeed(publicId, type);
		setIglooObject(seed);

		assert(getPublicId().toString().equals(publicId));
		assert(getLabel().toString().equals(label));
		assert(getOwner() == owner);
		assert(getIglooObject() instanceof Seed);
}

	/**
	 * Returns the Seed typed as the wider IIglooObject interface.
	 */
	public IIglooObject getIglooObject() {
		Seed result = getSeed();
		assert(result != null);
		return result;
	}

	public Seed getSeed() {
		assert( _iglooObject != null );
		return _iglooObject;
	}

	/**
	 * Unsupported here; hasUnifyingObject answers false so callers can check before calling.
	 * ExternalObjectAdapter overrides both.
	 */
	public IglooObjectSet<IIglooObject> getUnifyingObject() {
		throw new UnsupportedOperationException("Method not available!");
	}

	/*
	* @ensures result
	*/

	public LongString getLabel() {
		assert( _label != null );
		return _label;
	}

	/*
	* @ensures result
	*/

	public DatabaseObject getOwner() {
		assert( _owner != null );
		return _owner;

	}

	/*
	* @ensures result
	*/

	public LongString getPublicId() {
		assert( _publicId != null );
		return _publicId;

	}

	public IglooObjectSet<IIglooObject> getReferencingObject() {
		throw new UnsupportedOperationException("Method not available!");
	}


	/*
	* @assumes iglooObject != null
	* @ensures iglooObject == getIglooObject()
	*/

	public void setIglooObject(Seed iglooObject) {
		assert(iglooObject != null);
		_iglooObject = iglooObject;
		assert( getIglooObject() == iglooObject );
	}

	/*
	* @assumes label != null
	* @ensures label == getLabel()
	*/

	public void setLabel(LongString label) {
		assert(label != null);
		_label = label;
		assert( getLabel() == label );
	}

	/*
	* @assumes owner != null
	* @ensures owner == getOwner()
	*/

	public void setOwner(DatabaseObject owner) {
		assert( owner != null );
		assert(owner.getObjectType().getName().equals("Database"));
		_owner = owner;
		assert( getOwner() == owner );
	}

	/*
	* @assumes publicId != null
	* @ensures publicId == getPublicId()
	*/

	public void setPublicId(LongString publicId) {
		assert(publicId != null);
		_publicId = publicId;
		assert( getPublicId() == publicId );
	}


	/**
	 * Every adapter in this hierarchy reports itself as new unless a subclass overrides this.
	 */
	public boolean isNewObject() {
		return true;
	}

	public boolean hasReferencingObject() {
		return false;
	}

	public boolean hasUnifyingObject() {
		return false;
	}



	/**
	 * Set only through setIglooObject, which init calls after the id, label and owner are stored.
	 */
	private Seed _iglooObject;

	private LongString _label;

	private DatabaseObject _owner;

	private LongString _publicId;

}
