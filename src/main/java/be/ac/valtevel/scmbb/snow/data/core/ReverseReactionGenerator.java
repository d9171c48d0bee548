/*
 * Reads a gdl graph named by the inputFile system property, copies every node and arc into a new
 * graph, and adds a reverse node for each node whose ObjectType annotation is Reaction, saving the
 * result to the outputFile gdl. Nodes are copied before arcs so that arc ends can be looked up by
 * identifier in the new graph. The reverse nodes get arcs pointing the opposite way and a copy of
 * the original node's annotations, kept in a separate data set named reverse that is saved with
 * all the input data.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

/** Copies a gdl graph and adds, for every reaction node, a reverse reaction
 * node with inverted arcs and the same annotations. */
public class ReverseReactionGenerator {

  public static void main(String[] args) throws Exception {
    String inputFileName = System.getProperty("inputFile");
    // Both properties must be set, or endsWith throws a NullPointerException; only the suffix is
    // checked, so "net.gdl" passes.
    if (!inputFileName.endsWith("gdl")) {
      throw new IllegalArgumentException("The input file must be a gdl file.");
    }
    String outputFileName = System.getProperty("outputFile");
    if (!outputFileName.endsWith("gdl")) {
      throw new IllegalArgumentException(
          "The output file must be a gdl file.");
    }
    String reactionType = "Reaction";
    GraphDataLinker inputGraphDataLinker =
        GraphDataLinker.newGraphDataLinker(inputFileName);
    Graph inputGraph = inputGraphDataLinker.getGraph();
    // The graph name is the text before the first dot, so "net.v2.gdl" gives "net".
    Graph outputGraph =
        Graph.newGraph(outputFileName.split("\\.")[0]);
    GraphDataLinker outputGraphDataLinker =
        GraphDataLinker.newGraphDataLinker(outputGraph);
    Data reverseData = Data.newData("reverse");
    for (Node node : inputGraph.getNodes()) {
      String nodeId = node.getIdentifier();
      outputGraph.addNode(nodeId);
    }
    for (Arc arc : inputGraph.getArcs()) {
      String arcId = arc.getIdentifier();
      String fromNodeId = inputGraph.getTail(arc).getIdentifier();
      String toNodeId = inputGraph.getHead(arc).getIdentifier();
      // Input nodes belong to the input graph, so the matching output nodes are fetched by
      // identifier.
      Node fromNode = outputGraph.getNode(fromNodeId);
      Node toNode = outputGraph.getNode(toNodeId);
      outputGraph.addArc(arcId, fromNode, toNode);
    }
    for (Node node : inputGraph.getNodes()) {
      String nodeId = node.getIdentifier();
      // The presence check comes first so getDataAnnotation is only asked for an annotation that
      // exists.
      if (inputGraphDataLinker.hasDataAnnotation(nodeId, "ObjectType") &&
          inputGraphDataLinker.getDataAnnotation(nodeId, "ObjectType").equals(
              reactionType)) {
        // For example node "R1" gives reverse node "R1-1".
        String reverseNodeId = new StringBuilder().append(nodeId).append(
            "-1").toString();
        Node reverseNode = outputGraph.addNode(reverseNodeId);
        // An arc C1 to R1 becomes R1-1 to C1 with identifier "R1-1-C1".
        for (Arc arc : inputGraph.getInArcs(node)) {
          Node compoundNode = inputGraph.getTail(arc);
          String compoundId = compoundNode.getIdentifier();
          compoundNode = outputGraph.getNode(compoundId);
          String reverseArcId = new StringBuilder().append(
              reverseNodeId).append("-").append(compoundId).toString();
          outputGraph.addArc(
              reverseArcId, reverseNode, compoundNode);
        }
        // An arc R1 to C2 becomes C2 to R1-1 with identifier "C2-R1-1".
        for (Arc arc : inputGraph.getOutArcs(node)) {
          Node compoundNode = inputGraph.getHead(arc);
          String compoundId = compoundNode.getIdentifier();
          compoundNode = outputGraph.getNode(compoundId);
          String reverseArcId = new StringBuilder().append(
              compoundId).append("-").append(reverseNodeId).toString();
          outputGraph.addArc(reverseArcId, compoundNode, reverseNode);
        }
        // All annotations are copied, ObjectType included, so the reverse node is itself typed as
        // a Reaction.
        for (String annotation :
          inputGraphDataLinker.getDataAnnotations(nodeId)) {
          reverseData.put(reverseNodeId, annotation,
              inputGraphDataLinker.getDataAnnotation(nodeId, annotation));
        }
      }
    }
    for (Data data : inputGraphDataLinker.getDatas()) {
      outputGraphDataLinker.addData(data);
    }
    // Reverse annotations go into their own data set, added after all input data sets.
    outputGraphDataLinker.addData(reverseData);
    outputGraphDataLinker.save(outputFileName);
  }

}
