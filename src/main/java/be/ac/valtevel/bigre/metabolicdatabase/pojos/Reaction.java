package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * A reaction, known by its KEGG identifier, with its compounds, EC numbers, catalysing
 * polypeptides and the pathway steps it takes part in.
 */
public class Reaction extends Transformation {

	// the database identifier, set by Hibernate
	private Long id;
	private String keggId;
	private String equation;
	private Set<ReactionVersusCompound> reactionVersusCompound = new HashSet<ReactionVersusCompound>();
	private Set<Ecnumber> ecnumbers = new HashSet<Ecnumber>();
	private Set<Polypeptide> polypeptides = new HashSet<Polypeptide>();
	private Set<PathwayStep> pathwaySteps = new HashSet<PathwayStep>();

	public String getKeggId() {
		return this.keggId;
	}

	public void setKeggId(String keggId) {
		this.keggId = keggId;
	}

	public String getEquation() {
		return this.equation;
	}

	public void setEquation(String equation) {
		this.equation = equation;
	}

	public Set<ReactionVersusCompound> getReactionVersusCompound() {
		return this.reactionVersusCompound;
	}

	public Set<Ecnumber> getEcnumbers() {
		return this.ecnumbers;
	}

	public Set<Polypeptide> getPolypeptides() {
		return this.polypeptides;
	}

	public void setPolypeptides(Set<Polypeptide> polypeptides) {
		this.polypeptides = polypeptides;
	}

	public Set<PathwayStep> getPathwaySteps() {
		return this.pathwaySteps;
	}

	public void setPathwaySteps(Set<PathwayStep> pathwaySteps) {
		this.pathwaySteps = pathwaySteps;
	}
}
