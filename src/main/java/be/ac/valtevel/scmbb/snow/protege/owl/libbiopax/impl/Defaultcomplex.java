/*
 * Wraps a Protégé OWL individual of the BioPAX complex class. It adds two multi-valued properties
 * to the accessors inherited from DefaultphysicalEntity: COMPONENTS, held as
 * physicalEntityParticipant values, and ORGANISM, held as bioSource values. Each getXProperty
 * resolves its property from the full URI on every call, and the other methods delegate to the
 * inherited property-value calls.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.complex;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.util.HashSet;

public class Defaultcomplex extends DefaultphysicalEntity implements complex {
    public Defaultcomplex(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public Defaultcomplex() {
        //do nothing
    }

    /**
     * Fetches values typed as physicalEntityParticipant and copies them into a new HashSet;
     * editing the result does not change the model, so use add, remove or set instead.
     */
    public java.util.Set getCOMPONENTS() {
        return new HashSet(getPropertyValuesAs(getCOMPONENTSProperty(), physicalEntityParticipant.class));
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getCOMPONENTSProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#COMPONENTS");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasCOMPONENTS() {
        if (getPropertyValueCount(getCOMPONENTSProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns the typed iterator directly, without copying.
     */
    public java.util.Iterator listCOMPONENTS() {
        return listPropertyValuesAs(getCOMPONENTSProperty(), physicalEntityParticipant.class);
    }

    public void addCOMPONENTS(physicalEntityParticipant newCOMPONENTS) {
        addPropertyValue(getCOMPONENTSProperty(), newCOMPONENTS);
    }

    public void removeCOMPONENTS(physicalEntityParticipant oldCOMPONENTS) {
        removePropertyValue(getCOMPONENTSProperty(), oldCOMPONENTS);
    }

    /**
     * Replaces all components at once; unlike addCOMPONENTS, it drops values that are not in the
     * new set.
     */
    public void setCOMPONENTS(java.util.Set newCOMPONENTS) {
        setPropertyValues(getCOMPONENTSProperty(), newCOMPONENTS);
    }


    /**
     * ORGANISM holds many values here, so the getter returns a set and addORGANISM appends a
     * bioSource instead of replacing the existing ones.
     */
    public java.util.Set getORGANISM() {
        return new HashSet(getPropertyValuesAs(getORGANISMProperty(), bioSource.class));
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getORGANISMProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#ORGANISM");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasORGANISM() {
        if (getPropertyValueCount(getORGANISMProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public java.util.Iterator listORGANISM() {
        return listPropertyValuesAs(getORGANISMProperty(), bioSource.class);
    }

    public void addORGANISM(bioSource newORGANISM) {
        addPropertyValue(getORGANISMProperty(), newORGANISM);
    }

    public void removeORGANISM(bioSource oldORGANISM) {
        removePropertyValue(getORGANISMProperty(), oldORGANISM);
    }

    public void setORGANISM(java.util.Set newORGANISM) {
        setPropertyValues(getORGANISMProperty(), newORGANISM);
    }


}
