/*
 * Builds test adapters for EC number records, where the EC number string is both public id and
 * label. init passes that string and the database object from
 * AmazeTestEnvironment.getAmazeDatabase() to the inherited init, then stores the description and a
 * ValueSet of LongString names built from the name array. The four-argument form first records a
 * parent Seed, which must itself be of type "ECNumber", then runs the three-argument init. Getters
 * return the raw field without any check, so they give null for anything unset, and the
 * has-methods report which fields are present.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IECNumberAdapter;

public class ECNumberAdaper extends ActiveObjectAdapter implements IECNumberAdapter{
	
	protected ECNumberAdaper() {}


	public static ECNumberAdaper newECNumberAdaper(String ecNumber, String description, String[] name) {
		ECNumberAdaper result = new ECNumberAdaper();
		result.init(ecNumber, description, name);
		assert(result != null);
		return result;
	}

	public static ECNumberAdaper newECNumberAdaper(String ecNumber, String description, String[] name, Seed parent) {
		ECNumberAdaper result = new ECNumberAdaper();
		result.init(ecNumber, description, name, parent);
		assert(result != null);
		return result;
	}

	protected void init(String ecNumber, String description, String[] name, Seed parent) {
		assert(ecNumber != null);
		assert(description != null);
		assert(name != null);
		assert(parent != null);
		// A parent must itself be an EC number, so parent links only join EC numbers.
		assert(parent.getObjectType().getName().equals("ECNumber"));
		// The three-argument init never touches _parent, so storing the parent first leaves it
		// intact.
		setParent(parent);
		init(ecNumber, description, name);
		assert( getDescription().toString().equals(description) );
		assert( hasParent() );
		assert( getParent() == parent );
	}

	protected void init(String ecNumber, String description, String[] name) {
		assert(ecNumber != null);
		assert(description != null);
		assert(name != null);

		DatabaseObject owner = AmazeTestEnvironment.getAmazeDatabase();
		super.init(ecNumber, ecNumber, owner);

		setDescription(LongString.newLongString(description));
		// The set is typed with LongString.DATA_TYPE and gets one LongString per array entry; an
		// empty array yields an empty but non-null set.
		ValueSet nameSet = ValueSet.newValueSet(LongString.DATA_TYPE);
		for(int i=0; i < name.length; i++) nameSet.add(LongString.newLongString(name[i]));
		setName(nameSet);

		assert( getDescription().toString().equals(description) );
		assert( getName().containsAll(nameSet) );
  	}

	public String getAmazeType() {
		return "ECNumber";
	}

	public LongString getDescription() {
		return _description;
	}

	public ValueSet getName() {
		return _name;
	}

	public IIglooObject getParent() {
		return _parent;
	}

	protected void setDescription(LongString description) {
		assert(description != null);
		_description = description;
		assert( getDescription() == description);
	}

	protected void setName(ValueSet name) {
		assert(name != null);
		_name = name;
		assert( getName() == name );
	}

	protected void setParent(IIglooObject parent) {
		assert(parent != null);
		_parent = parent;
		assert( getParent() == parent );
	}

	public boolean hasDescription() {
		if( _description != null ) return true;
		return false;
	}
	
	public boolean hasName() {
		if( _name != null ) return true;
		return false;
	}
	
	public boolean hasParent() {
		if( _parent != null ) return true;
		return false;
	}



	/**
	 * Null until setParent runs, and only the four-argument factory calls it.
	 */
	IIglooObject _parent;

	LongString _description;

	ValueSet _name;
}
