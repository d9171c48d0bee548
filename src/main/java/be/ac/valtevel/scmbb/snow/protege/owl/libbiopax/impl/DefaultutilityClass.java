/*
 * Base wrapper for BioPAX utility individuals, built on Protege's DefaultRDFIndividual. It manages
 * the multi-valued COMMENT property, which it resolves from its ontology URI on each call. Its
 * subclasses, such as Defaultxref, inherit these comment methods.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.utilityClass;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFIndividual;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DefaultutilityClass extends DefaultRDFIndividual implements utilityClass
{
	public DefaultutilityClass(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultutilityClass() {
		super();
	}
	
	/**
	 * Returns a new HashSet built from the raw values, so edits to it never change the model.
	 */
	public Set getCOMMENT() {
		return new HashSet(getPropertyValues(getCOMMENTProperty()));
	}

	public RDFProperty getCOMMENTProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#COMMENT");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasCOMMENT() {
		if (getPropertyValueCount(getCOMMENTProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Iterates the model's values directly, without the copy that getCOMMENT makes.
	 */
	public Iterator listCOMMENT() {
		return listPropertyValues(getCOMMENTProperty());
	}

	public void addCOMMENT(String newCOMMENT) {
		addPropertyValue(getCOMMENTProperty(), newCOMMENT);
	}

	public void removeCOMMENT(String oldCOMMENT) {
		removePropertyValue(getCOMMENTProperty(), oldCOMMENT);
	}

	/**
	 * Overwrites every existing comment with the contents of the given set.
	 */
	public void setCOMMENT(Set newCOMMENT) {
		setPropertyValues(getCOMMENTProperty(), newCOMMENT);
	}

}
