package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;

import java.sql.SQLException;
import java.util.Iterator;

/**
 * An aMaze adapter that iterates over its source data and builds a graph
 * from it.
 */
public interface IAmazeAdapterOld extends Iterator
{
    /**
     * Builds the graph from the source data. SQL failures reach the caller.
     */
    IGraph getGraph() throws SQLException;
}
