/*
 * Turns a directed graph of reaction and compound nodes, annotated with keys such as ObjectType,
 * Label, ECNumber and Gene, into a Pathway object model and then commits it. assemblePathwayObject
 * sends each reaction node through assemblePathwayStep. That builds a PathwayStep and stores,
 * keyed by reaction id, the step and the ids of its neighbouring reactions. A second pass turns
 * those ids into predecessor and successor step links, then ties the organism and a database named
 * "Custom" to the pathway. committPathway assembles on demand, then commits the database, the
 * organism and the pathway in that order.
 */
package be.ac.valtevel.bigre.metabolicdatabase.parse;

import be.ac.valtevel.bigre.metabolicdatabase.commit.Committer;
import be.ac.valtevel.bigre.metabolicdatabase.commit.DatabaseCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.commit.OrganismCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.commit.PathwayCommitter;
import be.ac.valtevel.bigre.metabolicdatabase.core.MetabolicDBHelperTools;
import be.ac.valtevel.bigre.metabolicdatabase.core.MetabolicDatabaseConstants;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Bioentity;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Compound;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Database;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Ecnumber;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Gene;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Organism;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Pathway;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.PathwayStep;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Polypeptide;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Reaction;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.ReactionVersusCompound;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Transformation;
import be.ac.valtevel.bigre.metabolicdatabase.util.DataLoadingHelper;
import be.ac.valtevel.bigre.metabolicdatabase.util.MetabolicDBObjectPrinter;
import be.ac.valtevel.bigre.pathwayinference.core.util.DiverseTools;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class GenericGDLPathwayParser {

	private GraphDataLinker _pathway;
	private Pathway _pathwayObject;
	/**
	 * Filled by assemblePathwayStep, keyed by reaction node identifier; used in the second pass of
	 * assemblePathwayObject to resolve neighbour ids into steps.
	 */
	private HashMap<String, PathwayStep> _reactionIdVsPathwayStep;
	/**
	 * Ids of reactions that produce any educt of the keyed reaction, stored as ids because their
	 * steps may not be built yet.
	 */
	private HashMap<String, Set<String>> _reactionVsPredecessors;
	/**
	 * Ids of reactions that consume any product of the keyed reaction.
	 */
	private HashMap<String, Set<String>> _reactionVsSuccessors;
	private Organism _organism;
	private Database _database;
	/**
	 * Set at the end of assemblePathwayObject so committPathway does not build the steps a second
	 * time.
	 */
	private boolean _pathwayAssembled = false;
	private boolean _getGeneAnnotationFromKEGG = false;
	
	/**
	 * Placeholder value; a Names annotation holding only this value yields an empty synonym set.
	 */
	public static String UNKNOWN = "NA";
	
	/**
	 * The name loses every ".gdl" occurrence, so "glycolysis.gdl" becomes "glycolysis". That name
	 * is used as the graph identifier, the pathway name and part of each step name.
	 */
	public GenericGDLPathwayParser(GraphDataLinker pathway, String pathwayName, Organism organism) {
		pathwayName = pathwayName.replace(".gdl", "");
		pathway.getGraph().setIdentifier(pathwayName);
		this.setPathway(pathway);
		this.setOrganism(organism);
		this.setPathwayObject(new Pathway());
		this.getPathwayObject().setName(pathwayName);
		_reactionIdVsPathwayStep = new HashMap<String, PathwayStep>();
		_reactionVsPredecessors = new HashMap<String, Set<String>>();
		_reactionVsSuccessors = new HashMap<String, Set<String>>();
		_database = new Database();
		_database.setName("Custom");
	}
	
	/**
	 * Builds a new Compound on each call, so a compound used as main compound, educt or product
	 * gets a separate object each time. The name is the first Label element, synonyms come from
	 * Names, and Formula is cast to String.
	 */
	private Compound assembleCompound(String compoundId) {
		Vector<String> synonymVector = new Vector<String>();
		Vector<String> nameVector = new Vector<String>();
		Compound compound = new Compound();
		compound.setKeggId(compoundId);
		if (this.getPathway().hasDataAnnotation(compoundId, "Label")){
			nameVector = DiverseTools.getVectorFromParsedArrayObject(this.getPathway().getDataAnnotation(compoundId, "Label")); 
			compound.setName(nameVector.get(0));
		}	
		if (this.getPathway().hasDataAnnotation(compoundId, "Names")){
			Set<String> synonyms = new HashSet<String>();
			synonymVector = DiverseTools.getVectorFromParsedArrayObject(this.getPathway().getDataAnnotation(compoundId, "Names")); 
			// Example: Names ["NA"] gives no synonyms, while ["NA", "pyruvate"] keeps both values.
			if (synonymVector.size() == 1 && synonymVector.get(0).equals(UNKNOWN))				
				synonymVector.remove(0);
			synonyms.addAll(synonymVector);
			compound.setSynonyms(DataLoadingHelper.setToString(synonyms));
		}
		if (this.getPathway().hasDataAnnotation(compoundId, "Formula"))
			compound.setFormula((String) this.getPathway().getDataAnnotation(compoundId, "Formula"));
		return compound;
	}
	
	/**
	 * Educts are the reaction node's predecessors and products its successors. Reactions before
	 * and after this one are found one hop further, through those compounds.
	 */
	private PathwayStep assemblePathwayStep(String reactionId) {
		Set<Node> educts = this.getPathway().getGraph().getPredecessors(this.getPathway().getGraph().getNode(reactionId));
		Set<Node> products = this.getPathway().getGraph().getSuccessors(this.getPathway().getGraph().getNode(reactionId));
		Set<Bioentity> mainCompounds = new HashSet<Bioentity>();
		Set<Node> compounds = this.getPathway().getGraph().getNeighbors(this.getPathway().getGraph().getNode(reactionId));
		ReactionVersusCompound rvC = new ReactionVersusCompound();
		Set<ReactionVersusCompound> rvCSet = new HashSet<ReactionVersusCompound>();
		Set<String> predecessorReactions = new HashSet<String>();
		Set<String> successorReactions = new HashSet<String>();
		String equationLeftSide = "";
		String equationRightSide = "";
		Gene gene = new Gene();
		Polypeptide polypeptide = new Polypeptide();
		
		// Among the reaction's neighbours, only compounds annotated with CompoundStatus
		// "BioIntermediate" become main compounds of the step.
		for (Node compound: compounds){
			if (this.getPathway().hasDataAnnotation(compound.getIdentifier(), "CompoundStatus") && 
			    this.getPathway().getDataAnnotation(compound.getIdentifier(), "CompoundStatus").equals("BioIntermediate"))
				mainCompounds.add(assembleCompound(compound.getIdentifier()));
		}
		
		/*--------------------Identifying reaction educts-----------------------*/
		Reaction reaction = new Reaction();
		reaction.setKeggId(reactionId);
		// The reaction keeps the Label text as its equation; the step's equation below is built
		// from compound ids instead.
		reaction.setEquation((String) this.getPathway().getDataAnnotation(reactionId, "Label"));
		for (Node educt : educts) {
			rvC = new ReactionVersusCompound();
			rvC.setCompound(assembleCompound(educt.getIdentifier()));
			rvC.setReaction(reaction);
			rvC.setSide("L");
			rvCSet.add(rvC);
			equationLeftSide += educt.getIdentifier() + " + ";
			// Predecessors of an educt are the reactions that produce it.
			for (Node predReaction: this.getPathway().getGraph().getPredecessors(educt)){
				predecessorReactions.add(predReaction.getIdentifier());
			}
		}
		// Drops the trailing separator: "C1 + C2 + " is cut before its last '+' and trimmed to "C1
		// + C2". With no educts the side stays "".
		if (equationLeftSide.endsWith(" + "))
			equationLeftSide = equationLeftSide.substring(0, equationLeftSide.lastIndexOf("+")).trim();
		
		/*--------------------Identifying reaction products-----------------------*/
		for (Node product : products) {
			rvC = new ReactionVersusCompound();
			rvC.setCompound(assembleCompound(product.getIdentifier()));
			rvC.setReaction(reaction);
			rvC.setSide("R");
			rvCSet.add(rvC);
			equationRightSide += product.getIdentifier() + " + ";
			// Successors of a product are the reactions that consume it.
			for (Node sucReaction: this.getPathway().getGraph().getSuccessors(product)){
				successorReactions.add(sucReaction.getIdentifier());
			}
		}
		if (equationRightSide.endsWith(" + "))
			equationRightSide = equationRightSide.substring(0, equationRightSide.lastIndexOf("+")).trim();
		
		// The links are added only after both sides are collected.
		reaction.getReactionVersusCompound().addAll(rvCSet);
		
		/*--------------------Identifying Ec Numbers-----------------------*/
		Vector<String> ecNumbers = new Vector<String>();
		Set<Ecnumber> ecNumberObjects = new HashSet<Ecnumber>();
		// Each EC number becomes a new Ecnumber that points back to this reaction. Without the
		// annotation the reaction has none.
		if (this.getPathway().hasDataAnnotation(reactionId, "ECNumber")){
			ecNumbers = DiverseTools.getVectorFromParsedArrayObject(this.getPathway().getDataAnnotation(reactionId, "ECNumber"));
			for (String ecNumber : ecNumbers) {
				Ecnumber ec = new Ecnumber();
				ec.setEcNumber(ecNumber);
				ec.getReactions().add(reaction);
				ecNumberObjects.add(ec);
			}
			reaction.getEcnumbers().addAll(ecNumberObjects);
		}
		
		/*--------------------Identifying genes-----------------------*/
		Vector<String> geneNames = new Vector<String>();
		if (this.getPathway().hasDataAnnotation(reactionId, "Gene"))
			geneNames = DiverseTools.getVectorFromParsedArrayObject(this.getPathway().getDataAnnotation(reactionId, "Gene"));
		
		for (String geneName: geneNames){ 
			// With the flag set, each gene name is resolved through the KEGG helper using the
			// organism's synonyms. Otherwise a local Gene and Polypeptide of the same name are
			// linked to each other.
			if (this.isGetGeneAnnotationFromKEGG())
				reaction.getPolypeptides().add(MetabolicDBHelperTools.getGeneInfoFromKEGGHTML(geneName, this.getOrganism().getSynonyms()));
			else { 
				gene = new Gene();
				gene.setName(geneName);
				polypeptide = new Polypeptide();
				polypeptide.setName(geneName);
				polypeptide.getGenes().add(gene);
				gene.getPolypeptides().add(polypeptide);
				reaction.getPolypeptides().add(polypeptide);
			}
		}
		
		/*--------------Linking of triplet reaction, ecnumbers, polypeptides (and genes) to step and vice versa-------------------*/
		PathwayStep step = new PathwayStep();
		// Copied after the gene loop, so the step holds every polypeptide added above.
		step.getPolypeptides().addAll(reaction.getPolypeptides());
		step.getReactions().add(reaction);
		step.setDirection(MetabolicDatabaseConstants.METABOLICDB_UNKNOWN_DIRECTIONALITY);
		step.setMainCompounds(mainCompounds);
		// Example: reaction R1 in pathway "glycolysis" gives "pathwayStep_R1_direction_" + the
		// unknown-direction constant + "_pathway_glycolysis".
		step.setName("pathwayStep_"+reactionId+"_direction_" + step.getDirection() + "_pathway_" + this.getPathwayObject().getName() );
		step.setLocation("unknown");
		// Example: educts C1 and C2 and product C3 give "C1 + C2 <-> C3".
		step.setEquation(equationLeftSide + " <-> " + equationRightSide);
		
		// Back-links each polypeptide to the reaction, the step and the EC numbers, so the
		// relations can be followed from either end.
		for (Bioentity polypep : reaction.getPolypeptides()) {
			((Polypeptide) polypep).getReactions().add(reaction);
			((Polypeptide) polypep).getPathwaySteps().add(step);
			((Polypeptide) polypep).getEcnumbers().addAll(ecNumberObjects);
		}
		for (Ecnumber ecObj: ecNumberObjects) {
			ecObj.getPolypeptides().addAll(reaction.getPolypeptides());
		}
		reaction.getPathwaySteps().add(step);
		
		// Registers the step and its neighbour ids for the linking pass in assemblePathwayObject.
		_reactionIdVsPathwayStep.put(reactionId, step);
		_reactionVsPredecessors.put(reactionId, predecessorReactions);
		_reactionVsSuccessors.put(reactionId, successorReactions);
		
		return step;
	}
	
	/*--------------------Identifying pathway steps-----------------------*/
	public void assemblePathwayObject() {
		// Reused for each step in the linking loop.
		PathwayStep step = new PathwayStep();
		String reactionId = "";
		
		for (Node node: this.getPathway().getGraph().getNodes()) {
			// Only nodes of type Reaction become steps; compound nodes enter only through their
			// reaction neighbours.
			if (this.getPathway().getDataAnnotation(node.getIdentifier(), "ObjectType").equals("Reaction")) {
				this.getPathwayObject().getPathwaySteps().add(assemblePathwayStep(node.getIdentifier()));
			}
		}
		
		/*	----------------------------------------------------
		 * 	STORING SUCCESSOR AND PREDECESSOR STEPS IN A PATHWAY
		 *  ----------------------------------------------------
		 */
		for (Transformation stepT: this.getPathwayObject().getPathwaySteps()) {
			step = (PathwayStep) stepT;
			// Each step built here holds exactly one reaction, so its first reaction's id is the
			// key into the maps.
			reactionId = step.getReactions().iterator().next().getKeggId();
			// Links can only be resolved once every step exists, which is why this runs after the
			// loop over all nodes.
			for (String predReaction: _reactionVsPredecessors.get(reactionId)) {
				step.getPredeccessorSteps().add(_reactionIdVsPathwayStep.get(predReaction));
			}
			for (String sucReaction: _reactionVsSuccessors.get(reactionId)) {
				step.getSuccessorSteps().add(_reactionIdVsPathwayStep.get(sucReaction));
			}
		}
		// The organism and the database are linked in both directions and both are attached to the
		// pathway.
		this.getDatabase().getOrganisms().add(_organism);
		_organism.getDatabases().add(this.getDatabase());
		this.getPathwayObject().getDatabases().add(this.getDatabase());
		this.getPathwayObject().getOrganisms().add(_organism);
		_pathwayAssembled = true;
		
	}

	/**
	 * Commits the database and the organism first and swaps in their persistent objects, so the
	 * pathway committer receives those. If either earlier commit fails, the pathway is not
	 * committed and the failure is printed.
	 */
	public void committPathway() {
		// Assembles first if needed, so the commit can be called on its own.
		if (!_pathwayAssembled)
			this.assemblePathwayObject();
		
		boolean success = false;
		Committer committer = null;
		
		committer = new DatabaseCommitter(this.getDatabase());
		success = committer.commit();
		if (!success) {
			System.out.println("Committing of pathway " + this.getPathwayObject().getName() +  " failed!");
			return;
		}
		this.setDatabase((Database)committer.getPersistentMetabolicDBObject());
		
		committer = new OrganismCommitter(this.getOrganism());
		success = committer.commit();
		if (!success) {
			System.out.println("Committing of pathway " + this.getPathwayObject().getName() +  " failed!");
			return;
		}
		this.setOrganism((Organism)committer.getPersistentMetabolicDBObject());
		
		committer = new PathwayCommitter(this.getPathwayObject());
		// The pathway committer receives the persistent database and organism objects set just
		// above.
		committer.setDatabase(this.getDatabase());
		committer.setOrganism(this.getOrganism());
		success = committer.commit();

		if (success)
			System.out.println("Successfully committed pathway " + this.getPathwayObject().getName() +  "!");
		else
			System.out.println("Committing of pathway " + this.getPathwayObject().getName() +  " failed!");
	}
	
	/**
	 * Prints the assembled Pathway object.
	 */
	public void printPathwayObject() {
		MetabolicDBObjectPrinter.printPathway(this.getPathwayObject());
	}
	
	public void setPathway(GraphDataLinker _pathway) {
		this._pathway = _pathway;
	}
	public GraphDataLinker getPathway() {
		return _pathway;
	}

	public void setPathwayObject(Pathway _pathwayObject) {
		this._pathwayObject = _pathwayObject;
	}

	public Pathway getPathwayObject() {
		return _pathwayObject;
	}

	public void setOrganism(Organism _organism) {
		this._organism = _organism;
	}

	public Organism getOrganism() {
		return _organism;
	}

	public void setDatabase(Database _database) {
		this._database = _database;
	}

	public Database getDatabase() {
		return _database;
	}
	/**
	 * Must be set before assemblePathwayObject, because assemblePathwayStep reads it for each
	 * gene.
	 */
	public void setGetGeneAnnotationFromKEGG(boolean _getGeneAnnotationFromKEGG) {
		this._getGeneAnnotationFromKEGG = _getGeneAnnotationFromKEGG;
	}

	public boolean isGetGeneAnnotationFromKEGG() {
		return _getGeneAnnotationFromKEGG;
	}

	public static void main(String [] args) {
		
		
	}
	
}
