package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.bigre.pathwayinference.core.util.DiverseTools;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Exports a graph to a tab-separated flat file: a line <code>#Nodes</code> with the names of the
 * exported node attributes, a line per node with its identifier and those attributes (the items of
 * a list separated by commas), then a line <code>#Arcs</code> with <code>directed</code> or
 * <code>undirected</code> and a line per arc with its tail and head. An undirected graph gets one
 * line for an arc and its reverse.
 */
public class GraphFlatFileExporter {

	public boolean directed = true;

	private GraphDataLinker _graphDataLinker;

	private List<String> _nodeAttributesToExport = new ArrayList<String>();

	public GraphFlatFileExporter(GraphDataLinker graphDataLinker) {
		this._graphDataLinker = graphDataLinker;
	}

	/**
	 * The names of the node attributes to export; add to it.
	 */
	public List<String> getNodeAttributesToExport() {
		return this._nodeAttributesToExport;
	}

	/**
	 * Writes the file, after its current content when append is true.
	 */
	public void exportToFile(String fileName, boolean append) {
		StringBuilder text = new StringBuilder("#Nodes");
		for (String attribute : this._nodeAttributesToExport) {
			text.append('\t').append(attribute);
		}
		text.append('\n');
		for (Node node : this._graphDataLinker.getGraph().getNodes()) {
			text.append(node.getIdentifier());
			for (String attribute : this._nodeAttributesToExport) {
				text.append('\t').append(String.join(",", DiverseTools.getVectorFromParsedArrayObject(this._graphDataLinker.getDataAnnotation(node.getIdentifier(), attribute))));
			}
			text.append('\n');
		}
		text.append("#Arcs\t").append(this.directed ? "directed" : "undirected").append('\n');
		Set<String> written = new HashSet<String>();
		for (Arc arc : this._graphDataLinker.getGraph().getArcs()) {
			String tail = arc.getTail().getIdentifier();
			String head = arc.getHead().getIdentifier();
			if (this.directed || !written.contains(head + '\t' + tail)) {
				if (written.add(tail + '\t' + head)) {
					text.append(tail).append('\t').append(head).append('\n');
				}
			}
		}
		if (!append) {
			new java.io.File(fileName).delete();
		}
		IOTools.appendStringToFile(text.toString(), fileName);
	}
}
