/*
 * Declares a typed view of an organization individual with one single-valued name property.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.dbalias;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

public interface Organization extends OWLIndividual {

    String getName();

    RDFProperty getNameProperty();

    boolean hasName();

    void setName(String newName);
}
