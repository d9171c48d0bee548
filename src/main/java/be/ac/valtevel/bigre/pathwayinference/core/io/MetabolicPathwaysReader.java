package be.ac.valtevel.bigre.pathwayinference.core.io;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Reads the pathways of a folder: each file whose name ends with the format (e.g. "gdl"), in the
 * order of the file names. Each pathway's graph is named after its file.
 */
public class MetabolicPathwaysReader {

	/**
	 * When false, each arc is doubled by its reverse, so that the pathway can be walked both ways.
	 */
	public boolean directed = true;

	public String format = "gdl";

	/**
	 * When true, the compounds whose CompoundStatus is BioPool are left out, with their arcs.
	 */
	public boolean removeBioPoolCompounds = false;

	private String _folder;

	public MetabolicPathwaysReader(String folder) {
		this._folder = folder;
	}

	public Vector<GraphDataLinker> getGraphDataLinkerVector() {
		Vector<GraphDataLinker> result = new Vector<GraphDataLinker>();
		File[] files = new File(this._folder).listFiles();
		if (files == null) {
			throw new IllegalArgumentException("Cannot read the pathway folder " + this._folder);
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isFile() && file.getName().endsWith(this.format)) {
				GraphDataLinker pathway = GraphDataLinker.newGraphDataLinker(file.getPath());
				pathway.getGraph().setIdentifier(file.getName());
				if (this.removeBioPoolCompounds || !this.directed) {
					pathway = rebuild(pathway);
				}
				result.add(pathway);
			}
		}
		return result;
	}

	private GraphDataLinker rebuild(GraphDataLinker pathway) {
		Graph graph = Graph.newGraph(pathway.getGraph().getIdentifier());
		for (Node node : pathway.getGraph().getNodes()) {
			if (!(this.removeBioPoolCompounds && "BioPool".equals(pathway.getDataAnnotation(node.getIdentifier(), "CompoundStatus")))) {
				graph.addNode(node.getIdentifier());
			}
		}
		for (Arc arc : pathway.getGraph().getArcs()) {
			Node tail = graph.getNode(arc.getTail().getIdentifier());
			Node head = graph.getNode(arc.getHead().getIdentifier());
			if (tail != null && head != null) {
				graph.addArc(arc.getIdentifier(), tail, head);
				if (!this.directed) {
					graph.addArc(arc.getIdentifier() + "_reverse", head, tail);
				}
			}
		}
		GraphDataLinker result = GraphDataLinker.newGraphDataLinker(graph);
		for (Data data : pathway.getDatas()) {
			result.addData(data);
		}
		return result;
	}
}
