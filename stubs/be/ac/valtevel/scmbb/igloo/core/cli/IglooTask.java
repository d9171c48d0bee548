// Replacement of the Igloo database's Ant task base, written for this project (stubs/): the
// attributes that name the database a task works on.
package be.ac.valtevel.scmbb.igloo.core.cli;

import org.apache.tools.ant.Task;

/**
 * An Ant task on an Igloo database: url (the store file), iglooSchema, userSchema (the schema
 * resource, default amaze), userLogin and userPassword.
 */
public abstract class IglooTask extends Task {

	public String getUrl() {
		return _url;
	}

	public void setUrl(String url) {
		_url = url;
	}

	public String getIglooSchema() {
		return _iglooSchema;
	}

	public void setIglooSchema(String iglooSchema) {
		_iglooSchema = iglooSchema;
	}

	public String getUserSchema() {
		return _userSchema;
	}

	public void setUserSchema(String userSchema) {
		_userSchema = userSchema;
	}

	public String getUserLogin() {
		return _userLogin;
	}

	public void setUserLogin(String userLogin) {
		_userLogin = userLogin;
	}

	public String getUserPassword() {
		return _userPassword;
	}

	public void setUserPassword(String userPassword) {
		_userPassword = userPassword;
	}

	private String _url;

	private String _iglooSchema;

	private String _userSchema;

	private String _userLogin;

	private String _userPassword;
}
