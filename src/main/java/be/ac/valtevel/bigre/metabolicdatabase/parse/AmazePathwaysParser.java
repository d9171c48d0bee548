package be.ac.valtevel.bigre.metabolicdatabase.parse;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Organism;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;

/**
 * Parses an aMAZE pathway in GDL format into the metabolic database: an aMAZE pathway is a
 * generic GDL pathway.
 */
public class AmazePathwaysParser extends GenericGDLPathwayParser {

	public AmazePathwaysParser(GraphDataLinker pathway, String pathwayName, Organism organism) {
		super(pathway, pathwayName, organism);
	}
}
