/*
 * Root wrapper for BioPAX level 1 entity individuals, extending the Protege DefaultRDFIndividual
 * so that BioPAX properties can be read and written as Java values; Defaultinteraction and,
 * through it, the control, conversion and modulation wrappers inherit from it. Each multi-valued
 * property (AVAILABILITY, COMMENT, DATA-SOURCE, SYNONYMS, XREF) gets a snapshot getter, a
 * URI-based property lookup, a presence test, an iterator, single add and remove, and a bulk
 * replace. The single-valued NAME and SHORT-NAME get only get, has and set. Every accessor
 * resolves its property fresh from the OWL model before touching values.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.dataSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.entity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFIndividual;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Defaultentity extends DefaultRDFIndividual implements entity
{
    /**
     * Passes the model and frame id to DefaultRDFIndividual; subclasses chain to this constructor
     * through their own two-argument constructors.
     */
    public Defaultentity(OWLModel owlModel, FrameID id) {super(owlModel, id);}

    /**
     * Leaves setup to the no-argument DefaultRDFIndividual constructor; each subclass shown has a
     * matching empty constructor that ends here.
     */
    public Defaultentity()
    {
    }

    public Set getAVAILABILITY() {
      // Builds a new HashSet from the stored values, so duplicates collapse and later edits to the
      // returned set leave the model unchanged.
      return new HashSet(getPropertyValues(getAVAILABILITYProperty()));
    }

    public RDFProperty getAVAILABILITYProperty() {
        // The URI goes through getResourceNameForURI because getRDFProperty takes a resource name;
        // every property accessor repeats this two-step lookup.
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#AVAILABILITY");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasAVAILABILITY() {
        if (getPropertyValueCount(getAVAILABILITYProperty()) > 0) return true;
        // Tests the stored value count: a count of 0 gives false, and any count from 1 upward
        // gives true.
        return false;
    }

    public Iterator listAVAILABILITY() {
      return listPropertyValues(getAVAILABILITYProperty());
    }

    public void addAVAILABILITY(String newAVAILABILITY) {
      addPropertyValue(getAVAILABILITYProperty(), newAVAILABILITY);
    }

    public void removeAVAILABILITY(String oldAVAILABILITY) {
      removePropertyValue(getAVAILABILITYProperty(), oldAVAILABILITY);
    }

    public void setAVAILABILITY(Set newAVAILABILITY) {
      setPropertyValues(getAVAILABILITYProperty(), newAVAILABILITY);
    }

    public Set getCOMMENT() {
      return new HashSet(getPropertyValues(getCOMMENTProperty()));
    }

    public RDFProperty getCOMMENTProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#COMMENT");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasCOMMENT() {
        if (getPropertyValueCount(getCOMMENTProperty()) > 0) return true;
        return false;
    }

    public Iterator listCOMMENT() {
      return listPropertyValues(getCOMMENTProperty());
    }

    public void addCOMMENT(String newCOMMENT) {
      addPropertyValue(getCOMMENTProperty(), newCOMMENT);
    }

    public void removeCOMMENT(String oldCOMMENT) {
      removePropertyValue(getCOMMENTProperty(), oldCOMMENT);
    }

    public void setCOMMENT(Set newCOMMENT) {
      setPropertyValues(getCOMMENTProperty(), newCOMMENT);
    }

    public Set getDATA_SOURCE() {
      // Values come back converted to dataSource through getPropertyValuesAs, unlike AVAILABILITY
      // and COMMENT, whose raw values are copied as they are.
      return new HashSet(getPropertyValuesAs(getDATA_SOURCEProperty(), dataSource.class));
    }

    public RDFProperty getDATA_SOURCEProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#DATA-SOURCE");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasDATA_SOURCE() {
        if (getPropertyValueCount(getDATA_SOURCEProperty()) > 0) return true;
        return false;
    }

    public Iterator listDATA_SOURCE() {
      return listPropertyValuesAs(getDATA_SOURCEProperty(), dataSource.class);
    }

    public void addDATA_SOURCE(dataSource newDATA_SOURCE) {
      addPropertyValue(getDATA_SOURCEProperty(), newDATA_SOURCE);
    }

    public void removeDATA_SOURCE(dataSource oldDATA_SOURCE) {
      removePropertyValue(getDATA_SOURCEProperty(), oldDATA_SOURCE);
    }

    public void setDATA_SOURCE(Set newDATA_SOURCE) {
      setPropertyValues(getDATA_SOURCEProperty(), newDATA_SOURCE);
    }

    public String getNAME() {
        // The cast requires the stored NAME value to be a String; any other type throws
        // ClassCastException here.
        return ( String ) getPropertyValue( getNAMEProperty() );
    }

    public RDFProperty getNAMEProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#NAME");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasNAME() {
        if (getPropertyValueCount(getNAMEProperty()) > 0) return true;
        return false;
    }

    public void setNAME(String newNAME) {
      // Replaces the single NAME value rather than adding to it, in contrast to the add methods of
      // the multi-valued properties.
      setPropertyValue(getNAMEProperty(), newNAME);
    }

    public String getSHORT_NAME() {
        return ( String ) getPropertyValue( getSHORT_NAMEProperty() );
    }

    public RDFProperty getSHORT_NAMEProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#SHORT-NAME");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasSHORT_NAME() {
        if (getPropertyValueCount(getSHORT_NAMEProperty()) > 0) return true;
        return false;
    }

    public void setSHORT_NAME(String newSHORT_NAME) {
      setPropertyValue(getSHORT_NAMEProperty(), newSHORT_NAME);
    }

    public Set getSYNONYMS() {
      return new HashSet(getPropertyValues(getSYNONYMSProperty()));
    }

    public RDFProperty getSYNONYMSProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#SYNONYMS");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasSYNONYMS() {
        if (getPropertyValueCount(getSYNONYMSProperty()) > 0) return true;
        return false;
    }

    public Iterator listSYNONYMS() {
      return listPropertyValues(getSYNONYMSProperty());
    }

    public void addSYNONYMS(String newSYNONYMS) {
      addPropertyValue(getSYNONYMSProperty(), newSYNONYMS);
    }

    public void removeSYNONYMS(String oldSYNONYMS) {
      // Removes only the given synonym; the other SYNONYMS values stay.
      removePropertyValue(getSYNONYMSProperty(), oldSYNONYMS);
    }

    public void setSYNONYMS(Set newSYNONYMS) {
      setPropertyValues(getSYNONYMSProperty(), newSYNONYMS);
    }

    public Set getXREF() {
      return new HashSet(getPropertyValuesAs(getXREFProperty(), xref.class));
    }

    public RDFProperty getXREFProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#XREF");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasXREF() {
        if (getPropertyValueCount(getXREFProperty()) > 0) return true;
        return false;
    }

    public Iterator listXREF() {
      // Iterates XREF values converted to xref, matching the typing getXREF uses for its snapshot.
      return listPropertyValuesAs(getXREFProperty(), xref.class);
    }

    public void addXREF(xref newXREF) {
      addPropertyValue(getXREFProperty(), newXREF);
    }

    public void removeXREF(xref oldXREF) {
      removePropertyValue(getXREFProperty(), oldXREF);
    }

    public void setXREF(Set newXREF) {
      // Replaces all XREF values at once with the contents of the given set.
      setPropertyValues(getXREFProperty(), newXREF);
    }
}
