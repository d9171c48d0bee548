package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * A gene product that catalyses reactions, with its genes, EC numbers and pathway steps.
 */
public class Polypeptide extends Bioentity {

	// the database identifier, set by Hibernate
	private Long id;
	private Set<Gene> genes = new HashSet<Gene>();
	private Set<Reaction> reactions = new HashSet<Reaction>();
	private Set<PathwayStep> pathwaySteps = new HashSet<PathwayStep>();
	private Set<Ecnumber> ecnumbers = new HashSet<Ecnumber>();

	public Set<Gene> getGenes() {
		return this.genes;
	}

	public Set<Reaction> getReactions() {
		return this.reactions;
	}

	public Set<PathwayStep> getPathwaySteps() {
		return this.pathwaySteps;
	}

	public void setPathwaySteps(Set<PathwayStep> pathwaySteps) {
		this.pathwaySteps = pathwaySteps;
	}

	public Set<Ecnumber> getEcnumbers() {
		return this.ecnumbers;
	}
}
