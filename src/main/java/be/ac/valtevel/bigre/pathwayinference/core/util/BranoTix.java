package be.ac.valtevel.bigre.pathwayinference.core.util;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

/**
 * Graph helpers of pathway inference.
 */
public class BranoTix {

	/**
	 * Adds the second graph and its annotations to the first one and returns it. Elements of the
	 * same identifier are one (simple aliasing): a node or arc that the first graph has is not added
	 * again, and an annotation it has is kept, except that two lists are united. The annotations of
	 * all the second graph's datas go to the first graph's first data.
	 */
	public static GraphDataLinker unionGraphDataLinkerWithAliasingSimple(GraphDataLinker first, GraphDataLinker second) {
		Graph graph = first.getGraph();
		for (Node node : second.getGraph().getNodes()) {
			if (!graph.hasNode(node.getIdentifier())) {
				graph.addNode(node.getIdentifier());
			}
		}
		for (Arc arc : second.getGraph().getArcs()) {
			if (!graph.hasArc(arc.getIdentifier())) {
				graph.addArc(arc.getIdentifier(), graph.getNode(arc.getTail().getIdentifier()), graph.getNode(arc.getHead().getIdentifier()));
			}
		}
		if (first.getDatas().isEmpty()) {
			first.addData(Data.newData(graph.getIdentifier() + "_data"));
		}
		Data united = first.getDatas().iterator().next();
		for (Data data : second.getDatas()) {
			for (Map.Entry<String, Map<String, Object>> element : data.getElementsTable().entrySet()) {
				for (Map.Entry<String, Object> annotation : element.getValue().entrySet()) {
					Object value = annotation.getValue();
					Object old = united.getAnnotation(element.getKey(), annotation.getKey());
					if (old == null) {
						united.put(element.getKey(), annotation.getKey(), value instanceof Collection ? new Vector<Object>((Collection<?>) value) : value);
					}
					else if (old instanceof Collection && value instanceof Collection) {
						LinkedHashSet<Object> union = new LinkedHashSet<Object>((Collection<?>) old);
						union.addAll((Collection<?>) value);
						united.replace(element.getKey(), annotation.getKey(), new Vector<Object>(union));
					}
				}
			}
		}
		return first;
	}
}
