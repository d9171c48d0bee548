/*
 * Loads the sample GDL file with GraphDataLinker, hands it to the parser with its file name and an
 * organism, assembles the pathway once, and then walks the object graph that was built. The steps
 * are keyed by the KEGG id of their reaction, and the test checks their successor and predecessor
 * links, main compounds, equation and name, the sides of each compound, and the EC numbers and
 * polypeptides shared by reaction, step and gene. The organism passed in is also changed, because
 * the parser adds its database to it.
 */
package be.ac.valtevel.bigre.metabolicdatabase.parse;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Bioentity;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Compound;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Ecnumber;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Organism;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.PathwayStep;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Polypeptide;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.Reaction;
import be.ac.valtevel.bigre.metabolicdatabase.pojos.ReactionVersusCompound;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

/**
 * Turns the sample GDL pathway examples/bigre/gdl/Ecoli_glycolysis.gdl into a Pathway: glucose
 * (R00299, two EC numbers, gene b2388) then glucose 6-phosphate isomerase (R00771); ATP and ADP
 * are pool compounds.
 */
public class GenericGDLPathwayParserTest extends TestCase {

	public void testAssemblePathwayObject() {
		Organism organism = new Organism();
		organism.setName("Escherichia coli");
		GenericGDLPathwayParser parser = new GenericGDLPathwayParser(GraphDataLinker.newGraphDataLinker("examples/bigre/gdl/Ecoli_glycolysis.gdl"), "Ecoli_glycolysis.gdl", organism);
		parser.assemblePathwayObject();

		// The pathway takes its name from the file name passed in, without the .gdl suffix.
		assertEquals("Ecoli_glycolysis", parser.getPathwayObject().getName());
		assertTrue(parser.getPathwayObject().getDatabases().contains(parser.getDatabase()));
		assertTrue(organism.getDatabases().contains(parser.getDatabase()));
		Map<String, PathwayStep> steps = new HashMap<String, PathwayStep>();
		for (PathwayStep step : parser.getPathwayObject().getPathwaySteps()) {
			// Each step has one reaction here, so keying by its first reaction's KEGG id loses
			// nothing, and two distinct keys prove two steps.
			steps.put(step.getReactions().iterator().next().getKeggId(), step);
		}
		assertEquals(2, steps.size());
		PathwayStep hexokinase = steps.get("R00299");
		PathwayStep isomerase = steps.get("R00771");

		// the product of one reaction is the educt of the next: the steps follow each other
		assertEquals(Set.of(isomerase), hexokinase.getSuccessorSteps());
		// The link is kept on both sides: the successor of one step has that step as its only
		// predecessor.
		assertEquals(Set.of(hexokinase), isomerase.getPredeccessorSteps());
		assertTrue(hexokinase.getPredeccessorSteps().isEmpty());

		// only BioIntermediate compounds are main compounds
		Set<String> mainCompounds = new TreeSet<String>();
		for (Bioentity compound : hexokinase.getMainCompounds()) {
			mainCompounds.add(((Compound) compound).getKeggId());
		}
		assertEquals(Set.of("C00031", "C00092"), mainCompounds);
		assertEquals("C00092 <-> C00085", isomerase.getEquation());
		// The step name embeds its reaction id and the pathway name.
		assertEquals("pathwayStep_R00771_direction_unknown_pathway_Ecoli_glycolysis", isomerase.getName());

		Reaction reaction = hexokinase.getReactions().iterator().next();
		Map<String, String> sides = new HashMap<String, String>();
		for (ReactionVersusCompound side : reaction.getReactionVersusCompound()) {
			sides.put(side.getCompound().getKeggId(), side.getSide());
			if (side.getCompound().getKeggId().equals("C00002")) {
				// a Names list holding only NA gives no synonym
				assertEquals("", side.getCompound().getSynonyms());
				assertEquals("ATP", side.getCompound().getName());
			}
		}
		// Glucose and ATP are on side L and glucose 6-phosphate and ADP on side R, one entry per
		// compound of the reaction.
		assertEquals(Map.of("C00031", "L", "C00002", "L", "C00092", "R", "C00008", "R"), sides);
		Set<String> ecNumbers = new TreeSet<String>();
		for (Ecnumber ecnumber : reaction.getEcnumbers()) {
			ecNumbers.add(ecnumber.getEcNumber());
			// Every EC number carries the same polypeptide set as its reaction.
			assertEquals(reaction.getPolypeptides(), ecnumber.getPolypeptides());
		}
		assertEquals(Set.of("2.7.1.1", "2.7.1.2"), ecNumbers);
		Polypeptide polypeptide = reaction.getPolypeptides().iterator().next();
		assertEquals("b2388", polypeptide.getName());
		assertEquals("b2388", polypeptide.getGenes().iterator().next().getName());
		// The step, its reaction and the polypeptide agree: the step's polypeptides are the
		// reaction's, and the polypeptide links back only to that step.
		assertEquals(hexokinase.getPolypeptides(), reaction.getPolypeptides());
		assertEquals(Set.of(hexokinase), polypeptide.getPathwaySteps());
	}
}
