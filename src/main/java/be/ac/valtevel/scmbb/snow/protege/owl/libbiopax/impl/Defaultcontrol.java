/*
 * Gives a control individual access to three BioPAX level 1 properties beyond what
 * Defaultinteraction and Defaultentity provide: CONTROLLED, CONTROLLER and CONTROL-TYPE. Each
 * accessor first resolves its property, turning the fixed BioPAX URI into a resource name through
 * the individual's OWL model and looking that name up. It then reads or writes values of that
 * property on this individual. Nothing is cached, so the lookup repeats on every call.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.control;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Defaultcontrol extends Defaultinteraction implements control
{
    /**
     * Passes the model and frame id straight to the superclass chain, which binds this wrapper to
     * that frame.
     */
    public Defaultcontrol(OWLModel owlModel, FrameID id) {super(owlModel, id);}

    public Defaultcontrol()
    {
    }

    public Set getCONTROLLED() {
      // Copies the current values into a new HashSet, so duplicates collapse and changes to the
      // returned set do not reach the model; write through setCONTROLLED, addCONTROLLED or
      // removeCONTROLLED instead.
      return new HashSet(getPropertyValues(getCONTROLLEDProperty()));
    }

    public RDFProperty getCONTROLLEDProperty() {
        // Resolved again on every call from the CONTROLLED URI; every other CONTROLLED method
        // depends on this lookup.
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CONTROLLED");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasCONTROLLED() {
        if (getPropertyValueCount(getCONTROLLEDProperty()) > 0) return true;
        return false;
    }

    public Iterator listCONTROLLED() {
      return listPropertyValues(getCONTROLLEDProperty());
    }

    public void addCONTROLLED(Object newCONTROLLED) {
      addPropertyValue(getCONTROLLEDProperty(), newCONTROLLED);
    }

    public void removeCONTROLLED(Object oldCONTROLLED) {
      removePropertyValue(getCONTROLLEDProperty(), oldCONTROLLED);
    }

    public void setCONTROLLED(Set newCONTROLLED) {
      setPropertyValues(getCONTROLLEDProperty(), newCONTROLLED);
    }

    public physicalEntityParticipant getCONTROLLER() {
        // Returns a single value cast to physicalEntityParticipant, while listCONTROLLER,
        // addCONTROLLER and setCONTROLLER treat the property as holding several values.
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

    public Iterator listCONTROLLER() {
      return listPropertyValuesAs(getCONTROLLERProperty(), physicalEntityParticipant.class);
    }

    public void addCONTROLLER(physicalEntityParticipant newCONTROLLER) {
      addPropertyValue(getCONTROLLERProperty(), newCONTROLLER);
    }

    public void removeCONTROLLER(physicalEntityParticipant oldCONTROLLER) {
      removePropertyValue(getCONTROLLERProperty(), oldCONTROLLER);
    }

    public void setCONTROLLER(Set newCONTROLLER) {
      // Replaces all CONTROLLER values with the contents of the given set in one call.
      setPropertyValues(getCONTROLLERProperty(), newCONTROLLER);
    }

    public Object getCONTROL_TYPE() {
        return getPropertyValue(getCONTROL_TYPEProperty());
    }

    public RDFProperty getCONTROL_TYPEProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CONTROL-TYPE");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasCONTROL_TYPE() {
        if (getPropertyValueCount(getCONTROL_TYPEProperty()) > 0) return true;
        return false;
    }

    /**
     * Replaces whatever CONTROL-TYPE value is stored, unlike the add methods, which append.
     */
    public void setCONTROL_TYPE(Object newCONTROL_TYPE) {
      setPropertyValue(getCONTROL_TYPEProperty(), newCONTROL_TYPE);
    }
}
