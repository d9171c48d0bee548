package be.ac.valtevel.scmbb.snow.graph.core;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * An utility class providing static method for
 * performing the conversion between 
 * the representation of Graph (and its components)
 * in the XML-RPC format and die representation
 * of Graph (and its components) in usual
 * object-oriented format.
 */
public class XmlRpcSupport {

    /**
     * Returns an XML-RPC compliant representation
     * of the graph <code>graph</code>.
     * @param graph the graph whose XML-RPC representation must be generated.
     * @return an XML-RPC compliant representation of the graph <code>graph</code>.
     */
    public static Hashtable<String, Serializable> graphToXmlRpc(Graph graph) {
	// Assertions only run when enabled with -ea. Without them, a null graph fails with
	// NullPointerException at the first call on it.
	assert(graph != null);
		
	// Graph
	Hashtable<String, Serializable> result = new Hashtable<String, Serializable>();
	// Output shape is {"id": graphId, "nodes": [nodeId, ...], "arcs": [{"id", "tail", "head"},
	// ...]}. Arrays are Vectors and structures are Hashtables, the same types xmlRpcToGraph checks
	// for when reading back. Hashtable rejects null values, so every identifier put here must be
	// non-null.
	result.put("id", graph.getIdentifier());

	// Nodes
	Vector<Serializable> nodes = new Vector<Serializable>();
	// The vector is put into the result before it is filled. The table holds this same instance,
	// so the later adds still appear in the result.
	result.put("nodes", nodes);
	Iterator iterNodes = graph.getNodes().iterator();
	while(iterNodes.hasNext()) {
	    Node node = (Node) iterNodes.next();
	    nodes.add(node.getIdentifier());
	}

	// Arcs
	Vector<Serializable> arcs = new Vector<Serializable>();
	result.put("arcs", arcs);
	Iterator iterArcs = graph.getArcs().iterator();
	while(iterArcs.hasNext()) {
    	    Arc arc = (Arc) iterArcs.next();
    	    // Each arc becomes its own structure, added to "arcs" before its three entries are
    	    // put.
    	    Hashtable<String, String> arcDescription = new Hashtable<String, String>();
	    arcs.add(arcDescription);
	    arcDescription.put("id", arc.getIdentifier());
	    // Arcs refer to nodes only by identifier, so reading back needs those identifiers to be
	    // listed under "nodes".
	    arcDescription.put("tail", arc.getTail().getIdentifier());
	    arcDescription.put("head", arc.getHead().getIdentifier());
	}

	assert(result != null);

	return result;
    }

    /**
     * Returns a Graph constructed from its XML-RPC-compliant <code>graph</code> representation.
     * @param graph the XML-RPC-compliant representation of a graph.
     * @return a Graph constructed from its XML-RPC-compliant <code>graph</code> representation.
     */
    public static Graph xmlRpcToGraph(Hashtable graph) {
	// Presence of all three members is checked before any of their types. A missing member is
	// therefore reported even when another member has a wrong type.
	assert(graph != null);

        // Graph
        if(!graph.containsKey("id")) {
            throw new IllegalArgumentException("Invalid format! The Graph structure must have a id member.");
        } else if(!graph.containsKey("nodes")) {
            throw new IllegalArgumentException("Invalid format! The Graph structure must have a nodes member.");
        } else if(!graph.containsKey("arcs")) {
            throw new IllegalArgumentException("Invalid format! The Graph structure must have a arcs member.");
        } else if(!(graph.get("id") instanceof String)) {
            throw new IllegalArgumentException("Invalid format! The id must be a string.");
        } else if(!(graph.get("nodes") instanceof Vector)) {
            throw new IllegalArgumentException("Invalid format! The nodes must be an array.");
	} else if(!(graph.get("arcs") instanceof Vector)) {
            throw new IllegalArgumentException("Invalid format! The arcs must be an array.");
        }
	// By here "id" is known to be a String and "nodes" and "arcs" Vectors, so these casts cannot
	// fail.
	String graphId = (String) graph.get("id");
	Graph result = Graph.newGraph(graphId);
	Vector nodes = (Vector) graph.get("nodes");
	Vector arcs = (Vector) graph.get("arcs");

        // Nodes
	Iterator iterNodes = nodes.iterator();
	// Every node is added before any arc, because each arc must find its tail and head already in
	// the graph.
	while(iterNodes.hasNext()) {
  	    Object nodeData = iterNodes.next();
  	    if(!(nodeData instanceof String)) {
  	        throw new IllegalArgumentException("Invalid format! The node identifiers must be strings.");
  	    }
  	    String nodeId = (String) nodeData;
	    // The node identifier is unique.
	    if(result.hasIdentifier(nodeId)) {
	        throw new IllegalArgumentException("Invalid format! Duplicate identifiers.");
	    }
	    result.addNode(nodeId);
	}

	// Arcs
        Iterator iterArcs = arcs.iterator();
	while(iterArcs.hasNext()) {
	    Object arcElement = iterArcs.next();
	    if(!(arcElement instanceof Hashtable)) {
	        throw new IllegalArgumentException("Invalid format! Each element of arcs must be a structure.");
	    }
	    Hashtable arcData = (Hashtable) arcElement;
	    if(!arcData.containsKey("id")) {
	        throw new IllegalArgumentException("Invalid format! The Arc structure must have a id member.");
	    } else if(!arcData.containsKey("tail")) {
                throw new IllegalArgumentException("Invalid format! The Arc structure must have a tail member.");
            } else if(!arcData.containsKey("head")) {
                throw new IllegalArgumentException("Invalid format! The Arc structure must have a head member.");
	    } else if(!(arcData.get("id") instanceof String)) {
                throw new IllegalArgumentException("Invalid format! The Arc id must be a string.");
	    } else if(!(arcData.get("tail") instanceof String)) {
                throw new IllegalArgumentException("Invalid format! The Arc tail must be a string.");
	    } else if(!(arcData.get("head") instanceof String)) {
                throw new IllegalArgumentException("Invalid format! The Arc head must be a string.");
	    }
	    // After the checks above, all three values are Strings. The arc identifier then goes
	    // through the same hasIdentifier check as the node identifiers.
	    String arcId = (String) arcData.get("id");
	    String arcTail = (String) arcData.get("tail");
   	    String arcHead = (String) arcData.get("head");

            // The arc identifier must not be already used
	    if(result.hasIdentifier(arcId)) {
	        throw new IllegalArgumentException("Invalid format! Duplicate identifiers.");
	    }
            // Example: nodes ["a", "b"] with the arc {"id": "e1", "tail": "a", "head": "c"} is
            // rejected with a message naming 'e1'. The check also keeps getNode below from being
            // asked for an identifier that is not in the graph.
            if (!result.hasNode(arcHead) || !result.hasNode(arcTail)) {
                throw new IllegalArgumentException(new StringBuilder()
                    .append("Invalid format! Unknown node identifier for the arc '")
                    .append(arcId)
                    .append("'")
                    .toString());
            }
	    result.addArc(arcId, result.getNode(arcTail), result.getNode(arcHead));
	}

	assert(result != null);

	return result;

    }

    /**
     * Returns an XML-RPC compliant string representing the data
     * <code>data</code>.
     * @param data a data whose XML-RPC representation has to be generated.
     * @return an XML-RPC compliant string representing the data <code>data</code>.
     */
    public static Hashtable<String, Serializable> dataToXmlRpc(Data data) {
	assert(data != null);

	Hashtable<String, Serializable> result = new Hashtable<String, Serializable>();
	// Output shape is {"id": dataId, "data": elements table}.
	result.put("id", data.getIdentifier());
	result.put("data", data.getElementsTable());

	assert(result != null);

	return result;
    }

    /**
     * Returns a Data constructed from its XML-RPC-compliant <code>data</code> representation.
     * @param data the XML-RPC-compliant representation of a data.
     * @return a Data constructed from its XML-RPC-compliant <code>data</code> representation.
     */
    public static Data XmlRpcToData(Hashtable data) {
	assert(data != null);

	// Every value under "data" must itself be a structure. All checks run before Data.newData, so
	// invalid input creates no Data.
	if(!data.containsKey("id")) {
            throw new IllegalArgumentException("Invalid format! The Data structure must have a id member.");
	} else if(!data.containsKey("data")) {
            throw new IllegalArgumentException("Invalid format! The Data structure must have a data member.");
	} else if(!(data.get("id") instanceof String)) {
            throw new IllegalArgumentException("Invalid format! The Data id must be a String.");
	} else if(!(data.get("data") instanceof Hashtable)) {
            throw new IllegalArgumentException("Invalid format! The data must be a structure.");
        } else for(Iterator iter = ((Hashtable) data.get("data")).keySet().iterator(); iter.hasNext(); ) {
            // Keys are cast to String, as the elements table is keyed by String.
            String key = (String) iter.next();
            Object value = ((Hashtable) data.get("data")).get(key);
            if(!(value instanceof Hashtable)) {
                throw new IllegalArgumentException("Invalid format! The data elements must be structures.");
	    }
	}

	String dataId = (String) data.get("id");
	Data result = Data.newData(dataId);
	// This unchecked cast relies on the loop above having checked that every value is a Hashtable.
	Hashtable<String, Map<String, Object>> dataElements = (Hashtable) data.get("data");
	result.setElementsTable(dataElements);
	
	assert(result != null);

	return result;
    }

    /**
     * Returns an XML-RPC compliant representation of the
     * <code>graphDataLinker</code>.
     * @param graphDataLinker the GraphDataLinker whose XML-RPC representation is needed.
     * @return an XML-RPC compliant representation of the
     * <code>graphDataLinker</code>.
     */
    public static Hashtable<String, Serializable> graphDataLinkerToXmlRpc(GraphDataLinker graphDataLinker) {
	assert(graphDataLinker != null);

	Hashtable<String, Serializable> result = new Hashtable<String, Serializable>();
	// Output shape is {"graph": graph structure, "datas": [data structure, ...]}, each part built
	// by the converters above. The datas follow the iteration order of getDatas.
	result.put("graph", graphToXmlRpc(graphDataLinker.getGraph()));
	Vector<Hashtable<String, Serializable>> datas = new Vector<Hashtable<String, Serializable>>();
	Iterator iterData = graphDataLinker.getDatas().iterator();
	while(iterData.hasNext()) {
	    Data data = (Data) iterData.next();
	    datas.add(dataToXmlRpc(data));
	}
	result.put("datas", datas);
	
	assert(result != null);

	return result;
    }

    /**
     * Returns a GraphDataLinker constructed from its 
     * XML-RPC-compliant <code>GraphDataLinker</code> representation.
     * @param graphDataLinker the XML-RPC representation of a GraphDataLinker.
     * @return a GraphDataLinker constructed from its 
     * XML-RPC-compliant <code>GraphDataLinker</code> representation.
     */
    public static GraphDataLinker XmlRpcToGraphDataLinker(Hashtable graphDataLinker) {
	assert(graphDataLinker != null);

	if(!graphDataLinker.containsKey("graph")) {
            throw new IllegalArgumentException("Invalid format! The GraphDataLinker structure must have a graph member.");
        } else if(!graphDataLinker.containsKey("datas")) {
            throw new IllegalArgumentException("Invalid format! The GraphDataLinker structure must have a datas member.");
        } else if(!(graphDataLinker.get("graph") instanceof Hashtable)) {
            throw new IllegalArgumentException("Invalid format! The graph must be a structure.");
        } else if(!(graphDataLinker.get("datas") instanceof Vector)) {
            throw new IllegalArgumentException("Invalid format! The datas must be an array.");
	}

	GraphDataLinker result = null;

	// The graph is built first because the linker is created from it. The datas are then added one
	// by one.
	Graph graph = xmlRpcToGraph((Hashtable) graphDataLinker.get("graph"));
	result = GraphDataLinker.newGraphDataLinker(graph);

	Vector datas = (Vector) graphDataLinker.get("datas");
	Iterator iter = datas.iterator();
	while(iter.hasNext()) {
	    Object data = iter.next();
	    // A non-structure element stops the loop with IllegalArgumentException. The datas already
	    // added are dropped together with the result, which is never returned.
	    if(!(data instanceof Hashtable)) {
		throw new IllegalArgumentException("Invalid format! Each element of datas must be n structure.");
	    }
	    result.addData(XmlRpcToData((Hashtable) data));
	}

	assert(result != null);

	return result;
    }

}
