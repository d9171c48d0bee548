package be.ac.valtevel.bigre.metabolicdatabase.pojos;

/**
 * A compound on one side of a reaction: "L" for the left side (educts), "R" for the right side
 * (products).
 */
public class ReactionVersusCompound {

	// the database identifier, set by Hibernate
	private Long id;
	private Compound compound;
	private Reaction reaction;
	private String side;

	public Compound getCompound() {
		return this.compound;
	}

	public void setCompound(Compound compound) {
		this.compound = compound;
	}

	public Reaction getReaction() {
		return this.reaction;
	}

	public void setReaction(Reaction reaction) {
		this.reaction = reaction;
	}

	public String getSide() {
		return this.side;
	}

	public void setSide(String side) {
		this.side = side;
	}
}
