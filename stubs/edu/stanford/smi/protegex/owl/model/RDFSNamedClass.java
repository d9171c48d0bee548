/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.RDFSNamedClass, which
 * cannot be had here: only the members this project calls, written from its callers, over Jena
 * 2.6.4.
 */
package edu.stanford.smi.protegex.owl.model;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;
import edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual;

import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;

/**
 * A named class of an OWL model.
 */
public class RDFSNamedClass {

	/**
	 * @param owlModel its model (this replacement's own constructor).
	 * @param name its frame name.
	 */
	public RDFSNamedClass(JenaOWLModel owlModel, String name) {
		assert (owlModel != null);
		assert (name != null);
		_owlModel = owlModel;
		_name = name;
	}

	public String getName() {
		return _name;
	}

	/**
	 * Types the named resource with this class, creating it when new.
	 * 
	 * @return the individual.
	 */
	public RDFResource createInstance(String name) {
		assert (name != null);
		String uri = _owlModel.getURIForResourceName(name);
		Resource individual = _owlModel.getJenaModel().createResource(uri);
		individual.addProperty(RDF.type, _owlModel.getJenaModel().createResource(
				_owlModel.getURIForResourceName(_name)));
		return new DefaultOWLIndividual(_owlModel, new FrameID(_owlModel.getResourceNameForURI(uri)));
	}

	private final JenaOWLModel _owlModel;

	private final String _name;
}
