/*
 * Tests for KeggGlycanDataProvider that each write KEGG-style flat records into a temporary file,
 * open a provider on it through the static factory with a version string, and step through it with
 * hasNext, next and getRecord. A valid file must yield one fully parsed record. An empty file must
 * refuse next and getRecord. A malformed record must raise one chained DataException naming each
 * bad attribute. Every provider is closed before its file is deleted.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DBLink;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import junit.framework.TestCase;

/**
 * 
 * Provides utilities for unit testing of {@link KeggGlycanDataProvider} class
 * methods and non-trivial methods from any other classes related to
 * {@link KeggGlycanDataProvider} class.
 * 
 */
public class KeggGlycanDataProviderTest extends TestCase {

	/**
	 * JUnit 3 builds each test case through a public constructor, so this empty one must stay
	 * public.
	 */
	public KeggGlycanDataProviderTest() {
	}

	/**
	 * A DBLINKS line shorter than its database prefix is reported, not a crash of the reader.
	 */
	public void testShortDBLinksLine() throws Exception {
		// The temporary file is deleted at the end of the test, so runs do not leave files behind.
		File file = File.createTempFile("KeggGlycanDataProviderTest-short", ".tab");
		FileWriter fileWriter = new FileWriter(file);
		// The DBLINKS line holds only a database name, with no colon and no identifiers; "///"
		// closes the record so next() has a whole record to parse.
		fileWriter.write("ENTRY       G10598            Glycan\nNAME        Glucose\nDBLINKS     CCSD\n///\n");
		fileWriter.close();
		KeggGlycanDataProvider provider = KeggGlycanDataProvider.newKeggGlycanDataProvider(file, "test 1.0");
		try {
			// Parsing happens in next(), so the malformed DBLINKS line must surface there as a
			// DataException and not as a runtime error.
			provider.next();
			fail("A DataException should be raised!");
		} catch (DataException exception) {
			assertEquals("DBLINKS", exception.getAttributeName());
		}
		// The provider is closed before the delete so that no reader still holds the file.
		provider.close();
		file.delete();
	}

	/**
	 * Runs three scenarios in order, each on its own file and provider: a valid record, an empty
	 * file, then an invalid record.
	 */
	public void testProvider() throws Exception {
		final File validFile = createValidFile();
		final KeggGlycanDataProvider provider = KeggGlycanDataProvider
		        .newKeggGlycanDataProvider(validFile, "test 1.0");
		assertTrue(provider.hasNext());
		// next() parses the record, and getRecord() then returns that parsed record, so the two
		// calls must come in this order.
		provider.next();
		final KeggLigandGlycanRecord record1 = provider.getRecord();
		assertTrue(record1.hasName());
		assertTrue(record1.hasMass());
		assertTrue(record1.hasDBLinks());
		assertTrue(record1.hasCompound());
		assertEquals("G00244", record1.getEntry());
		// The NAME line and its two indented continuation lines must become three separate names;
		// size plus containsAll checks them regardless of order.
		Collection<String> expectedName = Arrays.asList(new String[] { "Chitin",
		        "Chito-oligosaccharide", "Chitotriitol" });
		Collection<String> computedName = Arrays.asList(record1.getName());
		assertEquals(expectedName.size(), computedName.size());
		assertTrue(expectedName.containsAll(computedName));
		// "494.5 (Ser/Thr)" must parse to 494.5 with the bracketed text dropped; comparing
		// Double.toString output avoids a floating-point delta.
		assertEquals("494.5", Double.toString(record1.getMass()));
		Collection<String> expectedCompound = Arrays.asList(new String[] { "C06298", "C06299" });
		Collection<String> computedCompound = Arrays.asList(record1.getCompound());
		assertEquals(expectedCompound.size(), computedCompound.size());
		assertTrue(expectedCompound.containsAll(computedCompound));
		// Every identifier on the DBLINKS line and its continuation lines must become its own
		// DBLink under the single "CCSD" prefix given on the first line.
		Collection<DBLink> expectedDBlinks = Arrays.asList(new DBLink[] {
		        DBLink.newDBLink("CCSD", "4493"), DBLink.newDBLink("CCSD", "8442"),
		        DBLink.newDBLink("CCSD", "8774"), DBLink.newDBLink("CCSD", "8889"),
		        DBLink.newDBLink("CCSD", "8956"), DBLink.newDBLink("CCSD", "8957"),
		        DBLink.newDBLink("CCSD", "8991"), DBLink.newDBLink("CCSD", "9363"),
		        DBLink.newDBLink("CCSD", "9470"), DBLink.newDBLink("CCSD", "9472"),
		        DBLink.newDBLink("CCSD", "9998"), DBLink.newDBLink("CCSD", "10655"),
		        DBLink.newDBLink("CCSD", "10689"), DBLink.newDBLink("CCSD", "10739"),
		        DBLink.newDBLink("CCSD", "10831"), DBLink.newDBLink("CCSD", "11138"),
		        DBLink.newDBLink("CCSD", "11207"), DBLink.newDBLink("CCSD", "11208"),
		        DBLink.newDBLink("CCSD", "11211"), DBLink.newDBLink("CCSD", "11259"),
		        DBLink.newDBLink("CCSD", "11263"), DBLink.newDBLink("CCSD", "11384"),
		        DBLink.newDBLink("CCSD", "11394"), DBLink.newDBLink("CCSD", "11396"),
		        DBLink.newDBLink("CCSD", "11405"), DBLink.newDBLink("CCSD", "12437"),
		        DBLink.newDBLink("CCSD", "12855"), DBLink.newDBLink("CCSD", "12956"),
		        DBLink.newDBLink("CCSD", "12957"), DBLink.newDBLink("CCSD", "12960"),
		        DBLink.newDBLink("CCSD", "13411"), DBLink.newDBLink("CCSD", "13412"),
		        DBLink.newDBLink("CCSD", "13421"), DBLink.newDBLink("CCSD", "14468"),
		        DBLink.newDBLink("CCSD", "16699"), DBLink.newDBLink("CCSD", "17746"),
		        DBLink.newDBLink("CCSD", "18069"), DBLink.newDBLink("CCSD", "18834"),
		        DBLink.newDBLink("CCSD", "19837"), DBLink.newDBLink("CCSD", "20715"),
		        DBLink.newDBLink("CCSD", "20844"), DBLink.newDBLink("CCSD", "21128"),
		        DBLink.newDBLink("CCSD", "21345"), DBLink.newDBLink("CCSD", "21359"),
		        DBLink.newDBLink("CCSD", "21654"), DBLink.newDBLink("CCSD", "21723"),
		        DBLink.newDBLink("CCSD", "22746"), DBLink.newDBLink("CCSD", "23768"),
		        DBLink.newDBLink("CCSD", "24732"), DBLink.newDBLink("CCSD", "25501"),
		        DBLink.newDBLink("CCSD", "25900"), DBLink.newDBLink("CCSD", "26124"),
		        DBLink.newDBLink("CCSD", "26581"), DBLink.newDBLink("CCSD", "27514"),
		        DBLink.newDBLink("CCSD", "28823"), DBLink.newDBLink("CCSD", "29277"),
		        DBLink.newDBLink("CCSD", "30069"), DBLink.newDBLink("CCSD", "33464"),
		        DBLink.newDBLink("CCSD", "33543"), DBLink.newDBLink("CCSD", "34333"),
		        DBLink.newDBLink("CCSD", "34399"), DBLink.newDBLink("CCSD", "34776"),
		        DBLink.newDBLink("CCSD", "34777"), DBLink.newDBLink("CCSD", "37821"),
		        DBLink.newDBLink("CCSD", "38592"), DBLink.newDBLink("CCSD", "39781"),
		        DBLink.newDBLink("CCSD", "40392"), DBLink.newDBLink("CCSD", "46862"),
		        DBLink.newDBLink("CCSD", "48722"), });
		Collection<DBLink> computedDBlinks = Arrays.asList(record1.getDBLinks());
		assertEquals(expectedDBlinks.size(), computedDBlinks.size());
		assertTrue(expectedDBlinks.containsAll(computedDBlinks));
		// The file holds one record, so after one next() the provider must report no more data.
		assertFalse(provider.hasNext());
		provider.close();
		validFile.delete();
		// The prefix is the simple class name, the text after the last '.', plus "-empty";
		// createTempFile adds a unique part before ".tab".
		final File emptyFile = File.createTempFile(KeggGlycanDataProviderTest.class.getName()
		        .substring(KeggGlycanDataProviderTest.class.getName().lastIndexOf('.') + 1)
		        + "-empty", ".tab");
		final KeggGlycanDataProvider provider1 = KeggGlycanDataProvider
		        .newKeggGlycanDataProvider(emptyFile, "test 1.0");
		// With no records, hasNext() is false, and both next() and getRecord() must throw
		// IllegalStateException instead of returning null.
		assertFalse(provider1.hasNext());
		try {
			provider1.next();
			fail("An IllegalStateException should be raised!");
		} catch (final IllegalStateException e) {
		}
		try {
			provider1.getRecord();
			fail("An IllegalStateException should be raised!");
		} catch (final IllegalStateException e) {
		}
		provider1.close();
		emptyFile.delete();
		final File invalidFile = createInvalidFile();
		final KeggGlycanDataProvider provider2 = KeggGlycanDataProvider
		        .newKeggGlycanDataProvider(invalidFile, "test 1.0");
		// hasNext() is true here even though the record is bad, because errors are only reported
		// when next() parses it.
		assertTrue(provider2.hasNext());
		try {
			provider2.next();
			fail("A DataException should be raised!");
		} catch (final DataException dataException) {
			// A LinkedList keeps duplicates, so "DBLINKS" must turn up twice in the chain, once
			// for each bad spot in that attribute. ENZIME is absent from the list, so the misspelt
			// tag must not raise an error of its own.
			final LinkedList<String> erroneousAttributes = new LinkedList<String>(Arrays
			        .asList(new String[] { "ENTRY", "MASS", "DBLINKS", "DBLINKS", }));
			DataException e = dataException;
			// Walks the exception chain through hasNextException and getNextException, removing
			// one matching name per link; a third DBLINKS or any unlisted attribute fails the
			// contains check.
			while (e != null) {
				assertTrue(erroneousAttributes.contains(e.getAttributeName()));
				erroneousAttributes.remove(e.getAttributeName());
				if (e.hasNextException()) {
					e = e.getNextException();
				} else {
					e = null;
				}
			}
			// An empty list proves every expected error was reported; the message shows any names
			// that were never seen.
			assertTrue(erroneousAttributes.toString(), erroneousAttributes.isEmpty());
		}
		provider2.close();
		invalidFile.delete();
	}

	/**
	 * 
	 * Returns a reference to temporary file containing one valid record for
	 * testing purpose.
	 * 
	 * @return A reference to temporary file containing one valid record for
	 *         testing purpose.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	private final static File createValidFile() throws Exception {
		// Writes one record in the fixed-column layout: a tag padded to twelve characters, then
		// its value, with blank-indented lines continuing the previous tag.
		final File result = File.createTempFile(KeggGlycanDataProviderTest.class.getName().substring(
		        KeggGlycanDataProviderTest.class.getName().lastIndexOf('.') + 1)
		        + "-valid", ".tab");
		final FileWriter fileWriter = new FileWriter(result);
		fileWriter.write("ENTRY       G00244            Glycan\n");
		fileWriter.write("NAME        Chitin\n");
		fileWriter.write("            Chito-oligosaccharide\n");
		fileWriter.write("            Chitotriitol\n");
		fileWriter.write("COMPOSITION (GlcNAc)3\n");
		fileWriter.write("MASS        494.5 (Ser/Thr)\n");
		fileWriter.write("CLASS       Glycolipid; Others\n");
		fileWriter.write("            Glycoside\n");
		fileWriter.write("            Neoglycoconjugate\n");
		// CLASS, ENZYME, NODE and EDGE are written but testProvider checks none of them, so their
		// exact content is not asserted.
		fileWriter.write("            Polysaccha   ride\n");
		fileWriter.write("COMPOUND    C06298 C06299\n");
		fileWriter.write("ENZYME      2.4.1.38       2.4.1.90       \n");
		// The DBLINKS continuation lines are indented so the identifiers line up under the first
		// identifier after "CCSD: ".
		fileWriter
		        .write("DBLINKS     CCSD: 4493 8442 8774 8889 8956 8957 8991 9363 9470 9472 9998 10655\n");
		fileWriter
		        .write("                  10689 10739 10831 11138 11207 11208 11211 11259 11263 11384\n");
		fileWriter
		        .write("                  11394 11396 11405 12437 12855 12956 12957 12960 13411 13412\n");
		fileWriter
		        .write("                  13421 14468 16699 17746 18069 18834 19837 20715 20844 21128\n");
		fileWriter
		        .write("                  21345 21359 21654 21723 22746 23768 24732 25501 25900 26124\n");
		fileWriter
		        .write("                  26581 27514 28823 29277 30069 33464 33543 34333 34399 34776\n");
		fileWriter
		        .write("                  34777 37821 38592 39781 40392 46862 48722\n");
		fileWriter.write("NODE        3\n");
		fileWriter.write("            1   GlcNAc     10     0\n");
		fileWriter.write("            2   GlcNAc      0     0\n");
		fileWriter.write("            3   GlcNAc    -10     0\n");
		fileWriter.write("EDGE        2\n");
		fileWriter.write("            1     2:b1    1:4  \n");
		fileWriter.write("            2     3:b1    2:4  \n");
		// "///" ends the record, and nothing follows it, so the file holds exactly one record.
		fileWriter.write("///\n");
		fileWriter.close();
		return result;
	}

	/**
	 * 
	 * Returns a reference to temporary file containing one invalid record for
	 * testing purpose.
	 * 
	 * @return A reference to temporary file containing one invalid record for
	 *         testing purpose.
	 * @throws IOException
	 *             If an I/O error occurs.
	 */
	private final static File createInvalidFile() throws Exception {
		// Same layout as the valid file, but with an entry starting with "C", a MASS of "heavy",
		// the misspelt ENZIME tag, the DBLINKS prefix "ANY" and the identifier "C13421".
		final File result = File.createTempFile(KeggGlycanDataProviderTest.class.getName()
		        .substring(KeggGlycanDataProviderTest.class.getName().lastIndexOf('.') + 1)
		        + "-invalid", ".tab");
		final FileWriter fileWriter = new FileWriter(result);
		fileWriter.write("ENTRY       C00244            Glycan\n");
		fileWriter.write("NAME        Chitin\n");
		fileWriter.write("            Chito-oligosaccharide\n");
		fileWriter.write("            Chitotriitol\n");
		fileWriter.write("COMPOSITION (GlcNAc)3\n");
		fileWriter.write("MASS        heavy\n");
		fileWriter.write("CLASS       Glycolipid; Others\n");
		fileWriter.write("            Glycoside\n");
		fileWriter.write("            Neoglycoconjugate\n");
		fileWriter.write("            Polysaccharide\n");
		fileWriter.write("ENZIME      2.4.1.38       2.4.1.90       \n");
		fileWriter
		        .write("DBLINKS     ANY: 4493 8442 8774 8889 8956 8957 8991 9363 9470 9472 9998 10655\n");
		fileWriter
		        .write("                  10689 10739 10831 11138 11207 11208 11211 11259 11263 11384\n");
		fileWriter
		        .write("                  11394 11396 11405 12437 12855 12956 12957 12960 13411 13412\n");
		fileWriter
		        .write("                  C13421 14468 16699 17746 18069 18834 19837 20715 20844 21128\n");
		fileWriter
		        .write("                  21345 21359 21654 21723 22746 23768 24732 25501 25900 26124\n");
		fileWriter
		        .write("                  26581 27514 28823 29277 30069 33464 33543 34333 34399 34776\n");
		fileWriter
		        .write("                  34777 37821 38592 39781 40392 46862 48722\n");
		fileWriter.write("NODE        3\n");
		fileWriter.write("            1   GlcNAc     10     0\n");
		fileWriter.write("            2   GlcNAc      0     0\n");
		fileWriter.write("            3   GlcNAc    -10     0\n");
		fileWriter.write("EDGE        2\n");
		fileWriter.write("            1     2:b1    1:4  \n");
		fileWriter.write("            2     3:b1    2:4  \n");
		fileWriter.write("///\n");
		fileWriter.close();
		return result;
	}
}
