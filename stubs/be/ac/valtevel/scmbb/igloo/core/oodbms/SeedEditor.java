// Replacement of the Igloo object database API, written for this project (stubs/): the values of
// an object to be created.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

/**
 * The editor of a seed.
 */
public class SeedEditor extends IglooObjectEditor {

	public static SeedEditor newSeedEditor(Seed seed) {
		assert seed != null;
		return new SeedEditor(seed);
	}

	public static SeedEditor newSeedEditor(EffectiveClass type) {
		return newSeedEditor(Seed.newSeed(type));
	}

	protected SeedEditor(Seed seed) {
		_seed = seed;
	}

	public Seed getSeed() {
		return _seed;
	}

	@Override
	public EffectiveClass getObjectType() {
		return _seed.getObjectType();
	}

	public void put(Attribute attribute, ValueSet values) {
		assert values != null;
		putChange(attribute, values);
	}

	public void put(Reference reference, IglooObjectSet<?> objects) {
		assert objects != null;
		putChange(reference, objects);
	}

	private final Seed _seed;
}
