/*
 * Typed wrapper for a BioPAX transport individual that adds no properties of its own and inherits
 * every accessor from Defaultconversion.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.transport;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class Defaulttransport extends Defaultconversion implements transport
{
	public Defaulttransport(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public Defaulttransport() {
		super();
	}
	
}
