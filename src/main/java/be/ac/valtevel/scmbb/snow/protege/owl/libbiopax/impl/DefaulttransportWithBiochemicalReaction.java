/*
 * Typed wrapper for a transport combined with a biochemical reaction. It defines no properties of
 * its own and takes all its accessors and both constructors from DefaultbiochemicalReaction.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.transportWithBiochemicalReaction;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaulttransportWithBiochemicalReaction extends DefaultbiochemicalReaction implements transportWithBiochemicalReaction
{
	public DefaulttransportWithBiochemicalReaction(OWLModel owlModel, FrameID id) {
		super(owlModel, id);
	}

	public DefaulttransportWithBiochemicalReaction() {
		super();
	}
	
}
