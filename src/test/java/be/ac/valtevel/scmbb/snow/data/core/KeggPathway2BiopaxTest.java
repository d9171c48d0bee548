/*
 * Runs the KeggPathway2Biopax Ant task end to end, configured from system properties naming KEGG
 * ligand, genome and pathway inputs and their versions. The task gets one file set of protein
 * files and one holding only the pathway file eco00473.xml, and writes under the temporary
 * directory. setUp expects the output path tmpdir/eco/eco00473.owl not to exist yet, and tearDown
 * deletes that file and its folder and clears the static caches of the five KEGG adapters so that
 * a later test starts from empty caches.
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

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.selectors.FileSelector;
import org.apache.tools.ant.types.selectors.FilenameSelector;

/** A class implementing a test case for the KeGG pathway to BioPax system. */
public class KeggPathway2BiopaxTest
  extends TestCase {

  protected void setUp() {
    // This check runs only when assertions are enabled, and a file left from a failed earlier run
    // fails it.
    assert !new File(OUTPUT_FILE_NAME).exists();
  }

  protected void tearDown()
    throws Exception {
    {
      File file = new File(OUTPUT_FILE_NAME);
      // The file goes first because File.delete removes a directory only when it is empty.
      file.delete();
      File directory = new File(file.getParent());
      directory.delete();
    }
    // The caches are static, so without clearing them entries from this run would stay in place
    // for the next test.
    SmallMoleculeAdapter.clearCache();
    BiochemicalReactionAdapter.clearCache();
    ProteinAdapter.clearCache();
    CatalysisAdapter.clearCache();
    PathwayStepAdapter.clearCache();
    super.tearDown();
  }

  public void testAntTask()
    throws Exception {
    {
      String userName = System.getProperty("user.name");
      // The first letter is upper-cased, so "alice" becomes "Alice"; an empty user name makes
      // substring throw.
      userName = new StringBuilder()
        .append(userName.substring(0, 1).toUpperCase())
        .append(userName.substring(1)).toString();
      String compoundFileName =
        System.getProperty("north.biopax.data.kegg.ligand.compound.file.name");
      String reactionFileName =
        System.getProperty("north.biopax.data.kegg.ligand.reaction.file.name");
      String ligandVersion =
        System.getProperty("north.biopax.data.kegg.ligand.version");
      String rnaIdFileName =
        System.getProperty("north.biopax.data.kegg.ligand.rnaid.file.name");
      String organismFileName =
        System
          .getProperty("north.biopax.data.kegg.genomes.organism.file.name");
      String genomesVersion =
        System.getProperty("north.biopax.data.kegg.genomes.version");
      String proteinFolderPath =
        System.getProperty("north.biopax.data.kegg.genomes.protein.folder.path");
      String pathwayFolderPath =
        System.getProperty("north.biopax.data.kegg.pathway.folder.path");
      String pathwayVersion =
        System.getProperty("north.biopax.data.kegg.pathway.version");
      // Each input is logged, which shows which property was unset when a value prints as null.
      LOGGER.info(new StringBuilder().append("UserName = ").append(userName)
        .toString());
      LOGGER.info(new StringBuilder().append("CompoundFileName = ").append(
        compoundFileName).toString());
      LOGGER.info(new StringBuilder().append("ReactionFileName = ").append(
        reactionFileName).toString());
      LOGGER.info(new StringBuilder().append("LigandVersion = ").append(
        ligandVersion).toString());
      LOGGER.info(new StringBuilder().append("rnaIdFileName = ").append(
        rnaIdFileName).toString());
      LOGGER.info(new StringBuilder().append("OrganismFileName = ").append(
        organismFileName).toString());
      LOGGER.info(new StringBuilder().append("ProteinFolderPath = ").append(
        proteinFolderPath).toString());
      LOGGER.info(new StringBuilder().append("GenomesVersion = ").append(
        genomesVersion).toString());
      LOGGER.info(new StringBuilder().append("PathwayVersion = ").append(
        pathwayVersion).toString());
      KeggPathway2Biopax client = new KeggPathway2Biopax();
      // The text after the last dot gives the simple class name, KeggPathway2BiopaxTest, used as
      // the project name.
      String className = KeggPathway2BiopaxTest.class.getName().substring(
        KeggPathway2BiopaxTest.class.getName().lastIndexOf('.') + 1);
      Project project = new Project();
      project.setName(className);
      // The project base directory is set to the protein folder, which is also the root of the
      // protein file set.
      project.setBasedir(proteinFolderPath);
      client.setProject(project);
      FileSet proteinFileSet = new FileSet();
      {
        FilenameSelector selector = new FilenameSelector();
        // The pattern is relative to the file set directory, so it selects .ent files exactly one
        // subfolder below the protein folder.
        selector.setName("*/*.ent");
        proteinFileSet.add(selector);
      }
      proteinFileSet.setDir(new File(proteinFolderPath));
      FileSet pathwayFileSet = new FileSet();
      pathwayFileSet.add(new FileSelector() {
        public boolean isSelected(File basedir, String filename, File file)
          throws BuildException {
          // The filename passed here is relative to the base directory, so the test pathway is
          // selected at any depth under the pathway folder.
          return filename.endsWith(PATHWAY_FILE_NAME);
        }
      });
      pathwayFileSet.setDir(new File(pathwayFolderPath));

      client.addFileset(proteinFileSet);
      client.addFileset(pathwayFileSet);

      client.setUserName(userName);
      client.setCompoundFileName(compoundFileName);
      client.setReactionFileName(reactionFileName);
      client.setLigandVersion(ligandVersion);
      client.setRnaIdFileName(rnaIdFileName);
      client.setOrganismFileName(organismFileName);
      client.setGenomesVersion(genomesVersion);
      client.setPathwayVersion(pathwayVersion);
      // The task writes under the same temporary directory from which OUTPUT_FILE_NAME is built,
      // which setUp and tearDown check and clean.
      client.setOutputFilePath(System.getProperty("java.io.tmpdir"));
      client.execute();
    }
  }

  /** The class logger. */
  public static final Logger LOGGER = Logger
    .getLogger(KeggPathway2BiopaxTest.class.getName());
  /** The name of the pathway file to be converted. */
  public static final String PATHWAY_FILE_NAME = "eco00473.xml";
  /** The name of the output file of the converted pathway. */
  public static final String OUTPUT_FILE_NAME = new StringBuilder().append(
    System.getProperty("java.io.tmpdir")).append(System
    .getProperty("file.separator")).append("eco").append(System
    .getProperty("file.separator")).append("eco00473.owl").toString();

}
