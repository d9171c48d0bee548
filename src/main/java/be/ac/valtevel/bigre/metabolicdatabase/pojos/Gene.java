package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * A gene and the polypeptides it encodes.
 */
public class Gene {

	// the database identifier, set by Hibernate
	private Long id;
	private String name;
	private Set<Polypeptide> polypeptides = new HashSet<Polypeptide>();

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<Polypeptide> getPolypeptides() {
		return this.polypeptides;
	}
}
