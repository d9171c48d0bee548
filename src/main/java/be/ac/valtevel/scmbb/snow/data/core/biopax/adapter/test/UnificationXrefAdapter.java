/*
 * Builds unification cross-references, creating a new adapter on each call and initialising it
 * with database "KEGG LIGAND" plus the given id and version; it asserts nothing about its
 * arguments.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IUnificationXrefAdapter;

public class UnificationXrefAdapter
  extends XrefAdapterImpl
  implements IUnificationXrefAdapter  
{

    protected UnificationXrefAdapter() {
    }

    /**
     * 
     * @param id
     * @param dbVersion
     * @return UnificationXrefAdapter
     */
    public static UnificationXrefAdapter newUnificationXrefAdapter(final String id, final String dbVersion) {
    	  
        UnificationXrefAdapter result = new UnificationXrefAdapter();
        
        final String db = "KEGG LIGAND";
        
        result.init(db, id, dbVersion);
        
        assert result != null;
        
        return result;
    }
  	
}
