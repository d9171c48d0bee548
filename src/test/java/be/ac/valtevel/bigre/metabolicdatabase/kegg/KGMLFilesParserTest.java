/*
 * Runs the loader's main once per test, each run loading its own in-memory H2 database named after
 * the mode, and then checks with plain JDBC queries what each object mode committed. setUp points
 * the gene-page property at the sample pages, main sets the database URL property before each run,
 * and tearDown clears both. One test calls main with no arguments, so the KGML folder comes from a
 * system property, and it checks the flat file eco.txt that run writes in the working directory.
 */
package be.ac.valtevel.bigre.metabolicdatabase.kegg;

import be.ac.valtevel.bigre.metabolicdatabase.core.MetabolicDBHelperTools;
import be.ac.valtevel.bigre.metabolicdatabase.kgml.KGML2MetabolicDBPathway;
import be.ac.valtevel.bigre.metabolicdatabase.util.InitSessionFactory;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Runs KGMLFilesParser on the sample KGML files of examples/bigre/kgml (eco00010 with three
 * reactions, eco00030 with one, and the overview map eco01100, which is skipped), reading the EC
 * numbers of the genes from the sample gene pages of examples/bigre/kegg-genes, into an in-memory
 * H2 metabolic database.
 */
public class KGMLFilesParserTest extends TestCase {

	/**
	 * The JDBC URL of the database the last main call loaded, which query connects to, so query
	 * only gives results after main.
	 */
	private String _url;

	protected void setUp() {
		System.setProperty(MetabolicDBHelperTools.KEGG_GENE_URL_PROPERTY, new File("examples/bigre/kegg-genes").toURI().toString());
	}

	protected void tearDown() {
		System.clearProperty(InitSessionFactory.URL_PROPERTY);
		System.clearProperty(MetabolicDBHelperTools.KEGG_GENE_URL_PROPERTY);
	}

	public void testMainCommitsPathways() throws Exception {
		main("pathways", "Pathway");
		assertEquals(List.of("eco00010", "eco00030"), query("select name from pathway order by 1"));
		assertEquals(List.of("KEGG PATHWAY:eco"), query("select d.name || ':' || o.name from metabolic_database d join database_organism x on x.database_id = d.id join organism o on o.id = x.organism_id"));
		assertEquals(List.of("4"), query("select count(*) from pathway_step"));
		assertEquals(List.of("5"), query("select count(*) from compound"));
		// ECrel relations: R00299 then R00771 then R00756
		assertEquals(List.of("R00299>R00771", "R00771>R00756"), query("select r1.kegg_id || '>' || r2.kegg_id from pathway_step_successor x join pathway_step_reaction s1 on s1.pathway_step_id = x.pathway_step_id join reaction r1 on r1.id = s1.reaction_id join pathway_step_reaction s2 on s2.pathway_step_id = x.successor_step_id join reaction r2 on r2.id = s2.reaction_id order by 1"));
		// the EC numbers of a reaction's genes are the reaction's
		assertEquals(List.of("R00299:2.7.1.2", "R00756:2.7.1.11", "R00771:5.3.1.9", "R02736:1.1.1.363", "R02736:1.1.1.49"), query("select r.kegg_id || ':' || e.ec_number from reaction r join reaction_ecnumber x on x.reaction_id = r.id join ecnumber e on e.id = x.ecnumber_id order by 1"));
		assertEquals(List.of("R00756:b1723", "R00756:b3916"), query("select r.kegg_id || ':' || p.name from reaction r join polypeptide_reaction x on x.reaction_id = r.id join polypeptide p on p.id = x.polypeptide_id where r.kegg_id = 'R00756' order by 1"));
		assertEquals(List.of("5"), query("select count(*) from organism_gene"));
	}

	public void testMainCommitsReactionsOnly() throws Exception {
		main("reactions", "Reaction");
		// Each union all branch is one scalar subquery, so the result holds one row per count in
		// the written order: pathways, steps, polypeptides.
		assertEquals(List.of("0", "0", "0"), query("select (select count(*) from pathway) union all select (select count(*) from pathway_step) union all select (select count(*) from polypeptide)"));
		assertEquals(List.of("R00299", "R00756", "R00771", "R02736"), query("select kegg_id from reaction order by 1"));
		assertEquals(List.of("C00092 <=> C00085"), query("select equation from reaction where kegg_id = 'R00771'"));
		// Five links, one per EC number of the gene pages, even though no pathway or step is
		// committed in this mode.
		assertEquals(List.of("5"), query("select count(*) from reaction_ecnumber"));
	}

	/**
	 * Each main call below names a new database, so every count starts from an empty schema and
	 * shows only what that mode commits.
	 */
	public void testMainCommitsNoPathwaysOutsidePathwayMode() throws Exception {
		// counts of pathways, steps, step successor links and polypeptides in each mode
		String counts = "select (select count(*) from pathway) union all select (select count(*) from pathway_step) union all select (select count(*) from pathway_step_successor) union all select (select count(*) from polypeptide)";
		main("catalyses_only", "Catalysis");
		// Catalyses alone commit the five polypeptides but no pathway, step or successor link.
		assertEquals(List.of("0", "0", "0", "5"), query(counts));
		main("reactions_no_steps", "Reaction");
		assertEquals(List.of("0", "0", "0", "0"), query(counts));
		main("steps_only", "PathwayStep");
		// Steps are committed with their polypeptides, yet without the successor links that
		// pathway mode adds.
		assertEquals(List.of("0", "4", "0", "5"), query(counts));
	}

	public void testMainWithoutArgumentsExportsUnitedGraph() throws Exception {
		System.setProperty("metabolicdb.kgml.folder", "examples/bigre/kgml");
		// The export lands in the working directory under the organism code, which is why finally
		// deletes it even when an assertion fails.
		File flatFile = new File("eco.txt");
		try {
			KGMLFilesParser.main(new String[0]);
			List<String> lines = Files.readAllLines(flatFile.toPath());
			assertEquals("#Nodes\tENZYME", lines.get(0));
			assertTrue(lines.contains("R00756\tb1723,b3916"));
			// a reversible reaction gets its reverse, shared compounds are one node
			assertTrue(lines.contains("R00771'\tb4025"));
			assertTrue(lines.containsAll(List.of("#Arcs\tdirected", "C00085\tR00771'", "R00771'\tC00092", "C00092\tR02736")));
			assertFalse(lines.contains("R00299'\tb2388"));
			// Exactly one line starts with C00092 and holds no reaction id, so the compound shared
			// by two maps is written as a single node.
			assertEquals(1, lines.stream().filter(line -> line.startsWith("C00092\t")).filter(line -> !line.contains("R")).count());
		}
		finally {
			System.clearProperty("metabolicdb.kgml.folder");
			flatFile.delete();
		}
	}

	private void main(String database, String objects) {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after main closes its connections,
		// so query can still read it; without it the data would be dropped once the last
		// connection closes.
		this._url = "jdbc:h2:mem:kgmlfilesparser_" + database + ";DB_CLOSE_DELAY=-1";
		System.setProperty(InitSessionFactory.URL_PROPERTY, this._url);
		// The user name and password passed here are the ones query connects with, objects selects
		// which kinds of object are committed, and the last argument is the log file written under
		// target.
		KGMLFilesParser.main(new String[] { "metabolicdb", "localhost", "metabolic", "metabolic", "KEGG PATHWAY", "Kegg pathway\tKEGG/PATHWAY", "http://www.genome.jp/kegg/pathway.html", "55.0", "eco", "eco\tEscherichia coli K-12 MG1655", "cellular organisms; Bacteria", "examples/bigre/kgml", "0", "0", KGML2MetabolicDBPathway.GENE_INFO_VIA_KEGG_HTML, objects, "target/kgmlfilesparser.log" });
	}

	private List<String> query(String sql) throws Exception {
		List<String> result = new ArrayList<String>();
		// Every call opens a fresh connection, and try-with-resources closes both the result set
		// and the connection, also when the query fails.
		try (Connection connection = DriverManager.getConnection(this._url, "metabolic", "metabolic"); ResultSet rows = connection.createStatement().executeQuery(sql)) {
			while (rows.next()) {
				// Only the first column is read, as a string, so counts come back as text such as
				// "4".
				result.add(rows.getString(1));
			}
		}
		return result;
	}
}
