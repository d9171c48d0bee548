/*
 * Presents a whole BasicGraph as a pathway. The factory builds a new adapter on each call, and
 * init stores the graph and attaches a BioSourceAdapter made from that same graph as its organism.
 * getPathwayComponents turns each node of type "Reaction" into a PathwayStepAdapter. Step adapters
 * come from the PathwayStepAdapter factory and its static cache, so repeated calls return the same
 * step objects for unchanged nodes. getOrganism only works once init has set the organism, which
 * the factory guarantees before returning.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class PathwayAdapter
    extends EntityAdapter
    implements IPathwayAdapter
{

    protected PathwayAdapter() {
    }

    /**
     *
     * @param graph NOT null.
     * @return PathwayAdapter
     */
    public static PathwayAdapter newPathwayAdapter(final BasicGraph graph) {
        assert graph != null;

        PathwayAdapter result = new PathwayAdapter();
        result.init(graph);

        assert result != null;

        return result;
    }

    /**
     * @param characterized NOT null.
     */
    @Override
    protected void init(BasicCharacterized characterized) {
        assert characterized != null;
        // getGraph casts the stored object to BasicGraph, so a non-graph object would otherwise
        // fail later with a ClassCastException.
        assert characterized instanceof BasicGraph;

        super.init(characterized);
        
        BioSourceAdapter organism = BioSourceAdapter.newBioSourceAdapter(characterized);
        // The organism is set after super.init so that it is built from the object already stored
        // as characterized.
        setOrganism(organism);

        assert getCharacterized() == characterized;
    }


    /**
     * @return Graph.
     */
    protected BasicGraph getGraph() {
        BasicGraph result = (BasicGraph) getCharacterized();

        assert result != null;

        return result;
    }

    /**
     * @return _organism.
     */
    public IBioSourceAdapter getOrganism() {
        assert _organism != null;

        return _organism;
    }

    /**
     * @param organism NOT null.
     */
    protected void setOrganism(final IBioSourceAdapter organism) {
        assert organism != null;

        _organism = organism;

        assert getOrganism() == organism;
    }


    /**
     * @return Collection.
     *
     * @see IPathwayAdapter#getPathwayComponents()     
     */    
    public Collection<IdentifiedAdapter> getPathwayComponents() {
        // LinkedHashSet keeps the graph's node iteration order and holds a shared cached adapter
        // only once.
        LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();

        Iterator iter = this.getGraph().getNodes().iterator();
        while (iter.hasNext()) {
            BasicNode node = (BasicNode) iter.next();
            // Nodes of any other type are skipped, so a graph without reaction nodes yields an
            // empty set.
            if (node.getType().equals("Reaction")) {
                PathwayStepAdapter adapter = PathwayStepAdapter.newPathwayStepAdapter(node);
                result.add(adapter);
            }
        }

        assert result != null;
       
        return result;
    }


    /**
     * @return boolean.
     *
     * @see IPathwayAdapter#hasOrganism() 
     */
    public boolean hasOrganism() {
        return true;
    }

    /**
     * @return boolean.
     *
     * @see IPathwayAdapter#hasPathwayComponents()
     */
    public boolean hasPathwayComponents() {
        return true;
    }


    /**
     * _organism.
     *
     * Set in the init() method.
     */
    IBioSourceAdapter _organism = null;

}
