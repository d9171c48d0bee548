/*
 * Extends the database-reference view with a multi-valued string relationship-type property. It is
 * read as a Collection or Iterator and changed one value at a time or replaced as a whole.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.dbalias;

import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.Iterator;

public interface RelationshipDatabaseReference extends DatabaseReference {

    Collection getRelationshipType();

    RDFProperty getRelationshipTypeProperty();

    boolean hasRelationshipType();

    Iterator listRelationshipType();

    void addRelationshipType(String newRelationshipType);

    void removeRelationshipType(String oldRelationshipType);

    void setRelationshipType(Collection newRelationshipTypes);
}
