// Replacement of the Igloo object database API, written for this project (stubs/): a connection
// to a database. The url names the file of the store (a "file:" prefix is allowed); the user
// schema names the schema resource (default "amaze"). Logins are not checked: there is no database
// server here.
package be.ac.valtevel.scmbb.igloo.core.oodbms;

import java.io.File;
import java.sql.SQLException;

/**
 * A database opened from a url.
 */
public class BasicMetaDescription extends MetaDescription {

	public static BasicMetaDescription newBasicMetaDescription(String url, String iglooSchema, String userSchema,
		String userLogin, String userPassword) throws SQLException {
		File file = null;
		if ((url != null) && !url.isEmpty()) {
			file = new File(url.startsWith("file:") ? url.substring("file:".length()) : url);
		}
		return new BasicMetaDescription(file, (userSchema == null) ? "amaze" : userSchema);
	}

	protected BasicMetaDescription(File file, String schemaName) throws SQLException {
		super(file, schemaName);
	}

	/**
	 * Logs the metadata user in; there is no server to check the login.
	 */
	public void iglooAuthentication(String login, String password) {
	}

	/**
	 * Closes the connection. What was executed is already in the store's file.
	 */
	public void dispose() throws SQLException {
	}
}
