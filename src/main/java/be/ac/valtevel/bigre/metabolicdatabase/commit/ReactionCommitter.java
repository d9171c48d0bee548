package be.ac.valtevel.bigre.metabolicdatabase.commit;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Reaction;

/**
 * Commits a reaction with its compounds, EC numbers, polypeptides and pathway steps.
 */
public class ReactionCommitter extends Committer {

	public ReactionCommitter(Reaction reaction) {
		super(reaction);
	}
}
