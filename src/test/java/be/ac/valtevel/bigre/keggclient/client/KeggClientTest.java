package be.ac.valtevel.bigre.keggclient.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import junit.framework.TestCase;

/**
 * Runs the client on the sample KEGG flat files under examples/kegg, through the replacement of
 * the KEGG SOAP service under stubs/SOAP/KEGG.
 */
public class KeggClientTest extends TestCase {

	protected void setUp() throws Exception {
		System.setProperty("kegg.soap.folder", new File("examples/kegg").getAbsolutePath());
	}

	protected void tearDown() {
		System.clearProperty("kegg.soap.folder");
	}

	/**
	 * As main does: pathway database info as # lines, then the organisms sorted by definition.
	 */
	public void testListOrganisms() throws Exception {
		File file_l = File.createTempFile("kegg_orgs", ".txt");
		file_l.deleteOnExit();
		KeggClient.listOrganisms(file_l.getPath(), true);
		List<String> lines_l = Files.readAllLines(file_l.toPath());
		assertEquals(4, lines_l.size());
		assertTrue(lines_l.get(1).startsWith("# pathway "));
		assertEquals("# 1 entries", lines_l.get(2));
		assertEquals("eco\tEscherichia coli K-12 MG1655", lines_l.get(3));
	}

	public void testLookups() {
		assertEquals(Arrays.asList("H2O", "Water", "H2O"), KeggClient.getCompoundProperties("C00001"));
		assertEquals(Arrays.asList("", "", ""), KeggClient.getCompoundProperties("C99999"));
		// The EC numbers are cut at ORTHOLOGY; the sample has none, so the closing /// stays on the last.
		assertEquals(new HashSet<String>(Arrays.asList("3.2.1.-", "5.1.3.3\n///")), KeggClient.getECNumbersGivenReactionId("R00002"));
		assertEquals(new HashSet<String>(), KeggClient.getSubreactionsGivenReactionId("R00001"));
		assertEquals(new HashSet<String>(Arrays.asList("ec:5.1.3.3")), KeggClient.getEcsByGene("eco:b2975"));
		assertEquals(new HashSet<String>(Arrays.asList("rn:R00001", "rn:R00002")), KeggClient.getReactionsGivenECnumber("ec:5.1.3.3"));
		PrintStream out_l = System.out;
		ByteArrayOutputStream bytes_l = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes_l, true));
		try {
			KeggClient.getGeneNumberByOrganism("eco");
		} finally {
			System.setOut(out_l);
		}
		assertEquals("1", bytes_l.toString().trim());
	}
}
