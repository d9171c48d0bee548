/*
 * Exercises KeggCompoundDataProvider against KEGG compound flat files written to temporary files.
 * Each test writes a file, builds a provider with newKeggCompoundDataProvider and a version label,
 * and pulls records with hasNext, next and getRecord. It then closes the provider and deletes the
 * file. The cases are a well-formed two-record file, an empty file, a record whose bad fields come
 * back as one chained DataException, and a record that opens with a nameless continuation line.
 * Every line puts its field name in the first 12 columns and the value after them, the split
 * KeggDataProvider.readRecord makes.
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

public class KeggCompoundDataProviderTest extends TestCase {

	/**
	 * Every id of a DBLINKS line is kept, and a record that opens with a continuation line is
	 * reported as a DataException.
	 */
	public void testDBLinksListAndStrayContinuationLine() throws Exception {
		File file = File.createTempFile("KeggCompoundDataProviderTest-links", ".tab");
		FileWriter fileWriter = new FileWriter(file);
		// The DBLINKS line holds one database name and two ids, so one line must give two PubChem
		// links, 3333 and 3334.
		fileWriter.write("ENTRY       C00031                      Compound\nNAME        D-Glucose\nDBLINKS     PubChem: 3333 3334\n///\n");
		// This line opens with twelve blank columns, so KeggDataProvider.readRecord reads an empty
		// field name while its value list for the new record is still null, and raises the missing
		// field name error.
		fileWriter.write("            D-Glucose\nENTRY       C00032                      Compound\nNAME        Heme\n///\n");
		fileWriter.close();
		KeggCompoundDataProvider provider = KeggCompoundDataProvider.newKeggCompoundDataProvider(file, "test 1.0");
		provider.next();
		// getDBLinks returns an array; Arrays.asList lets the size and containsAll checks ignore
		// order, and the list text is the failure message.
		Collection<DBLink> links = Arrays.asList(provider.getRecord().getDBLinks());
		assertEquals(links.toString(), 2, links.size());
		assertTrue(links.containsAll(Arrays.asList(DBLink.newDBLink("PubChem", "3333"), DBLink.newDBLink("PubChem", "3334"))));
		// The stray continuation line must surface as a DataException from next, not as some other
		// exception or a normal return.
		try {
			provider.next();
			fail("A DataException should be raised!");
		} catch (DataException exception) {
		}
		// Close before deleting so the readers let go of the file; KeggDataProvider.close also
		// removes the shutdown hook that init registered, which would otherwise log a warning at
		// JVM exit.
		provider.close();
		file.delete();
	}

	public void testProvider() throws Exception {
		KeggCompoundDataProvider provider;
		KeggLigandCompoundRecord record;

		//
		// VALID FILE
		//

		// Create valid file
		File validFile = createValidFile();

		// Create provider
		provider = KeggCompoundDataProvider.newKeggCompoundDataProvider(validFile, "test 1.0");
		// init already reads the first line, so hasNext is true before any call to next.
		assertTrue(provider.hasNext());

		// Testing first record
		provider.next();
		record = provider.getRecord();
		assertTrue(record.hasFormula());
		assertTrue(record.hasMass());
		assertTrue(record.hasGlycan());
		assertEquals("C00104", record.getEntry());
		{
			// The file writes the names with trailing semicolons across continuation lines; the
			// expected names carry none, so the provider has to drop the separators. Size plus
			// containsAll checks the content but not the order.
			Collection<String> expected = Arrays.asList(new String[] { "IDP", "Inosine 5'-diphosphate", "Inosine diphosphate" });
			Collection<String> computed = Arrays.asList(record.getName());
			assertEquals(expected.size(), computed.size());
			assertTrue(expected.containsAll(computed));
		}
		assertEquals("C10H14N4O11P2", record.getFormula());
		// Comparing the text from Double.toString avoids a floating-point delta; 428.186 prints
		// back as 428.186.
		assertEquals("428.186", Double.toString(record.getMass()));
		// The GLYCAN line holds one id, so exactly one element is expected.
		assertEquals(1, record.getGlycan().length);
		assertEquals("G11113", record.getGlycan()[0]);
		{
			Collection<DBLink> expected = Arrays
					.asList(new DBLink[] { DBLink.newDBLink("CAS", "86-04-4"), DBLink.newDBLink("PubChem", "3404"), DBLink.newDBLink("ChEBI", "17808") });
			Collection<DBLink> computed = Arrays.asList(record.getDBLinks());
			assertEquals(expected.size(), computed.size());
			assertTrue(expected.containsAll(computed));
		}

		// Testing second record
		assertTrue(provider.hasNext());
		provider.next();
		record = provider.getRecord();
		assertTrue(record.hasFormula());
		assertTrue(record.hasMass());
		assertTrue(record.hasGlycan());
		assertEquals("C00105", record.getEntry());
		{
			Collection<String> expected = Arrays.asList(new String[] { "UMP", "Uridylic acid", "Uridine monophosphate", "Uridine 5'-monophosphate", "5'Uridylic acid" });
			Collection<String> computed = Arrays.asList(record.getName());
			assertEquals(expected.size(), computed.size());
			assertTrue(expected.containsAll(computed));
		}
		assertEquals("C9H13N2O9P", record.getFormula());
		assertEquals("324.181", Double.toString(record.getMass()));
		assertEquals(1, record.getGlycan().length);
		assertEquals("G00001", record.getGlycan()[0]);
		{
			Collection<DBLink> expected = Arrays
					.asList(new DBLink[] { DBLink.newDBLink("CAS", "58-97-9"), DBLink.newDBLink("PubChem", "3405"), DBLink.newDBLink("ChEBI", "16695") });
			Collection<DBLink> computed = Arrays.asList(record.getDBLinks());
			assertEquals(expected.size(), computed.size());
			assertTrue(expected.containsAll(computed));
		}

		// Check
		assertFalse(provider.hasNext());
		provider.close();
		validFile.delete();

		//
		// EMPTY FILE
		//
		File emptyFile = File.createTempFile(KeggCompoundDataProviderTest.class.getName().substring(KeggCompoundDataProviderTest.class.getName().lastIndexOf('.') + 1)
				+ "-empty", ".tab");

		// Create provider
		provider = KeggCompoundDataProvider.newKeggCompoundDataProvider(emptyFile, "test 1.0");
		// The first read of an empty file returns null, so hasNext is false from the start. Both
		// next and getRecord must then throw IllegalStateException rather than hand back empty
		// data.
		assertFalse(provider.hasNext());
		try {
			provider.next();
			fail("An IllegalStateException should be raised!");
		} catch (IllegalStateException exception) {
		}
		try {
			record = provider.getRecord();
			fail("An IllegalStateException should be raised!");
		} catch (IllegalStateException exception) {
		}
		// Close
		provider.close();
		emptyFile.delete();

		//
		// INVALID FILE
		//

		// Create invalid file
		File invalidFile = createInvalidFile();

		// Create provider
		provider = KeggCompoundDataProvider.newKeggCompoundDataProvider(invalidFile, "test 1.0");
		// hasNext only checks that a line is waiting, so it is true even though the record is bad.
		assertTrue(provider.hasNext());
		try {
			provider.next();
			fail("A DataException should be raised!");
		} catch (DataException exception) {
			// Each flawed field must appear exactly once in the exception chain: ENTRY (Campound),
			// FORMULA (two values), NAME (absent), MASS (heavy), GLYCAN (C00001) and DBLINKS
			// (PubChem with no colon).
			LinkedList<String> erroneousAttributes = new LinkedList<String>(Arrays.asList(new String[] { "ENTRY", "FORMULA", "NAME", "MASS", "GLYCAN", "DBLINKS" }));
			while (exception != null) {
				// Each name is removed once it is met, so a repeated attribute fails this contains
				// check. So does an exception naming TRACTION or REPAIR, which are not in the
				// list.
				assertTrue(erroneousAttributes.contains(exception.getAttributeName()));
				erroneousAttributes.remove(exception.getAttributeName());
				if (exception.hasNextException())
					exception = exception.getNextException();
				else
					exception = null;
			}
			// Any field left in the list was never reported; printing the list shows which ones.
			assertTrue(erroneousAttributes.toString(), erroneousAttributes.isEmpty());
		}
		// Close
		provider.close();

		// Delete invalid file
		invalidFile.delete();
	}

	/**
	 * Writes two records in the 12-column layout, each ended by "///", holding the values
	 * testProvider asserts. The REACTION, RPAIR, PATHWAY, ENZYME, ATOM and BOND lines are present,
	 * but no assertion checks them.
	 */
	private static final File createValidFile() throws Exception {
		// The prefix is the simple class name, cut after the last dot, plus "-valid";
		// createTempFile adds a unique part before ".tab".
		File result = File.createTempFile(KeggCompoundDataProviderTest.class.getName().substring(KeggCompoundDataProviderTest.class.getName().lastIndexOf('.') + 1) + "-valid", ".tab");
		FileWriter fileWriter = new FileWriter(result);
		fileWriter.write("ENTRY       C00104                      Compound\n");
		// The semicolon ends each name, and the next two lines continue the NAME field through
		// blank name columns.
		fileWriter.write("NAME        IDP;\n");
		fileWriter.write("            Inosine 5'-diphosphate;\n");
		fileWriter.write("            Inosine diphosphate\n");
		fileWriter.write("FORMULA     C10H14N4O11P2\n");
		fileWriter.write("MASS        428.186\n");
		fileWriter.write("GLYCAN      G11113\n");
		fileWriter.write("REACTION    R00123 R00719 R00722 R00724 R00725 R00726 R00727 R00770\n");
		fileWriter.write("            R00876 R00961 R00962 R00970 R01327 R01848 R01964 R02406\n");
		fileWriter.write("            R02849 R02867 R03239\n");
		fileWriter.write("RPAIR       A00033 A01199 A01200 A03639\n");
		fileWriter.write("PATHWAY     PATH: map00230  Purine metabolism\n");
		fileWriter.write("ENZYME      2.7.1.1         2.7.1.11        2.7.1.40        2.7.1.48\n");
		fileWriter.write("            2.7.4.6         3.5.4.7         3.6.1.5         3.6.1.6\n");
		fileWriter.write("            4.1.1.32        6.2.1.4\n");
		// Each DBLINKS line has the form "database: id"; the three lines give the CAS, PubChem and
		// ChEBI links checked for the first record.
		fileWriter.write("DBLINKS     CAS: 86-04-4\n");
		fileWriter.write("            PubChem: 3404\n");
		fileWriter.write("            ChEBI: 17808\n");
		fileWriter.write("ATOM        27\n");
		fileWriter.write("            1   N4y N     2.2586    0.5690\n");
		fileWriter.write("            2   C8y C     1.5379    0.7966\n");
		fileWriter.write("BOND        29\n");
		fileWriter.write("            1     1   2 1\n");
		fileWriter.write("            2     3   1 1 #Up\n");
		fileWriter.write("            3     1   4 1\n");
		fileWriter.write("            4     2   5 2\n");
		fileWriter.write("///\n");
		fileWriter.write("ENTRY       C00105                      Compound\n");
		fileWriter.write("NAME        UMP;\n");
		fileWriter.write("            Uridylic acid;\n");
		fileWriter.write("            Uridine monophosphate;\n");
		fileWriter.write("            Uridine 5'-monophosphate;\n");
		fileWriter.write("            5'Uridylic acid\n");
		fileWriter.write("FORMULA     C9H13N2O9P\n");
		fileWriter.write("MASS        324.181\n");
		fileWriter.write("GLYCAN      G00001\n");
		fileWriter.write("REACTION    R00155 R00158 R00287 R00504 R00662 R00963 R00964 R00965\n");
		fileWriter.write("            R00966 R00967 R00968 R00969 R00970 R01007 R01535 R01549\n");
		fileWriter.write("            R01880 R02097 R02327 R02332 R03986 R04179 R04291 R04549\n");
		fileWriter.write("            R05628 R05629 R05630 R05969\n");
		fileWriter.write("RPAIR       A00042 A00315 A00355 A00442 A00721 A01037 A01201 A01202\n");
		fileWriter.write("            A01203 A01205 A03606 A04193 A05231 A05233 A05235 A06381\n");
		fileWriter.write("            A06383 A06384 A06385 A06602 A06750 A06838 A06963 A06965\n");
		fileWriter.write("PATHWAY     PATH: map00240  Pyrimidine metabolism\n");
		fileWriter.write("            PATH: map00550  Peptidoglycan biosynthesis\n");
		fileWriter.write("ENZYME      2.4.2.9         2.7.1.48        2.7.4.4         2.7.4.14\n");
		fileWriter.write("            2.7.8.6         2.7.8.13        2.7.8.15        2.7.8.17\n");
		fileWriter.write("            2.7.8.18        2.7.8.19        3.1.3.5         3.6.1.5\n");
		fileWriter.write("            3.6.1.6         3.6.1.8         3.6.1.9         3.6.1.17\n");
		fileWriter.write("            3.6.1.19        3.6.1.45        4.1.1.23\n");
		fileWriter.write("DBLINKS     CAS: 58-97-9\n");
		fileWriter.write("            PubChem: 3405\n");
		fileWriter.write("            ChEBI: 16695\n");
		fileWriter.write("ATOM        21\n");
		fileWriter.write("            1   C1y C     0.4966    0.1207\n");
		fileWriter.write("            2   N4y N     1.2862    0.3793\n");
		fileWriter.write("            3   O2x O    -0.1483    0.5931\n");
		fileWriter.write("BOND        22\n");
		fileWriter.write("            1     1   2 1 #Up\n");
		fileWriter.write("            2     1   3 1\n");
		fileWriter.write("            3     1   4 1\n");
		fileWriter.write("            4     2   5 1\n");
		fileWriter.write("///\n");
		fileWriter.close();
		return result;
	}

	/**
	 * Writes one record where each of the six fields listed in testProvider has one flaw, plus the
	 * unknown field names TRACTION and REPAIR. The test expects every flaw to be reported together
	 * rather than only the first.
	 */
	private static final File createInvalidFile() throws Exception {
		File result = File.createTempFile(KeggCompoundDataProviderTest.class.getName().substring(KeggCompoundDataProviderTest.class.getName().lastIndexOf('.') + 1) + "-invalid", ".tab");
		FileWriter fileWriter = new FileWriter(result);
		fileWriter.write("ENTRY       C00104                      Campound\n");
		fileWriter.write("FORMULA     C10H14N4O11P2\n");
		// A second FORMULA value on a continuation line, reported under FORMULA.
		fileWriter.write("            C9H13N2O9P\n");
		fileWriter.write("MASS        heavy\n");
		fileWriter.write("GLYCAN      C00001\n");
		fileWriter.write("TRACTION    R00123 R00719 R00722 R00724 R00725 R00726 R00727 R00770\n");
		fileWriter.write("            R00876 R00961 R00962 R00970 R01327 R01848 R01964 R02406\n");
		fileWriter.write("            R02849 R02867 R03239\n");
		fileWriter.write("REPAIR      A00033 A01199 A01200 A03639\n");
		fileWriter.write("PATHWAY     PATH: map00230  Purine metabolism\n");
		fileWriter.write("ENZYME      2.7.1.1         2.7.1.11        2.7.1.40        2.7.1.48\n");
		fileWriter.write("            2.7.4.6         3.5.4.7         3.6.1.5         3.6.1.6\n");
		fileWriter.write("            4.1.1.32        6.2.1.4\n");
		fileWriter.write("DBLINKS     CAS: 86-04-4\n");
		// This entry lacks the colon after the database name, which the test expects to be
		// reported under DBLINKS.
		fileWriter.write("            PubChem 3404\n");
		fileWriter.write("            ChEBI: 17808\n");
		fileWriter.write("ATOM        27\n");
		fileWriter.write("            1   N4y N     2.2586    0.5690\n");
		fileWriter.write("            2   C8y C     1.5379    0.7966\n");
		fileWriter.write("BOND        29\n");
		fileWriter.write("            1     1   2 1\n");
		fileWriter.write("            2     3   1 1 #Up\n");
		fileWriter.write("            3     1   4 1\n");
		fileWriter.write("            4     2   5 2\n");
		// The record still ends with "///", so the errors come from field content and not from an
		// unfinished record.
		fileWriter.write("///\n");
		fileWriter.close();
		return result;
	}
}
