package be.ac.valtevel.bigre.metabolicdatabase.pojos;

/**
 * A named transformation of the metabolic database: a reaction or a pathway step.
 */
public abstract class Transformation {

	private String name;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
