/*
 * Decides, for a link from a source database to a referenced one, whether to build a unification
 * or a relationship cross-reference. All lookups use one static inspector created for KEGG LIGAND
 * to BioPAX, which subclasses also receive through getDatabaseInspector.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInfoProvider;
import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInspector;

public abstract class XrefAdapterImpl extends
        be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.XrefAdapterImpl {

    public static IXrefAdapter newXrefAdapter(String sourceDB,
            String referencedDB, String id) {
        IXrefAdapter result = null;
        // The source is written onto the shared inspector and stays set afterwards, including for
        // the lookup inside newUnificationXrefAdapter.
        DATABASE_INSPECTOR.setSourceDatabase(sourceDB);
        DatabaseInfoProvider databaseInfoProvider = DATABASE_INSPECTOR
                .fetchReferenceDatabase(referencedDB);
        // The referenced database's provider chooses the kind: unification when it says so,
        // otherwise a relationship reference.
        if (databaseInfoProvider.isUnification()) {
            result = UnificationXrefAdapter
                    .newUnificationXrefAdapter(referencedDB, id);

        } else {
            result = RelationshipXrefAdapter.newRelationshipXrefAdapter(
                    referencedDB, id);
        }
        assert result != null;
        return result;
    }

    @Override
    protected DatabaseInspector getDatabaseInspector() {
        return DATABASE_INSPECTOR;
    }

    protected static final DatabaseInspector DATABASE_INSPECTOR = DatabaseInspector
            .newDatabaseInspector("KEGG LIGAND", "BioPAX");
}
