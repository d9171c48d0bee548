package be.ac.valtevel.bigre.metabolicdatabase.commit;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Polypeptide;

/**
 * Commits a catalysis: a polypeptide with its genes, EC numbers and the reactions it catalyses.
 */
public class CatalysisCommitter extends Committer {

	public CatalysisCommitter(Polypeptide polypeptide) {
		super(polypeptide);
	}
}
