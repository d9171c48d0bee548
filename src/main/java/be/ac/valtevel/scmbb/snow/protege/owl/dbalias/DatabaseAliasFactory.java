/*
 * Creates individuals of five ontology classes in a given Protégé OWL model and returns them as
 * the matching typed interfaces. Each class is looked up afresh on every call: a fixed URI is
 * turned into the model's resource name, and that name into a named class. Each create method
 * relies on its class lookup, so the model must already hold the ontology that defines these
 * classes.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.dbalias;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;

public class DatabaseAliasFactory {

    /**
     * Model that every lookup and every created individual belongs to; set once by the constructor
     * and never reassigned.
     */
    private OWLModel owlModel;

    public DatabaseAliasFactory(OWLModel owlModel) {
        this.owlModel = owlModel;
    }

    public RDFSNamedClass getDatabaseClass() {
        // The model maps the full class URI to its own resource name, which getRDFSNamedClass then
        // resolves to the class.
        String className = owlModel.getResourceNameForURI("http://www.northbears.org/db-alias.owl#Database");
        return owlModel.getRDFSNamedClass(className);
    }
    public Database createDatabase(String name) {
        RDFSNamedClass cls = getDatabaseClass();
        // createInstance makes a new individual of this class with the given name. as() returns
        // that individual viewed through the typed interface, so the cast only narrows the
        // declared return type.
        return (Database) cls.createInstance(name).as(Database.class);
    }

    public RDFSNamedClass getOrganizationClass() {
        String className = owlModel.getResourceNameForURI("http://www.northbears.org/db-alias.owl#Organization");
        return owlModel.getRDFSNamedClass(className);
    }
    public Organization createOrganization(String name) {
        RDFSNamedClass cls = getOrganizationClass();
        return (Organization) cls.createInstance(name).as(Organization.class);
    }

    public RDFSNamedClass getRelationshipDatabaseReferenceClass() {
        String className = owlModel.getResourceNameForURI("http://www.northbears.org/db-alias.owl#RelationshipDatabaseReference");
        return owlModel.getRDFSNamedClass(className);
    }
    public RelationshipDatabaseReference createRelationshipDatabaseReference(String name) {
        RDFSNamedClass cls = getRelationshipDatabaseReferenceClass();
        return (RelationshipDatabaseReference) cls.createInstance(name).as(RelationshipDatabaseReference.class);
    }

    public RDFSNamedClass getDatabaseReferenceClass() {
        String className = owlModel.getResourceNameForURI("http://www.northbears.org/db-alias.owl#DatabaseReference");
        return owlModel.getRDFSNamedClass(className);
    }
    public DatabaseReference createDatabaseReference(String name) {
        RDFSNamedClass cls = getDatabaseReferenceClass();
        return (DatabaseReference) cls.createInstance(name).as(DatabaseReference.class);
    }

    public RDFSNamedClass getUnificationDatabaseReferenceClass() {
        String className = owlModel.getResourceNameForURI("http://www.northbears.org/db-alias.owl#UnificationDatabaseReference");
        return owlModel.getRDFSNamedClass(className);
    }
    public UnificationDatabaseReference createUnificationDatabaseReference(String name) {
        RDFSNamedClass cls = getUnificationDatabaseReferenceClass();
        return (UnificationDatabaseReference) cls.createInstance(name).as(UnificationDatabaseReference.class);
    }
}
