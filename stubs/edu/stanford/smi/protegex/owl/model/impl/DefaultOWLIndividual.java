/*
 * Replacement for Protege-OWL 3.x's edu.stanford.smi.protegex.owl.model.impl.DefaultOWLIndividual,
 * which cannot be had here: the plain individual that JenaOWLModel hands out (instances and
 * resource values), over Jena 2.6.4.
 */
package edu.stanford.smi.protegex.owl.model.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;

/**
 * An individual with no Java view of its own; as(Class) gives one.
 */
public class DefaultOWLIndividual extends DefaultRDFIndividual implements OWLIndividual {

	public DefaultOWLIndividual(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}
}
