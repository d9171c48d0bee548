package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

import org.apache.tools.ant.Project;

/**
 * <p>
 * Test of the {@link KeggLigandCompoundGlycanCheck} class.
 * 
 * 
 */
public class KeggLigandCompoundGlycanCheckTest extends TestCase {

	/**
	 * Requires both the compound and glycan file name system properties. A missing one fails with
	 * IllegalArgumentException when execute reads it.
	 */
	public void testAntTask() throws Exception {
		/**
		 * Retriever Kegg data files name. MUST be define system property:
		 * '<code>north.biopax.data.kegg.ligand.compound.file.name</code>'
		 * and
		 * '<code>north.biopax.data.kegg.ligand.glycan.file.name</code>'
		 */
		final String compoundFileName = System.getProperty("north.biopax.data.kegg.ligand.compound.file.name");
		final String glycanFileName = System.getProperty("north.biopax.data.kegg.ligand.glycan.file.name");

		LOGGER.info("CompoundFileName = " + compoundFileName);
		LOGGER.info("GlycanFileName = " + glycanFileName);
		/**
		 * Creation d'un client
		 */
		final KeggLigandCompoundGlycanCheck client = new KeggLigandCompoundGlycanCheck();

		/**
		 * Initialisation standard
		 */
		String className = KeggLigandCompoundGlycanCheckTest.class.getName().substring(KeggLigandCompoundGlycanCheckTest.class.getName().lastIndexOf('.') + 1);
		{
			// An Ant project lets the task be initialised and run outside a build file.
			final Project project = new Project();
			project.setName(className);

			project.setBasedir(System.getProperty("java.io.tmpdir"));
			client.setProject(project);
		}

		/**
		 * Set des parametres standards
		 */
		client.setCompoundFileName(compoundFileName);
		client.setGlycanFileName(glycanFileName);

		/**
		 * Execution standard
		 */
		client.init();
		// Cross reference problems are only logged, so this test passes unless reading the files
		// fails.
		client.execute();

	}

	/**
	 * Associate a logger to this class for logging.
	 */
	public static final Logger LOGGER = Logger.getLogger(KeggLigandCompoundGlycanCheckTest.class.getName());
}
