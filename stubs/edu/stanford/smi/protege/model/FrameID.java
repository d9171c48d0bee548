/*
 * Replacement for Protege's edu.stanford.smi.protege.model.FrameID (Protege-OWL 3.x cannot be
 * had here): only the member this project calls, written from its callers. The frame id holds the
 * frame name that the model maps to a URI.
 */
package edu.stanford.smi.protege.model;

/**
 * The identity of a frame: its name in its model.
 */
public class FrameID {

	/**
	 * @param name the frame name, as the model gives it (see JenaOWLModel.getResourceNameForURI).
	 */
	public FrameID(String name) {
		assert (name != null);
		_name = name;
	}

	/**
	 * @return the frame name.
	 */
	public String getName() {
		return _name;
	}

	private final String _name;
}
