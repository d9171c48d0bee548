package be.ac.valtevel.bigre.metabolicdatabase.pojos;

/**
 * A named molecular entity of the metabolic database: a compound or a polypeptide.
 */
public abstract class Bioentity {

	private String name;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
