package be.ac.valtevel.scmbb.snow.graph.core;

/**
 * Subgraphs handled by a main-graph. With this feature, parts of the main graph
 * are selectable, also getting a representative, abstracted node. There are also
 * methods to handle logically different enities of main graphs. For example one can express a connected
 * subgraph in a disconnected main graph. 
 * 
 */
public interface IExportableSubgraph extends ISubgraph, IExportable {
}
