/*
 * Wraps a unification cross-reference individual. It redeclares the DB and ID accessors of
 * Defaultxref with the same property lookups, so reads and writes reach the same stored values as
 * on any xref. The remaining xref properties, DB-VERSION and ID-VERSION, are inherited unchanged.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.unificationXref;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

public class DefaultunificationXref extends Defaultxref implements unificationXref
{
	public DefaultunificationXref(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaultunificationXref() {
		super();
	}
	
	/**
	 * Reads the single stored value and casts it to String, the type that setDB stores.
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

	public void setDB(String newDB) {
		setPropertyValue(getDBProperty(), newDB);
	}

	public String getID() {
		return (String) getPropertyValue(getIDProperty());
	}

	public RDFProperty getIDProperty() {
		String propertyName = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#ID");
		return getOWLModel().getRDFProperty(propertyName);
	}

	/**
	 * True when one or more ID values exist.
	 */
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

}
