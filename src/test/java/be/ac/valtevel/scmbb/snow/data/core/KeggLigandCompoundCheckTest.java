package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

import org.apache.tools.ant.Project;

/**
 * <p>
 * Test of the {@link KeggLigandCompoundCheck} class.
 * 
 * 
 */
public class KeggLigandCompoundCheckTest extends TestCase {

	/**
	 * Requires the compound file name system property. Without it the task fails with
	 * IllegalArgumentException when execute reads the name.
	 */
	public void testAntTask() throws Exception {
		/**
		 * Retriever Kegg data files name. MUST be define system property:
		 * '<code>north.biopax.data.kegg.ligand.compound.file.name</code>'
		 */
		final String compoundFileName = System.getProperty("north.biopax.data.kegg.ligand.compound.file.name");

		LOGGER.info("CompoundFileName = " + compoundFileName);
		/**
		 * Creation d'un client
		 */
		final KeggLigandCompoundCheck client = new KeggLigandCompoundCheck();

		/**
		 * Initialisation standard
		 */
		String className = KeggLigandCompoundCheckTest.class.getName().substring(KeggLigandCompoundCheckTest.class.getName().lastIndexOf('.') + 1);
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

		/**
		 * Execution standard
		 */
		client.init();
		// Any data error is only logged, so the test fails only on IOException or a missing file
		// name.
		client.execute();

	}

	/**
	 * Associate a logger to this class for logging.
	 */
	public static final Logger LOGGER = Logger.getLogger(KeggLigandCompoundCheckTest.class.getName());
}
