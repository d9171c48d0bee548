/*
 * Extends an interaction individual with the BioPAX level 1 conversion properties LEFT, RIGHT and
 * SPONTANEOUS, and narrows PARTICIPANTS so that reads come back as physicalEntityParticipant
 * views. Each multi-valued property follows the same pattern: a typed snapshot set, a property
 * lookup from its fixed URI, a presence test, a typed iterator, single add and remove, and a bulk
 * replace. SPONTANEOUS is single-valued and untyped; it is read with getPropertyValue and replaced
 * with setPropertyValue.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.conversion;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Defaultconversion extends Defaultinteraction implements conversion
{
    public Defaultconversion(OWLModel owlModel, FrameID id) {super(owlModel, id);}

    public Defaultconversion()
    {
    }

    public Set getLEFT() {
      // getPropertyValuesAs converts each stored value to physicalEntityParticipant before the
      // copy into a HashSet, so callers get typed objects in a set that is detached from the
      // model.
      return new HashSet(getPropertyValuesAs(getLEFTProperty(), physicalEntityParticipant.class));
    }

    public RDFProperty getLEFTProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#LEFT");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasLEFT() {
        if (getPropertyValueCount(getLEFTProperty()) > 0) return true;
        return false;
    }

    public Iterator listLEFT() {
      return listPropertyValuesAs(getLEFTProperty(), physicalEntityParticipant.class);
    }

    public void addLEFT(physicalEntityParticipant newLEFT) {
      addPropertyValue(getLEFTProperty(), newLEFT);
    }

    public void removeLEFT(physicalEntityParticipant oldLEFT) {
      removePropertyValue(getLEFTProperty(), oldLEFT);
    }

    public void setLEFT(Set newLEFT) {
      setPropertyValues(getLEFTProperty(), newLEFT);
    }

    public Set getPARTICIPANTS() {
      // Overrides the untyped PARTICIPANTS read in Defaultinteraction, so code holding an
      // interaction reference still gets typed values when the object is a conversion.
      return new HashSet(getPropertyValuesAs(getPARTICIPANTSProperty(), physicalEntityParticipant.class));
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
      return listPropertyValuesAs(getPARTICIPANTSProperty(), physicalEntityParticipant.class);
    }

    /**
     * Overloads rather than overrides the Object-taking addPARTICIPANTS inherited from
     * Defaultinteraction, because the parameter type differs. A call whose argument has the static
     * type Object still reaches the inherited method, which adds to the same property.
     */
    public void addPARTICIPANTS(physicalEntityParticipant newPARTICIPANTS) {
      addPropertyValue(getPARTICIPANTSProperty(), newPARTICIPANTS);
    }

    /**
     * Like addPARTICIPANTS, this is an overload; both versions remove from the same PARTICIPANTS
     * property.
     */
    public void removePARTICIPANTS(physicalEntityParticipant oldPARTICIPANTS) {
      removePropertyValue(getPARTICIPANTSProperty(), oldPARTICIPANTS);
    }

    public void setPARTICIPANTS(Set newPARTICIPANTS) {
      setPropertyValues(getPARTICIPANTSProperty(), newPARTICIPANTS);
    }

    public Set getRIGHT() {
      return new HashSet(getPropertyValuesAs(getRIGHTProperty(), physicalEntityParticipant.class));
    }

    public RDFProperty getRIGHTProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#RIGHT");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasRIGHT() {
        if (getPropertyValueCount(getRIGHTProperty()) > 0) return true;
        return false;
    }

    public Iterator listRIGHT() {
      return listPropertyValuesAs(getRIGHTProperty(), physicalEntityParticipant.class);
    }

    public void addRIGHT(physicalEntityParticipant newRIGHT) {
      addPropertyValue(getRIGHTProperty(), newRIGHT);
    }

    public void removeRIGHT(physicalEntityParticipant oldRIGHT) {
      removePropertyValue(getRIGHTProperty(), oldRIGHT);
    }

    public void setRIGHT(Set newRIGHT) {
      setPropertyValues(getRIGHTProperty(), newRIGHT);
    }

    /**
     * Returns the stored value with no cast, so callers must check its type themselves.
     */
    public Object getSPONTANEOUS() {
        return getPropertyValue(getSPONTANEOUSProperty());
    }

    public RDFProperty getSPONTANEOUSProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#SPONTANEOUS");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasSPONTANEOUS() {
        if (getPropertyValueCount(getSPONTANEOUSProperty()) > 0) return true;
        return false;
    }

    public void setSPONTANEOUS(Object newSPONTANEOUS) {
      // Replaces any existing SPONTANEOUS value rather than adding a second one.
      setPropertyValue(getSPONTANEOUSProperty(), newSPONTANEOUS);
    }
}
