package graph.collectData;

import graph.weighted.Descriptions;
import graph.weighted.GraphData;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Loads compound-to-reaction links and compound names from the database into hashtables keyed by
 * compound id. Each setting keeps its field default until a setter or a non-null argument replaces
 * it.
 */
public class DataCollector {
	private Connection _connection;
	private String _connectionString =
			"jdbc:oracle:thin:@oradb.example:1521:amaze";
	private String _dbDriverClass = "oracle.jdbc.driver.OracleDriver";
	private String _reactionbySubstrateQuery =	"select dolcpd.AMAZE_ID COMPOUND_ID,dolreac.AMAZE_ID REACTION_ID from amaze.REACTION_LEVEL rl,amaze.DATABASE_OBJECT_LEVEL dolreac, amaze.DATABASE_OBJECT_LEVEL dolcpd,amaze.REACTION_SUBS rs where rl.OBJECT_ID = dolreac.OBJECT_ID and rs.REACT_ENTITY = dolcpd.OBJECT_ID and rl.OBJECT_ID = rs.OBJECT_ID order by COMPOUND_ID";
	private String _reactionbyProductsQuery =	"select dolcpd.AMAZE_ID COMPOUND_ID,dolreac.AMAZE_ID REACTION_ID from amaze.REACTION_LEVEL rl,amaze.DATABASE_OBJECT_LEVEL dolreac, amaze.DATABASE_OBJECT_LEVEL dolcpd,amaze.REACTION_PRODS rs where rl.OBJECT_ID = dolreac.OBJECT_ID and rs.REACT_ENTITY = dolcpd.OBJECT_ID and rl.OBJECT_ID = rs.OBJECT_ID order by COMPOUND_ID";
	private String _descriptionQuery =	"select dol.amaze_id,don.original_name from amaze.database_object_level dol, amaze.database_object_names don, amaze.SP_COMPOUND_LEVEL scl where don.qualifier = 'primary' and don.object_id = dol.object_id and scl.object_id = dol.object_id";
	private Hashtable _reactionBySubstrates;
	private Hashtable _reactionByProducts;
	private Hashtable _nameByAmazeId;
	
	/**
	 * cree une table d'association entre Reactions et substrats(_reactionBySubstrates),
	 * une table d'association entre Reactions et produits(_reactionByProducts) et une table
	 * d'association entre ids Amaze et Nom(_nameByAmazeId)
	 * */
	public void  fillCompoundToReactionTable(String user,String pwd){
		// A null driver and a null connection string keep the default driver class and connection
		// string.
		fillAllTables(null,user,pwd,null);	
	}
	
	/**
	 * cree une table d'association entre Reactions et Compounds et une table
	 * d'association entre Reactions et Compounds
	 * */
	public void  fillAllTables(String driver,String user,String pwd,String connectionString){
		// A null argument leaves the current setting, so earlier setter calls still apply.
		if(driver != null)this.setDbDriverClass(driver);
		if(connectionString != null)this.setConnectionString(connectionString);
		try {
			// This one connection is shared by all three fill methods and closed once they are
			// done.
			this.setConnection(connectToDB(this.getDbDriverClass(),user,pwd, this.getConnectionString()));
			this.fillReactionByProducts();
			this.fillReactionBySubstrates();
			// Without a description query the name table keeps its previous value, which is null
			// on a fresh instance.
			if (_descriptionQuery != null){
				this.fillNameByAmazeID(_descriptionQuery);
			} else System.err.println("Warning: no description query!!");
			
			this.getConnection().close();
		} catch (Exception exc) {
			System.out.println("Connecting :" + this.getConnectionString());
			// The tables would stay incomplete, so the failure ends the fill.
			throw new RuntimeException(exc);
		} finally {
			try {
				if (this.getConnection() != null)
					this.getConnection().close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	/** 
	 * etablit la connection avec la BD AMAZE
	 * */
	public static Connection connectToDB(String dbDriverClass, String user,
		String pwd, String connectionString) throws Exception {
		Connection connection = null;
		// The settings amaze.db.driver, amaze.db.url, amaze.db.user and amaze.db.password, when
		// set, replace the given values, e.g. to point at a local database.
		dbDriverClass = System.getProperty("amaze.db.driver", dbDriverClass);
		connectionString = System.getProperty("amaze.db.url", connectionString);
		user = System.getProperty("amaze.db.user", user);
		pwd = System.getProperty("amaze.db.password", pwd);
		// The driver is loaded by class name and registered, so any driver class given as a string
		// can be used.
		Driver d = (Driver) Class.forName(dbDriverClass).newInstance();
		DriverManager.registerDriver(d);
		Properties info = new Properties();
		if(user != null)info.put("user", user);
		if(pwd != null)info.put("password", pwd);		
		info.put("USE_METADATA", "true");
		// The timeout is in seconds and applies to the whole process, because DriverManager is
		// static.
		DriverManager.setLoginTimeout(30);		
		connection=DriverManager.getConnection(connectionString,info);
		/* set the transaction isolation level (read committed)*/
		connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		return connection;
	}
	/** 
	 * cree une table d'association entre ids Amaze et Nom
	 */
	protected Hashtable fillNameByAmazeID(String descriptionQuery) throws SQLException {
		String COMPOUND_id = null;	
		Hashtable nameByAmazeId = new Hashtable();
		ArrayList names = null;				
		Statement stmt = this.getConnection().createStatement();
		ResultSet result = stmt.executeQuery(descriptionQuery);	
		
		// Names are collected per run of consecutive rows with the same id, and a run of an id seen
		// before adds to its earlier names. Rows whose id is null are never stored.
		while(result.next()) {
			if(result.getString(1)== null || !result.getString(1).equals(COMPOUND_id)){
				if(COMPOUND_id != null)
					nameByAmazeId.put(COMPOUND_id,names);
				COMPOUND_id = result.getString(1);
				names = COMPOUND_id == null ? null : (ArrayList)nameByAmazeId.get(COMPOUND_id);
				if(names == null)
					names = new ArrayList();				
			}
			names.add(result.getString(2));
		}
		// le dernier compound
		if(COMPOUND_id != null && names != null)
			nameByAmazeId.put(COMPOUND_id,names);
		result.close();
		this._nameByAmazeId = nameByAmazeId;
		return nameByAmazeId;
	}
	
	/** 
	 * cree une table d'association entre Compound et reaction pour le level reaction
	 */
	protected Hashtable fillReactionByCpd(String query) throws SQLException{
		String COMPOUND_id = null;	
		Hashtable compoundByReaction = new Hashtable();
		ArrayList reactions = null;
		int count = 0;			
		Statement stmt = this.getConnection().createStatement();
		ResultSet result = stmt.executeQuery(query);	
		System.out.println("Query =" + query);
		
		// Grouping works only when one compound's rows are adjacent, which the default queries
		// ensure with order by COMPOUND_ID. A compound that appears again later replaces its
		// earlier list.
		while(result.next()) {
			if(COMPOUND_id == null || !COMPOUND_id.equals(result.getString(1))){
				if(COMPOUND_id != null)
				{
					compoundByReaction.put(COMPOUND_id,reactions);
					count ++;
				}
				
				reactions = new ArrayList();
				COMPOUND_id = result.getString(1);		
			}
				reactions.add(result.getString(2));
		}
		//c le dernier compound!!!
		//mais seulement s'il y a... des rxn
		if(reactions != null)
		{
			compoundByReaction.put(COMPOUND_id,reactions);
			count ++;
		}
		
		result.close();
		System.out.println("Compounds : " + count);
		return compoundByReaction;
	}
	/**
	 * remplie la hashtable ReactionBySubstrates
	 * @throws SQLException
	 */
	protected void fillReactionBySubstrates() throws SQLException{
		this.setReactionBySubstrate(fillReactionByCpd(this.getReactionbySubstrateQuery()));
	}
	/**
	 * remplie la hashtable ReactionByProducts
	 * @throws SQLException
	 */
	protected void fillReactionByProducts() throws SQLException{
		this.setReactionByProduct(fillReactionByCpd(this.getReactionbyProductsQuery()));
	}
	
	public static void main(String[] args) {
		System.out.println("That's the beginning.");
	
			String tmpdir = System.getProperty("user.home");
			DataCollector dc = new DataCollector();
			GraphData gd = dc.buildGraphData(null,"amaze","db-password","jdbc:oracle:thin:@masterdb.example:1521:master",null,null);
			// Both output files are written to the user's home directory.
			gd.store(tmpdir+"/graphData.gdt");
			Descriptions descriptions = dc.getDescriptions();
			descriptions.store(tmpdir+"/graphData.desc");
		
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

public Hashtable getReactionBySubstrate(){
	return _reactionBySubstrates;
}

public void setConnection(Connection connection) {
	_connection = connection;
}

public void setConnectionString(String connectionString) {
	_connectionString = connectionString;
}

public void setReactionByProduct(Hashtable reactionByProducts) {
	_reactionByProducts = reactionByProducts;
}

public void setReactionBySubstrate(Hashtable reactionBySubstrates) {
	_reactionBySubstrates= reactionBySubstrates;
}


/**
 * @return Returns the dbDriverClass.
 */
public String getDbDriverClass() {
	return _dbDriverClass;
}
/**
 * @param dbDriverClass The dbDriverClass to set.
 */
public void setDbDriverClass(String dbDriverClass) {
	_dbDriverClass = dbDriverClass;
}

public String getReactionbyProductsQuery() {
	return _reactionbyProductsQuery;
}
public String getReactionbySubstrateQuery() {
	return _reactionbySubstrateQuery;
}
public void setReactionbyProductsQuery(String reactionByProductQuery) {
	this._reactionbyProductsQuery = reactionByProductQuery;
}
public void setReactionbySubstrateQuery(String reactionBySubstrateQuery) {
	this._reactionbySubstrateQuery = reactionBySubstrateQuery;
}
public Hashtable getNameByAmazeId() {
	return this._nameByAmazeId;
}


/**
 * Null query arguments keep the current queries. The returned GraphData receives the tables even
 * when loading failed.
 */
public GraphData buildGraphData(String driver,String user,String passwd,String connectionString,String reactionBySubstrateQuery,String reactionByProductQuery){
	GraphData gd = new GraphData();
	
	if(reactionBySubstrateQuery != null) this.setReactionbySubstrateQuery(reactionBySubstrateQuery);
	if(reactionByProductQuery != null) this.setReactionbyProductsQuery(reactionByProductQuery);
	
	this.fillAllTables(driver,user,passwd,connectionString);
	gd.setReactionByProduct(this.getReactionByProducts());
	gd.setReactionBySubstrate(this.getReactionBySubstrate());
	gd.invertTables();
	
	return gd;
}


public Descriptions getDescriptions(){
	// Stays null until fillNameByAmazeID has completed.
	if (this.getNameByAmazeId() != null) return new Descriptions(this.getNameByAmazeId());
	else return null;
}
/**
 * @return Returns the descriptionQuery.
 */
public String getDescriptionQuery() {
	return _descriptionQuery;
}
/**
 * @param descriptionQuery The descriptionQuery to set.
 */
public void setDescriptionQuery(String descriptionQuery) {
	this._descriptionQuery = descriptionQuery;
}
}
