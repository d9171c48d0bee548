/*
 * Wraps a Protégé OWL individual of the BioPAX catalysis class. It adds a multi-valued COFACTOR
 * property and a single-valued DIRECTION property, and overrides the CONTROLLED, CONTROLLER and
 * CONTROL-TYPE accessors of Defaultcontrol. As elsewhere, each getXProperty resolves its property
 * from the full URI on every call, and the remaining methods delegate to the inherited
 * property-value calls. Multi-valued properties come back as a copied HashSet or a typed iterator.
 * Single-valued ones are read with getPropertyValue and written with setPropertyValue.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.catalysis;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.conversion;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.util.HashSet;

public class Defaultcatalysis extends Defaultcontrol implements catalysis {
    public Defaultcatalysis(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public Defaultcatalysis() {
        //do nothing
    }

    /**
     * getPropertyValuesAs returns each value as a physicalEntityParticipant, and the result is
     * copied into a new HashSet, so edits to it do not reach the model.
     */
    public java.util.Set getCOFACTOR() {
        return new HashSet(getPropertyValuesAs(getCOFACTORProperty(), physicalEntityParticipant.class));
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getCOFACTORProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#COFACTOR");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasCOFACTOR() {
        if (getPropertyValueCount(getCOFACTORProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns the typed iterator directly, with no copy.
     */
    public java.util.Iterator listCOFACTOR() {
        return listPropertyValuesAs(getCOFACTORProperty(), physicalEntityParticipant.class);
    }

    public void addCOFACTOR(physicalEntityParticipant newCOFACTOR) {
        addPropertyValue(getCOFACTORProperty(), newCOFACTOR);
    }

    public void removeCOFACTOR(physicalEntityParticipant oldCOFACTOR) {
        removePropertyValue(getCOFACTORProperty(), oldCOFACTOR);
    }

    public void setCOFACTOR(java.util.Set newCOFACTOR) {
        setPropertyValues(getCOFACTORProperty(), newCOFACTOR);
    }


    /**
     * Narrows CONTROLLED to conversion: values come back as conversion objects, and addCONTROLLED
     * and removeCONTROLLED accept only conversion.
     */
    @Override
    public java.util.Set getCONTROLLED() {
        return new HashSet(getPropertyValuesAs(getCONTROLLEDProperty(), conversion.class));
    }

    /**
     * Resolves CONTROLLED from its full URI on each call, like every getXProperty method here.
     */
    @Override
    public edu.stanford.smi.protegex.owl.model.RDFProperty getCONTROLLEDProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CONTROLLED");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    @Override
    public boolean hasCONTROLLED() {
        if (getPropertyValueCount(getCONTROLLEDProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public java.util.Iterator listCONTROLLED() {
        return listPropertyValuesAs(getCONTROLLEDProperty(), conversion.class);
    }

    public void addCONTROLLED(conversion newCONTROLLED) {
        addPropertyValue(getCONTROLLEDProperty(), newCONTROLLED);
    }

    public void removeCONTROLLED(conversion oldCONTROLLED) {
        removePropertyValue(getCONTROLLEDProperty(), oldCONTROLLED);
    }

    @Override
    public void setCONTROLLED(java.util.Set newCONTROLLED) {
        setPropertyValues(getCONTROLLEDProperty(), newCONTROLLED);
    }


    /**
     * CONTROLLER holds one value: getPropertyValueAs fetches it as a physicalEntityParticipant,
     * and the cast narrows the return type. setCONTROLLER replaces that value through
     * setPropertyValue instead of adding another.
     */
    @Override
    public physicalEntityParticipant getCONTROLLER() {
        return (physicalEntityParticipant) getPropertyValueAs(getCONTROLLERProperty(), physicalEntityParticipant.class);
    }

    @Override
    public edu.stanford.smi.protegex.owl.model.RDFProperty getCONTROLLERProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CONTROLLER");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    @Override
    public boolean hasCONTROLLER() {
        if (getPropertyValueCount(getCONTROLLERProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setCONTROLLER(physicalEntityParticipant newCONTROLLER) {
        setPropertyValue(getCONTROLLERProperty(), newCONTROLLER);
    }


    /**
     * CONTROL-TYPE is read and written as an untyped Object, so callers must already know the form
     * in which it is stored.
     */
    @Override
    public Object getCONTROL_TYPE() {
        return getPropertyValue(getCONTROL_TYPEProperty());
    }

    @Override
    public edu.stanford.smi.protegex.owl.model.RDFProperty getCONTROL_TYPEProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#CONTROL-TYPE");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    @Override
    public boolean hasCONTROL_TYPE() {
        if (getPropertyValueCount(getCONTROL_TYPEProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void setCONTROL_TYPE(Object newCONTROL_TYPE) {
        setPropertyValue(getCONTROL_TYPEProperty(), newCONTROL_TYPE);
    }


    /**
     * DIRECTION holds one value like CONTROL-TYPE: getPropertyValue returns it as Object, and
     * setDIRECTION replaces it rather than adding to it.
     */
    public Object getDIRECTION() {
        return getPropertyValue(getDIRECTIONProperty());
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getDIRECTIONProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DIRECTION");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasDIRECTION() {
        if (getPropertyValueCount(getDIRECTIONProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setDIRECTION(Object newDIRECTION) {
        setPropertyValue(getDIRECTIONProperty(), newDIRECTION);
    }


}
