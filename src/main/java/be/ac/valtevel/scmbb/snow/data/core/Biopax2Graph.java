/*
 * Converts a BioPAX OWL file into a graph plus a table of node attributes, and saves both. The
 * input and output paths come from the biopaxFile and graphFile system properties, and the graph
 * is named after the part of graphFile before its first dot, so "net.tgz" gives "net". Every small
 * molecule becomes a compound node and every biochemical reaction a reaction node, both keyed by
 * the BioPAX individual name. Arcs run from each small-molecule reactant to its reaction and from
 * the reaction to each small-molecule product. The data table is attached to the graph only after
 * all instances are visited, and then graph and data are saved together.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.biochemicalReaction;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntity;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

/**
 * Main program.
 */
public class Biopax2Graph {

	/**
	 * Main program for BioPAX to Graphab conversion.<br>
	 * This program converts a BioPAX OWL model into a Graphab graph. 
	 * 
	 * @param args - the arguments of the command line.
	 * @throws Exception 
	 */
	public static void main(String[] args) throws Exception {

		// Both values are read from -D system properties; if one is missing it is null, and the
		// File constructor or the split below fails with a NullPointerException.
		String biopaxFileName = System.getProperty("biopaxFile");
		String graphFileName = System.getProperty("graphFile");

		/* Load BioPAX file */
		File biopaxFile = new File(biopaxFileName);
		JenaOWLModel model = ProtegeOWL.createJenaOWLModelFromURI(biopaxFile
				.toURI().toString());

		/* Create new Graph */
		Graph graph = Graph.newGraph(graphFileName.split("\\.")[0]);

		/* Create new Data table */
		Data data = Data.newData("data");
		
		/* init GraphDataLinker*/
		GraphDataLinker graphDataLinker = GraphDataLinker.newGraphDataLinker(graph);

		/* Iterate on biopax Instances */
		Iterator iter = model.getInstances().iterator();
		// Instances that are not DefaultOWLIndividual are skipped without any node or data.
		while (iter.hasNext()) {
			Object element = iter.next();
			if (element instanceof DefaultOWLIndividual) {
				DefaultOWLIndividual individual = (DefaultOWLIndividual) element;
				// This name is used both as the node id and as the row key in the data table,
				// which ties each data row to its node.
				String biopaxId = individual.getName();

				/* SmallMolecule = Compound */

				if (individual.canAs(smallMolecule.class)) {
					smallMolecule molecule = (smallMolecule) individual
							.as(smallMolecule.class);
					// The node may already exist because an earlier reaction added it as a
					// reactant or product, so it is added only when absent.
					if (!graph.hasNode(biopaxId)) {
						graph.addNode(biopaxId);
					}
					// Each put stores one column value in this individual's row, so the optional
					// fields below are set only when BioPAX supplies them.
					data.put(biopaxId, "ObjectType", "Compound");

					if (molecule.hasNAME()) {
						data.put(biopaxId, "Label", molecule.getNAME());
					}
					if (molecule.hasCHEMICAL_FORMULA()) {
						data.put(biopaxId, "Formula", molecule
								.getCHEMICAL_FORMULA());
					}
					if (molecule.hasSYNONYMS()) {
						Set synonyms = molecule.getSYNONYMS();
						data.put(biopaxId, "Synonyms", synonyms);

					}
				}

				/* BiochemicalReaction = Reaction */

				if (individual.canAs(biochemicalReaction.class)) {
					// Both checks are independent ifs, so an individual that can be viewed as both
					// a small molecule and a reaction runs both blocks.
					biochemicalReaction reaction = (biochemicalReaction) individual
							.as(biochemicalReaction.class);
					if (!graph.hasNode(biopaxId)) {
						graph.addNode(biopaxId);
					}
					data.put(biopaxId, "ObjectType", "Reaction");

					if (reaction.hasNAME()) {
						data.put(biopaxId, "Label", reaction.getNAME());
					}
					if (reaction.hasEC_NUMBER()) {
						Set ecNumbers = reaction.getEC_NUMBER();
						data.put(biopaxId, "ECNumber", ecNumbers);
					}
					if (reaction.hasSYNONYMS()) {
						Set synonyms = reaction.getSYNONYMS();
						data.put(biopaxId, "Synonyms", synonyms);
					}

					/* Reactants */

					Node reactionNode = graph.getNode(biopaxId);
					// LEFT holds the reactants, each wrapped in a participant that points to the
					// actual physical entity.
					Set left = reaction.getLEFT();
					Iterator leftIterator = left.iterator();
					while (leftIterator.hasNext()) {
						physicalEntityParticipant participant = (physicalEntityParticipant) leftIterator
								.next();
						physicalEntity entity = participant
								.getPHYSICAL_ENTITY();
						// Only small molecules get nodes and arcs; other entities, such as
						// proteins, are skipped.
						if (entity.canAs(smallMolecule.class)) {
							String entityId = entity.getName();

							if (!graph.hasNode(entityId)) {
								graph.addNode(entityId);
							}
							Node entityNode = graph.getNode(entityId);

							// The arc id is compound then reaction, e.g. "C1-R1"; the hasArc guard
							// keeps a participant listed twice to one arc.
							String arcId = entityId + "-" + biopaxId;
							if (!graph.hasArc(arcId)) {
								graph.addArc(arcId, entityNode, reactionNode);
							}
						}
					}
					/* Products */
					Set right = reaction.getRIGHT();
					Iterator rightIterator = right.iterator();
					while (rightIterator.hasNext()) {
						physicalEntityParticipant participant = (physicalEntityParticipant) rightIterator
								.next();
						physicalEntity entity = participant
								.getPHYSICAL_ENTITY();
						if (entity.canAs(smallMolecule.class)) {
							String entityId = entity.getName();

							if (!graph.hasNode(entityId)) {
								graph.addNode(entityId);
							}
							Node entityNode = graph.getNode(entityId);

							// The order is reversed to reaction then compound, e.g. "R1-C1", so a
							// compound that is both reactant and product of the same reaction gets
							// two distinct arcs instead of one id colliding.
							String arcId = biopaxId + "-" + entityId;
							if (!graph.hasArc(arcId)) {
								graph.addArc(arcId, reactionNode, entityNode);
							}
						}
					}

				}

			}
		}
		
		/* add new data to Graph*/
		graphDataLinker.addData(data);
		/* Save Graph and Data */
		graphDataLinker.save(graphFileName);
	}
}
