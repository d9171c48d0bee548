package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.util.Set;

/**
 * The interface that filters what methods can be called on an ObjectAdapter
 * object for a given aMAZE instance.
 */
public interface IBiopax2AmazeAdapter {

	/**
	 * Returns all the adapters that this adapter composes (which is then is a
	 * "composite" adapter).
	 * @return All the <code>ActiveObjectAdapter</code>s that this adapter
	 *         composes.
	 */
	public Set<ActiveObjectAdapter> getAdapters();
	
	/**
	 * Returns the OWLIndividual bound to this adapter.

	 * @return The OWLIndividual bound to this adapter.
	 */
	public OWLIndividual getOWLIndividual();
	
}
