/*
 * Wraps a Protégé OWL individual of the BioPAX complex assembly class; it adds no properties, so
 * every accessor comes from Defaultconversion.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.complexAssembly;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaultcomplexAssembly extends Defaultconversion implements complexAssembly {
    public DefaultcomplexAssembly(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

    public DefaultcomplexAssembly() {
        //do nothing
    }

}
