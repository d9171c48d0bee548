package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * An interaction between its participants.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getPARTICIPANTS()
 * @see #hasPARTICIPANTS()
 * @see #setPARTICIPANTS(Set)
 * @see #addPARTICIPANTS(Object)
 * @see #removePARTICIPANTS(Object)
 * 
 */

public  interface  interaction 
extends entity
 
	  {
	/**
	 * Participants are typed Object, so add and remove accept any value. These signatures do not
	 * restrict what is stored.
	 */
	public Set/*<Object>*/ getPARTICIPANTS();
	public RDFProperty getPARTICIPANTSProperty();
	public boolean hasPARTICIPANTS();
	public Iterator listPARTICIPANTS();
	public void addPARTICIPANTS(Object anInstance );
	public void removePARTICIPANTS(Object anInstance );
	public void setPARTICIPANTS(Set aSet);
	
}
