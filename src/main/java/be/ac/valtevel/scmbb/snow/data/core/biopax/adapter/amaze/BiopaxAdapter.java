/*
 * Builds the whole set of BioPAX adapters for one aMAZE provider and acts as the registry the
 * entity adapters call back into. init stores the provider, then scans every graph node twice:
 * nodes whose "ObjectType" annotation is "Compound" become small molecule adapters, and then nodes
 * of type "Reaction" become reaction adapters. Each adapter is stored in a map keyed by its source
 * identifier, and duplicate keys are rejected. The typed getters filter that map by interface, and
 * the graph and its annotations are always reached through the provider's GraphDataLinker.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.amaze.provider.AmazeProvider;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class BiopaxAdapter implements IBiopaxAdapter {
    protected BiopaxAdapter() {
    }

    /**
     * The only way to get an instance, so the registry is fully filled before it is returned.
     */
    public static BiopaxAdapter newBiopaxAdapter(AmazeProvider provider) {
        assert (provider != null);

        BiopaxAdapter result;
        result = new BiopaxAdapter();
        result.init(provider);

        return (result);
    }

    protected void init(AmazeProvider provider) {
        assert (provider != null);
        // The provider must be set before the loops, because getGraph and getGraphDataLinker both
        // go through getProvider, which asserts it is not null.
        setProvider(provider);

        // Compound pass: each node annotated as "Compound" gets one small molecule adapter,
        // registered under the node identifier.
        for(Iterator iter = this.getGraph().getNodes().iterator(); iter.hasNext();){
            Node node = (Node)iter.next();
            String id = node.getIdentifier();

            if(this.getGraphDataLinker().getDataAnnotation(id, "ObjectType").equals("Compound")) {
                SmallMoleculeAdapter adapter = SmallMoleculeAdapter.newSmallMoleculeAdapter(this, id);
                addAdapter(adapter);
            }
        }

        // Reaction pass: each reaction adapter builds its participant adapters during its own
        // init, so this line does most of the graph walking.
        for(Iterator iter = this.getGraph().getNodes().iterator(); iter.hasNext();){
            Node node = (Node)iter.next();
            String id = node.getIdentifier();

            if(this.getGraphDataLinker().getDataAnnotation(id, "ObjectType").equals("Reaction")) {
                BiochemicalReactionAdapter adapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(this, id);
                addAdapter(adapter);
            }
        }

        assert (getProvider() == provider);
    }

    protected AmazeProvider getProvider() {
        assert (_provider != null);

        return (_provider);
    }

    protected void setProvider(AmazeProvider provider) {
        assert (provider != null);
        _provider = provider;

        // NOT NECESSARY...
        assert (getProvider() == provider);
    }


    /**
     * Builds a new set on each call by scanning every registered adapter and keeping those that
     * implement ISmallMoleculeAdapter.
     */
    public Set<ISmallMoleculeAdapter> getSmallMoleculeAdapterSet() {
        HashSet<ISmallMoleculeAdapter> result = new HashSet<ISmallMoleculeAdapter>();

        for (Iterator iter = this.getAdapterMap().values().iterator(); iter.hasNext();) {
            Object adapter = iter.next();
            if(adapter instanceof  ISmallMoleculeAdapter){
                result.add((ISmallMoleculeAdapter)adapter);
            }
        }

        assert(result != null);
        return (result);
    }

    public Set<IRnaAdapter> getRnaAdapterSet() {
        LinkedHashSet<IRnaAdapter> result = new LinkedHashSet<IRnaAdapter>();
        assert(result != null);
        return (result);
    }

    public Set<IBiochemicalReactionAdapter> getBiochemicalReactionAdapterSet() {
        HashSet<IBiochemicalReactionAdapter> result = new HashSet<IBiochemicalReactionAdapter>();

        for (Iterator iter = this.getAdapterMap().values().iterator(); iter.hasNext();) {
            Object adapter = iter.next();
            if(adapter instanceof  IBiochemicalReactionAdapter){
                result.add((IBiochemicalReactionAdapter)adapter);
            }
        }

        assert(result != null);
        return (result);
    }

    public Set<IProteinAdapter> getProteinAdapterSet() {
        LinkedHashSet<IProteinAdapter> result = new LinkedHashSet<IProteinAdapter>();
        assert(result != null);
        return (result);
    }

    public Set<ICatalysisAdapter> getCatalysisAdapterSet() {
        LinkedHashSet<ICatalysisAdapter> result = new LinkedHashSet<ICatalysisAdapter>();
        assert(result != null);
        return (result);
    }

    public Set<IPathwayAdapter> getPathwayAdapterSet() {
        LinkedHashSet<IPathwayAdapter> result = new LinkedHashSet<IPathwayAdapter>();
        assert(result != null);
        return (result);
    }

    /**
     * Returns the same shared, unmodifiable set that EntityAdapter.getDataSource returns.
     */
    public Set<IDataSourceAdapter> getDataSourceAdapterSet() {
        return (DATA_SOURCE);
    }

    /** Returns the GraphDataLinker of the aMAZE provider... **/
    protected GraphDataLinker getGraphDataLinker() {

        GraphDataLinker result;
        result = getProvider().getGraphDataLinker();

        assert (result != null);

        return (result);
    }

    /** Returns the map which associates adapters with their source identifiers... **/
    protected Map<String, EntityAdapter> getAdapterMap() {

        assert (_adapterMap != null);
        return (_adapterMap);
    }

    /**
     * Returns the registered adapter for the given source identifier...
     */
    protected EntityAdapter getAdapter(String sourceIdentifier) {
        // A missing identifier raises IllegalArgumentException instead of returning null, so the
        // result is never null.
        assert (sourceIdentifier != null);
        if (!hasAdapter(sourceIdentifier)) {
            throw (new IllegalArgumentException("No adapter for this Igloo identifier '" + sourceIdentifier + "'!"));
        }

        EntityAdapter result;
        result = getAdapterMap().get(sourceIdentifier);

        assert (result != null);

        return (result);
    }

    /** Returns the Graph instance associated with the current GraphDataLinker... **/
    protected Graph getGraph() {

        Graph result;
        result = getGraphDataLinker().getGraph();

        assert (result != null);

        return (result);
    }

    /** Registers the adapter for further reuse... **/
    protected void addAdapter(EntityAdapter adapter) {
        assert (adapter != null);
        // A second adapter for the same source identifier is refused rather than replacing the
        // first.
        if (hasAdapter(adapter.getSourceIdentifier())) {
            throw (new IllegalArgumentException("There's already an adapter registered for this Igloo identifier '" + adapter.getSourceIdentifier() + "'!"));
        }
        getAdapterMap().put(adapter.getSourceIdentifier(), adapter);

        assert (hasAdapter(adapter.getSourceIdentifier()));
    }

    /** Returns true if there's already an adapter registered for the given identifier... **/
    protected boolean hasAdapter(String sourceIdentifier) {

        // Backs both the lookup and the duplicate check, so all three methods agree on which
        // identifiers are registered.
        return (getAdapterMap().containsKey(sourceIdentifier));
    }

    /** The aMAZE provider used to access the data... **/
    private AmazeProvider _provider; // Mandatory provider!!!


    /**
     * Created with the instance, so getAdapterMap is never null even before init runs.
     */
    private Map<String, EntityAdapter> _adapterMap = (new Map<String, EntityAdapter>());

    /**
     * Built once when the class loads, holding a single DataSourceAdapter that every entity
     * shares.
     */
    public static final Set<IDataSourceAdapter> DATA_SOURCE = Collections.unmodifiableSet(new HashSet<IDataSourceAdapter>(Arrays.asList(DataSourceAdapter.newDataSourceAdapter())));

}
