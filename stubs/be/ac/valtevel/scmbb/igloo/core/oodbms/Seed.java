// Replacement of the Igloo object database API, written for this project (stubs/): an object not
// stored yet, created when the editor set that holds its editor runs.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * An object to be created. Seeds are equal only to themselves.
 */
public final class Seed implements IIglooObject {

	public static Seed newSeed(EffectiveClass type) {
		assert type != null;
		return new Seed(null, type);
	}

	public static Seed newSeed(String publicId, EffectiveClass type) {
		assert type != null;
		return new Seed(publicId, type);
	}

	private Seed(String publicId, EffectiveClass type) {
		_publicId = publicId;
		_type = type;
	}

	public EffectiveClass getObjectType() {
		return _type;
	}

	/**
	 * @return a set of this seed's class holding this seed alone.
	 */
	public IglooObjectSet<IIglooObject> asSet() {
		IglooObjectSet<IIglooObject> result = IglooObjectSet.newIglooObjectSet(_type);
		result.add(this);
		return result;
	}

	/**
	 * @return the id of the object created from this seed, or null before.
	 */
	Long getStoredId() {
		return _storedId;
	}

	void setStoredId(Long storedId) {
		_storedId = storedId;
	}

	@Override
	public String toString() {
		return "Seed(" + _type.getName() + ((_publicId == null) ? "" : " " + _publicId) + ")";
	}

	private final String _publicId;

	private final EffectiveClass _type;

	private Long _storedId = null;
}
