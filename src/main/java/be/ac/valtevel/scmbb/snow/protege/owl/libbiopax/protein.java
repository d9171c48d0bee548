package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

/**
 * Proteins in BioPAX are represented by the protein class, with the organism they come
 * from and their sequence.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getORGANISM()
 * @see #hasORGANISM()
 * @see #setORGANISM(bioSource)
 * 
 * @see #getSEQUENCE()
 * @see #hasSEQUENCE()
 * @see #setSEQUENCE(String)
 * 
 */

public  interface  protein 
extends physicalEntity
 
	  {
	/**
	 * protein and rna each declare ORGANISM and SEQUENCE themselves; physicalEntity does not. Code
	 * handling both must treat them as distinct types.
	 */
	public bioSource getORGANISM();
	public RDFProperty getORGANISMProperty();
	public boolean hasORGANISM();
	public void setORGANISM(bioSource aValue);
	/**
	 * SEQUENCE is one String, not a set.
	 */
	public String getSEQUENCE();
	public RDFProperty getSEQUENCEProperty();
	public boolean hasSEQUENCE();
	public void setSEQUENCE(String aValue);
	
}
