package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ISimplePhysicalEntityAdapter;

/**
 * An adapter between BioPAX physical entities and Amaze
 * entities that are not small molecules.
 * 
 */
public abstract class SimplePhysicalEntityAdapter extends PhysicalEntityAdapter
		implements ISimplePhysicalEntityAdapter {
	
}
