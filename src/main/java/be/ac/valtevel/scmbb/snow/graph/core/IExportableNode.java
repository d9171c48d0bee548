/*
 * Marks a node that can also turn itself into an XML element.
 */
package be.ac.valtevel.scmbb.snow.graph.core;

public interface IExportableNode extends INode, IExportable {
}
