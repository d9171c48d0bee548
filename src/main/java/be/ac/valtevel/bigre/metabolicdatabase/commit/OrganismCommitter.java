package be.ac.valtevel.bigre.metabolicdatabase.commit;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Organism;

/**
 * Commits an organism with its databases, pathways and genes.
 */
public class OrganismCommitter extends Committer {

	public OrganismCommitter(Organism organism) {
		super(organism);
	}
}
