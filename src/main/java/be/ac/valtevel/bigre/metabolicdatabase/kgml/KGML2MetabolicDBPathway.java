package be.ac.valtevel.bigre.metabolicdatabase.kgml;

import be.ac.valtevel.bigre.metabolicdatabase.core.MetabolicDBHelperTools;
import be.ac.valtevel.bigre.metabolicdatabase.core.MetabolicDatabaseConstants;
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
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggPathwayDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Turns a KGML file (a KEGG pathway of one organism), read by {@link KeggPathwayDataProvider},
 * either into a Pathway of the metabolic database or into a metabolic graph (GDL).
 * <p>
 * The Pathway has one step per reaction, with the reaction, its compounds and the polypeptides of
 * the organism's genes that the KGML file names for it; ECrel relations link the steps. The graph
 * links compounds to reactions: educts to the reaction, the reaction to its products.
 */
public class KGML2MetabolicDBPathway {

	/**
	 * Gene information mode: the EC numbers of each gene are read from its KEGG page (see
	 * {@link MetabolicDBHelperTools#getGeneInfoFromKEGGHTML(String, String)}). In any other mode, a
	 * gene only gives a polypeptide of its name.
	 */
	public static String GENE_INFO_VIA_KEGG_HTML = "KEGG_HTML";

	/**
	 * The graph annotation that a reaction and its reverse share (the reaction's identifier).
	 */
	public String exclusionAttrib = "ExclusionAttribute";

	/**
	 * The kind of objects the caller commits (Pathway, PathwayStep, Catalysis or Reaction); the
	 * whole pathway is built in each case.
	 */
	public String level = "Pathway";

	public String geneInfoMode = GENE_INFO_VIA_KEGG_HTML;

	/**
	 * When true, the EC numbers of a reaction's polypeptides become the reaction's EC numbers.
	 */
	public boolean setECReactionAssociations = false;

	/**
	 * When true, every reaction of a directed graph gets its reverse, not only the reversible ones.
	 */
	public boolean allReactionsReversibleInGDL = false;

	/**
	 * The database and organism that the pathway belongs to (may be null).
	 */
	public Database db;

	public Organism org;

	/**
	 * Suffix of the identifier of a reaction's reverse in the graph.
	 */
	private static final String REVERSE_SUFFIX = "'";

	private String _kgmlFileName;
	private Pathway _pathway;
	private GraphDataLinker _pathwayGDL;
	private Set<Reaction> _reactionsWithoutGenes = new HashSet<Reaction>();
	private Set<PathwayStep> _multiGeneSteps = new HashSet<PathwayStep>();

	public KGML2MetabolicDBPathway(String kgmlFileName) {
		this._kgmlFileName = kgmlFileName;
	}

	/**
	 * Builds the pathway. A step's direction is the KGML reaction type (reversible or
	 * irreversible) when directed, unknown otherwise.
	 */
	public void buildPathway(boolean directed) {
		BasicGraph kgml = readKGML();
		String organism = (String) kgml.getValue(KeggPathwayDataProvider.NODE_ORGANISM_ATTRIBUTE);
		this._pathway = new Pathway();
		this._pathway.setName((String) kgml.getValue(KeggPathwayDataProvider.NODE_PATHWAY_NAME_ATTRIBUTE));
		this._reactionsWithoutGenes = new HashSet<Reaction>();
		this._multiGeneSteps = new HashSet<PathwayStep>();
		Map<String, Compound> compounds = new HashMap<String, Compound>();
		Map<String, Polypeptide> polypeptides = new HashMap<String, Polypeptide>();
		Map<String, PathwayStep> steps = new HashMap<String, PathwayStep>();

		for (INode node : kgml.getNodes()) {
			if (!KeggPathwayDataProvider.TYPE_REACTION.equals(node.getType())) {
				continue;
			}
			String reactionId = node.getIdentifier();
			String reactionType = (String) node.getValue(KeggPathwayDataProvider.NODE_REACTION_TYPE_ATTRIBUTE);
			Reaction reaction = new Reaction();
			reaction.setName(reactionId);
			reaction.setKeggId(reactionId);
			List<String> educts = compounds(kgml, node, true);
			List<String> products = compounds(kgml, node, false);
			for (String compoundId : educts) {
				reaction.getReactionVersusCompound().add(side(reaction, compound(compounds, compoundId), "L"));
			}
			for (String compoundId : products) {
				reaction.getReactionVersusCompound().add(side(reaction, compound(compounds, compoundId), "R"));
			}
			reaction.setEquation(String.join(" + ", educts) + (KeggPathwayDataProvider.IRREVERSIBLE.equals(reactionType) ? " => " : " <=> ") + String.join(" + ", products));

			PathwayStep step = new PathwayStep();
			step.setDirection(directed && reactionType != null ? reactionType : MetabolicDatabaseConstants.METABOLICDB_UNKNOWN_DIRECTIONALITY);
			step.setName("pathwayStep_" + reactionId + "_direction_" + step.getDirection() + "_pathway_" + this._pathway.getName());
			step.setLocation("unknown");
			step.setEquation(reaction.getEquation());
			step.getReactions().add(reaction);
			reaction.getPathwaySteps().add(step);

			for (String geneName : genes(node)) {
				Polypeptide polypeptide = polypeptides.get(geneName);
				if (polypeptide == null) {
					polypeptide = polypeptide(geneName, organism);
					polypeptides.put(geneName, polypeptide);
				}
				polypeptide.getReactions().add(reaction);
				reaction.getPolypeptides().add(polypeptide);
				polypeptide.getPathwaySteps().add(step);
				step.getPolypeptides().add(polypeptide);
				if (this.setECReactionAssociations) {
					for (Ecnumber ecnumber : polypeptide.getEcnumbers()) {
						reaction.getEcnumbers().add(ecnumber);
						ecnumber.getReactions().add(reaction);
					}
				}
			}
			if (reaction.getPolypeptides().isEmpty()) {
				this._reactionsWithoutGenes.add(reaction);
			}
			// several genes for one reaction: isoenzymes or a complex, KGML doesn't tell
			if (step.getPolypeptides().size() > 1) {
				this._multiGeneSteps.add(step);
			}
			step.getPathways().add(this._pathway);
			this._pathway.getPathwaySteps().add(step);
			steps.put(reactionId, step);
		}

		for (IArc arc : kgml.getArcs()) {
			if (KeggPathwayDataProvider.REACTION_ELEMENT.equals(arc.getType())) {
				PathwayStep predecessor = steps.get(arc.getTail().getIdentifier());
				PathwayStep successor = steps.get(arc.getHead().getIdentifier());
				predecessor.getSuccessorSteps().add(successor);
				successor.getPredeccessorSteps().add(predecessor);
			}
		}
		// the pathway names its database and organism; they get it when it is committed
		if (this.db != null) {
			this._pathway.getDatabases().add(this.db);
		}
		if (this.org != null) {
			this._pathway.getOrganisms().add(this.org);
		}
	}

	/**
	 * Builds the metabolic graph, named after the pathway, with one data named
	 * <code>&lt;pathway&gt;_data</code>. Nodes have an ObjectType (Compound or Reaction) and a
	 * Label; reactions have their genes under ENZYME and their identifier under the exclusion
	 * attribute. When directed, a reversible reaction R also has its reverse R', from its products
	 * to its educts.
	 */
	public void buildMetabolicGraph(boolean directed) {
		BasicGraph kgml = readKGML();
		String name = (String) kgml.getValue(KeggPathwayDataProvider.NODE_PATHWAY_NAME_ATTRIBUTE);
		Graph graph = Graph.newGraph(name);
		Data data = Data.newData(name + "_data");
		this._pathwayGDL = GraphDataLinker.newGraphDataLinker(graph);
		this._pathwayGDL.addData(data);
		for (INode node : kgml.getNodes()) {
			if (KeggPathwayDataProvider.TYPE_COMPOUND.equals(node.getType())) {
				graph.addNode(node.getIdentifier());
				data.put(node.getIdentifier(), "ObjectType", "Compound");
				data.put(node.getIdentifier(), "Label", node.getIdentifier());
			}
		}
		for (INode node : kgml.getNodes()) {
			if (KeggPathwayDataProvider.TYPE_REACTION.equals(node.getType())) {
				String reactionId = node.getIdentifier();
				List<String> educts = compounds(kgml, node, true);
				List<String> products = compounds(kgml, node, false);
				addReaction(graph, data, reactionId, educts, products, genes(node), reactionId);
				if (directed && (this.allReactionsReversibleInGDL || KeggPathwayDataProvider.REVERSIBLE.equals(node.getValue(KeggPathwayDataProvider.NODE_REACTION_TYPE_ATTRIBUTE)))) {
					addReaction(graph, data, reactionId + REVERSE_SUFFIX, products, educts, genes(node), reactionId);
				}
			}
		}
	}

	public Pathway getPathway() {
		return this._pathway;
	}

	public GraphDataLinker getPathwayGDL() {
		return this._pathwayGDL;
	}

	public Set<Reaction> getReactionsWithoutGenes() {
		return this._reactionsWithoutGenes;
	}

	/**
	 * The steps whose reaction has several genes.
	 */
	public Set<PathwayStep> getPathwayStepsForReactionGeneMultiRelationships() {
		return this._multiGeneSteps;
	}

	private BasicGraph readKGML() {
		String version = this.db == null || this.db.getVersion() == null ? "" : this.db.getVersion();
		return (BasicGraph) KeggPathwayDataProvider.newKeggPathwayDataProvider(new File(this._kgmlFileName), version).getGraph();
	}

	/**
	 * The educts (substrate arcs into the reaction) or products (product arcs out of it).
	 */
	private static List<String> compounds(BasicGraph kgml, INode reaction, boolean educts) {
		List<String> result = new ArrayList<String>();
		for (IArc arc : educts ? kgml.getInArcs(reaction) : kgml.getOutArcs(reaction)) {
			if ((educts ? KeggPathwayDataProvider.SUBSTRATE_ELEMENT : KeggPathwayDataProvider.PRODUCT_ELEMENT).equals(arc.getType())) {
				result.add((educts ? arc.getTail() : arc.getHead()).getIdentifier());
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static Set<String> genes(INode reaction) {
		return new TreeSet<String>((Set<String>) reaction.getValue(KeggPathwayDataProvider.NODE_GENES_ATTRIBUTE));
	}

	private static Compound compound(Map<String, Compound> compounds, String compoundId) {
		Compound compound = compounds.get(compoundId);
		if (compound == null) {
			compound = new Compound();
			compound.setKeggId(compoundId);
			compounds.put(compoundId, compound);
		}
		return compound;
	}

	private static ReactionVersusCompound side(Reaction reaction, Compound compound, String side) {
		ReactionVersusCompound result = new ReactionVersusCompound();
		result.setReaction(reaction);
		result.setCompound(compound);
		result.setSide(side);
		return result;
	}

	private Polypeptide polypeptide(String geneName, String organism) {
		if (GENE_INFO_VIA_KEGG_HTML.equals(this.geneInfoMode)) {
			return MetabolicDBHelperTools.getGeneInfoFromKEGGHTML(geneName, organism);
		}
		Polypeptide polypeptide = new Polypeptide();
		polypeptide.setName(geneName);
		Gene gene = new Gene();
		gene.setName(geneName);
		polypeptide.getGenes().add(gene);
		gene.getPolypeptides().add(polypeptide);
		return polypeptide;
	}

	private void addReaction(Graph graph, Data data, String reactionId, List<String> educts, List<String> products, Set<String> genes, String exclusionValue) {
		Node reaction = graph.addNode(reactionId);
		data.put(reactionId, "ObjectType", "Reaction");
		data.put(reactionId, "Label", reactionId);
		data.put(reactionId, "ENZYME", new Vector<String>(genes));
		data.put(reactionId, this.exclusionAttrib, exclusionValue);
		for (String educt : educts) {
			graph.addArc(educt + "-" + reactionId, graph.getNode(educt), reaction);
		}
		for (String product : products) {
			graph.addArc(reactionId + "-" + product, reaction, graph.getNode(product));
		}
	}
}
