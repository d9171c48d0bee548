/*
 * Loads compound-to-reaction links and compound names from a database over JDBC into hashtables
 * keyed by ID. buildGraphData or fillCompoundToReactionTable calls fillAllTables. That method
 * opens one connection through connectToDB, runs the product query, then the substrate query, then
 * the optional name query, each through a grouping loop over rows sorted by ID, and closes the
 * connection. The fields hold the connection, the queries and the resulting tables, so query
 * setters must run before filling, and table getters return null until a fill has succeeded.
 */
package be.ac.valtevel.scmbb.shortestpath.core.previous.structures;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

public class DataCollector {
	private Connection _connection;
	/**
	 * Default URL used when fillAllTables receives a null connection string.
	 */
	private String _connectionString = "jdbc:oracle:thin:@db.example:1521:amaze";
	private String _dbDriverClass = "oracle.jdbc.driver.OracleDriver";
	/** Global query, run once, with no input constraint for reaction by substrate relation. */
	private String _reactionbySubstrateQuery = "select dolcpd.AMAZE_ID COMPOUND_ID,dolreac.AMAZE_ID REACTION_ID"+
    " from amaze.REACTION_LEVEL rl,amaze.DATABASE_OBJECT_LEVEL dolreac, amaze.DATABASE_OBJECT_LEVEL dolcpd,amaze.REACTION_SUBS rs"+
    " where rl.OBJECT_ID = dolreac.OBJECT_ID and rs.REACT_ENTITY = dolcpd.OBJECT_ID and rl.OBJECT_ID = rs.OBJECT_ID order by COMPOUND_ID";
	/** Global query, run once, with no input constraint for reaction by product relation. */
	private String _reactionbyProductsQuery = "select dolcpd.AMAZE_ID COMPOUND_ID,dolreac.AMAZE_ID REACTION_ID"+
    " from amaze.REACTION_LEVEL rl,amaze.DATABASE_OBJECT_LEVEL dolreac, amaze.DATABASE_OBJECT_LEVEL dolcpd,amaze.REACTION_PRODS rs"+
    " where rl.OBJECT_ID = dolreac.OBJECT_ID and rs.REACT_ENTITY = dolcpd.OBJECT_ID and rl.OBJECT_ID = rs.OBJECT_ID order by COMPOUND_ID";
	private String _descriptionQuery = "select dol.amaze_id,don.original_name"+
    " from amaze.database_object_level dol, amaze.database_object_names don, amaze.SP_COMPOUND_LEVEL scl"+
    " where don.qualifier = 'primary' and don.object_id = dol.object_id and scl.object_id = dol.object_id";
	/** hashtable containing for each compound the reactions by substrate */
	private Hashtable _reactionBySubstrates; // Table of Compound adjacencyList
	/** hashtable containing for each compound the reactions by product */
	private Hashtable _reactionByProducts; // Table of Compound adjacencyList
	/** The descriptions associated tables */
	private Hashtable _nameByAmazeId;

	/**
	 * Passes null driver and URL so the current field values, the defaults unless set, are used.
	 */
	public void fillCompoundToReactionTable(String sUser, String sPassword) {
		fillAllTables(null, sUser, sPassword, null);
	}

	/**
	 * Connects to the database and fills the reaction tables and, if a description query is set, the name table.
	 */
	public void fillAllTables(String dbDriverClass, String sUser, String sPassword, String connectionString) {
		if (dbDriverClass != null)
			setDbDriverClass(dbDriverClass);
		if (connectionString != null)
			setConnectionString(connectionString);

		try {
			// A failure is passed on, because the tables not reached before it would keep their
			// previous values, which are null on a fresh instance.
			setConnection(connectToDB(getDbDriverClass(), sUser, sPassword, getConnectionString()));
			fillReactionByProducts();
			fillReactionBySubstrates();
			// Setting the description query to null skips the name table, which then keeps its
			// earlier value and makes getDescriptions return null on a fresh instance.
			if (_descriptionQuery != null)
				fillNameByAmazeID(_descriptionQuery);
			else
				System.err.println("Warning: no description query!!");
			getConnection().close();
		} catch (Exception e) {
			// Every failure, SQL or driver loading, is rethrown unchecked, so callers of
			// buildGraphData get a RuntimeException rather than a result.
			System.out.println("Connecting :" + getConnectionString());
			throw new RuntimeException(e);
		} finally {
			try {
				if (getConnection() != null)
					getConnection().close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	} // fillAllTables

	public static Connection connectToDB(String dbDriverClass, String sUser, String sPassword, String connectionString)
    throws Exception {
		Connection connection = null;
		// The driver is instantiated and registered from its class name; a missing class throws
		// ClassNotFoundException, passed on to the caller as Exception.
		Driver dbDriver = (Driver) Class.forName(dbDriverClass).newInstance();

		DriverManager.registerDriver(dbDriver);

		java.util.Properties props = new java.util.Properties();

		// Null credentials are simply left out of the connection properties.
		if (sUser != null)
			props.put("user", sUser);
		if (sPassword != null)
			props.put("password", sPassword);
		props.put("USE_METADATA", "true");
		// Login waits at most 30 seconds; the setting is global to DriverManager.
		DriverManager.setLoginTimeout(30);

		connection = DriverManager.getConnection(connectionString, props);
		connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		return connection;
	}

	/**
	 * Builds a hashtable of arraylists of names indexed by amazeID
	 *
	 * @see #_nameByAmazeId
	 */
	protected Hashtable fillNameByAmazeID(String query) throws SQLException {
		Hashtable amazeIDTable = new Hashtable();

		Statement stmt = getConnection().createStatement();
		ResultSet rs = stmt.executeQuery(query);
		ArrayList names = null;
		String currentID = null;
		// Groups consecutive rows with the same ID; if an ID comes back after another one, its new
		// names are added to the earlier ones.
		while (rs.next()) {
			// A new group starts on a null ID or on an ID different from the previous row. For
			// rows A, A, B, A, the table ends with A mapped to all three A names, because the list
			// already stored for A is fetched and extended. Names read under a null ID are never
			// stored.
			if ((rs.getString(1) == null) || (!rs.getString(1).equals(currentID))) {
				if (currentID != null) {
					amazeIDTable.put(currentID, names);
				}
				currentID = rs.getString(1);
				names = (currentID == null) ? null : (ArrayList) amazeIDTable.get(currentID);
				if (names == null) {
					names = new ArrayList();
				}
			}
			names.add(rs.getString(2));
		}
		if (currentID != null)
			amazeIDTable.put(currentID, names);
		rs.close();
		_nameByAmazeId = amazeIDTable;
		return amazeIDTable;
	}

	/**
	 * Builds a map from compound ID to a list of reaction IDs from a two-column query, relying on
	 * rows sorted by compound as the default queries' order by ensures. A compound that reappears
	 * after another one gets a fresh list that replaces its earlier group. Rows A r1, A r2, B r3
	 * give A to [r1, r2] and B to [r3], and print a count of 2.
	 */
	protected Hashtable fillReactionByCpd(String query) throws SQLException {
		Hashtable cpdTable = new Hashtable();

		// Counts stored compound groups, only for the log line.
		int i = 0;
		Statement stmt = getConnection().createStatement();
		ResultSet rs = stmt.executeQuery(query);
		System.out.println("Query =" + query);
		String currentCpd = null;
		ArrayList reactions = null;
		while (rs.next()) {
			if ((currentCpd == null) || (!currentCpd.equals(rs.getString(1)))) {
				if (currentCpd != null) {
					cpdTable.put(currentCpd, reactions);
					i++;
				}
				reactions = new ArrayList();
				currentCpd = rs.getString(1);
			}
			reactions.add(rs.getString(2));
		}
		// Stores the last group, which the loop only puts when the next compound starts; an empty
		// result leaves the list null and the table empty.
		if (reactions != null) {
			cpdTable.put(currentCpd, reactions);
			i++;
		}
		rs.close();
		System.out.println("Compounds : " + i);
		return cpdTable;
	}

	protected void fillReactionBySubstrates() throws SQLException {
		setReactionBySubstrate(fillReactionByCpd(getReactionbySubstrateQuery()));
	}
	protected void fillReactionByProducts() throws SQLException {
		setReactionByProduct(fillReactionByCpd(getReactionbyProductsQuery()));
	}

	public static void main(String[] args) {

		System.out.println("That's the beginning.");
		String spath = System.getProperty("user.home");

		DataCollector app = new DataCollector();
		// Null driver and queries keep the defaults, and the names come from the default
		// description query.
		GraphData graphData = app.buildGraphData(null, "<user>", "<password>", "jdbc:oracle:thin:@master-db.example:1521:master", null, null);
		// Writes the graph and the descriptions side by side in the user's home directory, as
		// graphData.gdt and graphData.desc.
		graphData.store(spath + "/" + "graphData" + ".gdt");
		Descriptions desc = app.getDescriptions();
		desc.store(spath + "/" + "graphData" + ".desc");

		System.out.println("That's the end.");
	}

	public Connection getConnection() {
		return _connection;
	}
	public String getConnectionString() {
		return _connectionString;
	}
	public Hashtable getReactionByProducts() {
		return _reactionByProducts;
	}
	public Hashtable getReactionBySubstrate() {
		return _reactionBySubstrates;
	}
	public void setConnection(Connection connection) {
		_connection = connection;
	}
	public void setConnectionString(String connectionString) {
		_connectionString = connectionString;
	}
	public void setReactionByProduct(Hashtable reactionByProduct) {
		_reactionByProducts = reactionByProduct;
	}
	public void setReactionBySubstrate(Hashtable reactionBySubstrate) {
		_reactionBySubstrates = reactionBySubstrate;
	}
	public String getDbDriverClass() {
		return _dbDriverClass;
	}
	public void setDbDriverClass(String dbDriverClass) {
		_dbDriverClass = dbDriverClass;
	}
	public String getReactionbyProductsQuery() {
		return _reactionbyProductsQuery;
	}
	public String getReactionbySubstrateQuery() {
		return _reactionbySubstrateQuery;
	}
	public void setReactionbyProductsQuery(String reactionbyProductsQuery) {
		_reactionbyProductsQuery = reactionbyProductsQuery;
	}
	public void setReactionbySubstrateQuery(String reactionbySubstrateQuery) {
		_reactionbySubstrateQuery = reactionbySubstrateQuery;
	}

	public Hashtable getNameByAmazeId() {
		return _nameByAmazeId;
	}

	/**
	 * Non-null query arguments replace the stored queries permanently, so later fills on this
	 * instance reuse them.
	 */
	public GraphData buildGraphData(String dbDriverClass, String sUser, String sPassword, String connectionString,
    String reactionBySubstratesQuery, String reactionByProductsQuery) {

		GraphData gd = new GraphData();
		if (reactionBySubstratesQuery != null)
			setReactionbySubstrateQuery(reactionBySubstratesQuery);
		if (reactionByProductsQuery != null)
			setReactionbyProductsQuery(reactionByProductsQuery);
		fillAllTables(dbDriverClass, sUser, sPassword, connectionString);
		gd.setReactionByProduct(getReactionByProducts());
		gd.setReactionBySubstrate(getReactionBySubstrate());
		gd.invertTables();
		return gd;
	}

	/**
	 * Wraps the name table in a new Descriptions on each call; null until fillNameByAmazeID has
	 * run.
	 */
	public Descriptions getDescriptions() {
		if (getNameByAmazeId() != null) {
			return new Descriptions(getNameByAmazeId());
		} else
			return null;
	}

	public String getDescriptionQuery() {
		return _descriptionQuery;
	}

	public void setDescriptionQuery(String string) {
		_descriptionQuery = string;
	}

}
