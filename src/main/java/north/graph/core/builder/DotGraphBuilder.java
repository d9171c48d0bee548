package north.graph.core.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import north.graph.antlr.IDotGraphBuilder;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicSubgraph;

/** The default dot graph builder. 
  * 
  */ 
public class DotGraphBuilder implements IDotGraphBuilder {

    //
    // class interface
    //

    /** Class constructor. 
      * 
      */ 
    protected DotGraphBuilder() {}

    /** Return a new instance. 
      * 
      */ 
    public static DotGraphBuilder newDotGraphBuilder() {

        // Builds a graph from parsed dot input; callers obtain the result through getGraph.
        DotGraphBuilder result; 

        result = new DotGraphBuilder();

        result.init();

        return (result); 
    }

    //
    // protected interface
    //

    /** Initialise the state of this instance. 
      * 
      */ 
    protected void init() {

        // The graph and the three attribute maps are made here, while the arc and subgraph maps
        // are created with their fields.
        BasicGraph      graph; 
        HashMap           graphAttributes; 
        HashMap           nodeAttributes; 
        HashMap           arcAttributes; 

        graph = BasicGraph.newBasicGraph();
        graphAttributes = new HashMap(); 
        nodeAttributes = new HashMap(); 
        arcAttributes = new HashMap(); 

        setBasicGraph(graph); 
        setGraphAttributes(graphAttributes); 
        setDefaultNodeAttributes(nodeAttributes); 
        setDefaultArcAttributes(arcAttributes); 

        assert (getBasicGraph() == graph); 
    }

    /** Return the basic graph associated with this instance. 
      * 
      */ 
    protected BasicGraph getBasicGraph() { 
        assert ((_basicGraph != null));
        return (_basicGraph);
    }

    /** Set the basic graph associated with this instance. 
      * 
      */ 
    protected void setBasicGraph(BasicGraph graph) { 

        assert (graph != null); 

        _basicGraph = graph;

        assert (getBasicGraph() == graph); 
    }

    /** Return the arcs associated with this instance. 
      * 
      */ 
    protected HashMap getArcs() {
        assert ((_arcs != null)); 
        return (_arcs);
    }

    /** Set the arcs associated with this instance. 
      * 
      */ 
    protected void setArcs(HashMap arcs) { 

        assert (arcs != null); 

        _arcs = arcs; 

        assert (getArcs() == arcs); 
    }

    /** Return the subgraphs associated with this instance. 
      * 
      */ 
    protected HashMap getSubgraphById() { 
        assert ((_subgraphById != null));
        return (_subgraphById);
    }

    /** Set the subgraphs associated with this instance. 
      * 
      */ 
    protected void setSubgraphById(HashMap subgraphById) { 

        assert (subgraphById != null); 

        _subgraphById = subgraphById; 

        assert (getSubgraphById() == subgraphById); 
    }

    /** Return the graph attributes associated with this instance. 
      * 
      */ 
    protected HashMap getGraphAttributes() {
        assert ((_graphAttributes != null));
        return (_graphAttributes);
    }

    /** Set the graph attributes associated with this instance. 
      * 
      */ 
    protected void setGraphAttributes(HashMap graphAttributes) { 

        assert (graphAttributes != null); 

        _graphAttributes = graphAttributes; 

        assert (getGraphAttributes() == graphAttributes); 
    }

    /** Return the default node attributes associated with this instance. 
      * 
      */ 
    protected HashMap getDefaultNodeAttributes() {
        assert ((_defaultNodeAttributes != null));
        return (_defaultNodeAttributes);
    }

    /** Set the default node attributes associated with this instance. 
      * 
      */ 
    protected void setDefaultNodeAttributes(HashMap defaultNodeAttributes) { 
 
        assert (defaultNodeAttributes != null); 

        _defaultNodeAttributes = defaultNodeAttributes;

        assert (getDefaultNodeAttributes() == defaultNodeAttributes);
    }

    /** Return the default arc attributes associated with this instance. 
      * 
      */ 
    protected HashMap getDefaultArcAttributes() {
        assert ((_defaultArcAttributes != null));
        return (_defaultArcAttributes);
    }

    /** Set the default arc attributes associated with this instance. 
      * 
      */ 
    protected void setDefaultArcAttributes(HashMap defaultArcAttributes) { 

        assert (defaultArcAttributes != null); 

        _defaultArcAttributes = defaultArcAttributes;

        assert (getDefaultArcAttributes() == defaultArcAttributes);
    }

    //
    // public interface
    //

    /** Return the graph associated with this builder. 
      * 
      */ 
    public BasicGraph getGraph() {

        BasicGraph  result; 
        Set           keys; 
        Iterator      iter;
        String        key; 

        result = getBasicGraph();

        // Pending graph attributes are copied onto the same graph on every call, overwriting equal
        // keys; a key once copied stays on the graph.
        for (
          keys = getGraphAttributes().keySet(), iter = keys.iterator();
          iter.hasNext(); ) { 
            key = (String) iter.next(); 

            getBasicGraph().putAttribute(key, getGraphAttributes().get(key));
        }

        assert (result != null); 
        return (result); 
    }

    /** Add a subgraph with the specified id and attributes. 
      * 
      */ 
    public void buildSubgraph(String id, Map subgraphAttributes) { 

        BasicSubgraph   subgraph; 
        Set               attributekeys; 
        Iterator          iter; 
        String            key; 

        // One subgraph per id: a later call with the same id reuses it and merges in the new
        // attributes.
        if (!getSubgraphById().containsKey(id)) {
            // The id is kept only as the builder's map key; the subgraph itself gets only its
            // parent here.
            subgraph = BasicSubgraph.newBasicSubgraph(getBasicGraph()); 

            getSubgraphById().put(id, subgraph); 
            // Going through getGraph also copies the pending graph attributes onto the graph.
            getGraph().addSubgraph(subgraph); 
        }
        else 
            subgraph = (BasicSubgraph) getSubgraphById().get(id); 

        // Put attributes 

        for (
          attributekeys = subgraphAttributes.keySet(), iter = attributekeys.iterator(); 
          iter.hasNext(); ) { 
            key = (String) iter.next(); 

            subgraph.putAttribute(key, subgraphAttributes.get(key)); 
        }
    }

    /** Add an arc described by the specified attributes. 
      * 
      */ 
    public void buildArc(
      String  tailId, 
      String  headId, 
      HashMap     attributes, 
      List      subgraphList) { 

        assert (tailId != null); 
        assert (headId != null); 

        String      arcId; 

        // One arc per ordered pair of endpoints: tail "a" and head "b" give the key "a->b", so
        // "b->a" is a separate arc.
        arcId = tailId + "->" + headId; 

        BasicArc arc; 
        boolean  isNew = !getArcs().containsKey(arcId); 

        // A repeated pair reuses the stored arc and only merges attributes and subgraph
        // membership.
        if (isNew) {

            // Add tail and head nodes 

            buildNode(tailId, new HashMap(), subgraphList); 
            // Both endpoints are created if missing, with empty explicit attributes and the same
            // subgraph list, so they also pick up the current default node attributes.
            buildNode(headId, new HashMap(), subgraphList); 

            BasicNode tailNode; 
            BasicNode headNode; 

            tailNode = (BasicNode) getBasicGraph().getNode(tailId); 
            headNode = (BasicNode) getBasicGraph().getNode(headId); 

            arc = BasicArc.newBasicArc(tailNode, headNode); 

            getArcs().put(arcId, arc);

            // The arc enters the graph before any subgraph takes it, because BasicSubgraph.addArc
            // throws unless the parent already has the arc.
            getBasicGraph().addArc(arc); 
        }
        else 
            arc = (BasicArc) getArcs().get(arcId);

        // Put attributes

        HashMap           defaultAttributes; 
        Iterator            iter;
        String              key; 

        defaultAttributes = getDefaultArcAttributes(); 

        // Defaults are put only on a new arc and before explicit attributes, so an explicit value
        // wins over a default with the same key.
        for (
          iter = defaultAttributes.keySet().iterator();
          isNew && iter.hasNext(); ) { 
            key = (String) iter.next(); 

            arc.putAttribute(key, defaultAttributes.get(key)); 
        }

        for (
          iter = attributes.keySet().iterator(); 
          iter.hasNext(); ) { 
            key = (String) iter.next(); 

            arc.putAttribute(key, attributes.get(key)); 
        }

        // Put subgraph

        String          subgraphId; 
        BasicSubgraph   subgraph; 

        // Subgraphs named here but not yet built are created with no attributes; subgraphList must
        // not be null.
        for (
          iter = subgraphList.iterator(); 
          iter.hasNext(); ) { 
            subgraphId = (String) iter.next(); 

            if (!getSubgraphById().containsKey(subgraphId))
                buildSubgraph(subgraphId, new HashMap()); 

            subgraph = (BasicSubgraph) getSubgraphById().get(subgraphId); 

            // An arc built again keeps its place in a subgraph that already holds it.
            if (!subgraph.hasArc(arc))
                subgraph.addArc(arc); 
        }

        // Postconditions 

        assert (getBasicGraph().hasNode(tailId)); 
        assert (getBasicGraph().hasNode(headId)); 
    }

    /** Add a node described by the specified attributes. 
      * 
      */ 
    public void buildNode(
      String  nodeId, 
      HashMap     attributes, 
      List      subgraphList) { 

        assert (nodeId != null); 
        assert (attributes != null); 

        BasicNode     node; 
        BasicGraph    graph; 
        boolean       isNew; 

        graph = getBasicGraph(); 

        isNew = !graph.hasNode(nodeId); 

        // A new node gets its id as both identifier and label, and this builder's class name as
        // its type.
        if (isNew)
            getBasicGraph().addNode(
              BasicNode.newBasicNode(graph, nodeId, nodeId, this.getClass().getName())
            );

        // The node is added to the graph before any subgraph takes it, because
        // BasicSubgraph.addNode throws unless the parent has the node.
        node = (BasicNode) getBasicGraph().getNode(nodeId);

        // Put node attributes

        HashMap           defaultAttributes; 
        Iterator            iter;
        String              key; 

        defaultAttributes = getDefaultNodeAttributes(); 

        // Defaults are put only on a new node and before explicit attributes, so explicit values
        // win; later default changes do not touch a node built again afterwards.
        for (iter = defaultAttributes.keySet().iterator(); isNew && iter.hasNext(); ) { 
            key = (String) iter.next(); 

            node.putAttribute(key, defaultAttributes.get(key)); 
        }

        for (iter = attributes.keySet().iterator(); iter.hasNext(); ) { 
            key = (String) iter.next(); 

            node.putAttribute(key, attributes.get(key)); 
        }

        // Put subgraph

        String          subgraphId; 
        BasicSubgraph   subgraph; 

        for (
          iter = subgraphList.iterator(); 
          iter.hasNext(); ) { 
            subgraphId = (String) iter.next(); 

            if (!getSubgraphById().containsKey(subgraphId))
                buildSubgraph(subgraphId, new HashMap()); 

            subgraph = (BasicSubgraph) getSubgraphById().get(subgraphId); 

            // A node built again, e.g. as an arc end, keeps its place in a subgraph that
            // already holds it.
            if (!subgraph.hasNode(node))
                subgraph.addNode(node); 
        }

        // Postconditions

        assert (getBasicGraph().hasNode(nodeId)); 
    }

    /** Put the specified key-value pair into the graph attributes of this
      * instance. 
      * 
      */ 
    protected void putGraphAttribute(String key, Object value) { 

        assert (key != null); 
        // Null values are rejected only when assertions are enabled; otherwise the map stores the
        // null.
        assert (value != null); 

        HashMap   map; 

        map = getGraphAttributes(); 

        map.put(key, value); 

        assert (map.containsKey(key)); 
    }

    /** Put the specified key-value pair into the default node attributes 
      * of this instance. 
      * 
      */ 
    protected void putDefaultNodeAttribute(String key, Object value) { 

        assert (key != null); 
        assert (value != null); 

        HashMap   map; 

        map = getDefaultNodeAttributes(); 

        map.put(key, value); 

        assert (map.containsKey(key)); 
    }

    /** Put the specified key-value pair into the default arc attributes 
      * of this instance. 
      * 
      */ 
    protected void putDefaultArcAttribute(String key, Object value) { 

        assert (key != null); 
        assert (value != null); 

        HashMap   map; 

        map = getDefaultArcAttributes(); 

        map.put(key, value); 

        assert (map.containsKey(key)); 
    }

    /** Put all the specified attributes into the graph attributes of this
      * instance. 
      * 
      */ 
    public void putGraphAttributes(HashMap attributes) { 

        assert (attributes != null); 

        Iterator    iter; 
        String      key; 

        // Each pair goes through putGraphAttribute, so every value is checked for null under
        // assertions.
        for (iter = attributes.keySet().iterator(); iter.hasNext(); ) { 
            key = (String) iter.next(); 

            putGraphAttribute(key, attributes.get(key)); 
        }
    }

    /** Put all the specified attributes into the default node attributes 
      * of this instance. 
      * 
      */ 
    public void putDefaultNodeAttributes(HashMap attributes) { 

        assert (attributes != null); 

        Iterator    iter; 
        String      key; 

        for (iter = attributes.keySet().iterator(); iter.hasNext(); ) { 
            key = (String) iter.next(); 

            putDefaultNodeAttribute(key, attributes.get(key)); 
        }
    }

    /** Put all the specified attributes into the default arc attributes 
      * of this instance. 
      * 
      */ 
    public void putDefaultArcAttributes(HashMap attributes) { 

        assert (attributes != null); 

        Iterator    iter; 
        String      key; 

        for (iter = attributes.keySet().iterator(); iter.hasNext(); ) { 
            key = (String) iter.next(); 

            putDefaultArcAttribute(key, attributes.get(key)); 
        }
    }

    //
    // Implementation 
    //

    /** The basic graph associated with this instance. 
      */ 
    private BasicGraph    _basicGraph; 

    /** The arcs associated with this instance, keyed by `id1->id2'. 
      */ 
    private HashMap     _arcs = new HashMap(); 

    /** The subgraphs associated with this instance. 
      */ 
    private HashMap     _subgraphById = new HashMap(); 

    /** The graph attributes associated with this instance. 
      */ 
    private HashMap     _graphAttributes; 

    /** The default node attributes associated with this instance. 
      */ 
    private HashMap     _defaultNodeAttributes;

    /** The default arc attributes associated with this instance. 
      */ 
    private HashMap     _defaultArcAttributes;
}
