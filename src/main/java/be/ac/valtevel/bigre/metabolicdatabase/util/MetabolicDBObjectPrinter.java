/*
 * Prints a pathway on standard output as a tree: printPathway writes the pathway line, then calls
 * printPathwayStep for each step, which writes the step and then calls printReaction and
 * printCatalysis for its reactions and polypeptides. Identifiers are gathered into TreeSets, so
 * each list prints sorted, without duplicates, in the bracketed form of Set.toString.
 */
package be.ac.valtevel.bigre.metabolicdatabase.util;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Bioentity;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Compound;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Ecnumber;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Gene;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Pathway;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.PathwayStep;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Polypeptide;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Reaction;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.ReactionVersusCompound;

import java.util.Set;
import java.util.TreeSet;

/**
 * Prints objects of the metabolic database on standard output, one object a line, the objects it
 * contains indented below it.
 */
public class MetabolicDBObjectPrinter {

	public static void printPathway(Pathway pathway) {
		System.out.println("Pathway " + pathway.getName() + " (" + pathway.getPathwaySteps().size() + " steps)");
		for (PathwayStep step : pathway.getPathwaySteps()) {
			printPathwayStep(step);
		}
	}

	public static void printPathwayStep(PathwayStep step) {
		Set<String> compounds = new TreeSet<String>();
		for (Bioentity compound : step.getMainCompounds()) {
			// Each main compound must be a Compound; any other Bioentity makes the cast throw
			// ClassCastException.
			compounds.add(((Compound) compound).getKeggId());
		}
		// Steps take one tab, while their reactions and polypeptides take two, so the nesting
		// shows in the indentation.
		System.out.println("\tPathway step " + step.getName() + " (direction " + step.getDirection() + ", location " + step.getLocation() + "): " + step.getEquation() + "; main compounds " + compounds);
		for (Reaction reaction : step.getReactions()) {
			printReaction(reaction);
		}
		for (Polypeptide polypeptide : step.getPolypeptides()) {
			printCatalysis(polypeptide);
		}
	}

	public static void printCatalysis(Polypeptide polypeptide) {
		Set<String> genes = new TreeSet<String>();
		for (Gene gene : polypeptide.getGenes()) {
			genes.add(gene.getName());
		}
		Set<String> reactions = new TreeSet<String>();
		for (Reaction reaction : polypeptide.getReactions()) {
			reactions.add(reaction.getKeggId());
		}
		System.out.println("\t\tPolypeptide " + polypeptide.getName() + ": genes " + genes + ", EC " + ecNumbers(polypeptide.getEcnumbers()) + ", catalyses " + reactions);
	}

	public static void printReaction(Reaction reaction) {
		Set<String> educts = new TreeSet<String>();
		Set<String> products = new TreeSet<String>();
		// A side of "L" adds the compound to the educts; any other side value, "R" included, adds
		// it to the products.
		for (ReactionVersusCompound side : reaction.getReactionVersusCompound()) {
			(side.getSide().equals("L") ? educts : products).add(side.getCompound().getKeggId());
		}
		System.out.println("\t\tReaction " + reaction.getKeggId() + ": " + reaction.getEquation() + "; educts " + educts + ", products " + products + ", EC " + ecNumbers(reaction.getEcnumbers()));
	}

	private static Set<String> ecNumbers(Set<Ecnumber> ecnumbers) {
		Set<String> result = new TreeSet<String>();
		for (Ecnumber ecnumber : ecnumbers) {
			result.add(ecnumber.getEcNumber());
		}
		return result;
	}
}
