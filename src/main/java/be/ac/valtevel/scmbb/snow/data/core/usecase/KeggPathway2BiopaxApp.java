/*
 * Command-line entry point that configures and runs the KeggPathway2Biopax converter from JVM
 * system properties. main reads the north.biopax.data.kegg properties and logs each one. It then
 * wraps the converter in a fresh Ant Project based at the protein folder and attaches a protein
 * file set and a pathway file set. Finally it passes the remaining values through setters. Every
 * setter and file set is applied before the single execute call.
 */
package be.ac.valtevel.scmbb.snow.data.core.usecase;

import be.ac.valtevel.scmbb.snow.data.core.KeggPathway2Biopax;

import java.io.File;
import java.util.logging.Logger;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.selectors.FilenameSelector;

public class KeggPathway2BiopaxApp {
  public static void main(String[] args) {
    
    // Read configuration from system properties
    
    String userName = System.getProperty("user.name");
    // Capitalises the first letter of the login name, so admin becomes Admin. An empty user.name
    // would make substring(0, 1) throw StringIndexOutOfBoundsException.
    userName = userName.substring(0, 1).toUpperCase() + userName.substring(1);
    // Takes the text after the last dot of the fully qualified class name, KeggPathway2BiopaxApp,
    // for use as the Ant project name.
    String clientName = KeggPathway2BiopaxApp.class.getName().substring(KeggPathway2BiopaxApp.class.getName().lastIndexOf('.') + 1);
    // Any property left unset comes back as null and is logged as the text null.
    String compoundFileName = System.getProperty("north.biopax.data.kegg.ligand.compound.file.name");
    String reactionFileName = System.getProperty("north.biopax.data.kegg.ligand.reaction.file.name");
    String ligandVersion = System.getProperty("north.biopax.data.kegg.ligand.version");
    String rnaidFileName = System.getProperty("north.biopax.data.kegg.ligand.rnaid.file.name");
    String organismFileName = System.getProperty("north.biopax.data.kegg.genomes.organism.file.name");
    String genomesVersion = System.getProperty("north.biopax.data.kegg.genomes.version");
    String pathwayVersion = System.getProperty("north.biopax.data.kegg.pathway.version");
    String proteinFolderPath = System.getProperty("north.biopax.data.kegg.genomes.protein.folder.path");
    String pathwayFolderPath = System.getProperty("north.biopax.data.kegg.pathway.folder.path");
    String owlFolderName = System.getProperty("north.biopax.data.kegg.pathway.owl.folder.name");
    String pathwayBaseName = System.getProperty("north.biopax.data.kegg.pathway.base.name");
    
    LOGGER.info("UserName = " + userName);
    LOGGER.info("CompoundFileName = " + compoundFileName);
    LOGGER.info("ReactionFileName = " + reactionFileName);
    LOGGER.info("LigandVersion = " + ligandVersion);
    LOGGER.info("rnaIdFileName = " + rnaidFileName);
    LOGGER.info("OrganismFileName = " + organismFileName);
    LOGGER.info("ProteinFolderPath = " + proteinFolderPath);
    LOGGER.info("GenomesVersion = " + genomesVersion);
    LOGGER.info("PathwayVersion = " + pathwayVersion);
    LOGGER.info("PathwayFolderPath = " + pathwayFolderPath);
    LOGGER.info("PathwayBaseName = " + pathwayBaseName);
    LOGGER.info("OwlFolderName = " + owlFolderName);
    
    // Setup
    
    KeggPathway2Biopax client = new KeggPathway2Biopax();
    // The converter receives an Ant Project named after this class, with its base directory at the
    // protein folder.
    Project project = new Project();
    project.setName(clientName);
    project.setBasedir(proteinFolderPath);
    client.setProject(project);
    
    FileSet proteinFileset = new FileSet();
    FilenameSelector proteinFilenameSelector = new FilenameSelector();
    // Matches .ent files exactly one directory below the protein folder.
    proteinFilenameSelector.setName("*/*.ent");
    proteinFileset.add(proteinFilenameSelector);
    // The File(String) constructor throws NullPointerException when the folder property is unset.
    proteinFileset.setDir(new File(proteinFolderPath));
    
    FileSet pathwayFileset = new FileSet();
    FilenameSelector pathwayFilenameSelector = new FilenameSelector();
    // For a base name abc, this selects abc/abc*.xml under the pathway folder, meaning files in a
    // subfolder of the same name that start with that name.
    pathwayFilenameSelector.setName(pathwayBaseName + "/" + pathwayBaseName + "*.xml");
    pathwayFileset.add(pathwayFilenameSelector);
    pathwayFileset.setDir(new File(pathwayFolderPath));
    
    client.addFileset(proteinFileset);
    client.addFileset(pathwayFileset);
    
    client.setUserName(userName);
    client.setCompoundFileName(compoundFileName);
    client.setReactionFileName(reactionFileName);
    client.setLigandVersion(ligandVersion);
    client.setRnaIdFileName(rnaidFileName);
    client.setOrganismFileName(organismFileName);
    client.setGenomesVersion(genomesVersion);
    client.setPathwayVersion(pathwayVersion);
    // The converter receives the owl folder name property as its output path.
    client.setOutputFilePath(owlFolderName);
    
    // Execute
    
    client.execute();
  }
  
  public final static Logger LOGGER = Logger.getLogger(KeggPathway2BiopaxApp.class.getName());
}
