/*
 * Runs the full KEGG-to-BioPAX task on compound, reaction and RNA-id files named by system
 * properties, with the version also read from a property. The output goes to a fresh temporary
 * path inside a new Ant Project, and afterwards the static caches of the adapter classes are
 * cleared.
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

public class KeggLigandReaction2BiopaxTest extends TestCase {

    /**
     * The adapter classes keep static caches across runs; clearing them stops one test's objects
     * from leaking into the next.
     */
    protected void tearDown() throws Exception {
        SmallMoleculeAdapter.clearCache();
        BiochemicalReactionAdapter.clearCache();
        ProteinAdapter.clearCache();
        CatalysisAdapter.clearCache();
        PathwayStepAdapter.clearCache();
        super.tearDown();
    }

    public void testAntTask() throws Exception {

        String userName = System.getProperty("user.name");
        // Capitalises only the first letter, so "user" becomes "User"; an empty user name throws
        // StringIndexOutOfBoundsException.
        userName = userName.substring(0, 1).toUpperCase() + userName.substring(1);
        String compoundFileName = System
                .getProperty("north.biopax.data.kegg.ligand.compound.file.name");
        String reactionFileName = System
                .getProperty("north.biopax.data.kegg.ligand.reaction.file.name");
        String ligandVersion = System.getProperty("north.biopax.data.kegg.ligand.version");
        String rnaIdFileName = System.getProperty("north.biopax.data.kegg.ligand.rnaid.file.name");
        // createTempFile reserves a unique name, and deleting it leaves a path that does not
        // exist, which execute requires.
        File outputFile = File.createTempFile("kegg-ligand-reaction-", ".owl");
        outputFile.delete();

        LOGGER.info("UserName = " + userName);
        LOGGER.info("CompoundFileName = " + compoundFileName);
        LOGGER.info("ReactionFileName = " + reactionFileName);
        LOGGER.info("LigandVersion = " + ligandVersion);
        LOGGER.info("rnaIdFileName = " + rnaIdFileName);
        LOGGER.info("OutputFileName = " + outputFile.getAbsolutePath());
        KeggLigandReaction2Biopax client = new KeggLigandReaction2Biopax();
        String className = KeggLigandReaction2BiopaxTest.class.getName().substring(
                KeggLigandReaction2BiopaxTest.class.getName().lastIndexOf('.') + 1);
        Project project = new Project();
        project.setName(className);
        project.setBasedir(System.getProperty("java.io.tmpdir"));
        client.setProject(project);
        client.setUserName(userName);
        client.setCompoundFileName(compoundFileName);
        client.setReactionFileName(reactionFileName);
        client.setLigandVersion(ligandVersion);
        client.setRnaIdFileName(rnaIdFileName);
        // The absolute path is passed so that the task does not depend on the project base
        // directory.
        client.setOutputFileName(outputFile.getAbsolutePath());
        client.init();
        client.execute();
    }

    public static final Logger LOGGER = Logger.getLogger(KeggLigandReaction2BiopaxTest.class
            .getName());
}
