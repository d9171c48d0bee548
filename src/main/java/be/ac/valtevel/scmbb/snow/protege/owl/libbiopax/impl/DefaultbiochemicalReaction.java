/*
 * Wraps a Protégé OWL individual of the BioPAX level 1 biochemical reaction class and exposes its
 * DELTA-G, DELTA-H, DELTA-S, EC-NUMBER and KEQ properties through get, has, list, add, remove and
 * set methods. Each property follows one pattern. A getXProperty method turns the full ontology
 * URI into the model's resource name and looks the property up. Every other accessor for that
 * property calls it first and then delegates to the inherited property-value methods. Nothing is
 * cached, so each call reads or writes the model directly.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

import java.util.HashSet;

/**
 * Adds only the five properties below; the participant and conversion accessors come from
 * Defaultconversion.
 */
public class DefaultbiochemicalReaction extends Defaultconversion implements biochemicalReaction {
    /**
     * Passes the model and frame id unchanged to the superclass, since this class keeps no fields
     * of its own and reaches the model only through getOWLModel.
     */
    public DefaultbiochemicalReaction(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultbiochemicalReaction() {
        //do nothing
    }

    /**
     * Copies the current values into a new HashSet, so changing the returned set does not change
     * the model; equal values collapse to one entry. Write changes back through addDELTA_G,
     * removeDELTA_G or setDELTA_G.
     */
    public java.util.Set getDELTA_G() {
        return new HashSet(getPropertyValues(getDELTA_GProperty()));
    }

    /**
     * Resolves the property again on every call: getResourceNameForURI maps the full DELTA-G URI
     * to the name the model uses, and getRDFProperty fetches it by that name. All other DELTA-G
     * accessors depend on this lookup finding the property in the model.
     */
    public edu.stanford.smi.protegex.owl.model.RDFProperty getDELTA_GProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DELTA-G");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    /**
     * Checks the value count instead of fetching the values, so the result is true for one or more
     * stored values and false for zero.
     */
    public boolean hasDELTA_G() {
        if (getPropertyValueCount(getDELTA_GProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Unlike getDELTA_G, returns the model's iterator without first copying the values into a set,
     * so nothing is deduplicated here.
     */
    public java.util.Iterator listDELTA_G() {
        return listPropertyValues(getDELTA_GProperty());
    }

    /**
     * Adds one literal alongside any existing values; use setDELTA_G to replace them all.
     */
    public void addDELTA_G(edu.stanford.smi.protegex.owl.model.RDFSLiteral newDELTA_G) {
        addPropertyValue(getDELTA_GProperty(), newDELTA_G);
    }

    public void removeDELTA_G(edu.stanford.smi.protegex.owl.model.RDFSLiteral oldDELTA_G) {
        removePropertyValue(getDELTA_GProperty(), oldDELTA_G);
    }

    /**
     * Replaces all DELTA-G values with the given set in a single call.
     */
    public void setDELTA_G(java.util.Set newDELTA_G) {
        setPropertyValues(getDELTA_GProperty(), newDELTA_G);
    }


    /**
     * DELTA-H follows the DELTA-G pattern: the getter returns a copied set, the list method
     * returns an uncopied iterator, and literals are added or removed one at a time.
     */
    public java.util.Set getDELTA_H() {
        return new HashSet(getPropertyValues(getDELTA_HProperty()));
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getDELTA_HProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DELTA-H");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasDELTA_H() {
        if (getPropertyValueCount(getDELTA_HProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public java.util.Iterator listDELTA_H() {
        return listPropertyValues(getDELTA_HProperty());
    }

    public void addDELTA_H(edu.stanford.smi.protegex.owl.model.RDFSLiteral newDELTA_H) {
        addPropertyValue(getDELTA_HProperty(), newDELTA_H);
    }

    public void removeDELTA_H(edu.stanford.smi.protegex.owl.model.RDFSLiteral oldDELTA_H) {
        removePropertyValue(getDELTA_HProperty(), oldDELTA_H);
    }

    public void setDELTA_H(java.util.Set newDELTA_H) {
        setPropertyValues(getDELTA_HProperty(), newDELTA_H);
    }


    public java.util.Set getDELTA_S() {
        return new HashSet(getPropertyValues(getDELTA_SProperty()));
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getDELTA_SProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DELTA-S");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasDELTA_S() {
        if (getPropertyValueCount(getDELTA_SProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public java.util.Iterator listDELTA_S() {
        return listPropertyValues(getDELTA_SProperty());
    }

    public void addDELTA_S(edu.stanford.smi.protegex.owl.model.RDFSLiteral newDELTA_S) {
        addPropertyValue(getDELTA_SProperty(), newDELTA_S);
    }

    public void removeDELTA_S(edu.stanford.smi.protegex.owl.model.RDFSLiteral oldDELTA_S) {
        removePropertyValue(getDELTA_SProperty(), oldDELTA_S);
    }

    public void setDELTA_S(java.util.Set newDELTA_S) {
        setPropertyValues(getDELTA_SProperty(), newDELTA_S);
    }


    /**
     * EC-NUMBER values are added and removed as plain Strings, not as RDFSLiteral objects like the
     * other four properties.
     */
    public java.util.Set getEC_NUMBER() {
        return new HashSet(getPropertyValues(getEC_NUMBERProperty()));
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getEC_NUMBERProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#EC-NUMBER");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasEC_NUMBER() {
        if (getPropertyValueCount(getEC_NUMBERProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public java.util.Iterator listEC_NUMBER() {
        return listPropertyValues(getEC_NUMBERProperty());
    }

    public void addEC_NUMBER(String newEC_NUMBER) {
        addPropertyValue(getEC_NUMBERProperty(), newEC_NUMBER);
    }

    public void removeEC_NUMBER(String oldEC_NUMBER) {
        removePropertyValue(getEC_NUMBERProperty(), oldEC_NUMBER);
    }

    public void setEC_NUMBER(java.util.Set newEC_NUMBER) {
        setPropertyValues(getEC_NUMBERProperty(), newEC_NUMBER);
    }


    /**
     * KEQ takes RDFSLiteral values like the DELTA properties and follows the same copy-on-get and
     * replace-all-on-set rules.
     */
    public java.util.Set getKEQ() {
        return new HashSet(getPropertyValues(getKEQProperty()));
    }

    public edu.stanford.smi.protegex.owl.model.RDFProperty getKEQProperty() {
        final String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#KEQ");
        edu.stanford.smi.protegex.owl.model.RDFProperty property = getOWLModel().getRDFProperty(name);
        return property;
    }

    public boolean hasKEQ() {
        if (getPropertyValueCount(getKEQProperty()) > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    public java.util.Iterator listKEQ() {
        return listPropertyValues(getKEQProperty());
    }

    public void addKEQ(edu.stanford.smi.protegex.owl.model.RDFSLiteral newKEQ) {
        addPropertyValue(getKEQProperty(), newKEQ);
    }

    public void removeKEQ(edu.stanford.smi.protegex.owl.model.RDFSLiteral oldKEQ) {
        removePropertyValue(getKEQProperty(), oldKEQ);
    }

    public void setKEQ(java.util.Set newKEQ) {
        setPropertyValues(getKEQProperty(), newKEQ);
    }


}
