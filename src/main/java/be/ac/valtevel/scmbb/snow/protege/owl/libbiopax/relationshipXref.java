package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

/**
 * A cross-reference that contains the RELATIONSHIP-TYPE property.
 * This property is used to describe the relationship
 * between the object and the entit(ies) in the cross-referenced database.
 * 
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
 * @see #getRELATIONSHIP_TYPE()
 * @see #hasRELATIONSHIP_TYPE()
 * @see #setRELATIONSHIP_TYPE(String)
 * 
 */

public  interface  relationshipXref 
extends xref
 
	  {
	/**
	 * DB and ID repeat xref's declarations with identical signatures, which adds nothing to the
	 * contract. RELATIONSHIP_TYPE is the one member added here.
	 */
	public String getDB();
	public RDFProperty getDBProperty();
	public boolean hasDB();
	public void setDB(String aValue);
	public String getID();
	public RDFProperty getIDProperty();
	public boolean hasID();
	public void setID(String aValue);
	public String getRELATIONSHIP_TYPE();
	public RDFProperty getRELATIONSHIP_TYPEProperty();
	public boolean hasRELATIONSHIP_TYPE();
	public void setRELATIONSHIP_TYPE(String aValue);
	
}
