package north.graph.core;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;

/**
 * General implementation support for the
 * {@link IGraphProvider north.graph.core.IGraphProvider}
 * interface.  It also implements the {@code equals} and {@code hashCode}
 * methods as if the provider represented the underlying graph.
 *
 * <p>
 * Most suited for use as an inner class helper in implementations of
 * {@link IGraphProvider north.graph.core.IGraphProvider}
 * to be returned by e.g.
 * {@link ISubgraph#getSupergraph() ISubgraph.getSupergraph()}.
 *
 */
public class GraphProviderSupport implements IGraphProvider {
    /**
     * Protected constructor.
     * Prevents inappropriate direct object instanciation
     * by clients.  Ensures that no constructor will return
     * a {@code null}reference.
     */
    protected GraphProviderSupport () {
        super();
    }

    /**
     * Initializes a new instance of this class.
     *
     * @param graph the graph of interest.
     *
     * @invar result != null;
     * @invar result.getGraph() == graph;
     */
    public static GraphProviderSupport newGraphProviderSupport (IGraph graph) {
        // Construction and initialization are separate steps. The constructor leaves the graph
        // unset and init assigns it, so a subclass factory must call init before handing the
        // instance out.
        final GraphProviderSupport result = new GraphProviderSupport();
        result.init(graph);
        assert result != null;
        return result;
    }

    /**
     * Initializes this provider.
     *
     * @param graph the graph of interest.
     *
     * @require graph != null;
     *
     * @ensure getGraph() == graph;
     */
    protected void init (IGraph graph) {
        assert graph != null;
        setGraph(graph);
        assert getGraph() == graph;
    }
    /**
     * {@inheritDoc}
     *
     * <p>
     * The default implemantion provides the graph that was specified
     * on construction.  Sub-classes <em>must</em> override this
     * method if they need to specify a different graph than the
     * one that was specified on construction.
     * </p>
     *
     * <p>
     * In conformance with the
     * {@link IGraphProvider north.graph.core.IGraphProvider}
     * interface,
     * the implemented {@code equals} method always returns
     * {@code true} if the specified object is an instance of
     * {@link IGraphProvider north.graph.core.IGraphProvider}
     * and the return value of {@code getGraph()} is {@code equals}
     * to the return value of {@code getGraph()} the specified provider.
     * </p>
     *
     * @return the graph of interest.
     *
     * @invar result != null;
     */
    public IGraph getGraph () {
        // If called before init or setGraph, this fails when assertions are enabled and returns
        // null when they are not.
        assert _graph != null;
        return _graph;
    }
    /**
     * Sets the graph of interest.
     *
     * @param graph the graph of interest.
     *
     * @require graph != null;
     *
     * @invar _graph == graph;
     */
    protected void setGraph (IGraph graph) {
        assert graph != null;
        _graph = graph;
        assert getGraph() == graph;
    }

    /**
     * Designates whether another object (the parameter)
     * is semanically equivalent to this graph provider.
     *
     * @invar result == getGraph().equals(((IGraphProvider)obj).getGraph())
     *   iff obj instanceof IGraphProvider;
     * @invar result == false
     *   iff !(obj instanceof IGraphProvider);
     */
    public boolean equals (Object obj) {
        boolean result = false;
        if (obj instanceof IGraphProvider) {
            // Equality looks only at the provided graphs. This provider therefore equals any
            // IGraphProvider, of any class, whose graph is equal.
            result = getGraph().equals(((IGraphProvider)obj).getGraph());
        }
        return result;
    }

    /**
     * The hash code of a graph provider is defined as the hash code of
     * the graph it provides (see {@link #getGraph() getGraph}).
     */
    public int hashCode () {
        // Kept in step with equals: providers of equal graphs hash alike because both defer to the
        // graph. Calling this before the graph is set ends in an exception.
        return this.getGraph().hashCode();
    }


    /** Reference to the underlying graph. **/
    IGraph _graph = null;
}
