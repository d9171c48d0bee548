/*
 * Supplies every aMAZE cross-reference adapter with one shared DatabaseInspector, created once
 * when the class loads for "aMAZE Database" and "BioPAX" and returned by getDatabaseInspector.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.database.DatabaseInspector;

/**
 * XrefAdapterImpl.
 * 
 */
public abstract class XrefAdapterImpl extends
		be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.XrefAdapterImpl {
	
	/** @ensure result == DATABASE_INSPECTOR*/
	@Override
	protected DatabaseInspector getDatabaseInspector() {
		return DATABASE_INSPECTOR;
	}
	
	protected static final DatabaseInspector DATABASE_INSPECTOR
		= DatabaseInspector.newDatabaseInspector("aMAZE Database", "BioPAX");

}
