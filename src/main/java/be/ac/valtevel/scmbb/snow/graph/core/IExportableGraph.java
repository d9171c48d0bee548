/*
 * Marks a graph that can also turn itself into an XML element.
 */
package be.ac.valtevel.scmbb.snow.graph.core;

public interface IExportableGraph extends IGraph, IExportable {
}
