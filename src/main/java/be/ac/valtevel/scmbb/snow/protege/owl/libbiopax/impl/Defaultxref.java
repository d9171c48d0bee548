/*
 * Wraps a BioPAX cross-reference individual and exposes four single-valued string properties: DB,
 * DB-VERSION, ID and ID-VERSION. Each has the same three-part pattern. A property getter resolves
 * the ontology URI to a model property, a value getter casts the stored value to String, and has
 * reports whether any value exists. Comment handling comes from DefaultutilityClass, and
 * DefaultunificationXref builds on this class.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

public class Defaultxref extends DefaultutilityClass implements xref
{
	public Defaultxref(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public Defaultxref() {
		super();
	}
	
	/**
	 * Returns the stored database name, cast to String, as written by setDB.
	 */
	public String getDB() {
		return (String) getPropertyValue(getDBProperty());
	}

	public RDFProperty getDBProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DB");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasDB() {
		if (getPropertyValueCount(getDBProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Replaces any existing database name with the new value.
	 */
	public void setDB(String newDB) {
		setPropertyValue(getDBProperty(), newDB);
	}

	/**
	 * Holds the version of the database named by DB, stored as its own property.
	 */
	public String getDB_VERSION() {
		return (String) getPropertyValue(getDB_VERSIONProperty());
	}

	public RDFProperty getDB_VERSIONProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DB-VERSION");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasDB_VERSION() {
		if (getPropertyValueCount(getDB_VERSIONProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setDB_VERSION(String newDB_VERSION) {
		setPropertyValue(getDB_VERSIONProperty(), newDB_VERSION);
	}

	public String getID() {
		return (String) getPropertyValue(getIDProperty());
	}

	public RDFProperty getIDProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#ID");
		return getOWLModel().getRDFProperty(propertyName);
	}

	public boolean hasID() {
		if (getPropertyValueCount(getIDProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setID(String newID) {
		setPropertyValue(getIDProperty(), newID);
	}

	/**
	 * Holds the version of the identifier, kept apart from ID so each can be changed on its own.
	 */
	public String getID_VERSION() {
		return (String) getPropertyValue(getID_VERSIONProperty());
	}

	public RDFProperty getID_VERSIONProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#ID-VERSION");
		return getOWLModel().getRDFProperty(propertyName);
	}

	/**
	 * True when one or more ID-VERSION values exist.
	 */
	public boolean hasID_VERSION() {
		if (getPropertyValueCount(getID_VERSIONProperty()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void setID_VERSION(String newID_VERSION) {
		setPropertyValue(getID_VERSIONProperty(), newID_VERSION);
	}

}
