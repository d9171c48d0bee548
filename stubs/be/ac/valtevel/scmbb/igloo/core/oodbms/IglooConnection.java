// Replacement of the Igloo object database API, written for this project (stubs/): a connection on
// which editor sets run.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.sql.SQLException;

/**
 * A connection to the store of a meta description.
 */
public final class IglooConnection {

	IglooConnection(MetaDescription metaDescription) {
		_metaDescription = metaDescription;
	}

	public MetaDescription getMetaDescription() {
		return _metaDescription;
	}

	/**
	 * Ends the work on the connection. What an editor set executed is already in the store's file.
	 */
	public void commit() throws SQLException {
	}

	private final MetaDescription _metaDescription;
}
