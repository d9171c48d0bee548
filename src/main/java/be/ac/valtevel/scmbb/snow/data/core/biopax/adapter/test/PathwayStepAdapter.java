/*
 * Wraps a graph node of type "Reaction" as a pathway step and navigates from it. getNextStep
 * follows outgoing "Step" arcs to the next reaction nodes, and getStepInteraction pairs a
 * BiochemicalReactionAdapter for the node with the CatalysisAdapter of its first incoming
 * "Catalyst" arc. Every step adapter comes from newPathwayStepAdapter, which shares instances
 * through a static cache keyed by node identifier, so walking around a cycle of steps returns the
 * same objects. Callers must check hasNextStep before getNextStep, and clearCache drops all shared
 * instances at once.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class PathwayStepAdapter 
  extends UtilityClassAdapter
  implements IPathwayStepAdapter  
{

    protected PathwayStepAdapter() {
    }

    /**
     * 
     * @param node NOT null.
     * @return PathwayStepAdapter
     * @pre node != null 
     * @post result != null 
     */
    public static PathwayStepAdapter newPathwayStepAdapter(final BasicNode node) {
        assert node != null;
        assert node.getType().equals("Reaction");

        PathwayStepAdapter result = null;
        String sourceId = node.getIdentifier();
        // Keyed by identifier, not by node object. A cached adapter is reused only if it wraps this
        // very node; otherwise a new adapter replaces it.
        if (hasPathwayStepAdapter(sourceId)
                && CACHE.get(sourceId).getNode() == node) {
            result = CACHE.get(sourceId);
        } else {
            result = new PathwayStepAdapter();
            result.init(node);
            // Storing under sourceId replaces an older adapter for a different node with the same
            // identifier; that older object still works but is no longer returned.
            CACHE.put(sourceId, result);
        }

        assert result != null;
        assert hasPathwayStepAdapter(sourceId);

        return result;
    }


    /**
     * @throws IllegalStateException NEXT-STEP is unspecified.  
     */
    public Collection<IdentifiedAdapter> getNextStep() {
        LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();

        // throw exception if this value is unspecified only
        if (!this.hasNextStep()) {
            // Because of this check, a returned set always holds at least one step, since
            // hasNextStep is true only when a "Step" arc exists.
            throw new IllegalStateException("No NEXT-STEP!");
        }

        Set outArcs = getNode().getOutArcs();
        Iterator iter = outArcs.iterator();
        while (iter.hasNext()) {
            IArc arc = (IArc) iter.next();
            if (arc.getType().equals("Step")) {
                // Heads are wrapped through the cached factory, so two arcs leading to the same
                // reaction node yield one shared adapter, stored once in the set.
                PathwayStepAdapter pathwayStepAdapter = newPathwayStepAdapter((BasicNode)arc.getHead());
                result.add(pathwayStepAdapter);
            }
        }

        assert result != null;

        return result;
    }


    /**
     * @return Collection with two elements: BiochemicalReactionAdapter & CatalysisAdapter.
     */
    public Collection<IdentifiedAdapter> getStepInteraction() {
        Collection<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();

        BiochemicalReactionAdapter biochemicalReactionAdapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(this.getNode());

        CatalysisAdapter catalysisAdapter = null;
        Iterator iter = this.getNode().getInArcs().iterator();
        // The loop ends at the first "Catalyst" arc; any further catalyst arcs are ignored.
        while (iter.hasNext() && (catalysisAdapter == null)) {
            BasicArc arc = (BasicArc) iter.next();
            if (arc.getType().equals("Catalyst")) {
                assert arc.getHead().equals(getNode());

                catalysisAdapter = CatalysisAdapter.getCatalysisAdapter(arc);
            }
        }
        // one 'Catalyst' arc required
        assert catalysisAdapter != null;

        result.add(biochemicalReactionAdapter);
        result.add(catalysisAdapter);

        assert result != null;
        // This holds only while the two adapters are not equal to each other; otherwise the set
        // would merge them into one element.
        assert result.size() == 2;

        return result;
    }


  	/**
     * @return node
     * @post result != null
     * @post result.getType().equals("Reaction")
     */
  	protected BasicNode getNode() {
  		  BasicNode result = (BasicNode) this.getCharacterized();

  		  assert result != null;
  		  assert result.getType().equals("Reaction");
  		
  		  return result;	
  	}

    
    /**
     * @return true if at least one outgoing 'Step' arc exists.
     */
    public boolean hasNextStep() {
        boolean result = false;

        Set outArcs = getNode().getOutArcs();
        Iterator iter = outArcs.iterator();
        // Scanning stops at the first "Step" arc, e.g. out-arcs in the order Product, Step, Step
        // end the loop after the second arc with true.
        while (iter.hasNext() && !result) {
            IArc arc = (IArc) iter.next();
            if (arc.getType().equals("Step")) {
                assert arc.getTail().getType().equals("Reaction");
                assert arc.getHead().getType().equals("Reaction");

                result = true;
            }
        }
        
        return result;
    }


    /**
     * 
     * @param sourceId
     * @return boolean
     */
    public static boolean hasPathwayStepAdapter(final String sourceId) {
        assert sourceId != null;

        return (CACHE.containsKey(sourceId));
    }

    /**
     * Later factory calls then build fresh adapters; adapters already handed out stay usable but
     * are no longer shared with the new ones.
     */
    public static void clearCache() {
        CACHE.clear();
    }


    /**
     * Shared by all instances and keyed by node identifier, through the project's own Map type.
     */
    protected static final Map<String,PathwayStepAdapter> CACHE = new Map<String,PathwayStepAdapter>();

}
