/*
 * Gives typed access to the TERM and XREF values of one resource in a Protege OWL model. It reads
 * and writes them through property-value calls inherited from DefaultutilityClass. Each accessor
 * first resolves its property from a fixed BioPAX level 1 URI: it turns the URI into a resource
 * name with getResourceNameForURI, then fetches the RDFProperty of that name, so the object stores
 * no property handle. TERM values come back as they are stored, while XREF values are read back as
 * xref objects.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.openControlledVocabulary;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DefaultopenControlledVocabulary extends DefaultutilityClass implements openControlledVocabulary {


	public DefaultopenControlledVocabulary(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultopenControlledVocabulary() {
		super();
	}


	/**
	 * Copies the current values into a new HashSet, so the caller gets a snapshot: duplicates
	 * collapse, and changes to the returned set do not reach the model.
	 */
	public Set getTERM() {
		return new HashSet(getPropertyValues(getTERMProperty()));
	}


	/**
	 * Looked up again on every call rather than cached, so each accessor costs one URI-to-name
	 * lookup and one property lookup.
	 */
	public RDFProperty getTERMProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#TERM");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasTERM() {
		if (getPropertyValueCount(getTERMProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listTERM() {
		return listPropertyValues(getTERMProperty());
	}



	public void addTERM(String newTERM) {
		addPropertyValue(getTERMProperty(), newTERM);
	}

	public void removeTERM(String oldTERM) {
		removePropertyValue(getTERMProperty(), oldTERM);
	}


	/**
	 * Passes the whole set in one call, where addTERM and removeTERM change a single value.
	 */
	public void setTERM(Set newTERM) {
		setPropertyValues(getTERMProperty(), newTERM);
	}



	/**
	 * Converts each value to xref via getPropertyValuesAs, then copies the result into a fresh set
	 * in the same way as getTERM.
	 */
	public Set getXREF() {
		return new HashSet(getPropertyValuesAs(getXREFProperty(), xref.class));
	}


	public RDFProperty getXREFProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#XREF");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasXREF() {
		if (getPropertyValueCount(getXREFProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listXREF() {
		return listPropertyValuesAs(getXREFProperty(), xref.class);
	}



	public void addXREF(xref newXREF) {
		addPropertyValue(getXREFProperty(), newXREF);
	}

	public void removeXREF(xref oldXREF) {
		removePropertyValue(getXREFProperty(), oldXREF);
	}


	public void setXREF(Set newXREF) {
		setPropertyValues(getXREFProperty(), newXREF);
	}

}
