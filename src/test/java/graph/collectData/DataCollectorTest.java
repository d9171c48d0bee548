/*
 * Checks against a live database that the tables filled by DataCollector hold as many compound and
 * reaction pairs as the queries that built them return rows. It also checks that a failing query
 * ends buildGraphData with a RuntimeException whose cause is the SQLException. The first test
 * fills the tables, then opens its own connection through connectToDB, because the fill closes the
 * collector's connection.
 */
package graph.collectData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DataCollectorTest extends TestCase{
	public void testDataCollector(){
		DataCollector dc = new DataCollector();
		
		dc.fillCompoundToReactionTable("amaze","db-password");
		
		Connection connection = null;
		try {
			Assert.assertNotNull(dc);
			Assert.assertNotNull(dc.getDbDriverClass());
			Assert.assertNotNull(dc.getConnectionString());
			connection = 
			DataCollector.connectToDB(dc.getDbDriverClass(), "amaze", "db-password", dc.getConnectionString());
			Statement stmt = connection.createStatement();
			// Wrapping the query in count(*) gives its row count, which the test expects to equal
			// the summed list sizes, one list entry per row.
			ResultSet result = stmt.executeQuery("select count(*) from ("+dc.getReactionbySubstrateQuery()+")");
			Assert.assertNotNull(result);
			Assert.assertTrue(result.next());
			Assert.assertEquals(result.getInt(1),(this.getReactionCount(dc.getReactionBySubstrate())));
			result.close();
			stmt = connection.createStatement();
			result = stmt.executeQuery("select count(*) from ("+dc.getReactionbyProductsQuery()+")");
			Assert.assertNotNull(result);
			Assert.assertTrue(result.next());
			Assert.assertEquals(result.getInt(1),(this.getReactionCount(dc.getReactionByProducts())));
			result.close();
			connection.close();
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * A query that fails stops the build with its cause, instead of leaving a table empty.
	 */
	public void testFailingQueryIsPassedOn() {
		try {
			// A null connection string keeps the default URL, and only the substrate query is
			// replaced; products are filled first, so the failure comes from the second fill.
			new DataCollector().buildGraphData(null, "amaze", "db-password", null, "select no_such_column from dual", null);
			fail("The substrate query fails");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof SQLException);
		}
	}
	public int getReactionCount(Map aTable){
		int compteur = 0;
		Iterator iter = aTable.entrySet().iterator();
		while(iter.hasNext()){
			// Example: a table {A=[r1,r2], B=[r3]} gives 3.
			compteur += ((Collection)((Map.Entry)iter.next()).getValue()).size();			
		}		
		return compteur;
	}
}
