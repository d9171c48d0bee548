package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

/**
 * This class contains compound informations (compound id and weight).
 */
public class Properties {

	private String _id;
	private float _weight;
	private boolean _mark;

	/**
	 * Build instance of the class, sets the compound id and weight, mark is initialized as false.
	 * 
	 * 
	 * @param id
	 *            compoud id
	 * @param w
	 *            compound weight
	 */
	public Properties(final String id, final float w) {
		setId(id);
		setWeight(w);
		// A new instance always starts unmarked. The id is not checked and may be null.
		mark(false);
	}

	/**
	 * Sets the compound id
	 * 
	 * 
	 * @param id
	 *            node id
	 */
	public void setId(final String id) {
		_id = id;
	}

	/**
	 * Returns the compound id
	 * 
	 * @return _id compound id
	 */
	public String getId() {
		return _id;
	}

	/**
	 * Sets the compound weight
	 * 
	 * 
	 * @param w
	 *            weight
	 */
	public void setWeight(final float w) {
		_weight = w;
	}

	/**
	 * Returns the compound weight
	 * 
	 * @return _weight
	 */
	public float getWeight() {
		return _weight;
	}

	/**
	 * Sets the mark.
	 * 
	 * 
	 * @param m
	 *            mark state
	 */
	public void mark(final boolean m) {
		// Every Node built from another Node shares this object, so they all see this mark.
		_mark = m;
	}

	/**
	 * Returns the compound mark.
	 * 
	 * @return _mark compound mark
	 */
	public boolean isMarked() {
		return _mark;
	}
}
