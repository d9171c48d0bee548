/*
 * Runs the compound-to-BioPAX task end to end against real files named by system properties,
 * inside a bare Ant Project, writing to a temporary file. tearDown clears the class-level caches
 * of five adapter classes after each test run.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.CatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.PathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.ProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.SmallMoleculeAdapter;

import java.io.File;
import java.util.logging.Logger;

import junit.framework.TestCase;

import org.apache.tools.ant.Project;

/**
 * <p>
 * Test of the {@link KeggLigandCompound2Biopax} class.
 * 
 * 
 */
public class KeggLigandCompound2BiopaxTest extends TestCase {

	@Override
	protected void tearDown() throws Exception {
		// The caches are reached through the classes rather than instances, so they outlive the
		// test. Clearing them lets later tests in the same JVM start empty.
		SmallMoleculeAdapter.clearCache();
		BiochemicalReactionAdapter.clearCache();
		ProteinAdapter.clearCache();
		CatalysisAdapter.clearCache();
		PathwayStepAdapter.clearCache();
		super.tearDown();
	}

	public void testAntTask() throws Exception {
		/**
		 * Retiever le nom d'utilisateur
		 */
		String userName = System.getProperty("user.name");
		// Capitalises the first letter, so "alice" becomes "Alice". An empty user.name would make
		// substring(0, 1) throw StringIndexOutOfBoundsException.
		userName = new StringBuilder().append(userName.substring(0, 1).toUpperCase()).append(userName.substring(1)).toString();
		
		/**
		 * Retriever Kegg data files name. MUST be define system property:
		 * '<code>north.biopax.data.kegg.ligand.compound.file.name</code>',
		 * '<code>north.biopax.data.kegg.ligand.version</code>' and
		 * '<code>north.biopax.data.kegg.ligand.rnaid.file.name</code>'
		 */
		final String compoundFileName = System.getProperty("north.biopax.data.kegg.ligand.compound.file.name");
		// There are no defaults. An unset property yields null, which the setters reject only by
		// assertion, so the task fails either when a value is set or during execute.
		final String ligandVersion = System.getProperty("north.biopax.data.kegg.ligand.version");
		final String rnaIdFileName = System.getProperty("north.biopax.data.kegg.ligand.rnaid.file.name");

		/**
		 * Retriever le nom du fichier de sortie (fichier temporaire).
		 */
		final File outputFile = File.createTempFile("kegg-ligand-compound-", ".owl");
		// createTempFile reserves a unique name but also creates the file. Deleting it is required
		// because execute throws BuildException when the output file already exists.
		outputFile.delete();

		LOGGER.info("UserName = " + userName);
		LOGGER.info("CompoundFileName = " + compoundFileName);
		LOGGER.info("LigandVersion = " + ligandVersion);
		LOGGER.info("rnaIdFileName = " + rnaIdFileName);
		LOGGER.info("OutputFileName = " + outputFile.getAbsolutePath());
		/**
		 * Creation d'un client
		 */
		final KeggLigandCompound2Biopax client = new KeggLigandCompound2Biopax();

		/**
		 * Initialisation standard
		 */
		String className = KeggLigandCompound2BiopaxTest.class.getName().substring(KeggLigandCompound2BiopaxTest.class.getName().lastIndexOf('.') + 1);
		{
			// The task needs a Project before it can run. The base directory is set to the system
			// temporary directory.
			final Project project = new Project();
			project.setName(className);

			project.setBasedir(System.getProperty("java.io.tmpdir"));
			client.setProject(project);
		}

		/**
		 * Set des parametres standards
		 */
		client.setUserName(userName);
		client.setCompoundFileName(compoundFileName);
		client.setLigandVersion(ligandVersion);
		client.setRnaIdFileName(rnaIdFileName);
		client.setOutputFileName(outputFile.getAbsolutePath());

		/**
		 * Execution standard
		 */
		client.init();
		// init is called first, as Ant itself would do before execute.
		client.execute();

	}

	/**
	 * Associate a logger to this class for logging.
	 */
	public static final Logger LOGGER = Logger.getLogger(KeggLigandCompound2BiopaxTest.class.getName());
}
