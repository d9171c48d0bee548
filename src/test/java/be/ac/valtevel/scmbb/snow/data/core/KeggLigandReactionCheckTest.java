/*
 * Runs the reaction check task on the file named by a system property, inside a fresh Ant Project.
 * The project is named after the test's simple class name and based in the temp directory.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

import org.apache.tools.ant.Project;

public class KeggLigandReactionCheckTest extends TestCase {

	public void testAntTask() throws Exception {

		String reactionFileName = System
				.getProperty("north.biopax.data.kegg.ligand.reaction.file.name");
		LOGGER.info("ReactionFileName = " + reactionFileName);
		KeggLigandReactionCheck client = new KeggLigandReactionCheck();
		String className = KeggLigandReactionCheckTest.class.getName()
				.substring(
						KeggLigandReactionCheckTest.class.getName()
								.lastIndexOf('.') + 1);
		Project project = new Project();
		project.setName(className);
		project.setBasedir(System.getProperty("java.io.tmpdir"));
		client.setProject(project);
		// If the property is unset, the setter's assert fails with assertions on; otherwise
		// execute throws IllegalArgumentException.
		client.setReactionFileName(reactionFileName);
		client.init();
		client.execute();
	}
	
	public static final Logger LOGGER = Logger
			.getLogger(KeggLigandReactionCheckTest.class.getName());
}
