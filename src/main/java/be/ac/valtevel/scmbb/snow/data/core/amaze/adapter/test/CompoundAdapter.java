/*
 * Builds in-memory test adapters for compound records. A static factory creates the instance and
 * runs init, which draws a random-based UUID as public id and passes it, the label and the
 * database object from AmazeTestEnvironment.getAmazeDatabase() to the inherited three-argument
 * init. The three-argument factory also stores formula and SMILES text as LongString values.
 * Formula and SMILES start null, so their getters throw until the matching setter has run, and the
 * has-methods let callers check first.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ICompoundAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class CompoundAdapter extends SimplePhysicalEntityAdapter implements ICompoundAdapter {

    protected CompoundAdapter() {}

    public static CompoundAdapter newCompoundAdapter(String label) {
        CompoundAdapter result = new CompoundAdapter();
        // The protected constructor does no setup, so the returned object is only usable because
        // init runs here.
        result.init(label);
        assert(result != null);
        return result;

    }

    public static CompoundAdapter newCompoundAdapter(String label, String formula, String smiles) {
        CompoundAdapter result = new CompoundAdapter();
        result.init(label, formula, smiles);
        assert(result != null);
        return result;

    }

     protected void init(String label, String formula, String smiles) {
        assert(label != null);
        // The label goes through init(label), so this path draws the public id and sets the owner
        // exactly as the label-only factory does; formula and SMILES are then added.
        init(label);
        setFormula(LongString.newLongString(formula));
        setSmiles(LongString.newLongString(smiles));
        assert(getLabel().toString().equals(label));
        assert(getFormula().toString().equals(formula));
        assert(getSmiles().toString().equals(smiles));
     }

    protected void init(String label) {
        assert(label != null);
        // A fresh random UUID is used as public id, so two compounds created with the same label
        // still get distinct ids.
        String publicId = UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
        DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        super.init(publicId, label, owner);
        assert(getLabel().toString().equals(label));
        }

    public String getAmazeType() {
        return "Compound";
    }

	public LongString getFormula() {
		// Throws instead of returning null, so callers holding a compound built by the label-only
		// factory should test hasFormula first.
		if(!hasFormula()) throw new RuntimeException("No Formula!");
		return _formula;
	}

	public LongString getSmiles() {
		if(! hasSmiles()) throw new RuntimeException("No Smiles!");
		return _smiles;
	}

	public void setFormula(LongString formula) {
		assert(formula != null);
		_formula = formula;
		// Reads back through getFormula, which would throw if the field were still null.
		assert(getFormula() == formula);
	}

	public void setSmiles(LongString smiles) {
		assert(smiles != null);
		_smiles = smiles;
		assert(getSmiles() == smiles);
	}

	public boolean hasFormula() {
		if(_formula != null) return true;
		return false;
	}

	public boolean hasSmiles() {
		if(_smiles != null) return true;
		return false;
	}

	private LongString _formula = null;

	private LongString _smiles = null;

}
