/*
 * Adds the BioPAX level 1 PARTICIPANTS property to an entity individual with untyped values: reads
 * return the raw stored objects, and add and remove accept any Object. Defaultconversion overrides
 * the reads with physicalEntityParticipant typing on the same property.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.interaction;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Defaultinteraction extends Defaultentity implements interaction
{
    public Defaultinteraction(OWLModel owlModel, FrameID id) {super(owlModel, id);}

    public Defaultinteraction()
    {
    }

    public Set getPARTICIPANTS() {
      // Copies the raw values into a new HashSet that is detached from the model; no conversion to
      // a participant type happens here.
      return new HashSet(getPropertyValues(getPARTICIPANTSProperty()));
    }

    public RDFProperty getPARTICIPANTSProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#PARTICIPANTS");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasPARTICIPANTS() {
        if (getPropertyValueCount(getPARTICIPANTSProperty()) > 0) return true;
        return false;
    }

    public Iterator listPARTICIPANTS() {
      return listPropertyValues(getPARTICIPANTSProperty());
    }

    /**
     * Accepts any Object, so nothing here checks that the value suits the property; subclasses add
     * typed overloads beside this method.
     */
    public void addPARTICIPANTS(Object newPARTICIPANTS) {
      addPropertyValue(getPARTICIPANTSProperty(), newPARTICIPANTS);
    }

    public void removePARTICIPANTS(Object oldPARTICIPANTS) {
      removePropertyValue(getPARTICIPANTSProperty(), oldPARTICIPANTS);
    }

    public void setPARTICIPANTS(Set newPARTICIPANTS) {
      setPropertyValues(getPARTICIPANTSProperty(), newPARTICIPANTS);
    }
}
