/*
 * Builds a metabolic graph, then copies its nodes and arcs into a plain Graph and records each
 * node's type in a Data, so that GraphDataLinker can save both and load them back. The traversal
 * and context extraction then run on the reloaded Graph, not on the builder's graph, so their
 * results come from what the GDL file held.
 */
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import be.ac.teltetia.info.bioedge.graphutilities.algorithms.context.UndirectedContextExtractor;
import be.ac.teltetia.info.bioedge.graphutilities.algorithms.traversal.DirectedBFS;
import be.ac.teltetia.info.bioedge.graphutilities.weights.UnitWeight;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.IExportableSubdividedGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import be.ac.valtevel.scmbb.snow.graph.core.builder.MetabolicGraphBuilder;
import north.graph.core.ExportSupport;

/**
 * Builds a small metabolic graph, prints it as DOT, GML and GXL, then saves it with its
 * node types as a GDL file (the path given, or example.gdl) and loads that file back. Then it
 * walks the graph from C00002 and extracts the context of R00086 with the graph utilities.
 */
public class GraphCoreExample {

	public static void main(String[] args) throws Exception {
		MetabolicGraphBuilder builder = MetabolicGraphBuilder.newMetabolicGraphBuilder();
		builder.buildGene("b0001");
		builder.buildPolypeptide("ThrL");
		builder.buildCompound("C00001");
		builder.buildCompound("C00002");
		builder.buildCompound("C00008");
		builder.buildExpression("expression1", "b0001", "ThrL");
		builder.buildReaction("R00086", new String[] {"C00002", "C00001"}, new String[] {"C00008"});
		builder.buildCatalysis("catalysis1", "ThrL", "R00086");
		// The cast throws ClassCastException if the builder's graph is not exportable, which ends
		// main because it declares Exception.
		IExportableSubdividedGraph metabolicGraph = (IExportableSubdividedGraph) builder.getGraph();

		System.out.println(ExportSupport.toDot(metabolicGraph));
		System.out.println(ExportSupport.toGML(metabolicGraph));
		System.out.println(ExportSupport.toGXL(metabolicGraph));

		Graph graph = Graph.newGraph("example");
		Data data = Data.newData("types");
		for (INode node : metabolicGraph.getNodes()) {
			graph.addNode(node.getIdentifier());
			// Types are keyed by node identifier under ObjectType, the same keys that
			// getDataAnnotation reads after the reload.
			data.put(node.getIdentifier(), "ObjectType", node.getType());
		}
		for (IArc arc : metabolicGraph.getArcs()) {
			// the builder's arcs have no identifier: they are named tail-head, as in the exports
			String tail = arc.getTail().getIdentifier();
			String head = arc.getHead().getIdentifier();
			// Two arcs with the same tail and head would get the same identifier here.
			graph.addArc(tail + "-" + head, graph.getNode(tail), graph.getNode(head));
		}
		GraphDataLinker linker = GraphDataLinker.newGraphDataLinker(graph);
		linker.addData(data);
		// A relative path such as the default one resolves against the working directory.
		String file = args.length > 0 ? args[0] : "example.gdl";
		linker.save(file);

		GraphDataLinker loaded = GraphDataLinker.newGraphDataLinker(file);
		System.out.println("Reloaded " + new File(file).getPath() + ": graph '" + loaded.getGraph().getIdentifier() + "', "
			+ loaded.getGraph().getNodeCount() + " nodes, " + loaded.getGraph().getArcs().size() + " arcs, "
			+ loaded.getDatas().size() + " data; R00086 is a "
			+ loaded.getDataAnnotation("R00086", "ObjectType"));

		Graph reloaded = loaded.getGraph();
		// getVisited follows only the arcs leaving each node and returns a copy of the reached
		// nodes, C00002 included.
		System.out.println("Reached from C00002: "
			+ identifiers(new DirectedBFS<Set<Node>, Void>().getVisited(reloaded, reloaded.getNode("C00002"))));
		// Nodes are looked up in the reloaded graph so that the seed and the weights belong to the
		// graph being searched.
		System.out.println("Context of R00086 within 1.5 unit arcs: " + identifiers(new UndirectedContextExtractor()
			.getContext(reloaded, UnitWeight.getWeightData(reloaded), Collections.singleton(reloaded.getNode("R00086")), 1.5, 0)));
	}

	private static Collection<String> identifiers(Set<Node> nodes) {
		// Sorting makes the printed order independent of the HashSet iteration order.
		return nodes.stream().map(Node::getIdentifier).sorted().collect(Collectors.toList());
	}
}
