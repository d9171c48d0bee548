package be.ac.valtevel.bigre.metabolicdatabase.commit;

import be.ac.valtevel.bigre.metabolicdatabase.pojos.Database;

/**
 * Commits a database with its organisms, pathways and genes.
 */
public class DatabaseCommitter extends Committer {

	public DatabaseCommitter(Database database) {
		super(database);
	}
}
