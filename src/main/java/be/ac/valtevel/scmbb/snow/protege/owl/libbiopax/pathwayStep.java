package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * PathwayStep links a sequence of steps (pathway steps) in a pathway together and associates
 * these steps with a set of interactions for each step.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getNEXT_STEP()
 * @see #hasNEXT_STEP()
 * @see #setNEXT_STEP(Set)
 * @see #addNEXT_STEP(pathwayStep)
 * @see #removeNEXT_STEP(pathwayStep)
 * 
 * @see #getSTEP_INTERACTIONS()
 * @see #hasSTEP_INTERACTIONS()
 * @see #setSTEP_INTERACTIONS(Set)
 * @see #addSTEP_INTERACTIONS(interaction)
 * @see #removeSTEP_INTERACTIONS(interaction)
 * 
 */

public  interface  pathwayStep 
extends utilityClass
 
	  {
	/**
	 * NEXT_STEP elements are themselves pathwayStep. A step can therefore list itself or form a
	 * cycle, so code walking these links should track the steps it has visited.
	 */
	public Set/*<pathwayStep>*/ getNEXT_STEP();
	public RDFProperty getNEXT_STEPProperty();
	public boolean hasNEXT_STEP();
	public Iterator listNEXT_STEP();
	public void addNEXT_STEP(pathwayStep anInstance );
	public void removeNEXT_STEP(pathwayStep anInstance );
	public void setNEXT_STEP(Set aSet);
	/**
	 * Elements are typed interaction for add and remove, but setSTEP_INTERACTIONS takes a raw Set.
	 */
	public Set/*<interaction>*/ getSTEP_INTERACTIONS();
	public RDFProperty getSTEP_INTERACTIONSProperty();
	public boolean hasSTEP_INTERACTIONS();
	public Iterator listSTEP_INTERACTIONS();
	public void addSTEP_INTERACTIONS(interaction anInstance );
	public void removeSTEP_INTERACTIONS(interaction anInstance );
	public void setSTEP_INTERACTIONS(Set aSet);
	
}
