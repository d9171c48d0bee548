package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * OpenControlledVocabulary holds a set of vocabulary terms together with
 * cross-references to external databases.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getTERM()
 * @see #hasTERM()
 * @see #setTERM(Set)
 * @see #addTERM(String)
 * @see #removeTERM(String)
 * 
 * @see #getXREF()
 * @see #hasXREF()
 * @see #setXREF(Set)
 * @see #addXREF(xref)
 * @see #removeXREF(xref)
 * 
 */

public  interface  openControlledVocabulary 
extends utilityClass
 
	  {
	/**
	 * TERM holds several strings. The Set is raw, so passing non-String elements to setTERM still
	 * compiles.
	 */
	public Set/*<String>*/ getTERM();
	public RDFProperty getTERMProperty();
	public boolean hasTERM();
	public Iterator listTERM();
	public void addTERM(String anInstance );
	public void removeTERM(String anInstance );
	public void setTERM(Set aSet);
	/**
	 * These are the same XREF accessors as entity's. This interface extends utilityClass, not
	 * entity, so the two are unrelated types.
	 */
	public Set/*<xref>*/ getXREF();
	public RDFProperty getXREFProperty();
	public boolean hasXREF();
	public Iterator listXREF();
	public void addXREF(xref anInstance );
	public void removeXREF(xref anInstance );
	public void setXREF(Set aSet);
	
}
