/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.OWLModel, which cannot be
 * had here: only the members this project calls, written from its callers. JenaOWLModel
 * implements it over Jena 2.6.4.
 */
package edu.stanford.smi.protegex.owl.model;

/**
 * An OWL model whose frames are known by name.
 */
public interface OWLModel {

	/**
	 * @return the frame name of the URI: its local name in the default namespace, else
	 *         <code>prefix:local</code>, else the URI itself.
	 */
	String getResourceNameForURI(String uri);

	/**
	 * @return the property of that name (created on use), never <code>null</code>.
	 */
	RDFProperty getRDFProperty(String name);

	/**
	 * @return the class of that name (created on use), never <code>null</code>.
	 */
	RDFSNamedClass getRDFSNamedClass(String name);

	/**
	 * @return the resource of that name, or <code>null</code> when the model says nothing of it.
	 */
	RDFResource getRDFResource(String name);
}
