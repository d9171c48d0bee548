/*
 * Extends the physical entity with two single-valued properties: ORGANISM, read back as a
 * bioSource, and SEQUENCE, held as a plain string. Reads go through getPropertyValueAs or
 * getPropertyValue, and writes go through setPropertyValue. Each property is resolved from its
 * BioPAX level 1 URI at call time.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.protein;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

public class Defaultprotein extends DefaultphysicalEntity implements protein {


	public Defaultprotein(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public Defaultprotein() {
		super();
	}


	/**
	 * Uses the same ORGANISM URI as Defaultpathway, so both classes read and write the same
	 * predicate.
	 */
	public bioSource getORGANISM() {
		return (bioSource) getPropertyValueAs(getORGANISMProperty(), bioSource.class);
	}


	public RDFProperty getORGANISMProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#ORGANISM");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasORGANISM() {
		if (getPropertyValueCount(getORGANISMProperty())>0) {
			return true;
		}
		return false;
	}



	public void setORGANISM(bioSource newORGANISM) {
		setPropertyValue(getORGANISMProperty(), newORGANISM);
	}



	/**
	 * Casts straight to String without conversion, so a stored value of another type throws
	 * ClassCastException here.
	 */
	public String getSEQUENCE() {
		return (String) getPropertyValue(getSEQUENCEProperty());
	}


	public RDFProperty getSEQUENCEProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#SEQUENCE");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasSEQUENCE() {
		if (getPropertyValueCount(getSEQUENCEProperty())>0) {
			return true;
		}
		return false;
	}



	public void setSEQUENCE(String newSEQUENCE) {
		setPropertyValue(getSEQUENCEProperty(), newSEQUENCE);
	}

}
