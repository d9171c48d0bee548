package be.ac.valtevel.bigre.metabolicdatabase.pojos;

import java.util.HashSet;
import java.util.Set;

/**
 * An EC number with the reactions and polypeptides it classifies.
 */
public class Ecnumber {

	// the database identifier, set by Hibernate
	private Long id;
	private String ecNumber;
	private Set<Reaction> reactions = new HashSet<Reaction>();
	private Set<Polypeptide> polypeptides = new HashSet<Polypeptide>();

	public String getEcNumber() {
		return this.ecNumber;
	}

	public void setEcNumber(String ecNumber) {
		this.ecNumber = ecNumber;
	}

	public Set<Reaction> getReactions() {
		return this.reactions;
	}

	public Set<Polypeptide> getPolypeptides() {
		return this.polypeptides;
	}

	public void setPolypeptides(Set<Polypeptide> polypeptides) {
		this.polypeptides = polypeptides;
	}
}
