/*
 * Reads the KGML files in one folder and turns them either into pathway objects that can be
 * printed or written to the metabolic database, or into graph data linkers that can be merged into
 * one network. A caller sets the public fields and the database and organism, then calls
 * collectPathways and commit or printObjects, or collectPathwayGDLs and
 * unitePathwaysToGraphDataLinker, or the single-pass collectAndUnitePathwayGDLs. Every collecting
 * loop walks the folder listing from fromKGMLFileNumber onward, accepts only ".xml" files that
 * pass the overview-map filter, and hands each one to a KGML2MetabolicDBPathway configured from
 * this object's fields. The two collected flags let commit, printObjects and
 * unitePathwaysToGraphDataLinker collect on demand, and only when no collection has run yet.
 */
package be.ac.valtevel.bigre.metabolicdatabase.kegg;

import be.ac.valtevel.bigre.metabolicdatabase.commit.CatalysisCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.commit.Committer;
import be.ac.valtevel.bigre.metabolicdatabase.commit.DatabaseCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.commit.OrganismCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.commit.PathwayCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.commit.PathwayStepCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.commit.ReactionCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.kgml.KGML2MetabolicDBPathway;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Bioentity;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Database;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Ecnumber;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Organism;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Pathway;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.PathwayStep;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Polypeptide;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Reaction;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Transformation;
import be.ac.valtevel.bigre.metabolicdatabase.util.InitSessionFactory;
import be.ac.valtevel.bigre.metabolicdatabase.util.MetabolicDBObjectPrinter;
import be.ac.valtevel.bigre.pathwayinference.core.io.GraphFlatFileExporter;
import be.ac.valtevel.bigre.pathwayinference.core.io.IOTools;
import be.ac.valtevel.bigre.pathwayinference.core.util.BranoTix;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.hibernate.HibernateException;

/**
 * The collect methods never clear the sets below, so calling one of them twice adds the newly
 * built objects to those already held.
 */
public class KGMLFilesParser {

	/**
	 * Passed to every pathway loader and committed first by commit, which then replaces it with
	 * the persistent object returned by its committer.
	 */
	private Database _db;
	/**
	 * Same handling as the database: passed to each loader, committed after the database and
	 * replaced by its persistent object; its name also names the united graph.
	 */
	private Organism _org;
	private String kgmlFolderName = "";
	/**
	 * Set at the end of collectPathways even when the folder cannot be read, so commit and
	 * printObjects do not retry the collection.
	 */
	private boolean pathwaysCollected = false;
	/**
	 * Set by collectPathwayGDLs but not by collectAndUnitePathwayGDLs, which keeps nothing in
	 * pathwayGDLs.
	 */
	private boolean pathwayGDLsCollected = false;
	private Set<Pathway> pathways = new HashSet<Pathway>();
	private Set<GraphDataLinker> pathwayGDLs = new HashSet<GraphDataLinker>();
	/**
	 * Filled from every parsed file, including files whose pathway turns out empty, because the
	 * addAll runs before the emptiness check.
	 */
	private Set<PathwayStep> pathwayStepsMultiGeneReactionAssociations = new HashSet<PathwayStep>();
	/**
	 * Filled only from files that gave a non-empty pathway; printObjects lists these after the
	 * main objects.
	 */
	private Set<Reaction> reactionsWithoutCatalysator = new HashSet<Reaction>();
	private Logger LOGGER = Logger.getLogger(KGMLFilesParser.class.getName());
	
	// KEGG overview maps composed of other KEGG pathways
	public static String[] UNCOMMITTABLE_KEGG_PATHWAY_IDS = new String[] {
		"01100",
		"01110",
		"01010",
		"01060",
		"01061",
		"01062",
		"01063",
		"01064",
		"01065",
		"01066",
		"01070"
	};
	
	/**
	 * Passed only to the pathway builder in collectPathways; the graph builders do not receive it.
	 */
	public String geneInfoMode = KGML2MetabolicDBPathway.GENE_INFO_VIA_KEGG_HTML;
	/**
	 * commit and printObjects recognise "Pathway", "PathwayStep", "Catalysis" and "Reaction". With
	 * any other value commit writes no pathway content but still flushes the session for each
	 * accepted pathway.
	 */
	public String objectsToExtract = "Catalysis";
	/**
	 * Serves both as the first index into the folder listing and as the starting value of the file
	 * counter that is compared with toKGMLFileNumber.
	 */
	public int fromKGMLFileNumber = 0;
	/**
	 * A value of zero or less means no upper limit. With from 2 and to 5, parsing starts at
	 * listing index 2 and the counter goes 2, 3, 4; the next accepted file finds the counter at 5
	 * and ends the loop, so at most three files are read. Files rejected by the filters do not
	 * advance the counter.
	 */
	public int toKGMLFileNumber = -100;
	public boolean directed = false;
	/**
	 * Copied to the loader only in collectPathways.
	 */
	public boolean setECReactionAssociations = false;
	/**
	 * Copied to the loader only by the two graph-building methods.
	 */
	public boolean allReactionsReversible = false;
	
	public String exclusionAttribute = "ExclusionAttribute";
	
	/**
	 * When true, commit opens its own session and transaction with the connection fields below,
	 * commits the transaction and closes the factory. When false, the caller must have begun a
	 * transaction, and commit rethrows failures.
	 */
	public boolean manageTransaction = true;
	/**
	 * An empty string turns off the progress lines that the graph collectors append to this file;
	 * commit passes it to each committer only when logCommitting is set.
	 */
	public String logFile = "";
	public boolean logCommitting = false;
	public String dbLocation = "localhost";
	public String dbName = "metabolicdb";
	public String dbOwner = "metabolic";
	public String password = "<password>";
	/**
	 * Static, so it applies to every instance; when false, kgmlFileOK accepts every name.
	 */
	public static boolean skipGlobalMapsDuringNetworkConstruction = true;
	
	public KGMLFilesParser(String kgmlFolderName) {
		this.kgmlFolderName = kgmlFolderName;
	}
	
	/**
	 * Substring match on the whole file name, so a name that contains any listed id anywhere in it
	 * is rejected, not only a name that is exactly that id.
	 */
	private boolean kgmlFileOK(String name) {
		if(skipGlobalMapsDuringNetworkConstruction) {
			for(String forbiddenKGML : UNCOMMITTABLE_KEGG_PATHWAY_IDS) {
				if(name.contains(forbiddenKGML)) {
					return false;
				}
			}
			return true;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Builds one Pathway per accepted file and keeps only the non-empty ones. An unreadable folder
	 * is logged and leaves the sets unchanged.
	 */
	public void collectPathways() {
		int kgmlFileCounter = fromKGMLFileNumber;
		File kgmlFolder = new File(this.kgmlFolderName);
		if(kgmlFolder.canRead()) {
			File[] kgmlFiles = kgmlFolder.listFiles();
			// Index-based loop, so the range depends on the order that listFiles returns for this
			// folder.
			for(int kgmlFileIndex = fromKGMLFileNumber; kgmlFileIndex < kgmlFiles.length; kgmlFileIndex++) {
				File kgmlFile = kgmlFiles[kgmlFileIndex];
				if(kgmlFile.getName().endsWith(".xml") && kgmlFileOK(kgmlFile.getName())) {
					if(this.toKGMLFileNumber > 0) {
						LOGGER.info("Parsing the " +kgmlFileCounter +" KGML file from " +this.toKGMLFileNumber +" KGML files!");
					}
					else {
						LOGGER.info("Parsing the " +kgmlFileCounter +" KGML file from " +kgmlFiles.length +" KGML files!");
					}	
					// Checked after the progress message, so the file that ends the loop is still
					// announced as being parsed.
					if(this.toKGMLFileNumber > 0 && kgmlFileCounter >= this.toKGMLFileNumber) {
						break;
					}
					kgmlFileCounter++;
					KGML2MetabolicDBPathway pathwayLoader = new KGML2MetabolicDBPathway(kgmlFile.getPath());
					pathwayLoader.exclusionAttrib = this.exclusionAttribute;
					pathwayLoader.level = this.objectsToExtract;
					pathwayLoader.geneInfoMode = this.geneInfoMode;
					pathwayLoader.setECReactionAssociations = this.setECReactionAssociations;
					pathwayLoader.db = this.getDatabase();
					pathwayLoader.org = this.getOrganism();
					pathwayLoader.buildPathway(this.directed);
					// Uses the getter, so a set supplied through
					// setPathwayStepsMultiGeneReactionAssociations receives these steps.
					this.getPathwayStepsMultiGeneReactionAssociations().addAll(pathwayLoader.getPathwayStepsForReactionGeneMultiRelationships());
					if(!pathwayLoader.getPathway().isEmpty()) {
						this.pathways.add(pathwayLoader.getPathway());
						this.reactionsWithoutCatalysator.addAll(pathwayLoader.getReactionsWithoutGenes());
						LOGGER.info("Reactions without enzyme in KGML file " +kgmlFile.getName() +": " +pathwayLoader.getReactionsWithoutGenes().size());
					}
				}
			}
		}
		else {
			LOGGER.severe("Cannot read from given KGML folder (" +this.kgmlFolderName +")!");
		}
		this.pathwaysCollected = true;
	}
	
	/**
	 * Same folder walk as collectPathways, but each file becomes a graph data linker. Graphs
	 * without nodes are dropped, and the rest are kept separately for later union.
	 */
	public void collectPathwayGDLs() {
		int kgmlFileCounter = fromKGMLFileNumber;
		File kgmlFolder = new File(this.kgmlFolderName);
		if(!this.logFile.equals("")) {
			IOTools.appendStringToFile("Starting KGML file parsing.\n", this.logFile);
		}
		if(kgmlFolder.canRead()) {
			File[] kgmlFiles = kgmlFolder.listFiles();
			for(int kgmlFileIndex = fromKGMLFileNumber; kgmlFileIndex < kgmlFiles.length; kgmlFileIndex++) {
				File kgmlFile = kgmlFiles[kgmlFileIndex];
				if(kgmlFile.getName().endsWith(".xml") && kgmlFileOK(kgmlFile.getName())) {
					if(this.toKGMLFileNumber > 0) {
						LOGGER.info("Parsing the " +kgmlFileCounter +" KGML file from " +this.toKGMLFileNumber +" KGML files!");
					}
					else {
						LOGGER.info("Parsing the " +kgmlFileCounter +" KGML file from " +kgmlFiles.length +" KGML files!");
					}	
					if(this.toKGMLFileNumber > 0 && kgmlFileCounter >= this.toKGMLFileNumber) {
						break;
					}
					kgmlFileCounter++;
					if(!this.logFile.equals("")) {
						// Written after the increment, so the first file is logged as number
						// fromKGMLFileNumber plus one.
						IOTools.appendStringToFile("Parsing KGML file number " +kgmlFileCounter+".\n", this.logFile);
					}
					KGML2MetabolicDBPathway pathwayLoader = new KGML2MetabolicDBPathway(kgmlFile.getPath());
					pathwayLoader.exclusionAttrib = this.exclusionAttribute;
					pathwayLoader.allReactionsReversibleInGDL = this.allReactionsReversible;
					pathwayLoader.level = this.objectsToExtract;
					pathwayLoader.db = this.getDatabase();
					pathwayLoader.org = this.getOrganism();
					pathwayLoader.buildMetabolicGraph(this.directed);
					if(pathwayLoader.getPathwayGDL().getGraph().getNumNodes() > 0) {
						this.pathwayGDLs.add(pathwayLoader.getPathwayGDL());
					}
					if(!this.logFile.equals("")) {
						IOTools.appendStringToFile("Parsed KGML file number " +kgmlFileCounter+".\n", this.logFile);
					}
				}
			}
		}
		else {
			LOGGER.severe("Cannot read from given KGML folder (" +this.kgmlFolderName +")!");
		}
		this.pathwayGDLsCollected = true;
	}
	
	/**
	 * Merges each file's graph into the result as soon as it is built, so only one accumulated
	 * graph is held at a time. getOrganism must not be null because its name becomes the graph
	 * identifier.
	 */
	public GraphDataLinker collectAndUnitePathwayGDLs() {
		GraphDataLinker resultGraph = GraphDataLinker.newGraphDataLinker(Graph.newGraph(this.getOrganism().getName()));
		// The result gets one data object named after the graph identifier with "_data" appended,
		// for example "eco_data".
		Data resultData = Data.newData(resultGraph.getGraph().getIdentifier() +"_data");
		resultGraph.addData(resultData);
		int kgmlFileCounter = fromKGMLFileNumber;
		File kgmlFolder = new File(this.kgmlFolderName);
		if(!this.logFile.equals("")) {
			IOTools.appendStringToFile("Starting KGML file parsing.\n", this.logFile);
		}
		if(kgmlFolder.canRead()) {
			File[] kgmlFiles = kgmlFolder.listFiles();
			for(int kgmlFileIndex = fromKGMLFileNumber; kgmlFileIndex < kgmlFiles.length; kgmlFileIndex++) {
				File kgmlFile = kgmlFiles[kgmlFileIndex];
				if(kgmlFile.getName().endsWith(".xml") && kgmlFileOK(kgmlFile.getName())) {
					if(this.toKGMLFileNumber > 0) {
						LOGGER.info("Parsing the " +kgmlFileCounter +" KGML file from " +this.toKGMLFileNumber +" KGML files!");
					}
					else {
						LOGGER.info("Parsing the " +kgmlFileCounter +" KGML file from " +kgmlFiles.length +" KGML files!");
					}	
					if(this.toKGMLFileNumber > 0 && kgmlFileCounter >= this.toKGMLFileNumber) {
						break;
					}
					kgmlFileCounter++;
					if(!this.logFile.equals("")) {
						IOTools.appendStringToFile("Parsing KGML file number " +kgmlFileCounter+".\n", this.logFile);
					}
					KGML2MetabolicDBPathway pathwayLoader = new KGML2MetabolicDBPathway(kgmlFile.getPath());
					pathwayLoader.exclusionAttrib = this.exclusionAttribute;
					pathwayLoader.allReactionsReversibleInGDL = this.allReactionsReversible;
					pathwayLoader.level = this.objectsToExtract;
					pathwayLoader.db = this.getDatabase();
					pathwayLoader.org = this.getOrganism();
					pathwayLoader.buildMetabolicGraph(this.directed);
					if(pathwayLoader.getPathwayGDL().getGraph().getNumNodes() > 0) {
						// The union returns a new linker, which replaces the running result for
						// the next file.
						resultGraph = BranoTix.unionGraphDataLinkerWithAliasingSimple(resultGraph, pathwayLoader.getPathwayGDL());
					}
					if(!this.logFile.equals("")) {
						IOTools.appendStringToFile("Parsed KGML file number " +kgmlFileCounter+".\n", this.logFile);
					}
				}
			}
		}
		else {
			LOGGER.severe("Cannot read from given KGML folder (" +this.kgmlFolderName +")!");
		}
		return resultGraph;
	}
	
	/**
	 * Collects the per-file graphs first unless an earlier collectPathwayGDLs has set the flag. It
	 * then merges them into a fresh graph named after the organism, in the iteration order of the
	 * HashSet.
	 */
	public GraphDataLinker unitePathwaysToGraphDataLinker() {
		if(!this.pathwayGDLsCollected) {
			this.collectPathwayGDLs();
		}
		GraphDataLinker resultGraph = GraphDataLinker.newGraphDataLinker(Graph.newGraph(this.getOrganism().getName()));
		Data resultData = Data.newData(resultGraph.getGraph().getIdentifier() +"_data");
		resultGraph.addData(resultData);
		
		for(GraphDataLinker pathway: this.pathwayGDLs) {
			resultGraph = BranoTix.unionGraphDataLinkerWithAliasingSimple(resultGraph, pathway);
		}
		
		return resultGraph;
	}
	
	/**
	 * Returns 0 until collectPathways has run.
	 */
	public int getPathwayNumber() {
		return this.pathways.size();
	}
	
	/**
	 * Writes the database, then the organism, then the collected pathways at the granularity
	 * chosen by objectsToExtract. Each committer receives the persistent database and organism
	 * produced by the first two steps.
	 */
	public void commit() {
		if(!this.pathwaysCollected) {
			this.collectPathways();
		}
		Committer committer = null;
		boolean success = false;
		boolean pathwayOK = true;
		
		// Placeholder only; the Reaction branch reassigns it before each use.
		Reaction rct = new Reaction();
		// Unless whole pathways are committed, the database and organism get empty pathway sets.
		// Except for the Catalysis and PathwayStep modes they also get empty gene sets, so these
		// associations are not written through them.
		if(!this.objectsToExtract.equals("Pathway")) {
			this.getDatabase().setPathways(new HashSet<>());
			this.getOrganism().setPathways(new HashSet<>());
			if(!this.objectsToExtract.equals("Catalysis") && !this.objectsToExtract.equals("PathwayStep")) {
				this.getDatabase().setGenes(new HashSet<>());
				this.getOrganism().setGenes(new HashSet<>());
			}
		}
		try {
			if(this.manageTransaction) {
				InitSessionFactory.getInstance(this.dbLocation, this.dbName, this.dbOwner, this.password, false).getCurrentSession().beginTransaction();
			}
			// The database-organism link is made in both directions before the database is
			// committed, and only when both are non-empty.
			if(!this.getDatabase().isEmpty()) {
				if(!this.getOrganism().isEmpty()) {
					this.getDatabase().getOrganisms().add(this.getOrganism());
					this.getOrganism().getDatabases().add(this.getDatabase());
				}
				LOGGER.info("Committ database " +this.getDatabase().toString());
				committer = new DatabaseCommitter(this.getDatabase());
				success = committer.commit();
				this.setDatabase((Database) committer.getPersistentMetabolicDBObject());
			}
			if(!this.getOrganism().isEmpty()) {
				LOGGER.info("Committ organism " + this.getOrganism().toString());
				committer = new OrganismCommitter(this.getOrganism());
				success = committer.commit();
				this.setOrganism((Organism) committer.getPersistentMetabolicDBObject());
			}
			for(Pathway pathway : this.pathways) {
				pathwayOK = true;
				// The overview-map check applies only when the database name contains "kegg" in
				// any letter case. It matches the end of the pathway name, while kgmlFileOK
				// matches anywhere in the file name.
				if(this.getDatabase().getName().toLowerCase().contains("kegg")) {
					// The loop does not stop at the first match; each matching id repeats the
					// warning, but the pathway is skipped either way.
					for(String forbiddenId : UNCOMMITTABLE_KEGG_PATHWAY_IDS) {
						if(pathway.getName().endsWith(forbiddenId)) {
							LOGGER.warning("KEGG Pathway " + pathway.getName() +" is an overview pathway composed of other KEGG pathways and will not be committed to the metabolic database!");
							pathwayOK = false;
						}
					}
				}
				if(pathwayOK) {
					LOGGER.info("Committ pathway: "+ pathway.toString());
					if(this.objectsToExtract.equals("Pathway")) {
						committer = new PathwayCommitter(pathway);
						committer.setDatabase(this.getDatabase());
						committer.setOrganism(this.getOrganism());
						if(this.logCommitting) {
							committer.setLogFileName(this.logFile);
							committer.logToFile();
						}
						success = committer.commit();
						if(success) {
							LOGGER.info("Successfully committed pathway " +pathway.getName() +".");
						}
						else {
							LOGGER.warning("Committing of pathway " +pathway.getName() +" failed!");
						}
					}
					else if(this.objectsToExtract.equals("PathwayStep")) {
						// Each step is committed on its own, with its links to pathways and
						// neighbouring steps replaced by empty sets first.
						for(Transformation step: pathway.getPathwaySteps()) {
							// detach the step from its pathways and neighbouring steps before committing
							((PathwayStep) step).setPathways(new HashSet<>());
							((PathwayStep) step).setPredeccessorSteps(new HashSet<>());
							((PathwayStep) step).setSuccessorSteps(new HashSet<>());
							committer = new PathwayStepCommitter((PathwayStep) step);
							committer.setDatabase(this.getDatabase());
							committer.setOrganism(this.getOrganism());
							if(this.logCommitting) {
								committer.setLogFileName(this.logFile);
								committer.logToFile();
							}
							success = committer.commit();
							if(success) {
								LOGGER.info("Successfully committed pathway step " +step.getName() +".");
							}
							else {
								LOGGER.warning("Committing of pathway step " +step.getName() +" failed!");
							}
						}
					}
					else if(this.objectsToExtract.equals("Catalysis")) {
						for(Transformation stepT: pathway.getPathwaySteps()) {
							PathwayStep step = (PathwayStep) stepT;
							// One CatalysisCommitter per polypeptide of each step. A polypeptide
							// shared by several steps is cleared and committed once for each of
							// them.
							for(Bioentity polypeptide: step.getPolypeptides()) {
								// detach the enzyme and its reactions from pathway steps before committing
								((Polypeptide) polypeptide).setPathwaySteps(new HashSet<>());
								// Each reaction of the enzyme also loses its pathway-step links,
								// so the catalysis commit carries only enzyme, reactions and EC
								// numbers.
								for(Transformation rctT: ((Polypeptide) polypeptide).getReactions()) {
									((Reaction) rctT).setPathwaySteps(new HashSet<>());
								}
								committer = new CatalysisCommitter((Polypeptide) polypeptide);
								committer.setDatabase(this.getDatabase());
								committer.setOrganism(this.getOrganism());
								if(this.logCommitting) {
									committer.setLogFileName(this.logFile);
									committer.logToFile();
								}
								success = committer.commit();
								if(success) {
									LOGGER.info("Successfully committed enzyme " +polypeptide.getName() +".");
								}
								else {
									LOGGER.warning("Committing of enzyme " +polypeptide.getName() +" failed!");
								}
							}
						}
					}
					else if(this.objectsToExtract.equals("Reaction")) {
						for(Transformation stepT: pathway.getPathwaySteps()) {
							PathwayStep step = (PathwayStep) stepT;
							for(Transformation reactionT: step.getReactions()) {
								rct = (Reaction) reactionT;
								// The reaction is stripped of its polypeptides and pathway steps,
								// and each of its EC numbers of its polypeptides, so only the
								// reaction with its EC numbers is committed.
								rct.setPolypeptides(new HashSet<>());
								rct.setPathwaySteps(new HashSet<>());
								for(Ecnumber ec: rct.getEcnumbers()) {
									ec.setPolypeptides(new HashSet<>());
								}
								committer = new ReactionCommitter(rct);
								committer.setDatabase(this.getDatabase());
								committer.setOrganism(this.getOrganism());
								if(this.logCommitting) {
									committer.setLogFileName(this.logFile);
									committer.logToFile();
								}
								success = committer.commit();
								if(success) {
									LOGGER.info("Successfully committed reaction " +reactionT.getName() +"!");
								}
								else {
									LOGGER.warning("Committing of reaction " +reactionT.getName() +" failed!");
								}
							}
						}
					}
					// Runs after each accepted pathway in every mode, so pending writes reach the
					// database pathway by pathway inside the open transaction.
					InitSessionFactory.getInstance().getCurrentSession().flush();
				}
			}
			// On success the transaction is committed and the factory closed here; the finally
			// block closes it once more.
			if(this.manageTransaction) {
				InitSessionFactory.getInstance().getCurrentSession().getTransaction().commit();
				InitSessionFactory.close();
			}
		}
		catch(HibernateException e) {
			// Exceptions are printed; they propagate only when the caller manages the transaction.
			e.printStackTrace();
			if(!this.manageTransaction) {
				throw e;
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
			if(!this.manageTransaction) {
				throw e;
			}
		}
		finally {
			if(this.manageTransaction) {
				InitSessionFactory.close();
			}
		}
	}
	
	/**
	 * Prints the collected objects at the level chosen by objectsToExtract, collecting them first
	 * if needed, then lists every reaction that no enzyme catalyses.
	 */
	public void printObjects() {
		if(!this.pathwaysCollected) {
			this.collectPathways();
		}
		for(Pathway pathway : this.pathways) {
			if(this.objectsToExtract.equals("Pathway")) {
				MetabolicDBObjectPrinter.printPathway(pathway);
			}
			else if(this.objectsToExtract.equals("PathwayStep")) {
				for(Transformation step: pathway.getPathwaySteps()) {
					MetabolicDBObjectPrinter.printPathwayStep((PathwayStep) step);
				}
			}
			else if(this.objectsToExtract.equals("Catalysis")) {
				for(Transformation stepT: pathway.getPathwaySteps()) {
					PathwayStep step = (PathwayStep) stepT;
					for(Bioentity polypeptide: step.getPolypeptides()) {
						MetabolicDBObjectPrinter.printCatalysis((Polypeptide) polypeptide);
					}
				}
			}
			else if(this.objectsToExtract.equals("Reaction")) {
				for(Transformation stepT: pathway.getPathwaySteps()) {
					PathwayStep step = (PathwayStep) stepT;
					for(Transformation reactionT: step.getReactions()) {
						MetabolicDBObjectPrinter.printReaction((Reaction) reactionT);
					}
				}
			}
		}
		System.out.println("Non-catalysed reactions:");
		for(Reaction reaction: this.reactionsWithoutCatalysator) {
			MetabolicDBObjectPrinter.printReaction(reaction);
		}
	}
	
	/**
	 * Replaces the set that collectPathways adds to, so later collections add to the supplied set.
	 */
	public void setPathwayStepsMultiGeneReactionAssociations(Set<PathwayStep> pathwayStepsMultiGeneReactionAssociations) {
		this.pathwayStepsMultiGeneReactionAssociations = pathwayStepsMultiGeneReactionAssociations;
	}

	public Set<PathwayStep> getPathwayStepsMultiGeneReactionAssociations() {
		return this.pathwayStepsMultiGeneReactionAssociations;
	}
	
	public void setDatabase(Database db) {
		this._db = db;
	}
	
	public Database getDatabase() {
		return this._db;
	}
	
	public void setOrganism(Organism org) {
		this._org = org;
	}
	
	public Organism getOrganism() {
		return this._org;
	}
	
	/**
	 * With no arguments, builds one united directed graph from the folder named by a system
	 * property and exports it to eco.txt. Otherwise it expects at least 17 positional arguments:
	 * database name, host, owner and password, then the database name, synonyms, URL and version,
	 * then the organism name, synonyms and classification, then the KGML folder, the file range,
	 * geneInfoMode, objectsToExtract and the log file.
	 */
	public static void main(String[] args) {
		if(args.length == 0) {
			String kgmlFolder = System.getProperty("metabolicdb.kgml.folder", "/Users/jdoe/Documents/data/KEGG/kgml/test");
			
			Database db = new Database();
			db.setName("KEGG PATHWAY");
			db.setSynonyms("Kegg pathway\tKegg Pathway\tKEGG/PATHWAY");
			db.setVersion("55.0");
			db.setUrl("http://www.genome.ad.jp/kegg/pathway.html");
			
			Organism org1 = new Organism();
			org1.setName("eco");
			org1.setTaxonomicClassification("");
			
			KGMLFilesParser kgmlFileLoader = new KGMLFilesParser(kgmlFolder);
			kgmlFileLoader.setDatabase(db);
			kgmlFileLoader.setOrganism(org1);
			kgmlFileLoader.objectsToExtract = "Pathway";
			kgmlFileLoader.directed = true;
			// The graph path does not touch the database, so no session is opened in this branch.
			GraphDataLinker ecoUnited = kgmlFileLoader.collectAndUnitePathwayGDLs();
			GraphFlatFileExporter exporter = new GraphFlatFileExporter(ecoUnited);
			exporter.directed = kgmlFileLoader.directed;
			// Adds the node attribute "ENZYME" to the export, alongside whatever the exporter
			// writes by default.
			exporter.getNodeAttributesToExport().add("ENZYME");
			exporter.exportToFile("eco.txt", false);
		}
		else {
			Database db = new Database();
			db.setName(args[4]);
			db.setSynonyms(args[5]);
			db.setUrl(args[6]);
			db.setVersion(args[7]);
			
			Organism org1 = new Organism();
			org1.setName(args[8]);
			org1.setSynonyms(args[9]);
			org1.setTaxonomicClassification(args[10]);
			
			try {
				// main opens the transaction itself and sets manageTransaction to false below, so
				// commit runs inside this transaction and rethrows on failure.
				InitSessionFactory.getInstance(args[1], args[0], args[2], args[3], false).getCurrentSession().beginTransaction();
				KGMLFilesParser organismLoader = new KGMLFilesParser(args[11]);
				
				organismLoader.fromKGMLFileNumber = Integer.parseInt(args[12]);
				organismLoader.toKGMLFileNumber = Integer.parseInt(args[13]);
				organismLoader.manageTransaction = false;
				organismLoader.geneInfoMode = args[14];
				organismLoader.objectsToExtract = args[15];
				organismLoader.setECReactionAssociations = true;
				
				organismLoader.setDatabase(db);
				organismLoader.setOrganism(org1);
				organismLoader.logFile = args[16];
				organismLoader.logCommitting = false;
				// Collecting explicitly sets the flag, so the commit call that follows does not
				// collect a second time.
				organismLoader.collectPathways();
				organismLoader.commit();
				// The transaction is committed only after commit returns without an exception; the
				// finally block closes the factory in every case.
				InitSessionFactory.getInstance().getCurrentSession().getTransaction().commit();
			}
			catch(HibernateException e) {
				e.printStackTrace();
				throw e;
			}
			catch(RuntimeException e) {
				e.printStackTrace();
				throw e;
			}
			finally {
				InitSessionFactory.close();
			}
		}
	}
}
