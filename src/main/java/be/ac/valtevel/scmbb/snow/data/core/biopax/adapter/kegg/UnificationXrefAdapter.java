/*
 * Builds unification cross-references, resolving a database label to its referenced name through
 * the shared KEGG inspector before initialising the reference. One factory points at an entry in
 * another database; the other points back at the KEGG LIGAND entry itself and also records its
 * version.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IUnificationXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInspector;

public class UnificationXrefAdapter extends XrefAdapterImpl implements
        IUnificationXrefAdapter {

    protected UnificationXrefAdapter() {
        super();
    }

    public static UnificationXrefAdapter newUnificationXrefAdapter(
            String referencedDB, String id) {
        UnificationXrefAdapter result = new UnificationXrefAdapter();
        // Relies on whatever source database the shared inspector was last given; newXrefAdapter
        // sets it just before calling here.
        String db = result.getDatabaseInspector().fetchReferenceDatabase(
                referencedDB).getReferencedName();
        result.init(db, id);
        assert result != null;
        return result;
    }

    public static UnificationXrefAdapter newSelfUnificationXrefAdapter(
            String sourceDB, String id, String dbVersion) {
        UnificationXrefAdapter result = new UnificationXrefAdapter();
        DatabaseInspector databaseInspector = result.getDatabaseInspector();
        // Setting the source on the shared inspector also affects every later lookup made through
        // it.
        databaseInspector.setSourceDatabase(sourceDB);
        String db = databaseInspector.fetchReferenceDatabase(sourceDB)
                .getReferencedName();
        result.init(db, id, dbVersion);
        assert result != null;
        return result;
    }

}
