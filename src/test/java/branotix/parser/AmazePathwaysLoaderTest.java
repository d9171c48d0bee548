/*
 * setUp points InitSessionFactory at a named in-memory H2 database through a system property, and
 * tearDown clears it. The test runs the loader twice on the sample GDL directory and config, then
 * checks the table contents with plain JDBC queries. DB_CLOSE_DELAY=-1 keeps the in-memory
 * database alive between connections, so the loaded rows are still there when query opens its own
 * connection.
 */
package branotix.parser;

import be.ac.valtevel.bigre.metabolicdatabase.util.InitSessionFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Loads the sample aMAZE pathways of examples/bigre/gdl into an in-memory H2 metabolic database.
 */
public class AmazePathwaysLoaderTest extends TestCase {

	/**
	 * A named in-memory database is shared by every connection in the JVM that uses this URL.
	 */
	private static final String URL = "jdbc:h2:mem:amazepathwaysloader;DB_CLOSE_DELAY=-1";

	protected void setUp() {
		// The property is set before the loader runs, so the loader's sessions use the H2 URL.
		System.setProperty(InitSessionFactory.URL_PROPERTY, URL);
	}

	protected void tearDown() {
		System.clearProperty(InitSessionFactory.URL_PROPERTY);
	}

	public void testExecute() throws Exception {
		// loading twice stores nothing twice
		for (int run = 0; run < 2; run++) {
			new AmazePathwaysLoader(new String[] { "-i", "examples/bigre/gdl", "-O", "examples/bigre/metabolicdb.config" }).execute();
		}
		assertEquals(List.of("Ecoli_glycolysis:Escherichia coli", "Human_hexokinase:Homo sapiens"), query("select p.name || ':' || o.name from pathway p join organism_pathway op on op.pathway_id = p.id join organism o on o.id = op.organism_id order by 1"));
		// Three pathway steps in total across both pathways, despite the two runs.
		assertEquals(List.of("3"), query("select count(*) from pathway_step"));
		assertEquals(List.of("R00299", "R00771"), query("select kegg_id from reaction order by 1"));
		assertEquals(List.of("C00002", "C00008", "C00031", "C00085", "C00092"), query("select kegg_id from compound order by 1"));
		// both pathways share hexokinase and its compounds
		assertEquals(List.of("6"), query("select count(*) from reaction_compound"));
		assertEquals(List.of("Custom"), query("select name from metabolic_database"));
		assertEquals(List.of("HK1", "HK2"), query("select g.name from gene g join organism_gene og on og.gene_id = g.id join organism o on o.id = og.organism_id where o.name = 'Homo sapiens' order by 1"));
	}

	private static List<String> query(String sql) throws Exception {
		List<String> result = new ArrayList<String>();
		// Try-with-resources closes the result set and the connection, and closing the connection
		// also closes its statement.
		try (Connection connection = DriverManager.getConnection(URL, "metabolic", "metabolic"); ResultSet rows = connection.createStatement().executeQuery(sql)) {
			while (rows.next()) {
				result.add(rows.getString(1));
			}
		}
		return result;
	}
}
