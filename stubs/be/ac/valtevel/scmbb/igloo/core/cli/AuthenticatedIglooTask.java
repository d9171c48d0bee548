// Replacement of the Igloo database's Ant task base, written for this project (stubs/): a task that
// also logs the metadata user in (iglooLogin, iglooPassword) and comments what it writes.
package be.ac.valtevel.scmbb.igloo.core.cli;

/**
 * An Ant task that writes to an Igloo database.
 */
public abstract class AuthenticatedIglooTask extends IglooTask {

	protected String getIglooLogin() {
		return _iglooLogin;
	}

	public void setIglooLogin(String iglooLogin) {
		_iglooLogin = iglooLogin;
	}

	protected String getIglooPassword() {
		return _iglooPassword;
	}

	public void setIglooPassword(String iglooPassword) {
		_iglooPassword = iglooPassword;
	}

	/**
	 * @return the comment of the writes, the task's name unless set.
	 */
	protected String getComment() {
		return (_comment == null) ? getClass().getName() : _comment;
	}

	public void setComment(String comment) {
		_comment = comment;
	}

	private String _iglooLogin;

	private String _iglooPassword;

	private String _comment;
}
