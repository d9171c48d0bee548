/*
 * Declares a typed view of an individual that points into a database. It has a multi-valued string
 * reference-name property and a single-valued referenced-database property, each with its
 * RDFProperty accessor.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.dbalias;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

public interface DatabaseReference extends OWLIndividual {

    Collection getReferenceName();

    RDFProperty getReferenceNameProperty();

    boolean hasReferenceName();

    Iterator listReferenceName();

    /**
     * Adds one name and leaves the others in place; setReferenceName replaces them all.
     */
    void addReferenceName(String newReferenceName);

    void removeReferenceName(String oldReferenceName);

    void setReferenceName(Collection newReferenceNames);

    Database getReferencedDataBase();

    RDFProperty getReferencedDataBaseProperty();

    boolean hasReferencedDataBase();

    void setReferencedDataBase(Database newReferencedDataBase);
}
