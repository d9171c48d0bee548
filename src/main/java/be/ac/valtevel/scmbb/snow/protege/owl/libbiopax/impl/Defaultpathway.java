/*
 * Exposes the organism and the components of one pathway resource as Java accessors over the OWL
 * model, building on Defaultentity. ORGANISM is handled as one value, read through
 * getPropertyValueAs and written with setPropertyValue. PATHWAY-COMPONENTS is handled as a
 * collection, with add, remove, list and bulk-set calls. Every accessor resolves its RDFProperty
 * anew from a fixed BioPAX level 1 URI, so nothing is cached between calls.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathway;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Defaultpathway extends Defaultentity implements pathway {


	public Defaultpathway(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public Defaultpathway() {
		super();
	}


	/**
	 * getPropertyValueAs converts the stored value to bioSource; the cast only narrows the
	 * declared return type.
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
	 * Components are read without a target type, so the copied set holds the raw objects the model
	 * returns.
	 */
	public Set getPATHWAY_COMPONENTS() {
		return new HashSet(getPropertyValues(getPATHWAY_COMPONENTSProperty()));
	}


	public RDFProperty getPATHWAY_COMPONENTSProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#PATHWAY-COMPONENTS");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasPATHWAY_COMPONENTS() {
		if (getPropertyValueCount(getPATHWAY_COMPONENTSProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listPATHWAY_COMPONENTS() {
		return listPropertyValues(getPATHWAY_COMPONENTSProperty());
	}



	/**
	 * Takes any Object because no component type is enforced here; existing components are left in
	 * place.
	 */
	public void addPATHWAY_COMPONENTS(Object newPATHWAY_COMPONENTS) {
		addPropertyValue(getPATHWAY_COMPONENTSProperty(), newPATHWAY_COMPONENTS);
	}

	public void removePATHWAY_COMPONENTS(Object oldPATHWAY_COMPONENTS) {
		removePropertyValue(getPATHWAY_COMPONENTSProperty(), oldPATHWAY_COMPONENTS);
	}


	public void setPATHWAY_COMPONENTS(Set newPATHWAY_COMPONENTS) {
		setPropertyValues(getPATHWAY_COMPONENTSProperty(), newPATHWAY_COMPONENTS);
	}

}
