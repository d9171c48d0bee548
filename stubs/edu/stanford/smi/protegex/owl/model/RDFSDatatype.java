/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.RDFSDatatype, which cannot
 * be had here: the project only hands it from JenaOWLModel.getRDFSDatatypeByName to
 * createRDFSLiteral, so it just holds the datatype URI.
 */
package edu.stanford.smi.protegex.owl.model;

/**
 * A literal datatype, such as xsd:double.
 */
public class RDFSDatatype {

	/**
	 * @param uri the datatype URI (this replacement's own constructor).
	 */
	public RDFSDatatype(String uri) {
		assert (uri != null);
		_uri = uri;
	}

	/**
	 * @return the datatype URI (this replacement's own accessor).
	 */
	public String getURI() {
		return _uri;
	}

	private final String _uri;
}
