package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * A pathway: its steps, and the databases and organisms it belongs to.
 */
public class Pathway {

	// the database identifier, set by Hibernate
	private Long id;
	private String name;
	private Set<PathwayStep> pathwaySteps = new HashSet<PathwayStep>();
	private Set<Database> databases = new HashSet<Database>();
	private Set<Organism> organisms = new HashSet<Organism>();

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<PathwayStep> getPathwaySteps() {
		return this.pathwaySteps;
	}

	public void setPathwaySteps(Set<PathwayStep> pathwaySteps) {
		this.pathwaySteps = pathwaySteps;
	}

	public Set<Database> getDatabases() {
		return this.databases;
	}

	public Set<Organism> getOrganisms() {
		return this.organisms;
	}

	/**
	 * A pathway without steps is empty.
	 */
	public boolean isEmpty() {
		return this.pathwaySteps.isEmpty();
	}

	public String toString() {
		return this.name;
	}
}
