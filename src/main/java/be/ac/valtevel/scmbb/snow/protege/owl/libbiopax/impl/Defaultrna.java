/*
 * Gives Java access to an RNA individual in a Protege OWL model, reading and writing its ORGANISM
 * and SEQUENCE properties from the BioPAX level 1 ontology. Each accessor turns the property's
 * full ontology URI into the model's resource name and looks the property up again on every call,
 * so nothing is cached between calls.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.rna;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

public class Defaultrna extends DefaultphysicalEntity implements rna
{
	public Defaultrna(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public Defaultrna() {
		super();
	}
	
	/**
	 * Fetches the value through the model's typed conversion to bioSource rather than with a plain
	 * cast of the raw value.
	 */
	public bioSource getORGANISM() {
		return (bioSource) getPropertyValueAs(getORGANISMProperty(), bioSource.class);
	}

	public RDFProperty getORGANISMProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#ORGANISM");
		return getOWLModel().getRDFProperty(propertyName);
	}

	/**
	 * True as soon as one or more values are stored, so several values still count as present.
	 */
	public boolean hasORGANISM() {
		if (getPropertyValueCount(getORGANISMProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Replaces whatever organism is stored with the given one.
	 */
	public void setORGANISM(bioSource newORGANISM) {
		setPropertyValue(getORGANISMProperty(), newORGANISM);
	}

	public String getSEQUENCE() {
		return (String) getPropertyValue(getSEQUENCEProperty());
	}

	public RDFProperty getSEQUENCEProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#SEQUENCE");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasSEQUENCE() {
		if (getPropertyValueCount(getSEQUENCEProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setSEQUENCE(String newSEQUENCE) {
		setPropertyValue(getSEQUENCEProperty(), newSEQUENCE);
	}

}
