package be.ac.valtevel.bigre.metabolicdatabase.biopax;

import java.util.logging.Logger;

/**
 * The <code>IbiopaxAdapter</code> interface precises how a class must implements all the biopax-enabled data structures 
 * from an ontology and all concrete classes implementing this interface are part of a 
 * schema walk contributing to translating a biopax data structure into one 
 * entity (or a collection of entities) 
 * belonging to the metabolicDB schema and conversely. <br>
 */

interface IbiopaxAdapter {
	/**
	 * Interface fields are implicitly public static final, so verbose and LOGGER are shared
	 * constants for every implementation.
	 */
	static final boolean verbose = true;

	/**
	 * Public logger for metabolicDB.
	 */
	static Logger LOGGER = Logger.getLogger(IbiopaxAdapter.class.getPackage().getName());

	Object getBioPaxEntity();
	Object getMetabolicDBEntity();
	
}
