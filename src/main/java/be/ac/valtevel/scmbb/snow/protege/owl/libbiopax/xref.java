package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

/**
 * 'Xref' means cross-reference to an external database.
 * References to other databases are often useful to enable users to obtain further information about an entity.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getDB()
 * @see #hasDB()
 * @see #setDB(String)
 * 
 * @see #getDB_VERSION()
 * @see #hasDB_VERSION()
 * @see #setDB_VERSION(String)
 * 
 * @see #getID()
 * @see #hasID()
 * @see #setID(String)
 * 
 * @see #getID_VERSION()
 * @see #hasID_VERSION()
 * @see #setID_VERSION(String)
 * 
 */

public  interface  xref 
extends utilityClass
 
	  {
	/**
	 * DB, DB_VERSION, ID and ID_VERSION are single-valued strings. relationshipXref and
	 * unificationXref redeclare DB and ID with the same signatures.
	 */
	public String getDB();
	public RDFProperty getDBProperty();
	public boolean hasDB();
	public void setDB(String aValue);
	public String getDB_VERSION();
	public RDFProperty getDB_VERSIONProperty();
	public boolean hasDB_VERSION();
	public void setDB_VERSION(String aValue);
	public String getID();
	public RDFProperty getIDProperty();
	public boolean hasID();
	public void setID(String aValue);
	public String getID_VERSION();
	public RDFProperty getID_VERSIONProperty();
	public boolean hasID_VERSION();
	public void setID_VERSION(String aValue);
	
}
