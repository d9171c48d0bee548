/*
 * Gives a data source individual access to the BioPAX level 1 NAME property as a multi-valued set
 * of strings. It offers snapshot reads, a presence test, an iterator, single-value add and remove,
 * and a bulk replace, each resolving the property from its URI on every call.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.dataSource;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DefaultdataSource extends DefaultutilityClass implements dataSource
{
    public DefaultdataSource(OWLModel owlModel, FrameID id) {super(owlModel, id);}

    public DefaultdataSource()
    {
    }

    public Set getNAME() {
      // Unlike Defaultentity, which reads NAME as one String, this reads NAME as a set holding
      // every stored name.
      return new HashSet(getPropertyValues(getNAMEProperty()));
    }

    public RDFProperty getNAMEProperty() {
        String name = getOWLModel().getResourceNameForURI("http://www.biopax.org/release/biopax-level1.owl#NAME");
        return getOWLModel().getRDFProperty(name);
    }

    public boolean hasNAME() {
        if (getPropertyValueCount(getNAMEProperty()) > 0) return true;
        return false;
    }

    public Iterator listNAME() {
      return listPropertyValues(getNAMEProperty());
    }

    public void addNAME(String newNAME) {
      addPropertyValue(getNAMEProperty(), newNAME);
    }

    public void removeNAME(String oldNAME) {
      removePropertyValue(getNAMEProperty(), oldNAME);
    }

    public void setNAME(Set newNAME) {
      setPropertyValues(getNAMEProperty(), newNAME);
    }
}
