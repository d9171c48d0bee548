/*
 * Declares a typed Protégé-OWL view of an individual standing for a database. Authority and name
 * are single-valued properties with get, has and set. Parent databases and references are
 * multi-valued: they are read as a Collection or Iterator, and changed one value at a time or
 * replaced as a whole.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.dbalias;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

public interface Database extends OWLIndividual {

    /**
     * Each property also has an accessor that returns its RDFProperty, next to the value
     * accessors.
     */
    Organization getAuthority();

    RDFProperty getAuthorityProperty();

    boolean hasAuthority();

    void setAuthority(Organization newAuthority);

    String getName();

    RDFProperty getNameProperty();

    boolean hasName();

    void setName(String newName);

    Collection getParentDataBase();

    RDFProperty getParentDataBaseProperty();

    boolean hasParentDataBase();

    Iterator listParentDataBase();

    void addParentDataBase(Database newParentDataBase);

    void removeParentDataBase(Database oldParentDataBase);

    void setParentDataBase(Collection newParentDataBases);

    Collection getReference();

    RDFProperty getReferenceProperty();

    boolean hasReference();

    Iterator listReference();

    void addReference(Object newReference);

    void removeReference(Object oldReference);

    void setReference(Collection newReferences);
}
