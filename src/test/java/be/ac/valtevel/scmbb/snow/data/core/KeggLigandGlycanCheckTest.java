/*
 * Runs the glycan check task as JUnit would, on the file named by a system property, inside a
 * fresh Ant Project. The project is named after the test's simple class name and based in the temp
 * directory.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

import org.apache.tools.ant.Project;

public class KeggLigandGlycanCheckTest extends TestCase {

    public void testAntTask() throws Exception {

        String glycanFileName = System
                .getProperty("north.biopax.data.kegg.ligand.glycan.file.name");
        LOGGER.info("GlycanFileName = " + glycanFileName);
        KeggLigandGlycanCheck client = new KeggLigandGlycanCheck();
        String className = KeggLigandGlycanCheckTest.class.getName().substring(
                KeggLigandGlycanCheckTest.class.getName().lastIndexOf('.') + 1);
        Project project = new Project();
        project.setName(className);
        project.setBasedir(System.getProperty("java.io.tmpdir"));
        client.setProject(project);
        // If the property is unset, the assert in the setter fails when assertions are on;
        // otherwise execute throws IllegalArgumentException.
        client.setGlycanFileName(glycanFileName);
        client.init();
        client.execute();
    }

    public static final Logger LOGGER = Logger.getLogger(KeggLigandGlycanCheckTest.class
            .getName());
}
