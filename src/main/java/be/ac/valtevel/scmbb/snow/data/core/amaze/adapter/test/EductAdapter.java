/*
 * Builds test adapters for educts, which link a reaction to a compound with a positive
 * stoichiometry. init stores the reaction Seed, the compound Seed and the stoichiometry wrapped as
 * an IglooInteger. It then draws a random UUID public id and passes it, the label and the database
 * object from AmazeTestEnvironment.getAmazeDatabase() to the inherited init. Callers must pass
 * Seeds typed "Reaction" and "Compound", as the asserts check. Getters assert their field is
 * non-null instead of throwing.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IEductAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class EductAdapter extends ActiveObjectAdapter implements IEductAdapter {

    protected EductAdapter() {}


    public static EductAdapter newEductAdapter(Seed reaction, Seed compound, String label, Integer stoichiometry) {
        EductAdapter result = new EductAdapter();
        result.init(reaction, compound, label, stoichiometry);
        assert(result != null);
        return result;

    }

    protected void init(Seed reaction, Seed compound, String label, Integer stoichiometry) {
        assert(reaction != null);
        assert(compound != null);
        assert(stoichiometry != null);
        // Zero and negative counts are rejected, so the smallest accepted stoichiometry is 1.
        assert(stoichiometry.intValue() > 0);
        assert(reaction.getObjectType().getName().equals("Reaction"));
        assert(compound.getObjectType().getName().equals("Compound"));
        setReaction(reaction);
        setCompound(compound);
        // Wrapped in the database integer type; getStoichiometry returns the wrapper, and
        // toInteger turns it back into an Integer.
        setStoichiometry(IglooInteger.newIglooInteger(stoichiometry));

        // Each educt gets its own random UUID, so the same compound used in two reactions yields
        // two distinct educt objects.
        String publicId = UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        super.init(publicId, label, owner);

        assert(getLabel().toString().equals(label));
        assert(getReaction() == reaction);
        assert(getCompound() == compound);
        assert(getStoichiometry().toInteger() == stoichiometry);
    }

    public String getAmazeType() {
        return "Educt";
    }

	public IIglooObject getCompound() {
		assert(_compound != null);
		return _compound;
	}

	public IIglooObject getReaction() {
		assert(_reaction != null);
		return _reaction;
	}

	public IglooInteger getStoichiometry() {
		assert(_stoichiometry != null);
		return _stoichiometry;
	}

	public void setCompound(Seed compound) {
		assert(compound != null);
		_compound = compound;
		assert(getCompound() == compound);
	}

	public void setReaction(Seed reaction) {
		assert(reaction != null);
		_reaction = reaction;
		assert(getReaction() == reaction);
	}

	protected void setStoichiometry(IglooInteger stoichiometry) {
		assert(stoichiometry != null);
		_stoichiometry = stoichiometry;
		assert(getStoichiometry() == stoichiometry);
	}

	/**
	 * Null until init stores it; getReaction asserts it is set.
	 */
	private Seed _reaction = null;

    private Seed _compound = null;

	private IglooInteger _stoichiometry = null;

}
