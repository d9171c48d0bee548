/*
 * Builds test adapters for organisms. init draws a random UUID as public id, passes it, the label
 * and the database object from AmazeTestEnvironment.getAmazeDatabase() to the inherited init, then
 * stores the organism's names as a ValueSet of LongString values. getName asserts that the set is
 * present, which holds once init has finished.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IOrganismAdapter;

import org.doomdark.uuid.UUIDGenerator;

public class OrganismAdapter extends ActiveObjectAdapter implements IOrganismAdapter{

	protected OrganismAdapter() {}

	public static OrganismAdapter newOrganismAdapter(String label, String[] name) {
        	OrganismAdapter result = new OrganismAdapter();
        	result.init(label, name);
        	assert(result != null);
		return result;
	}


	protected void init(String label, String[] name) {
    		assert(name != null);

        	String publicId = UUIDGenerator.getInstance().generateRandomBasedUUID().toString();
        	DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
        	super.init(publicId, label, owner);

        	ValueSet nameSet = ValueSet.newValueSet(LongString.DATA_TYPE);
        	// One LongString per array entry; an empty array still gives a non-null set, so
        	// getName's check passes for an organism with no names.
        	for(int i=0; i < name.length; i++) nameSet.add(LongString.newLongString(name[i]));
        	setName(nameSet);
	}

	protected void setName(ValueSet name) {
		assert(name != null);
		_name = name;
		assert( getName() == name);
	}

	public ValueSet getName() {
		assert(_name != null);
		return _name;
	}

 	public String getAmazeType() {
		return "Organism";
	}

	/**
	 * Null until init calls setName.
	 */
	private ValueSet _name = null;
}
