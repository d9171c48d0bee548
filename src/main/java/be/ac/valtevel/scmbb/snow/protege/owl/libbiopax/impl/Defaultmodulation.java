/*
 * Narrows a control individual so that CONTROLLED reads come back as catalysis views and
 * CONTROLLER is written one physicalEntityParticipant at a time. The getters and the list method
 * override those in Defaultcontrol. The add, remove and single-value set methods are overloads
 * because their parameter types differ, so the inherited Object and Set versions remain callable
 * and act on the same properties.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.catalysis;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.modulation;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Defaultmodulation extends Defaultcontrol implements modulation
{
    public Defaultmodulation(OWLModel owlModel, FrameID id) {super(owlModel, id);}

    public Defaultmodulation()
    {
    }

    public Set getCONTROLLED() {
      // Overrides Defaultcontrol's untyped read, converting every CONTROLLED value to catalysis
      // before copying it into a detached HashSet.
      return new HashSet(getPropertyValuesAs(getCONTROLLEDProperty(), catalysis.class));
    }

    public RDFProperty getCONTROLLEDProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CONTROLLED");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasCONTROLLED() {
        if (getPropertyValueCount(getCONTROLLEDProperty()) > 0) return true;
        return false;
    }

    public Iterator listCONTROLLED() {
      return listPropertyValuesAs(getCONTROLLEDProperty(), catalysis.class);
    }

    /**
     * This is an overload, not an override: addCONTROLLED(Object) from Defaultcontrol still exists
     * and adds to the same property without the catalysis type.
     */
    public void addCONTROLLED(catalysis newCONTROLLED) {
      addPropertyValue(getCONTROLLEDProperty(), newCONTROLLED);
    }

    public void removeCONTROLLED(catalysis oldCONTROLLED) {
      removePropertyValue(getCONTROLLEDProperty(), oldCONTROLLED);
    }

    public void setCONTROLLED(Set newCONTROLLED) {
      setPropertyValues(getCONTROLLEDProperty(), newCONTROLLED);
    }

    public physicalEntityParticipant getCONTROLLER() {
        return ( physicalEntityParticipant ) getPropertyValueAs( getCONTROLLERProperty(), physicalEntityParticipant.class );
    }

    public RDFProperty getCONTROLLERProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CONTROLLER");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasCONTROLLER() {
        if (getPropertyValueCount(getCONTROLLERProperty()) > 0) return true;
        return false;
    }

    public void setCONTROLLER(physicalEntityParticipant newCONTROLLER) {
      // Replaces the single CONTROLLER value, while the inherited setCONTROLLER(Set) replaces all
      // values from a set.
      setPropertyValue(getCONTROLLERProperty(), newCONTROLLER);
    }
}
