package north.graph.core;

/**
 * This is a subdivided graph that can also be written out as XML.
 */
public interface IExportableSubdividedGraph extends IExportableGraph, ISubdividedGraph {

}
