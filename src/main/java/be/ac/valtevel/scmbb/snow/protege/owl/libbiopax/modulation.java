package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * A control whose controlled interactions are catalyses.
 * 
 * Modifiable property values:
 * 
 * @see #getCONTROLLED()
 * @see #hasCONTROLLED()
 * @see #setCONTROLLED(Set)
 * @see #addCONTROLLED(catalysis)
 * @see #removeCONTROLLED(catalysis)
 * 
 * @see #getCONTROLLER()
 * @see #hasCONTROLLER()
 * @see #setCONTROLLER(physicalEntityParticipant)
 * 
 */

public  interface  modulation 
extends control
 
	  {
	/**
	 * addCONTROLLED and removeCONTROLLED accept only catalysis. setCONTROLLED takes a raw Set
	 * whose elements the compiler does not check.
	 */
	public Set/*<catalysis>*/ getCONTROLLED();
	public RDFProperty getCONTROLLEDProperty();
	public boolean hasCONTROLLED();
	public Iterator listCONTROLLED();
	public void addCONTROLLED(catalysis anInstance );
	public void removeCONTROLLED(catalysis anInstance );
	public void setCONTROLLED(Set aSet);
	/**
	 * CONTROLLER is single-valued here: only get, has and set exist.
	 */
	public physicalEntityParticipant getCONTROLLER();
	public RDFProperty getCONTROLLERProperty();
	public boolean hasCONTROLLER();
	public void setCONTROLLER(physicalEntityParticipant aValue);
	
}
