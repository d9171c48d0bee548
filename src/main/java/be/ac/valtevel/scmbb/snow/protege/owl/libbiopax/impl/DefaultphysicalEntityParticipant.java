/*
 * Describes one participant as an OWL resource with three single-valued links: the physical entity
 * itself, its cellular location as an openControlledVocabulary term, and a stoichiometric
 * coefficient kept as an RDFS literal. Each getter reads one value and casts it to the declared
 * type, and each setter writes one value with setPropertyValue. Every accessor resolves its
 * property from a fixed BioPAX level 1 URI on each call.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.openControlledVocabulary;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFSLiteral;

public class DefaultphysicalEntityParticipant extends DefaultutilityClass implements physicalEntityParticipant {


	public DefaultphysicalEntityParticipant(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultphysicalEntityParticipant() {
		super();
	}


	/**
	 * getPropertyValueAs converts the stored value to openControlledVocabulary; the cast only
	 * narrows the declared return type.
	 */
	public openControlledVocabulary getCELLULAR_LOCATION() {
		return (openControlledVocabulary) getPropertyValueAs(getCELLULAR_LOCATIONProperty(), openControlledVocabulary.class);
	}


	public RDFProperty getCELLULAR_LOCATIONProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CELLULAR-LOCATION");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasCELLULAR_LOCATION() {
		if (getPropertyValueCount(getCELLULAR_LOCATIONProperty())>0) {
			return true;
		}
		return false;
	}



	public void setCELLULAR_LOCATION(openControlledVocabulary newCELLULAR_LOCATION) {
		setPropertyValue(getCELLULAR_LOCATIONProperty(), newCELLULAR_LOCATION);
	}



	/**
	 * Uses the same converting read as getCELLULAR_LOCATION, with physicalEntity as the target
	 * type.
	 */
	public physicalEntity getPHYSICAL_ENTITY() {
		return (physicalEntity) getPropertyValueAs(getPHYSICAL_ENTITYProperty(), physicalEntity.class);
	}


	public RDFProperty getPHYSICAL_ENTITYProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#PHYSICAL-ENTITY");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasPHYSICAL_ENTITY() {
		if (getPropertyValueCount(getPHYSICAL_ENTITYProperty())>0) {
			return true;
		}
		return false;
	}



	public void setPHYSICAL_ENTITY(physicalEntity newPHYSICAL_ENTITY) {
		setPropertyValue(getPHYSICAL_ENTITYProperty(), newPHYSICAL_ENTITY);
	}



	/**
	 * Reads without conversion and casts straight to RDFSLiteral, so the coefficient stays a typed
	 * literal, and a stored value of any other type makes the cast throw ClassCastException.
	 */
	public RDFSLiteral getSTOICHIOMETRIC_COEFFICIENT() {
		return (RDFSLiteral) getPropertyValue(getSTOICHIOMETRIC_COEFFICIENTProperty());
	}


	public RDFProperty getSTOICHIOMETRIC_COEFFICIENTProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#STOICHIOMETRIC-COEFFICIENT");
		return getOWLModel().getRDFProperty(name);
	}

	/**
	 * Checks presence by count, so a participant with no coefficient stored gives false.
	 */
	public boolean hasSTOICHIOMETRIC_COEFFICIENT() {
		if (getPropertyValueCount(getSTOICHIOMETRIC_COEFFICIENTProperty())>0) {
			return true;
		}
		return false;
	}



	/**
	 * Takes a literal, not a number, so callers must supply an RDFSLiteral rather than a plain
	 * numeric value.
	 */
	public void setSTOICHIOMETRIC_COEFFICIENT(RDFSLiteral newSTOICHIOMETRIC_COEFFICIENT) {
		setPropertyValue(getSTOICHIOMETRIC_COEFFICIENTProperty(), newSTOICHIOMETRIC_COEFFICIENT);
	}

}
