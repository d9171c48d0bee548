/*
 * Wraps a Protégé OWL individual of the BioPAX chemical structure class with two single-valued
 * properties, STRUCTURE-DATA and STRUCTURE-FORMAT. Each is resolved from its full URI on every
 * call and is read or replaced through the inherited single-value methods.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.chemicalStructure;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaultchemicalStructure extends DefaultutilityClass implements chemicalStructure {
    public DefaultchemicalStructure(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultchemicalStructure() {
        //do nothing
    }

    /**
     * Casts the stored value to String, so a value of any other type throws ClassCastException
     * here; a null result passes the cast unchanged.
     */
    public String getSTRUCTURE_DATA() {
        return (String) getPropertyValue(getSTRUCTURE_DATAProperty());
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getSTRUCTURE_DATAProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#STRUCTURE-DATA");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasSTRUCTURE_DATA() {
        if (getPropertyValueCount(getSTRUCTURE_DATAProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Replaces any existing value instead of adding another.
     */
    public void setSTRUCTURE_DATA(String newSTRUCTURE_DATA) {
        setPropertyValue(getSTRUCTURE_DATAProperty(), newSTRUCTURE_DATA);
    }


    /**
     * Unlike STRUCTURE-DATA, the format is returned as an uncast Object, and setSTRUCTURE_FORMAT
     * accepts any Object.
     */
    public Object getSTRUCTURE_FORMAT() {
        return getPropertyValue(getSTRUCTURE_FORMATProperty());
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getSTRUCTURE_FORMATProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#STRUCTURE-FORMAT");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasSTRUCTURE_FORMAT() {
        if (getPropertyValueCount(getSTRUCTURE_FORMATProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setSTRUCTURE_FORMAT(Object newSTRUCTURE_FORMAT) {
        setPropertyValue(getSTRUCTURE_FORMATProperty(), newSTRUCTURE_FORMAT);
    }


}
