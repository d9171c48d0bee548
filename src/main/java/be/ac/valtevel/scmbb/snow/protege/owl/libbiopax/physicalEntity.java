package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

/**
 * The PhysicalEntity is conceived of as a type of BioPAX entity representing a physical object,
 * such as a small molecule, a protein or an RNA.
 * 
 */

public  interface  physicalEntity 
extends entity
 
	  {
	
}
