/*
 * Joins exportable graphs and subdivided graphs into one type for implementers.
 */
package be.ac.valtevel.scmbb.snow.graph.core;

public interface IExportableSubdividedGraph extends IExportableGraph, ISubdividedGraph {

}
