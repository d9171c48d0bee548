package be.ac.valtevel.bigre.metabolicdatabase.commit;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.PathwayStep;

/**
 * Commits a pathway step with its reactions, polypeptides, compounds and neighbouring steps.
 */
public class PathwayStepCommitter extends Committer {

	public PathwayStepCommitter(PathwayStep pathwayStep) {
		super(pathwayStep);
	}
}
