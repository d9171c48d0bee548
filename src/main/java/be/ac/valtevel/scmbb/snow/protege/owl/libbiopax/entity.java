package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Iterator;
import java.util.Set;

/**
 * BioPAX entities include the physical entities and the interactions (processes) in which those physical
 * entities participate.
 * 
 * Each entity carries names, synonyms, cross-references, comments and its data sources.
 * 
 * Modifiable property values:
 * 
 * @see #getAVAILABILITY()
 * @see #hasAVAILABILITY()
 * @see #setAVAILABILITY(Set)
 * @see #addAVAILABILITY(String)
 * @see #removeAVAILABILITY(String)
 * 
 * @see #getCOMMENT()
 * @see #hasCOMMENT()
 * @see #setCOMMENT(Set)
 * @see #addCOMMENT(String)
 * @see #removeCOMMENT(String)
 * 
 * @see #getDATA_SOURCE()
 * @see #hasDATA_SOURCE()
 * @see #setDATA_SOURCE(Set)
 * @see #addDATA_SOURCE(dataSource)
 * @see #removeDATA_SOURCE(dataSource)
 * 
 * @see #getNAME()
 * @see #hasNAME()
 * @see #setNAME(String)
 * 
 * @see #getSHORT_NAME()
 * @see #hasSHORT_NAME()
 * @see #setSHORT_NAME(String)
 * 
 * @see #getSYNONYMS()
 * @see #hasSYNONYMS()
 * @see #setSYNONYMS(Set)
 * @see #addSYNONYMS(String)
 * @see #removeSYNONYMS(String)
 * 
 * @see #getXREF()
 * @see #hasXREF()
 * @see #setXREF(Set)
 * @see #addXREF(xref)
 * @see #removeXREF(xref)
 * 
 */

public  interface  entity 
extends OWLIndividual
 
	  {
	/**
	 * Each multi-valued property has get, list, add, remove and set. The Sets are raw, so the
	 * element types named in the comments are not enforced by the compiler.
	 */
	public Set/*<String>*/ getAVAILABILITY();
	public RDFProperty getAVAILABILITYProperty();
	public boolean hasAVAILABILITY();
	public Iterator listAVAILABILITY();
	public void addAVAILABILITY(String anInstance );
	public void removeAVAILABILITY(String anInstance );
	public void setAVAILABILITY(Set aSet);
	public Set/*<String>*/ getCOMMENT();
	public RDFProperty getCOMMENTProperty();
	public boolean hasCOMMENT();
	public Iterator listCOMMENT();
	public void addCOMMENT(String anInstance );
	public void removeCOMMENT(String anInstance );
	public void setCOMMENT(Set aSet);
	/**
	 * Elements are meant to be dataSource instances. addDATA_SOURCE enforces that, but
	 * setDATA_SOURCE takes a raw Set, so a wrong element type still compiles.
	 */
	public Set/*<dataSource>*/ getDATA_SOURCE();
	public RDFProperty getDATA_SOURCEProperty();
	public boolean hasDATA_SOURCE();
	public Iterator listDATA_SOURCE();
	public void addDATA_SOURCE(dataSource anInstance );
	public void removeDATA_SOURCE(dataSource anInstance );
	public void setDATA_SOURCE(Set aSet);
	/**
	 * NAME and SHORT_NAME are single-valued: there is no add, remove or list, only set.
	 */
	public String getNAME();
	public RDFProperty getNAMEProperty();
	public boolean hasNAME();
	public void setNAME(String aValue);
	public String getSHORT_NAME();
	public RDFProperty getSHORT_NAMEProperty();
	public boolean hasSHORT_NAME();
	public void setSHORT_NAME(String aValue);
	public Set/*<String>*/ getSYNONYMS();
	public RDFProperty getSYNONYMSProperty();
	public boolean hasSYNONYMS();
	public Iterator listSYNONYMS();
	public void addSYNONYMS(String anInstance );
	public void removeSYNONYMS(String anInstance );
	public void setSYNONYMS(Set aSet);
	/**
	 * XREF elements are typed xref for add and remove. setXREF takes a raw Set whose contents go
	 * unchecked.
	 */
	public Set/*<xref>*/ getXREF();
	public RDFProperty getXREFProperty();
	public boolean hasXREF();
	public Iterator listXREF();
	public void addXREF(xref anInstance );
	public void removeXREF(xref anInstance );
	public void setXREF(Set aSet);
	
}
