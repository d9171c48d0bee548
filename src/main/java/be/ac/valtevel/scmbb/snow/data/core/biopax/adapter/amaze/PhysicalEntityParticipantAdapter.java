/*
 * Adapts a participant node of a reaction graph, found by its source identifier, into a BioPAX
 * physical-entity participant. init walks the graph's arcs once to find the linked compound node
 * and reaction node, using role names that each subclass supplies, and stores both ids. Every
 * other method reads those ids, so init must run before any getter. getPhysicalEntity resolves the
 * compound through the main adapter, and getStoichiometricCoefficient counts arcs around the
 * reaction; comments are never available and a coefficient always is.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityParticipantAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Iterator;
import java.util.Set;

/**
 * PhysicalEntityParticipantAdapter.
 * 
 */
public abstract class PhysicalEntityParticipantAdapter extends Adapter
		implements IPhysicalEntityParticipantAdapter {
	
	/**
	 * {@inheritDoc}
	 * @require mainAdapter != null
	 * @require sourceIdentifier != null
	 * @ensure getMainAdapter() == mainAdapter
	 * @ensure getSourceIdentifier() == sourceIdentifier
	 */
	@Override
	protected void init(BiopaxAdapter mainAdapter, String sourceIdentifier) {
		assert mainAdapter != null;
		assert sourceIdentifier != null;
		super.init(mainAdapter, sourceIdentifier);
		String compoundId = null;
		String reactionId = null;
		
		// The search stops as soon as both ids are known. Example with the product subclass: for
		// source P1, an arc P1 to C1 typed "Product.Compound" gives compoundId C1, and an arc R1
		// to P1 typed "Reaction.Product" gives reactionId R1.
		Graph graph = mainAdapter.getGraph();
		String bioParticipantRoleName = getBioParticipantRoleName();
		String compoundRoleName = getCompoundRoleName();
		Iterator<Arc> iter = graph.getArcs().iterator();
		while(iter.hasNext() && (compoundId == null || reactionId == null)) {
			Arc arc = iter.next();
			String arcId = arc.getIdentifier();
			String tailId = graph.getTail(arc).getIdentifier();
			String headId = graph.getHead(arc).getIdentifier();
			if(tailId.equals(sourceIdentifier) 
					&& mainAdapter.getGraphDataLinker().getDataAnnotation(arcId,"type").equals(compoundRoleName)) {
				// A second matching compound arc met before the loop ends trips this assertion, as
				// does a matching arc whose head is not annotated as a Compound.
				assert compoundId == null;
				assert mainAdapter.getGraphDataLinker().getDataAnnotation(headId,"ObjectType").equals("Compound");
				compoundId = headId;
			}
			if(headId.equals(sourceIdentifier) 
					&& mainAdapter.getGraphDataLinker().getDataAnnotation(arcId,"type").equals(bioParticipantRoleName)) {
				// Likewise, a second matching reaction arc met before the loop ends, or a tail not
				// annotated as a Reaction, trips these assertions.
				assert reactionId == null;
				assert mainAdapter.getGraphDataLinker().getDataAnnotation(tailId,"ObjectType").equals("Reaction");
				reactionId = tailId;
			}
		}

		// Both setters reject null, so a participant lacking either arc fails here when assertions
		// are enabled.
		setCompoundId(compoundId);
		setReactionId(reactionId);
		
		assert getMainAdapter() == mainAdapter;
		assert getSourceIdentifier() == sourceIdentifier;
		assert getCompoundId() != null;
		assert getReactionId() != null;
	}

	/** {@inheritDoc}*/
	@Override
	public IPhysicalEntityAdapter getPhysicalEntity() {
		IPhysicalEntityAdapter result;
		
		// Looks up the adapter the main adapter holds for the compound id and casts it, so an
		// adapter of another kind stored under that id throws ClassCastException.
		result = (IPhysicalEntityAdapter) getMainAdapter().getAdapter(getCompoundId());
		
		assert result != null;
		return result;
	}
	
	/** {@inheritDoc}*/
	@Override
	public double getStoichiometricCoefficient() {
		// Counts every arc whose head is the compound, taken from any participant node that the
		// reaction reaches through an arc of the bio-participant role. Example: if the reaction
		// points to two such participants and each has one arc to the compound, the result is 2.
		int result = 0;
		
		BiopaxAdapter mainAdapter = getMainAdapter();
		Graph graph = mainAdapter.getGraph();
		String bioParticipantRoleName = getBioParticipantRoleName();
		String reactionId = getReactionId();
		String compoundId = getCompoundId();
		Node reactionNode = graph.getNode(reactionId);
		Iterator<Arc> iterFromReaction = graph.getOutArcs(reactionNode).iterator();
		while(iterFromReaction.hasNext()) {
			Arc fromReactionArc = iterFromReaction.next();
			if(mainAdapter.getGraphDataLinker().getDataAnnotation(fromReactionArc.getIdentifier(),"type").equals(bioParticipantRoleName)) {
				Node participandNode = graph.getHead(fromReactionArc);
				Iterator<Arc> iterFromParticipant = graph.getOutArcs(participandNode).iterator();
				while(iterFromParticipant.hasNext()) {
					Arc fromParticipantArc = iterFromParticipant.next();
					if(graph.getHead(fromParticipantArc).getIdentifier().equals(compoundId))
						result++;
				}
			}
		}
		
		assert result > 0;
		return result;
	}

	/** {@inheritDoc} * @require true : "No comment!"*/
	@Override
	public Set<String> getComment() {
		throw new IllegalStateException("No comment!");
	}
	
	/** @return the compound id*/
	protected String getCompoundId() {
		// The assertion makes a call before init fail when assertions are enabled.
		assert _compoundId != null;
		return _compoundId;
	}
	
	/**
	 * @require compoundId != null
	 * @ensure getCompoundId() == compoundId
	 */
	protected void setCompoundId(String compoundId) {
		assert compoundId != null;
		_compoundId = compoundId;
		assert getCompoundId() == compoundId;
	}
	
	/** @return the reaction id*/
	protected String getReactionId() {
		assert _reactionId != null;
		return _reactionId;
	}
	
	/**
	 * @require reactionId != null
	 * @ensure getReactionId() == reactionId
	 */
	protected void setReactionId(String reactionId) {
		assert reactionId != null;
		_reactionId = reactionId;
		assert getReactionId() == reactionId;
	}
	
	/** @return the BioParticipantRoleName */
	protected abstract String getBioParticipantRoleName();
	
	/** @return the CompoundRoleName */
	protected abstract String getCompoundRoleName();
	
	/** {@inheritDoc} */ // constant
	@Override
	public boolean hasComment() {
		return false;
	}

	/** {@inheritDoc} */ // constant
	@Override
	public boolean hasStoichiometricCoefficient() {
		return true;
	}
	
	private String _compoundId = null;
	private String _reactionId = null;

}
