package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.Iterator;
import java.util.Set;

/**
 * SmallMolecule is a BioPAX class that represents small molecules, with a chemical formula,
 * a molecular weight and a set of chemical structures.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getCHEMICAL_FORMULA()
 * @see #hasCHEMICAL_FORMULA()
 * @see #setCHEMICAL_FORMULA(String)
 * 
 * @see #getMOLECULAR_WEIGHT()
 * @see #hasMOLECULAR_WEIGHT()
 * @see #setMOLECULAR_WEIGHT(RDFSLiteral)
 * 
 * @see #getSTRUCTURE()
 * @see #hasSTRUCTURE()
 * @see #setSTRUCTURE(Set)
 * @see #addSTRUCTURE(chemicalStructure)
 * @see #removeSTRUCTURE(chemicalStructure)
 * 
 */

public  interface  smallMolecule 
extends physicalEntity
 
	  {
	/**
	 * CHEMICAL_FORMULA is a single String.
	 */
	public String getCHEMICAL_FORMULA();
	public RDFProperty getCHEMICAL_FORMULAProperty();
	public boolean hasCHEMICAL_FORMULA();
	public void setCHEMICAL_FORMULA(String aValue);
	/**
	 * MOLECULAR_WEIGHT is an RDFSLiteral, so its value and datatype travel with the literal rather
	 * than as a Java number.
	 */
	public RDFSLiteral getMOLECULAR_WEIGHT();
	public RDFProperty getMOLECULAR_WEIGHTProperty();
	public boolean hasMOLECULAR_WEIGHT();
	public void setMOLECULAR_WEIGHT(RDFSLiteral aValue);
	/**
	 * STRUCTURE is multi-valued. Add and remove take chemicalStructure, while setSTRUCTURE takes a
	 * raw Set.
	 */
	public Set/*<chemicalStructure>*/ getSTRUCTURE();
	public RDFProperty getSTRUCTUREProperty();
	public boolean hasSTRUCTURE();
	public Iterator listSTRUCTURE();
	public void addSTRUCTURE(chemicalStructure anInstance );
	public void removeSTRUCTURE(chemicalStructure anInstance );
	public void setSTRUCTURE(Set aSet);
	
}
