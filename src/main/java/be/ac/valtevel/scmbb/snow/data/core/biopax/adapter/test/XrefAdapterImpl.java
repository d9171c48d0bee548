package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInfoProvider;
import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInspector;

/**
 * 
 * <p>
 * Concrete subclasses must define a 'newXrefAdapter' factory methods which must invoke 
 * the 'init' method.
 */
public abstract class XrefAdapterImpl 
  extends be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.XrefAdapterImpl
{

    /**
     * 
     * @param sourceDB
     * @param referencedDB
     * @param id
     * @return UnificationXrefAdapter or RelationshipXrefAdapter
     * @post result != null
     */
    public static IXrefAdapter newXrefAdapter(final String sourceDB, final String referencedDB, final String id) {
        IXrefAdapter result = null;
        
        // The shared inspector is mutated here. The source database must be set before the lookup,
        // and concurrent calls with different sources see each other's setting.
        DATABASE_INSPECTOR.setSourceDatabase(sourceDB);
        DatabaseInfoProvider databaseInfoProvider = DATABASE_INSPECTOR.fetchReferenceDatabase(referencedDB);

        // Unification databases yield a UnificationXrefAdapter, and all others yield a
        // RelationshipXrefAdapter. The unification xref gets the version "1.0" that this package's
        // relationship xrefs carry.
        if (databaseInfoProvider.isUnification()) {
            result = UnificationXrefAdapter.newUnificationXrefAdapter(id, "1.0");
        } else {
            result = RelationshipXrefAdapter.newRelationshipXrefAdapter(referencedDB, id);
        }
        
        assert result != null;
        
        return result;
    }
    
    
    @Override
    protected DatabaseInspector getDatabaseInspector() {
        // Returns the one static instance, so all subclasses see the source database last set by
        // newXrefAdapter.
        return DATABASE_INSPECTOR;
    }  

    /**
     * Set at class load. 
     */
    protected static final DatabaseInspector DATABASE_INSPECTOR
        = DatabaseInspector.newDatabaseInspector("KEGG LIGAND", "BioPAX");

}
