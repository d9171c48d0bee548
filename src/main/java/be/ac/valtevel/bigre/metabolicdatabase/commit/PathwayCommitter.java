package be.ac.valtevel.bigre.metabolicdatabase.commit;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Pathway;

/**
 * Commits a pathway with its steps, linked to the committer's database and organism.
 */
public class PathwayCommitter extends Committer {

	public PathwayCommitter(Pathway pathway) {
		super(pathway);
	}
}
