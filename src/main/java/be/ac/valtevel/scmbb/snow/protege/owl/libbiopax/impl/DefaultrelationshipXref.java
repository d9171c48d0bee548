/*
 * Provides the database name, identifier and relationship type of a relationship cross-reference
 * as single string values in the OWL model. The DB and ID accessors override those of Defaultxref
 * with their own reads, writes and property lookups, and RELATIONSHIP-TYPE is added alongside
 * them. All three getters cast the stored value to String, and all three setters write it with
 * setPropertyValue.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.relationshipXref;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

public class DefaultrelationshipXref extends Defaultxref implements relationshipXref {


	public DefaultrelationshipXref(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultrelationshipXref() {
		super();
	}


	/**
	 * Overrides the inherited reader and casts the value to String directly, so a non-string value
	 * throws ClassCastException.
	 */
	@Override
	public String getDB() {
		return (String) getPropertyValue(getDBProperty());
	}


	/**
	 * Resolves the DB property afresh from its BioPAX level 1 URI; getDB, hasDB and setDB all go
	 * through this lookup.
	 */
	@Override
	public RDFProperty getDBProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DB");
		return getOWLModel().getRDFProperty(name);
	}

	@Override
	public boolean hasDB() {
		if (getPropertyValueCount(getDBProperty())>0) {
			return true;
		}
		return false;
	}




	@Override
	public void setDB(String newDB) {
		setPropertyValue(getDBProperty(), newDB);
	}



	/**
	 * Works the same way as getDB, but reads the ID property.
	 */
	@Override
	public String getID() {
		return (String) getPropertyValue(getIDProperty());
	}


	@Override
	public RDFProperty getIDProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#ID");
		return getOWLModel().getRDFProperty(name);
	}

	@Override
	public boolean hasID() {
		if (getPropertyValueCount(getIDProperty())>0) {
			return true;
		}
		return false;
	}




	@Override
	public void setID(String newID) {
		setPropertyValue(getIDProperty(), newID);
	}



	/**
	 * Reads the same way as getDB, from its own RELATIONSHIP-TYPE property.
	 */
	public String getRELATIONSHIP_TYPE() {
		return (String) getPropertyValue(getRELATIONSHIP_TYPEProperty());
	}


	public RDFProperty getRELATIONSHIP_TYPEProperty() {
		String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#RELATIONSHIP-TYPE");
		return getOWLModel().getRDFProperty(name);
	}

	public boolean hasRELATIONSHIP_TYPE() {
		if (getPropertyValueCount(getRELATIONSHIP_TYPEProperty())>0) {
			return true;
		}
		return false;
	}




	public void setRELATIONSHIP_TYPE(String newRELATIONSHIP_TYPE) {
		setPropertyValue(getRELATIONSHIP_TYPEProperty(), newRELATIONSHIP_TYPE);
	}

}
