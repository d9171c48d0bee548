package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

/**
 * A class that contains the ID and DB properties.
 * The DB property specifies the name of an external database from which the
 * cross-reference is to be taken.
 * The ID property specifies the identifier used by that database.
 * 
 * Modifiable property values:
 * 
 * @see #getDB()
 * @see #hasDB()
 * @see #setDB(String)
 * 
 * @see #getID()
 * @see #hasID()
 * @see #setID(String)
 * 
 */

public  interface  unificationXref 
extends xref
 
	  {
	/**
	 * DB and ID redeclare xref's members with the same signatures. This interface adds no members
	 * of its own.
	 */
	public String getDB();
	public RDFProperty getDBProperty();
	public boolean hasDB();
	public void setDB(String aValue);
	public String getID();
	public RDFProperty getIDProperty();
	public boolean hasID();
	public void setID(String aValue);
	
}
