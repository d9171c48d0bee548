/*
 * Wraps one mutable boolean status; newMark builds a Mark and sets the status through init and
 * setStatus, and toString prints it as true or false.
 */
package be.ac.valtevel.scmbb.shortestpath.core;

public class Mark {
	private boolean _status;

	protected Mark() {
	}

	public static Mark newMark(boolean status) {
		Mark result = new Mark();
		result.init(status);
		return result;
	}

	/**
	 * @param status
	 */
	protected void init(boolean status) {
		setStatus(status);
	}

	/**
	 * @return _status
	 */
	public boolean getStatus() {
		return _status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(boolean status) {
		_status = status;
		// Checked only when assertions are enabled.
		assert getStatus() == status;
	}

	@Override
	public String toString() {
		return Boolean.toString(getStatus());
	}
}
