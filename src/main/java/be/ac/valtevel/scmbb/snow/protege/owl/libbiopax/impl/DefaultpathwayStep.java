/*
 * Models one step of a pathway as an OWL resource that links to its following steps and to the
 * interactions it contains. NEXT-STEP values are read back as pathwayStep objects, so steps can
 * point at one another and form a chain or graph. STEP-INTERACTIONS values are read back as
 * interaction objects. Reads either copy the values into fresh sets or hand out iterators, and
 * writes go through the property-value calls inherited from DefaultutilityClass.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.interaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.pathwayStep;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DefaultpathwayStep extends DefaultutilityClass implements pathwayStep {


	public DefaultpathwayStep(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultpathwayStep() {
		super();
	}


	/**
	 * Converts each NEXT-STEP value to pathwayStep, then copies the result into a new HashSet, so
	 * later edits to the set leave the model unchanged.
	 */
	public Set getNEXT_STEP() {
		return new HashSet(getPropertyValuesAs(getNEXT_STEPProperty(), pathwayStep.class));
	}


	/**
	 * Resolved on every call, so each add, remove, list or set does its own URI-to-name and
	 * property lookup.
	 */
	public RDFProperty getNEXT_STEPProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#NEXT-STEP");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasNEXT_STEP() {
		if (getPropertyValueCount(getNEXT_STEPProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listNEXT_STEP() {
		return listPropertyValuesAs(getNEXT_STEPProperty(), pathwayStep.class);
	}



	/**
	 * Adds one successor without touching the existing ones; setNEXT_STEP is the call that hands
	 * over a whole set at once.
	 */
	public void addNEXT_STEP(pathwayStep newNEXT_STEP) {
		addPropertyValue(getNEXT_STEPProperty(), newNEXT_STEP);
	}

	public void removeNEXT_STEP(pathwayStep oldNEXT_STEP) {
		removePropertyValue(getNEXT_STEPProperty(), oldNEXT_STEP);
	}


	public void setNEXT_STEP(Set newNEXT_STEP) {
		setPropertyValues(getNEXT_STEPProperty(), newNEXT_STEP);
	}



	/**
	 * Follows the same read path as getNEXT_STEP, but converts the values to interaction.
	 */
	public Set getSTEP_INTERACTIONS() {
		return new HashSet(getPropertyValuesAs(getSTEP_INTERACTIONSProperty(), interaction.class));
	}


	public RDFProperty getSTEP_INTERACTIONSProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#STEP-INTERACTIONS");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasSTEP_INTERACTIONS() {
		if (getPropertyValueCount(getSTEP_INTERACTIONSProperty())>0) {
			return true;
		}
		return false;
	}

	public Iterator listSTEP_INTERACTIONS() {
		return listPropertyValuesAs(getSTEP_INTERACTIONSProperty(), interaction.class);
	}



	public void addSTEP_INTERACTIONS(interaction newSTEP_INTERACTIONS) {
		addPropertyValue(getSTEP_INTERACTIONSProperty(), newSTEP_INTERACTIONS);
	}

	public void removeSTEP_INTERACTIONS(interaction oldSTEP_INTERACTIONS) {
		removePropertyValue(getSTEP_INTERACTIONSProperty(), oldSTEP_INTERACTIONS);
	}


	/**
	 * Sends the whole set in one setPropertyValues call instead of adding interactions one at a
	 * time.
	 */
	public void setSTEP_INTERACTIONS(Set newSTEP_INTERACTIONS) {
		setPropertyValues(getSTEP_INTERACTIONSProperty(), newSTEP_INTERACTIONS);
	}

}
