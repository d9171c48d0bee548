/*
 * Exercises GenewDataProvider against temporary tab-separated files written by the two helper
 * methods, each holding a header row and one record. testRead checks that each record yields a
 * graph with one node carrying every column name as an attribute. testCheckFields checks that
 * reading the malformed record throws a chained DataException naming exactly the six columns that
 * break their rules. Each test deletes its file at the end.
 */
package be.ac.valtevel.scmbb.snow.data.core.genew.provider;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashSet;

import junit.framework.TestCase;

/**
 * Test case for class GenewDataProvider.
 */
public class GenewDataProviderTest extends TestCase {

	public void testRead() throws Exception {
		final File file = createValidFile();
		final GenewDataProvider genewDataProvider = GenewDataProvider
				.newGenewDataProvider(file);

		IGraph graph = null;
		int i = 0;
		while (genewDataProvider.hasNext()) {
			genewDataProvider.next();
			graph = genewDataProvider.getGraph();
			// Each next() is expected to leave a graph holding just the current record's node.
			assertEquals(1, graph.getNodes().size());

			final INode node = graph.getNodes().iterator().next();
			// The node is expected to hold exactly two keys beyond the 18 column attributes.
			assertEquals(GenewDataProvider.FIELD_NAMES.length,
				node.getKeys().size() - 2);

			for (int j = 0; j < GenewDataProvider.FIELD_NAMES.length; j++) {
				assertTrue(GenewDataProvider.FIELD_NAMES[j], node
						.containsAttribute(GenewDataProvider.FIELD_NAMES[j]));
			}

			i++;
		}

		file.delete();
	}

	/*
	 *! Tests the field validation rules code.
	 */
	public void testCheckFields() throws Exception {
		final File file = createInvalidFile();
		final GenewDataProvider provider = GenewDataProvider
				.newGenewDataProvider(file);

		assertTrue(provider.hasNext());

		try {
			provider.next();
			fail("A DataException should have be raised!");
		} catch (final DataException e) {
			/*
			 * The fields 'Bad21', 'Bad', 'Approved Gene Name', 'bad',
			 * 'Good,Bad', should have failed the rules.
			 */
			final int[] erroneousFieldIndexes = { GenewDataProvider.HGNC_ID_FIELD,
					GenewDataProvider.STATUS_FIELD, GenewDataProvider.APPROVED_GENE_NAME_FIELD,
					GenewDataProvider.APPROVED_GENE_SYMBOL_FIELD, GenewDataProvider.PREVIOUS_SYMBOL_FIELD,
					GenewDataProvider.ALIASES_FIELD };
			final LinkedHashSet<String> erroneousFields = new LinkedHashSet<String>();
			for (int i = 0; i < erroneousFieldIndexes.length; i++) {
				erroneousFields.add(GenewDataProvider.FIELD_NAMES[erroneousFieldIndexes[i]]);
			}

			// A dummy head exception lets the loop call getNextException before each check, so the
			// first exception visited is e itself.
			DataException e2 = DataException.newDataException(file, 0, 0, "", "");
			e2.setNextException(e);
			while (e2.hasNextException()) {
				e2 = e2.getNextException();
				// Removing each name after its check makes a second report for the same column
				// fail, and the final isEmpty check makes a missing report fail.
				assertTrue(erroneousFields.contains(e2.getAttributeName()));
				erroneousFields.remove(e2.getAttributeName());
			}

			assertTrue(erroneousFields.isEmpty());
		}

		file.delete();
	}

	/*
	 * Creates a dat file with valid field values
	 */
	protected static File createValidFile() throws IOException {
		// The prefix is the simple class name plus Good, so the temp file is named
		// GenewDataProviderTestGood, then a generated part, then .tab.
		final File result = File.createTempFile(GenewDataProviderTest.class.getName()
				.substring(GenewDataProviderTest.class.getName().lastIndexOf('.') + 1)
				+ "Good", ".tab"); //$NON-NLS-1$ //$NON-NLS-2$
		final FileWriter fileWriter = new FileWriter(result);
		// The header columns must follow the order of FIELD_NAMES.
		fileWriter.write("HGNC ID" + "\t" + "Status" + "\t" + //$NON-NLS-1$
			"Approved Gene Name" + "\t" + "Approved Gene Symbol"	+ "\t" + "Previous symbol" + "\t" + "Enzyme ID" + "\t" + "Location" + "\t" + 
			"Aliases" + "\t" + "MGI" + "\t" + "PMID1" + "\t" + "PMID2" + "\t" + 
			"Sequence Accession ID" + "\t" + "Previous Gene Name" + "\t" + "GDB ID" + "\t" + "LocusLink ID" + "\t" + "OMIM" + "\t" + "Ref_Seq" + "\t" + "Swiss-Prot ID" + "\n"); //$NON-NLS-1$
		// Status is 'Approved', so filter accepts the record, and the aliases split on comma plus
		// space into four items that are neither numeric nor quoted.
		fileWriter.write("21" + "\t" + "Approved" + "\t" + "apoptosis-associated tyrosine kinase" + "\t" + "AATK" + "\t" + "A" + "\t" + "b" + "\t" + "17q25.3" + "\t" +
				"AATYK, KIAA0641, LMTK1, LMR1" + "\t" + "MGI:1197518" + "\t" + "9734811" + "\t" + "10083745" + "\t" + 
				"AB014541" + "\t" + "abcd" + "\t" + "GDB:9957818" + "\t" + "9625" + "\t" + "605276" + "\t" + "NM_004920" + "\t" + "O75136" + "\n"); //$NON-NLS-1$

		fileWriter.close();

		assert result != null;
		return result;
	}

	/*
	 * Creates a dat file with wrong field values
	 */
	protected static File createInvalidFile() throws IOException {
		final File result = File.createTempFile(GenewDataProviderTest.class.getName()
				.substring(GenewDataProviderTest.class.getName().lastIndexOf('.') + 1)
				+ "Bad", ".tab"); //$NON-NLS-1$ //$NON-NLS-2$
		final FileWriter fileWriter = new FileWriter(result);
		
		fileWriter.write("HGNC ID" + "\t" + "Status" + "\t" + //$NON-NLS-1$
			"Approved Gene Name" + "\t" + "Approved Gene Symbol"	+ "\t" + "Previous symbol" + "\t" + "Enzyme ID" + "\t" + "Location" + "\t" + 
			"Aliases" + "\t" + "MGI" + "\t" + "PMID1" + "\t" + "PMID2" + "\t" + 
			"Sequence Accession ID" + "\t" + "Previous Gene Name" + "\t" + "GDB ID" + "\t" + "LocusLink ID" + "\t" + "OMIM" + "\t" + "Ref_Seq" + "\t" + "Swiss-Prot ID" + "\n"); //$NON-NLS-1$
		// 'Bad21' is not all digits, 'Bad' is not an allowed status, ' ' is blank, 'bad' starts
		// lower-case, and 'Good,Bad' lacks the space that both the Previous symbol and Aliases
		// rules require.
		fileWriter.write("Bad21" + "\t" + "Bad" + "\t" + " " + "\t" + "bad" + "\t" + "Good,Bad" + "\t" + "" + "\t" + "" + "\t" + 
				"Good,Bad" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + 
				"" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\n"); //$NON-NLS-1$

		fileWriter.close();

		assert result != null;
		return result;
	}

}
