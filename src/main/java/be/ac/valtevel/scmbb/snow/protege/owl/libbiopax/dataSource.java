package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * DataSource is a helper class. Every BioPAX entity has an associated "data-source" property.
 *
 *
 * Modifiable property values:
 * 
 * @see #getNAME()
 * @see #hasNAME()
 * @see #setNAME(Set)
 * @see #addNAME(String)
 * @see #removeNAME(String)
 * 
 */

public  interface  dataSource 
extends utilityClass
 
	  {
	/**
	 * NAME here is a set of strings, unlike entity's NAME, which is a single String. The Set is
	 * raw, so the compiler does not check that its elements are Strings.
	 */
	public Set/*<String>*/ getNAME();
	public RDFProperty getNAMEProperty();
	public boolean hasNAME();
	public Iterator listNAME();
	public void addNAME(String anInstance );
	public void removeNAME(String anInstance );
	public void setNAME(Set aSet);
	
}
