/*
 * Enumerates the kinds of failure the BioPAX-to-aMAZE adapters can report. Each constant carries a
 * fixed description, which becomes the exception message when an AmazeAdapterException is built
 * from it.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

public enum AmazeAdapterError {

	NO_SPONTANEOUS_DEFINED
	(
			"No SPONTANEOUS attribute set for a biochemicalReaction that has" +
			" no catalysis on it."
	),
	MULTIPLE_AMAZE_CANDIDATES
	(
			"More than one aMAZE object has an unification association with the given external id."
	),
	/**
	 * Raised while an adapter is being initialised when none of the entity's unification xrefs
	 * names the database that the database finder returns as the self-unification database.
	 */
	MISSING_SELF_UNIFICATION
	(
			"No unificationXref matches the \"self-unification\" criteria."
	),
	INVALID_PATHWAY_COMPONENT
	(
			"The PATHWAY-COMPONENT is not a pathwayStep."
	),
	UNADAPTABLE_PHYSICAL_ENTITY_PARTICIPANT
	(
			"The PHYSICAL-ENTITY-PARTICIPANT cannot be adapted."
	),
	UNKNOWN_EC_NUMBER
	(
			"The EC-NUMBER cannot be matched in the aMAZE database."
	),
	NO_CONTROL_TYPE_DEFINED
	(
			"The modulation has no CONTROL-TYPE defined."
	),
	UNAMED_PATHWAY
	(
			"The pathway has neither NAME, SHORT-NAME nor SYNONYMS."
	),
	REVERSIBLE_BIOCHEMICAL_REACTION
	(
			"The biochemicalReaction has DIRECTION set to \"Reversible\"."
	), 
	UNADAPTABLE_PATHWAY_STEP
	(
			"The pathwayStep does not match our adapter criteria."
	),
	UNAMED_BIO_SOURCE
	(
			"The bioSource has no NAME."
	),
	UNKNOWN_DATABASE_NAME
	(
			"The DATABASE of the xref cannot be matched in aMAZE accordingly to" +
			" the given entity type."
	),
	/**
	 * Thrown when the self-unification xref cannot be turned into an external object adapter; the
	 * underlying failure is attached as a cause.
	 */
	UNADAPTABLE_PHYSICAL_ENTITY
	(
			"The physicalEntity is of a kind that is not adapted."
	);
	
	/*############### Constructor ###############*/
	
	private AmazeAdapterError(String description) {
		_description = description;
	}
	
	/*############### Accessors ###############*/

	/**
	 * A description of the error.
	 * @return a description of the error
	 */
	public String getDescription() {
		assert _description != null;
		return _description;
	}

	/*############### Instance variables ###############*/

	private String _description;
}
