package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

/**
 * RNA is a class in BioPAX representing a ribonucleic acid, with the organism it comes
 * from and its sequence.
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

public  interface  rna 
extends physicalEntity
 
	  {
	/**
	 * These are the same members as protein's but declared separately, so an rna is not a protein,
	 * nor a protein an rna.
	 */
	public bioSource getORGANISM();
	public RDFProperty getORGANISMProperty();
	public boolean hasORGANISM();
	public void setORGANISM(bioSource aValue);
	public String getSEQUENCE();
	public RDFProperty getSEQUENCEProperty();
	public boolean hasSEQUENCE();
	public void setSEQUENCE(String aValue);
	
}
