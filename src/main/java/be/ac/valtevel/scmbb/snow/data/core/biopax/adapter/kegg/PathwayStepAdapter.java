/*
 * Wraps a reaction node of a KEGG pathway graph as a BioPAX pathway step. Instances are shared
 * through a static cache keyed by node identifier, so each identifier maps to one adapter until
 * clearCache is called. Next steps follow outgoing reaction-element arcs to other steps. Step
 * interactions combine the reaction itself with one catalysis per gene id stored on the node.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggPathwayDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Logger;

public class PathwayStepAdapter extends IdentifiedAdapter implements IPathwayStepAdapter {

    protected PathwayStepAdapter() {}

    /**
     * The lookup uses the identifier alone, so a second node with an already cached identifier
     * gets back the first node's adapter, not one wrapping itself.
     */
    public static PathwayStepAdapter newPathwayStepAdapter(INode node) {
        PathwayStepAdapter result = null;
        String sourceId = node.getIdentifier();
        if (CACHE.containsKey(sourceId)) {
            result = CACHE.get(sourceId);
        } else {
            LOGGER.finest(node.getIdentifier());
            result = new PathwayStepAdapter();
            result.init(node);
            CACHE.put(sourceId, result);
        }
        assert result != null;
        return result;
    }

    /**
     * Preconditions: the node is reaction-typed, and a biochemical reaction adapter already exists
     * for its identifier, so reaction adapters must be built before steps.
     */
    protected void init(INode node) {
        assert node != null;
        assert node.getType().equals(KeggPathwayDataProvider.TYPE_REACTION);
        assert BiochemicalReactionAdapter.hasBiochemicalReactionAdapter(node.getIdentifier());
        setNode(node);
        super.init();
        assert getNode() == node;
    }

    protected INode getNode() {
        assert _node != null;
        return _node;
    }

    protected void setNode(INode node) {
        assert node != null;
        _node = node;
        assert getNode() == node;
    }

    /**
     * Throws when hasNextStep is false. Each reaction-element arc's head node becomes a cached
     * step adapter, and init asserts that the head is reaction-typed.
     */
    public Collection<IdentifiedAdapter> getNextStep() {
        LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();
        if (!hasNextStep()) {
            throw new IllegalStateException("No NEXT-STEP!");
        }
        Set outArcs = getNode().getOutArcs();
        Iterator iter = outArcs.iterator();
        while (iter.hasNext()) {
            IArc arc = (IArc) iter.next();
            if (arc.getType().equals(KeggPathwayDataProvider.REACTION_ELEMENT)) {
                PathwayStepAdapter pathwayStepAdapter = PathwayStepAdapter.newPathwayStepAdapter(arc.getHead());
                result.add(pathwayStepAdapter);
            }
        }
        assert result != null;
        return result;
    }

    /**
     * The reaction adapter for this node's identifier is added first, then one catalysis per entry
     * of the node's "geneIds" collection in its order. For example, ids g1 and g2 give reaction,
     * catalysis(g1, reaction), catalysis(g2, reaction). "geneIds" is cast and iterated without a
     * check, so it must be present.
     */
    public Collection<IdentifiedAdapter> getStepInteraction() {
        LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();
        INode node = getNode();
        String reactionId = node.getIdentifier();
        BiochemicalReactionAdapter reactionAdapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(reactionId);
        result.add(reactionAdapter);
        Iterator iter = ((Collection)getNode().getValue("geneIds")).iterator();
        while (iter.hasNext()) {
            String geneId = (String) iter.next();
            CatalysisAdapter catalysisAdapter = CatalysisAdapter.newCatalysisAdapter(geneId, reactionId);
            result.add(catalysisAdapter);
        }
        assert result != null;
        assert !result.isEmpty();
        return result;
    }

    public Set<String> getComment() {
        throw new IllegalStateException("No COMMENT!");
    }

    public boolean hasNextStep() {
        boolean result = false;
        Set outArcs = getNode().getOutArcs();
        Iterator iter = outArcs.iterator();
        while (iter.hasNext() && !result) {
            IArc arc = (IArc) iter.next();
            if (arc.getType().equals(KeggPathwayDataProvider.REACTION_ELEMENT)) {
                result = true;
            }
        }
        return result;
    }

    public boolean hasComment() { return false; }

    /**
     * Drops every cached step, so identifiers that recur in a later graph get fresh adapters
     * instead of ones wrapping old nodes.
     */
    public static void clearCache() {
        CACHE.clear();
    }

    private static final Logger LOGGER = Logger.getLogger(PathwayStepAdapter.class.getName());
    private INode _node = null;
    private static final Map<String,PathwayStepAdapter> CACHE =
            new Map<String, PathwayStepAdapter>();
}
