/*
 * Builds relationship xrefs whose database name is resolved from a source name through the
 * inherited database inspector. No relationship type is ever available, so hasRelationShipType is
 * false and its getter throws.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRelationshipXrefAdapter;

public class RelationshipXrefAdapter extends XrefAdapterImpl implements IRelationshipXrefAdapter {

    protected RelationshipXrefAdapter() {}

    public static RelationshipXrefAdapter newRelationshipXrefAdapter(String sourceDB, String id) {
        RelationshipXrefAdapter result = new RelationshipXrefAdapter();
        String db = result.getDatabaseInspector().fetchReferenceDatabase(sourceDB).getReferencedName();
        result.init(db, id);
        assert result != null;
        return result;
    }

    public String getRelationShipType() {
        throw new IllegalStateException("No RELATIONSHIP-TYPE!");
    }

    public boolean hasRelationShipType() { return false; }
}
