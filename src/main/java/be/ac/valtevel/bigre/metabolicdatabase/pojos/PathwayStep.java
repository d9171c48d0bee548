/*
 * Holds one pathway step: a direction, a location and an equation string, plus sets of main
 * compounds, catalysing polypeptides, reactions, pathways and neighbouring steps.
 * KGML2MetabolicDBPathway builds one step per KGML reaction. It copies the reaction's equation
 * into the step, sets the location to "unknown", and links steps through reaction-to-reaction
 * arcs.
 */
package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * A step of one or more pathways: its reactions in a direction, the polypeptides that catalyse
 * them, its main compounds and its neighbouring steps.
 */
public class PathwayStep extends Transformation {

	// the database identifier, set by Hibernate
	private Long id;
	/**
	 * Either a KGML reaction type or METABOLICDB_UNKNOWN_DIRECTIONALITY, which is used when the
	 * build is undirected or the type is missing; it also goes into the step's name.
	 */
	private String direction;
	private String location;
	private String equation;
	private Set<Bioentity> mainCompounds = new HashSet<Bioentity>();
	private Set<Polypeptide> polypeptides = new HashSet<Polypeptide>();
	private Set<Reaction> reactions = new HashSet<Reaction>();
	private Set<Pathway> pathways = new HashSet<Pathway>();
	/**
	 * Callers keep neighbour links on both sides: adding a successor here does not add this step
	 * to the other step's predecessors.
	 */
	private Set<PathwayStep> predeccessorSteps = new HashSet<PathwayStep>();
	private Set<PathwayStep> successorSteps = new HashSet<PathwayStep>();

	public String getDirection() {
		return this.direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEquation() {
		return this.equation;
	}

	public void setEquation(String equation) {
		this.equation = equation;
	}

	public Set<Bioentity> getMainCompounds() {
		return this.mainCompounds;
	}

	public void setMainCompounds(Set<Bioentity> mainCompounds) {
		this.mainCompounds = mainCompounds;
	}

	public Set<Polypeptide> getPolypeptides() {
		return this.polypeptides;
	}

	public Set<Reaction> getReactions() {
		return this.reactions;
	}

	public Set<Pathway> getPathways() {
		return this.pathways;
	}

	public void setPathways(Set<Pathway> pathways) {
		this.pathways = pathways;
	}

	public Set<PathwayStep> getPredeccessorSteps() {
		return this.predeccessorSteps;
	}

	public void setPredeccessorSteps(Set<PathwayStep> predeccessorSteps) {
		this.predeccessorSteps = predeccessorSteps;
	}

	public Set<PathwayStep> getSuccessorSteps() {
		return this.successorSteps;
	}

	public void setSuccessorSteps(Set<PathwayStep> successorSteps) {
		this.successorSteps = successorSteps;
	}
}
