/*
 * Wraps a small-molecule individual in a Protege OWL model and exposes three BioPAX level 1
 * properties. CHEMICAL-FORMULA and MOLECULAR-WEIGHT are single-valued, with get, set and has
 * methods. STRUCTURE holds many values, with methods to copy, iterate, add, remove or replace
 * them. Every call first resolves the property from its ontology URI through the owning model, so
 * the model must already define that property.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.chemicalStructure;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DefaultsmallMolecule extends DefaultphysicalEntity implements smallMolecule
{
	public DefaultsmallMolecule(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultsmallMolecule() {
		super();
	}
	
	public String getCHEMICAL_FORMULA() {
		return (String) getPropertyValue(getCHEMICAL_FORMULAProperty());
	}

	public RDFProperty getCHEMICAL_FORMULAProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CHEMICAL-FORMULA");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasCHEMICAL_FORMULA() {
		if (getPropertyValueCount(getCHEMICAL_FORMULAProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setCHEMICAL_FORMULA(String newCHEMICAL_FORMULA) {
		setPropertyValue(getCHEMICAL_FORMULAProperty(), newCHEMICAL_FORMULA);
	}

	/**
	 * Returns the weight as an RDFSLiteral, so the caller reads the number and its datatype from
	 * the literal.
	 */
	public RDFSLiteral getMOLECULAR_WEIGHT() {
		return (RDFSLiteral) getPropertyValue(getMOLECULAR_WEIGHTProperty());
	}

	public RDFProperty getMOLECULAR_WEIGHTProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#MOLECULAR-WEIGHT");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasMOLECULAR_WEIGHT() {
		if (getPropertyValueCount(getMOLECULAR_WEIGHTProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setMOLECULAR_WEIGHT(RDFSLiteral newMOLECULAR_WEIGHT) {
		setPropertyValue(getMOLECULAR_WEIGHTProperty(), newMOLECULAR_WEIGHT);
	}

	/**
	 * Copies the values into a new HashSet, so changing the returned set leaves the model
	 * untouched and equal values collapse into one.
	 */
	public Set getSTRUCTURE() {
		return new HashSet(getPropertyValuesAs(getSTRUCTUREProperty(), chemicalStructure.class));
	}

	public RDFProperty getSTRUCTUREProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#STRUCTURE");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasSTRUCTURE() {
		if (getPropertyValueCount(getSTRUCTUREProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike getSTRUCTURE, this returns the model's iterator directly without making a copy.
	 */
	public Iterator listSTRUCTURE() {
		return listPropertyValuesAs(getSTRUCTUREProperty(), chemicalStructure.class);
	}

	/**
	 * Adds a value alongside any structures already stored.
	 */
	public void addSTRUCTURE(chemicalStructure newSTRUCTURE) {
		addPropertyValue(getSTRUCTUREProperty(), newSTRUCTURE);
	}

	public void removeSTRUCTURE(chemicalStructure oldSTRUCTURE) {
		removePropertyValue(getSTRUCTUREProperty(), oldSTRUCTURE);
	}

	/**
	 * Replaces all stored structure values with the members of the given set.
	 */
	public void setSTRUCTURE(Set newSTRUCTURE) {
		setPropertyValues(getSTRUCTUREProperty(), newSTRUCTURE);
	}

}
