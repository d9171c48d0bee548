package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * These are classes that are used to define properties between entities but
 * that do not themselves represent biological objects.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getCOMMENT()
 * @see #hasCOMMENT()
 * @see #setCOMMENT(Set)
 * @see #addCOMMENT(String)
 * @see #removeCOMMENT(String)
 * 
 */

public  interface  utilityClass 
extends OWLIndividual
 
	  {
	/**
	 * These COMMENT accessors match entity's, but utilityClass and entity each extend
	 * OWLIndividual directly. Code handling both cannot reach COMMENT through one shared type.
	 */
	public Set/*<String>*/ getCOMMENT();
	public RDFProperty getCOMMENTProperty();
	public boolean hasCOMMENT();
	public Iterator listCOMMENT();
	public void addCOMMENT(String anInstance );
	public void removeCOMMENT(String anInstance );
	public void setCOMMENT(Set aSet);
	
}
