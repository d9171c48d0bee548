package be.ac.valtevel.scmbb.snow.data.core.database;

import be.ac.valtevel.scmbb.snow.data.core.ProtegeLoggerIssueWorkaround;

import junit.framework.TestCase;

public class DatabaseInspectorTest extends TestCase {
	
	public static final String AMAZE = "aMAZE";
	
	public static final String BIOPAX_DATABASE = "BioPAX";
	
	public static final String BIOPAX_LIGAND_REF = "KEGG LIGAND";
	
	/**
	 * KEGG, KEGG_LIGAND_DATABASE and BIOPAX_LIGAND_REF all hold the same value, "KEGG LIGAND".
	 */
	public static final String KEGG = "KEGG LIGAND";
	
	public static final String KEGG_LIGAND_DATABASE = "KEGG LIGAND";
	
	public static final String KEGG_GENOMES_DATABASE = "KEGG GENOMES";
	
	public static final String KEGG_CHEBI_REF = "ChEBI";
	
	public static final String KEGG_NCBI_TAXONOMY_REF = "TAX";


	
	/**
	 * Runs before each test; in a fresh JVM the db-alias ontology is first loaded only later, at
	 * the first DatabaseInspector call in testInspector.
	 */
	protected void setUp() throws Exception {

		ProtegeLoggerIssueWorkaround.workaround();
		
	}

	/**
	 * Depends on the db-alias ontology being reachable at DBALIAS_OWL_URI, since loading it is
	 * what initializes DatabaseInspector.
	 */
	public void testInspector() throws Exception {
		
		DatabaseInspector inspector = DatabaseInspector.newDatabaseInspector();

        inspector.setSourceDatabase(KEGG_LIGAND_DATABASE);
        
        inspector.setTargetDatabase(BIOPAX_DATABASE);
        
        // The BioPAX target has a reference to the KEGG Ligand database.
        assertTrue(inspector.hasReferencedDatabase(KEGG_LIGAND_DATABASE));
        
        // The BioPAX target has no reference to the aMAZE database.
        assertFalse(inspector.hasReferencedDatabase(AMAZE));

        // If we create a provider information for this reference,...
        DatabaseInfoProvider keggLigandProvider = inspector.fetchReferenceDatabase("KEGG LIGAND");
        assertNotNull(keggLigandProvider);
        // ... we should have the kegg ligand name,...
        assertEquals("KEGG LIGAND", keggLigandProvider.getOfficialName());
        // ... and the reference name used in biopax.
        assertEquals("KEGG LIGAND", keggLigandProvider.getReferencedName());

        // A provider information can also be created for the ChEBI DB reference to BioPAX.
        DatabaseInfoProvider chebiProvider = inspector.fetchReferenceDatabase("ChEBI");
        // Only the provider's presence is checked; its names are not asserted.
        assertNotNull(chebiProvider);
        
        // If we define a second inspector which targets BioPAX from the KEGG Genomes database source,...
        DatabaseInspector genomesInspector = DatabaseInspector.newDatabaseInspector(KEGG_GENOMES_DATABASE, BIOPAX_DATABASE);
        // ... we will have information about the provided NCBI Taxonomy reference.
        DatabaseInfoProvider taxProvider = genomesInspector.fetchReferenceDatabase(KEGG_NCBI_TAXONOMY_REF);
        assertNotNull(taxProvider);

        
	}
	
}
