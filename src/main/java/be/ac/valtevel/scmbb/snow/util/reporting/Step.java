package be.ac.valtevel.scmbb.snow.util.reporting;

/**
 * A step of a process whose statistics are collected: its name, its nesting level, the kinds of
 * counters it reports, a description and the header of its error lines.
 */
public class Step {

	public static Step newStep(String name, int level, String[] kinds, String description) {
		return newStep(name, level, kinds, description, null);
	}

	public static Step newStep(String name, int level, String[] kinds, String description, String header) {
		assert name != null;
		assert kinds != null;
		Step result = new Step();
		result._name = name;
		result._level = level;
		result._kinds = kinds;
		result._description = description;
		result._header = header;
		return result;
	}

	protected Step() {
	}

	public String getName() {
		return _name;
	}

	public int getLevel() {
		return _level;
	}

	public String[] getKinds() {
		return _kinds;
	}

	public String getDescription() {
		return _description;
	}

	public String getHeader() {
		return _header;
	}

	@Override
	public String toString() {
		return getName();
	}

	private String _name = null;
	private int _level = 0;
	private String[] _kinds = null;
	private String _description = null;
	private String _header = null;
}
