package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.Iterator;
import java.util.Set;

/**
 * PublicationXref includes cross-references to a publication including information
 * such as title, authors, source, URL and year.
 * 
 * 
 * Modifiable property values:
 * 
 * @see #getAUTHORS()
 * @see #hasAUTHORS()
 * @see #setAUTHORS(Set)
 * @see #addAUTHORS(String)
 * @see #removeAUTHORS(String)
 * 
 * @see #getSOURCE()
 * @see #hasSOURCE()
 * @see #setSOURCE(Set)
 * @see #addSOURCE(String)
 * @see #removeSOURCE(String)
 * 
 * @see #getTITLE()
 * @see #hasTITLE()
 * @see #setTITLE(String)
 * 
 * @see #getURL()
 * @see #hasURL()
 * @see #setURL(Set)
 * @see #addURL(String)
 * @see #removeURL(String)
 * 
 * @see #getYEAR()
 * @see #hasYEAR()
 * @see #setYEAR(RDFSLiteral)
 * 
 */

public  interface  publicationXref 
extends xref
 
	  {
	/**
	 * AUTHORS, SOURCE and URL are sets of strings, while TITLE is a single String. The Set type
	 * promises no order, so author order is not kept by this signature.
	 */
	public Set/*<String>*/ getAUTHORS();
	public RDFProperty getAUTHORSProperty();
	public boolean hasAUTHORS();
	public Iterator listAUTHORS();
	public void addAUTHORS(String anInstance );
	public void removeAUTHORS(String anInstance );
	public void setAUTHORS(Set aSet);
	public Set/*<String>*/ getSOURCE();
	public RDFProperty getSOURCEProperty();
	public boolean hasSOURCE();
	public Iterator listSOURCE();
	public void addSOURCE(String anInstance );
	public void removeSOURCE(String anInstance );
	public void setSOURCE(Set aSet);
	public String getTITLE();
	public RDFProperty getTITLEProperty();
	public boolean hasTITLE();
	public void setTITLE(String aValue);
	public Set/*<String>*/ getURL();
	public RDFProperty getURLProperty();
	public boolean hasURL();
	public Iterator listURL();
	public void addURL(String anInstance );
	public void removeURL(String anInstance );
	public void setURL(Set aSet);
	/**
	 * YEAR is an RDFSLiteral rather than an int. Callers read its value through the literal, not
	 * as a Java number.
	 */
	public RDFSLiteral getYEAR();
	public RDFProperty getYEARProperty();
	public boolean hasYEAR();
	public void setYEAR(RDFSLiteral aValue);
	
}
