/*
 * Builds unification cross-references whose database name comes from the aMAZE database inspector
 * rather than from the caller.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IUnificationXrefAdapter;

/**
 * UnificationXrefAdapter.
 * 
 */
public class UnificationXrefAdapter extends XrefAdapterImpl implements
		IUnificationXrefAdapter {

	/**
	 * UnificationXrefAdapter construction.
	 */
	protected UnificationXrefAdapter() {
		super();
	}
	
	/**
	 * Initialize an UnificationXRefAdapter.
	 * @require id != null
	 * @require dbVersion != null
	 */
	public static UnificationXrefAdapter newUnficationXrefAdapter(String id, String dbVersion) {
		UnificationXrefAdapter result = new UnificationXrefAdapter();

		result.init(id, dbVersion);
		
		assert result != null;
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 * @require id != null
	 * @require dbVersion != null
	 */
	@Override
	protected void init(String id, String dbVersion) {
		assert id != null;
		assert dbVersion != null;
		// Resolves the database name through the inspector entry for "aMAZE Database", then hands
		// database, id and version to the three-argument parent init in that order.
		String db = getDatabaseInspector().fetchReferenceDatabase("aMAZE Database").getReferencedName();
		super.init(db, id, dbVersion);
	}
	
}
