package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * A pathway made up of pathway components, optionally tied to an organism.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getORGANISM()
 * @see #hasORGANISM()
 * @see #setORGANISM(bioSource)
 * 
 * @see #getPATHWAY_COMPONENTS()
 * @see #hasPATHWAY_COMPONENTS()
 * @see #setPATHWAY_COMPONENTS(Set)
 * @see #addPATHWAY_COMPONENTS(Object)
 * @see #removePATHWAY_COMPONENTS(Object)
 * 
 */

public  interface  pathway 
extends entity
 
	  {
	/**
	 * ORGANISM is single-valued and typed bioSource.
	 */
	public bioSource getORGANISM();
	public RDFProperty getORGANISMProperty();
	public boolean hasORGANISM();
	public void setORGANISM(bioSource aValue);
	/**
	 * Components are typed Object, so add and remove take any value.
	 */
	public Set/*<Object>*/ getPATHWAY_COMPONENTS();
	public RDFProperty getPATHWAY_COMPONENTSProperty();
	public boolean hasPATHWAY_COMPONENTS();
	public Iterator listPATHWAY_COMPONENTS();
	public void addPATHWAY_COMPONENTS(Object anInstance );
	public void removePATHWAY_COMPONENTS(Object anInstance );
	public void setPATHWAY_COMPONENTS(Set aSet);
	
}
