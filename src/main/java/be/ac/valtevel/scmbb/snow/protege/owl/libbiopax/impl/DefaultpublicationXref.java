/*
 * Holds the bibliographic details of a publication cross-reference on top of Defaultxref. AUTHORS,
 * SOURCE and URL are multi-valued string properties, each with get, has, list, add, remove and set
 * calls. TITLE and YEAR are single values: TITLE is a string and YEAR an RDFSLiteral. Multi-valued
 * getters copy the model's values into a new HashSet, and single-valued getters cast the one value
 * they read. Each accessor resolves its RDFProperty from a fixed BioPAX level 1 URI on every call,
 * so the object keeps no state of its own.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.publicationXref;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DefaultpublicationXref extends Defaultxref implements publicationXref {


	public DefaultpublicationXref(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultpublicationXref() {
		super();
	}


	/**
	 * Authors come back in a HashSet, so their stored order is lost and repeated names collapse to
	 * one.
	 */
	public Set getAUTHORS() {
		return new HashSet(getPropertyValues(getAUTHORSProperty()));
	}


	/**
	 * Looked up anew each time; every AUTHORS accessor below goes through this lookup before
	 * touching the model.
	 */
	public RDFProperty getAUTHORSProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#AUTHORS");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasAUTHORS() {
		if (getPropertyValueCount(getAUTHORSProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listAUTHORS() {
		return listPropertyValues(getAUTHORSProperty());
	}



	public void addAUTHORS(String newAUTHORS) {
		addPropertyValue(getAUTHORSProperty(), newAUTHORS);
	}

	public void removeAUTHORS(String oldAUTHORS) {
		removePropertyValue(getAUTHORSProperty(), oldAUTHORS);
	}


	/**
	 * Hands the whole set over in one call, whereas addAUTHORS and removeAUTHORS change a single
	 * name.
	 */
	public void setAUTHORS(Set newAUTHORS) {
		setPropertyValues(getAUTHORSProperty(), newAUTHORS);
	}



	/**
	 * Read the same way as getAUTHORS: the values are copied into a new set without conversion to
	 * any type.
	 */
	public Set getSOURCE() {
		return new HashSet(getPropertyValues(getSOURCEProperty()));
	}


	public RDFProperty getSOURCEProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#SOURCE");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasSOURCE() {
		if (getPropertyValueCount(getSOURCEProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listSOURCE() {
		return listPropertyValues(getSOURCEProperty());
	}



	public void addSOURCE(String newSOURCE) {
		addPropertyValue(getSOURCEProperty(), newSOURCE);
	}

	public void removeSOURCE(String oldSOURCE) {
		removePropertyValue(getSOURCEProperty(), oldSOURCE);
	}


	public void setSOURCE(Set newSOURCE) {
		setPropertyValues(getSOURCEProperty(), newSOURCE);
	}



	/**
	 * Casts straight to String, so a stored value of another type throws ClassCastException.
	 */
	public String getTITLE() {
		return (String) getPropertyValue(getTITLEProperty());
	}


	public RDFProperty getTITLEProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#TITLE");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasTITLE() {
		if (getPropertyValueCount(getTITLEProperty())>0) {
			return true;
		}
		return false;
	}



	public void setTITLE(String newTITLE) {
		setPropertyValue(getTITLEProperty(), newTITLE);
	}



	/**
	 * Like AUTHORS and SOURCE, URLs are copied into an unordered set, so two equal entries come
	 * back once.
	 */
	public Set getURL() {
		return new HashSet(getPropertyValues(getURLProperty()));
	}


	public RDFProperty getURLProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#URL");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasURL() {
		if (getPropertyValueCount(getURLProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listURL() {
		return listPropertyValues(getURLProperty());
	}



	public void addURL(String newURL) {
		addPropertyValue(getURLProperty(), newURL);
	}

	public void removeURL(String oldURL) {
		removePropertyValue(getURLProperty(), oldURL);
	}


	public void setURL(Set newURL) {
		setPropertyValues(getURLProperty(), newURL);
	}



	/**
	 * The year stays an RDFSLiteral rather than an int, so callers must read its number from the
	 * literal.
	 */
	public RDFSLiteral getYEAR() {
		return (RDFSLiteral) getPropertyValue(getYEARProperty());
	}


	public RDFProperty getYEARProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#YEAR");
		return getOWLModel().getRDFProperty(name);
	}

	/**
	 * A count above zero means a year is stored; a count of zero gives false.
	 */
	public boolean hasYEAR() {
		if (getPropertyValueCount(getYEARProperty())>0) {
			return true;
		}
		return false;
	}



	/**
	 * Writes a single literal with setPropertyValue, unlike the set-based writers above.
	 */
	public void setYEAR(RDFSLiteral newYEAR) {
		setPropertyValue(getYEARProperty(), newYEAR);
	}

}
