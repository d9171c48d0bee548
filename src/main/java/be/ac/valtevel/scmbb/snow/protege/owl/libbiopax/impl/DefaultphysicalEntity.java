/*
 * Adds no properties of its own: both constructors defer to Defaultentity, and subclasses such as
 * Defaultprotein gain the entity accessors through it.
 */
package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.impl;

import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntity;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;

public class DefaultphysicalEntity extends Defaultentity implements physicalEntity {


    public DefaultphysicalEntity(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

	public DefaultphysicalEntity() {
		super();
	}


}
