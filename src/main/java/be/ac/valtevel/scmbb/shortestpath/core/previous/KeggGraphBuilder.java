package be.ac.valtevel.scmbb.shortestpath.core.previous;

import graph.weighted.Descriptions;
import graph.weighted.GraphData;
import graph.weighted.weightedNodes.PathFindingInterface;

import java.rmi.RemoteException;
import java.util.logging.Logger;

/**
 * Of PathFindingInterface only the mode, timeout and Graphviz format constants are inherited; no
 * methods are required.
 */
public class KeggGraphBuilder implements PathFindingInterface {
	protected String urlDB;
	protected String[] excludedCompounds;
	/** Correspondance tables between AMAZE ID and molecules names. **/
	Descriptions _descriptions;

    public static Logger LOGGER;



	/**
	 * Returns the Description table (names by amazeID).
	 **/
	protected Descriptions getDescriptions() {
		return _descriptions;
	} // getDescriptions

    /** Allows to set directly the description table */
    protected void setDescriptions(Descriptions descriptions) {
        // Replaces the table reference as given; no copy is made.
        _descriptions = descriptions;
    }

	/**
	 * Always returns null, whatever the mode; callers get no graph from this class.
	 */
	public GraphData buildKeggGraphData(int mode) throws RemoteException {
		return null;
	}

	/**
	 * Also always returns null; none of the connection or query arguments is used.
	 */
	public GraphData buildKeggGraphData(String dbDriverClass, String sUser, String sPassword, String connectionString,String reactionBySubstratesQuery, String reactionByProductsQuery, String descriptionquery, boolean description) {
		return null;
	}
}
