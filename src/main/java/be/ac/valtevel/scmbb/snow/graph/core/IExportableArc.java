/*
 * Marks an arc that can also turn itself into an XML element.
 */
package be.ac.valtevel.scmbb.snow.graph.core;

public interface IExportableArc extends IArc, IExportable {
}
