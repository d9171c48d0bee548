/*
 * Exposes a KEGG pathway graph through the BioPAX pathway adapter interface. The factory stores
 * the graph and takes the organism from its "organismId" value. Later getters read the graph's
 * label, its "pathwayName" value and its nodes on demand rather than copying them. Pathway
 * components come from walking the nodes and wrapping each reaction-typed node as a cached pathway
 * step. Comment and synonym queries are unsupported: their has-methods return false and their
 * getters throw, so callers must check first.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.generic.IDatabaseConstants;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggPathwayDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class PathwayAdapter extends IdentifiedAdapter implements IPathwayAdapter {

    protected PathwayAdapter() {}

    /**
     * Only public way to build an instance; init must run before any getter, since getGraph and
     * getOrganism assert their fields are set.
     */
    public static PathwayAdapter newPathwayAdapter(IGraph graph) {
        PathwayAdapter result = new PathwayAdapter();
        result.init(graph);
        assert result != null;
        return result;
    }

    /**
     * The "organismId" value is cast to String and used as the organism mnemonic; graph and
     * organism are both assigned before the inherited init is called.
     */
    protected void init(IGraph graph) {
        assert graph != null;
        setGraph(graph);
        String organismMnemonic = (String) graph.getValue("organismId");
        setOrganism(BioSourceAdapter.newBioSourceAdapter(organismMnemonic));
        super.init();
        assert getGraph() == graph;
    }

    protected IGraph getGraph() {
        assert _graph != null;
        return _graph;
    }

    protected void setGraph(IGraph graph) {
        assert graph != null;
        _graph = graph;
        assert getGraph() == graph;
    }

    protected void setOrganism(IBioSourceAdapter organism) {
        assert organism != null;
        _organism = organism;
        assert getOrganism() == organism;
    }

    public IBioSourceAdapter getOrganism() {
        assert _organism != null;
        return _organism;
    }

    /**
     * Builds a fresh insertion-ordered set on each call by scanning every node and keeping only
     * reaction-typed ones. Step adapters come from a cache keyed by node identifier, so repeated
     * calls hold the same adapter objects unless that cache is cleared. A graph with no reaction
     * nodes yields an empty set, matching hasPathwayComponents returning false.
     */
    public Collection<IdentifiedAdapter> getPathwayComponents() {
        LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();
        Iterator iter = getGraph().getNodes().iterator();
        while (iter.hasNext()) {
            INode node = (INode) iter.next();
            if (node.getType().equals(KeggPathwayDataProvider.TYPE_REACTION)) {
                PathwayStepAdapter adapter = PathwayStepAdapter.newPathwayStepAdapter(node);
                result.add(adapter);
            }
        }
        assert result != null;
        return result;
    }

    public String getName() {
        String result = getGraph().getLabel();
        assert result != null;
        return result;
    }

    public String getShortName() {
        String result = (String) getGraph().getValue("pathwayName");
        assert result != null;
        return result;
    }

    public Collection<String> getComment() {
        throw new IllegalStateException("No COMMENT!");
    }

    public Collection<String> getSynonyms() {
        throw new IllegalStateException("No SYNONYMS!");
    }

    public Collection<IDataSourceAdapter> getDataSource() {
        return BiopaxAdapter.DATA_SOURCE;
    }

    /**
     * Always yields exactly one self unification xref: its identifier is the "pathwayName" value,
     * also used as the short name, and its version is looked up under "KEGG PATHWAY".
     */
    public Collection<IXrefAdapter> getXref() {
        LinkedHashSet<IXrefAdapter> result = new LinkedHashSet<IXrefAdapter>();
        String id = (String) getGraph().getValue("pathwayName");
        String dbVersion = IDatabaseConstants.VERSION.get("KEGG PATHWAY");
        UnificationXrefAdapter unificationXrefAdapter = UnificationXrefAdapter.newSelfUnificationXrefAdapter(
                "KEGG PATHWAY", id, dbVersion);
        result.add(unificationXrefAdapter);
        assert result != null;
        return result;
    }

    public boolean hasOrganism() {return true;}

    /**
     * Same test as getPathwayComponents without building adapters; the loop stops at the first
     * reaction-typed node.
     */
    public boolean hasPathwayComponents() {
        boolean result = false;
        Iterator iter = getGraph().getNodes().iterator();
        while (iter.hasNext() && !result) {
            INode node = (INode) iter.next();
            if (node.getType().equals(KeggPathwayDataProvider.TYPE_REACTION)) {
                result = true;
            }
        }
        return result;
    }

    public boolean hasName() {return true;}

    public boolean hasShortName() {return true;}

    public boolean hasComment() {return false;}

    public boolean hasSynonyms() {return false;}

    public boolean hasDataSource() {return true;}

    public boolean hasXref() {return true;}

    private IGraph _graph = null;
    private IBioSourceAdapter _organism = null;
}
