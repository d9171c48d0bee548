/*
 * Builds relationship cross-references: each factory call creates a new uncached adapter,
 * initialised with database "KEGG LIGAND", the given id and version "1.0", and the relationship
 * type is always "Friend".
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRelationshipXrefAdapter;

public class RelationshipXrefAdapter
    extends XrefAdapterImpl
    implements IRelationshipXrefAdapter 
{

    protected RelationshipXrefAdapter() {
    }

    /**
     * 
     * @param sourceDB
     * @param id
     * @return RelationshipXrefAdapter 
     * @pre sourceDB != null && id != null
     */
    public static RelationshipXrefAdapter newRelationshipXrefAdapter(final String sourceDB, final String id) {
        // Both arguments must be non-null, although only id reaches init.
        assert sourceDB != null;
        assert id != null;
        
        RelationshipXrefAdapter result = new RelationshipXrefAdapter();
        final String db = "KEGG LIGAND";
        result.init(db, id, "1.0");
        
        assert result != null;
        
        return result;
    }

    
    public String getRelationShipType() {
        return "Friend";
    }

    public boolean hasRelationShipType() {
        return true;     
    }

}
