package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

/**
 * A physical entity taking part in an interaction, with its cellular location and its
 * stoichiometric coefficient.
 * 
 * Modifiable property values:
 * 
 * @see #getCELLULAR_LOCATION()
 * @see #hasCELLULAR_LOCATION()
 * @see #setCELLULAR_LOCATION(openControlledVocabulary)
 * 
 * @see #getPHYSICAL_ENTITY()
 * @see #hasPHYSICAL_ENTITY()
 * @see #setPHYSICAL_ENTITY(physicalEntity)
 * 
 * @see #getSTOICHIOMETRIC_COEFFICIENT()
 * @see #hasSTOICHIOMETRIC_COEFFICIENT()
 * @see #setSTOICHIOMETRIC_COEFFICIENT(RDFSLiteral)
 * 
 */

public  interface  physicalEntityParticipant 
extends utilityClass
 
	  {
	/**
	 * All three properties are single-valued.
	 */
	public openControlledVocabulary getCELLULAR_LOCATION();
	public RDFProperty getCELLULAR_LOCATIONProperty();
	public boolean hasCELLULAR_LOCATION();
	public void setCELLULAR_LOCATION(openControlledVocabulary aValue);
	public physicalEntity getPHYSICAL_ENTITY();
	public RDFProperty getPHYSICAL_ENTITYProperty();
	public boolean hasPHYSICAL_ENTITY();
	public void setPHYSICAL_ENTITY(physicalEntity aValue);
	public RDFSLiteral getSTOICHIOMETRIC_COEFFICIENT();
	public RDFProperty getSTOICHIOMETRIC_COEFFICIENTProperty();
	public boolean hasSTOICHIOMETRIC_COEFFICIENT();
	public void setSTOICHIOMETRIC_COEFFICIENT(RDFSLiteral aValue);
	
}
