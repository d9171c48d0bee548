/*
 * Checks KeggProteinDataProvider against three temporary files, each built and deleted inside
 * testProvider. A valid one-record file must yield a record with the parsed fields, an empty file
 * must report no record, and a file with broken ENTRY, CLASS and DBLINKS values must raise one
 * chained DataException. createValidFile and createInvalidFile write the same record and differ
 * only in a few deliberately altered keywords and values.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.BiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.CatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.PathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.ProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.SmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.util.DBLink;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import junit.framework.TestCase;

public class KeggProteinDataProviderTest extends TestCase {

	@Override
	protected void tearDown() throws Exception {
		// Calls the static clearCache of each of the five adapter classes after every test, before
		// the base tearDown runs.
		SmallMoleculeAdapter.clearCache();
		BiochemicalReactionAdapter.clearCache();
		ProteinAdapter.clearCache();
		CatalysisAdapter.clearCache();
		PathwayStepAdapter.clearCache();
		super.tearDown();
	}

	/**
	 * Runs three scenarios in order, and each one closes its provider and deletes its file before
	 * the next begins; an assertion failure skips that cleanup, so temporary files can be left
	 * behind.
	 */
	public void testProvider() throws Exception {
		KeggProteinDataProvider provider;

		File validFile = KeggProteinDataProviderTest.createValidFile();
		// "test 1.0" is only the release string handed to the factory; no assertion in this test
		// checks it.
		provider = KeggProteinDataProvider.newKeggProteinDataProvider(validFile, "test 1.0");

		// One record is expected, from the single block ending in "///".
		assertTrue(provider.hasNext());

		// next must come before getRecord, because getRecord returns the record that the last next
		// produced.
		provider.next();

		KeggGenomesProteinRecord record1 = provider.getRecord();
		// The three ENTRY columns map to entry "37", product type "CDS" and organism "H.sapiens".
		assertEquals("37", record1.getEntry());
		assertEquals("CDS", record1.getProductType());
		assertEquals("H.sapiens", record1.getOrganism());
		// The expected definition lacks the trailing "[EC:1.3.99.-]" that the file carries, so the
		// provider must strip that bracket.
		assertEquals("acyl-Coenzyme A dehydrogenase, very long chain", record1.getDefinition());
		// Out of the CLASS line, only the identifier in "[PATH:hsa00120]" should survive, as the
		// only class.
		assertEquals(1, record1.getClasses().length);
		assertEquals("hsa00120", record1.getClasses()[0]);

		// These six pairs are the first DBLINKS line plus its five indented continuation lines,
		// with the database name split from the value at the colon.
		Collection<DBLink> expectedDBlinks = Arrays.asList(new DBLink[] {
				DBLink.newDBLink("LocusLink", "37"),
				DBLink.newDBLink("GDB", "1248185"),
				DBLink.newDBLink("OMIM", "201475"),
				DBLink.newDBLink("NCBI-GI", "4557235"),
				DBLink.newDBLink("NCBI-GeneID", "37"),
				DBLink.newDBLink("UniProt", "P49748") });

		Collection<DBLink> computedDBlinks = Arrays.asList(record1.getDBLinks());
		// The size check comes first and prints the computed links on failure; containsAll then
		// accepts the links in any order, relying on DBLink equality.
		assertEquals(computedDBlinks.toString(), expectedDBlinks.size(), computedDBlinks.size());
		assertTrue(expectedDBlinks.containsAll(computedDBlinks));

		// The provider is closed before delete, so the temporary file is no longer open when it is
		// removed.
		provider.close();
		validFile.delete();

		// createTempFile makes a zero-length file whose name starts with the simple class name
		// plus "-empty"; nothing is written to it.
		File emptyFile = File.createTempFile(KeggProteinDataProviderTest.class.getName().substring(
				KeggProteinDataProviderTest.class.getName().lastIndexOf('.') + 1)
				+ "-empty", ".tab");
		provider = KeggProteinDataProvider.newKeggProteinDataProvider(emptyFile, "test 1.0");

		// With no content there is no record, so hasNext must be false.
		assertFalse(provider.hasNext());
		// The empty catch blocks are the passing outcome: both next and getRecord must throw
		// IllegalStateException when there is no record.
		try {
			provider.next();
			fail("An IllegalStateException should be raised!");
		} catch (IllegalStateException e) {
		}
		try {
			provider.getRecord();
			fail("An IllegalStateException should be raised!");
		} catch (IllegalStateException e) {
		}

		provider.close();
		emptyFile.delete();

		// This file still holds one well-formed "///" block, so hasNext stays true and the errors
		// only show when next parses it.
		File invalidFile = KeggProteinDataProviderTest.createInvalidFile();
		provider = KeggProteinDataProvider.newKeggProteinDataProvider(invalidFile, "test 1.0");
		assertTrue(provider.hasNext());

		// Lists the attribute names the chained DataException must report, each exactly once.
		LinkedList<String> erroneousAttributes = new LinkedList<String>(Arrays.asList("ENTRY", "DBLINKS",
				"CLASS"));

		try {
			provider.next();
			fail("A DataException should be raised!");
		} catch (DataException dataException) {

			// The exceptions form a chain through hasNextException and getNextException, walked
			// here from the first one caught.
			DataException e = dataException;
			while (e != null) {

				// Any error named for an attribute outside the list fails here, e.g. one raised
				// for the misspelled NAME line.
				assertTrue(e.getAttributeName(), erroneousAttributes.contains(e.getAttributeName()));
				// Removing the name on first match makes a second error for the same attribute
				// fail the contains check above.
				erroneousAttributes.remove(e.getAttributeName());

				if (e.hasNextException()) {
					e = e.getNextException();
				} else {
					e = null;
				}
			}
			// An empty list proves that all three expected attributes were reported.
			assertTrue(erroneousAttributes.toString(), erroneousAttributes.isEmpty());
		}

		provider.close();
		invalidFile.delete();

	}

	/**
	 * Creates the valid file.
	 * 
	 * @return the file
	 * @throws Exception
	 *             if the file could not be created
	 */
	private static final File createValidFile() throws Exception {
		// The prefix is the class name after its last '.', plus "-valid", so temporary files from
		// this test are easy to spot.
		File result = File.createTempFile(KeggProteinDataProviderTest.class.getName().substring(
				KeggProteinDataProviderTest.class.getName().lastIndexOf('.') + 1)
				+ "-valid", ".txt");
		// FileWriter uses the platform default encoding, which is fine because every line written
		// is plain ASCII.
		FileWriter fileWriter = new FileWriter(result);
		// Each line puts a keyword in a twelve-character column with its value after it;
		// continuation lines leave that column blank.
		fileWriter.write("ENTRY       37                CDS       H.sapiens\n");
		fileWriter.write("NAME        ACADVL\n");
		// The "[EC:...]" suffix is present in the file but absent from the expected definition,
		// which exercises the stripping.
		fileWriter.write("DEFINITION  acyl-Coenzyme A dehydrogenase, very long chain [EC:1.3.99.-]\n");
		fileWriter
				.write("CLASS       Metabolism; Lipid Metabolism; Bile acid biosynthesis [PATH:hsa00120]\n");
		fileWriter.write("POSITION    17p13-p11\n");
		// These six DBLINKS lines produce exactly the expected DBLink list in testProvider.
		fileWriter.write("DBLINKS     LocusLink: 37\n");
		fileWriter.write("            GDB: 1248185\n");
		fileWriter.write("            OMIM: 201475\n");
		fileWriter.write("            NCBI-GI: 4557235\n");
		fileWriter.write("            NCBI-GeneID: 37\n");
		fileWriter.write("            UniProt: P49748\n");
		// The NAME, POSITION, CODON_USAGE, AASEQ and NTSEQ blocks are written so the record is
		// complete, but testProvider asserts nothing about them.
		fileWriter
				.write("CODON_USAGE       T               C               A               G\n");
		fileWriter
				.write("          T  16  15   0   4   6   8   5   4   4   6   0   0   5   2   1   5\n");
		fileWriter
				.write("          C   9  18   4  33   4  14   5   3   5   6   3  25   4   2   3  17\n");
		fileWriter
				.write("          A   6  21   2  21   5  13  10   4   9  10  15  25   9  11   2   6\n");
		fileWriter
				.write("          G   5   4   5  30  20  31  12   6   9  13   7  37  10  29  12  21\n");
		fileWriter.write("AASEQ       655\n");
		fileWriter
				.write("            MQAARMAASLGRQLLRLGGGSSRLTALLGQPRPGPARRPYAGGAAQLALDKSDSHPSDAL\n");
		fileWriter
				.write("            TRKKPAKAESKSFAVGMFKGQLTTDQVFPYPSVLNEEQTQFLKELVEPVSRFFEEVNDPA\n");
		fileWriter
				.write("            KNDALEMVEETTWQGLKELGAFGLQVPSELGGVGLCNTQYARLVEIVGMHDLGVGITLGA\n");
		fileWriter
				.write("            HQSIGFKGILLFGTKAQKEKYLPKLASGETVAAFCLTEPSSGSDAASIRTSAVPSPCGKY\n");
		fileWriter
				.write("            YTLNGSKLWISNGGLADIFTVFAKTPVTDPATGAVKEKITAFVVERGFGGITHGPPEKKM\n");
		fileWriter
				.write("            GIKASNTAEVFFDGVRVPSENVLGEVGSGFKVAMHILNNGRFGMAAALAGTMRGIIAKAV\n");
		fileWriter
				.write("            DHATNRTQFGEKIHNFGLIQEKLARMVMLQYVTESMAYMVSANMDQGATDFQIEAAISKI\n");
		fileWriter
				.write("            FGSEAAWKVTDECIQIMGGMGFMKEPGVERVLRDLRIFRIFEGTNDILRLFVALQGCMDK\n");
		fileWriter
				.write("            GKELSGLGSALKNPFGNAGLLLGEAGKQLRRRAGLGSGLSLSGLVHPELSRSGELAVRAL\n");
		fileWriter
				.write("            EQFATVVEAKLIKHKKGIVNEQFLLQRLADGAIDLYAMVVVLSRASRSLSEGHPTAQHEK\n");
		fileWriter
				.write("            MLCDTWCIEAAARIREGMAALQSDPWQQELYRNFKSISKALVERGGVVTSNPLGF\n");
		fileWriter.write("NTSEQ       1968\n");
		fileWriter
				.write("            atgcaggcggctcggatggccgcgagcttggggcggcagctgctgaggctcgggggcgga\n");
		fileWriter
				.write("            agctcgcggctcacggcgctcctggggcagccccggcccggccctgcccggcggccctat\n");
		fileWriter
				.write("            gccgggggtgccgctcagctggctctggacaagtcagattcccacccctctgacgctctg\n");
		fileWriter
				.write("            accaggaaaaaaccggccaaggcggaatctaagtcctttgctgtgggaatgttcaaaggc\n");
		fileWriter
				.write("            cagctcaccacagatcaggtgttcccatacccgtccgtgctcaacgaagagcagacacag\n");
		fileWriter
				.write("            tttcttaaagagctggtggagcctgtgtcccgtttcttcgaggaagtgaacgatcccgcc\n");
		fileWriter
				.write("            aagaatgacgctctggagatggtggaggagaccacttggcagggcctcaaggagctgggg\n");
		fileWriter
				.write("            gcctttggtctgcaagtgcccagtgagctgggtggtgtgggcctttgcaacacccagtac\n");
		fileWriter
				.write("            gcccgtttggtggagatcgtgggcatgcatgaccttggcgtgggcattaccctgggggcc\n");
		fileWriter
				.write("            catcagagcatcggtttcaaaggcatcctgctctttggcacaaaggcccagaaagaaaaa\n");
		fileWriter
				.write("            tacctccccaagctggcatctggggagactgtggccgctttctgtctaaccgagccctca\n");
		fileWriter
				.write("            agcgggtcagatgcagcctccatccgaacctctgctgtgcccagcccctgtggaaaatac\n");
		fileWriter
				.write("            tataccctcaatggaagcaagctttggatcagtaatgggggcctagcagacatcttcacg\n");
		fileWriter
				.write("            gtctttgccaagacaccagttacagatccagccacaggagccgtgaaggagaagatcaca\n");
		fileWriter
				.write("            gcttttgtggtggagaggggcttcgggggcattacccatgggccccctgagaagaagatg\n");
		fileWriter
				.write("            ggcatcaaggcttcaaacacagcagaggtgttctttgatggagtacgggtgccatcggag\n");
		fileWriter
				.write("            aacgtgctgggtgaggttgggagtggcttcaaggttgccatgcacatcctcaacaatgga\n");
		fileWriter
				.write("            aggtttggcatggctgcggccctggcaggtaccatgagaggcatcattgctaaggcggta\n");
		fileWriter
				.write("            gatcatgccactaatcgtacccagtttggggagaaaattcacaactttgggctgatccag\n");
		fileWriter
				.write("            gagaagctggcacggatggttatgctgcagtatgtaactgagtccatggcttacatggtg\n");
		fileWriter
				.write("            agtgctaacatggaccagggagccacggacttccagatagaggccgccatcagcaaaatc\n");
		fileWriter
				.write("            tttggctcggaggcagcctggaaggtgacagatgaatgcatccaaatcatggggggtatg\n");
		fileWriter
				.write("            ggcttcatgaaggaacctggagtagagcgtgtgctccgagatcttcgcatcttccggatc\n");
		fileWriter
				.write("            tttgaggggacaaatgacattcttcggctgtttgtggctctgcagggctgtatggacaaa\n");
		fileWriter
				.write("            ggaaaggagctctctgggcttggcagtgctctaaagaatccctttgggaatgctggcctc\n");
		fileWriter
				.write("            ctgctaggagaggcaggcaaacagctgaggcggcgggcagggctgggcagcggcctgagt\n");
		fileWriter
				.write("            ctcagcggacttgtccacccggagttgagtcggagtggcgagctggcagtacgggctctg\n");
		fileWriter
				.write("            gagcagtttgccactgtggtggaggccaagctgataaaacacaagaaggggattgtcaat\n");
		fileWriter
				.write("            gaacagtttctgctgcagcggctggcagacggggccatcgacctctatgccatggtggtg\n");
		fileWriter
				.write("            gttctctcgagggcctcaagatccctgagtgagggccaccccacggcccagcatgagaaa\n");
		fileWriter
				.write("            atgctctgtgacacctggtgtatcgaggctgcagctcggatccgagagggcatggccgcc\n");
		fileWriter
				.write("            ctgcagtctgacccctggcagcaagagctctaccgcaacttcaaaagcatctccaaggcc\n");
		fileWriter
				.write("            ttggtggagcggggtggtgtggtcaccagcaacccacttggcttctga\n");
		// "///" closes the record; without it the provider may not see a complete block.
		fileWriter.write("///\n");
		// Closing flushes the writer, so the whole record is on disk before a provider opens the
		// file.
		fileWriter.close();
		return result;
	}

	/**
	 * Creates the invalid file.
	 * 
	 * @return the file
	 * @throws Exception
	 *             if the file could not be created
	 */
	private static final File createInvalidFile() throws Exception {
		// Built just like createValidFile, with the "-invalid" marker in the file name.
		File result = File.createTempFile(KeggProteinDataProviderTest.class.getName().substring(
				KeggProteinDataProviderTest.class.getName().lastIndexOf('.') + 1)
				+ "-invalid", ".txt");
		FileWriter fileWriter = new FileWriter(result);
		// "CAS" instead of "CDS" in the ENTRY line is the change behind the expected ENTRY error.
		fileWriter.write("ENTRY       37                CAS       H.sapiens\n");
		// "RAME" replaces the NAME keyword, yet testProvider requires that no error be reported
		// under any name outside its list.
		fileWriter.write("RAME        ACADVL\n");
		fileWriter.write("DEFINITION  acyl-Coenzyme A dehydrogenase, very long chain [EC:1.3.99.-]\n");
		// "[FAT:" instead of "[PATH:" is behind the expected CLASS error.
		fileWriter
				.write("CLASS       Metabolism; Lipid Metabolism; Bile acid biosynthesis [FAT:hsa00120]\n");
		fileWriter.write("POSITION    17p13-p11\n");
		fileWriter.write("DBLINKS     LocusLink: 37\n");
		fileWriter.write("            GDB: 1248185\n");
		fileWriter.write("            OMIM: 201475\n");
		fileWriter.write("            NCBI-GI: 4557235\n");
		fileWriter.write("            NCBI-GeneID: 37\n");
		// "UniBrol" instead of "UniProt" is the only altered DBLINKS line and is behind the
		// expected DBLINKS error.
		fileWriter.write("            UniBrol: P49748\n");
		fileWriter
				.write("CODON_USAGE       T               C               A               G\n");
		fileWriter
				.write("          T  16  15   0   4   6   8   5   4   4   6   0   0   5   2   1   5\n");
		fileWriter
				.write("          C   9  18   4  33   4  14   5   3   5   6   3  25   4   2   3  17\n");
		fileWriter
				.write("          A   6  21   2  21   5  13  10   4   9  10  15  25   9  11   2   6\n");
		fileWriter
				.write("          G   5   4   5  30  20  31  12   6   9  13   7  37  10  29  12  21\n");
		fileWriter.write("AASEQ       655\n");
		fileWriter
				.write("            MQAARMAASLGRQLLRLGGGSSRLTALLGQPRPGPARRPYAGGAAQLALDKSDSHPSDAL\n");
		fileWriter
				.write("            TRKKPAKAESKSFAVGMFKGQLTTDQVFPYPSVLNEEQTQFLKELVEPVSRFFEEVNDPA\n");
		fileWriter
				.write("            KNDALEMVEETTWQGLKELGAFGLQVPSELGGVGLCNTQYARLVEIVGMHDLGVGITLGA\n");
		fileWriter
				.write("            HQSIGFKGILLFGTKAQKEKYLPKLASGETVAAFCLTEPSSGSDAASIRTSAVPSPCGKY\n");
		fileWriter
				.write("            YTLNGSKLWISNGGLADIFTVFAKTPVTDPATGAVKEKITAFVVERGFGGITHGPPEKKM\n");
		fileWriter
				.write("            GIKASNTAEVFFDGVRVPSENVLGEVGSGFKVAMHILNNGRFGMAAALAGTMRGIIAKAV\n");
		fileWriter
				.write("            DHATNRTQFGEKIHNFGLIQEKLARMVMLQYVTESMAYMVSANMDQGATDFQIEAAISKI\n");
		fileWriter
				.write("            FGSEAAWKVTDECIQIMGGMGFMKEPGVERVLRDLRIFRIFEGTNDILRLFVALQGCMDK\n");
		fileWriter
				.write("            GKELSGLGSALKNPFGNAGLLLGEAGKQLRRRAGLGSGLSLSGLVHPELSRSGELAVRAL\n");
		fileWriter
				.write("            EQFATVVEAKLIKHKKGIVNEQFLLQRLADGAIDLYAMVVVLSRASRSLSEGHPTAQHEK\n");
		fileWriter
				.write("            MLCDTWCIEAAARIREGMAALQSDPWQQELYRNFKSISKALVERGGVVTSNPLGF\n");
		fileWriter.write("NTSEQ       1968\n");
		fileWriter
				.write("            atgcaggcggctcggatggccgcgagcttggggcggcagctgctgaggctcgggggcgga\n");
		fileWriter
				.write("            agctcgcggctcacggcgctcctggggcagccccggcccggccctgcccggcggccctat\n");
		fileWriter
				.write("            gccgggggtgccgctcagctggctctggacaagtcagattcccacccctctgacgctctg\n");
		fileWriter
				.write("            accaggaaaaaaccggccaaggcggaatctaagtcctttgctgtgggaatgttcaaaggc\n");
		fileWriter
				.write("            cagctcaccacagatcaggtgttcccatacccgtccgtgctcaacgaagagcagacacag\n");
		fileWriter
				.write("            tttcttaaagagctggtggagcctgtgtcccgtttcttcgaggaagtgaacgatcccgcc\n");
		fileWriter
				.write("            aagaatgacgctctggagatggtggaggagaccacttggcagggcctcaaggagctgggg\n");
		fileWriter
				.write("            gcctttggtctgcaagtgcccagtgagctgggtggtgtgggcctttgcaacacccagtac\n");
		fileWriter
				.write("            gcccgtttggtggagatcgtgggcatgcatgaccttggcgtgggcattaccctgggggcc\n");
		fileWriter
				.write("            catcagagcatcggtttcaaaggcatcctgctctttggcacaaaggcccagaaagaaaaa\n");
		fileWriter
				.write("            tacctccccaagctggcatctggggagactgtggccgctttctgtctaaccgagccctca\n");
		fileWriter
				.write("            agcgggtcagatgcagcctccatccgaacctctgctgtgcccagcccctgtggaaaatac\n");
		fileWriter
				.write("            tataccctcaatggaagcaagctttggatcagtaatgggggcctagcagacatcttcacg\n");
		fileWriter
				.write("            gtctttgccaagacaccagttacagatccagccacaggagccgtgaaggagaagatcaca\n");
		fileWriter
				.write("            gcttttgtggtggagaggggcttcgggggcattacccatgggccccctgagaagaagatg\n");
		fileWriter
				.write("            ggcatcaaggcttcaaacacagcagaggtgttctttgatggagtacgggtgccatcggag\n");
		fileWriter
				.write("            aacgtgctgggtgaggttgggagtggcttcaaggttgccatgcacatcctcaacaatgga\n");
		fileWriter
				.write("            aggtttggcatggctgcggccctggcaggtaccatgagaggcatcattgctaaggcggta\n");
		fileWriter
				.write("            gatcatgccactaatcgtacccagtttggggagaaaattcacaactttgggctgatccag\n");
		fileWriter
				.write("            gagaagctggcacggatggttatgctgcagtatgtaactgagtccatggcttacatggtg\n");
		fileWriter
				.write("            agtgctaacatggaccagggagccacggacttccagatagaggccgccatcagcaaaatc\n");
		fileWriter
				.write("            tttggctcggaggcagcctggaaggtgacagatgaatgcatccaaatcatggggggtatg\n");
		fileWriter
				.write("            ggcttcatgaaggaacctggagtagagcgtgtgctccgagatcttcgcatcttccggatc\n");
		fileWriter
				.write("            tttgaggggacaaatgacattcttcggctgtttgtggctctgcagggctgtatggacaaa\n");
		fileWriter
				.write("            ggaaaggagctctctgggcttggcagtgctctaaagaatccctttgggaatgctggcctc\n");
		fileWriter
				.write("            ctgctaggagaggcaggcaaacagctgaggcggcgggcagggctgggcagcggcctgagt\n");
		fileWriter
				.write("            ctcagcggacttgtccacccggagttgagtcggagtggcgagctggcagtacgggctctg\n");
		fileWriter
				.write("            gagcagtttgccactgtggtggaggccaagctgataaaacacaagaaggggattgtcaat\n");
		fileWriter
				.write("            gaacagtttctgctgcagcggctggcagacggggccatcgacctctatgccatggtggtg\n");
		fileWriter
				.write("            gttctctcgagggcctcaagatccctgagtgagggccaccccacggcccagcatgagaaa\n");
		fileWriter
				.write("            atgctctgtgacacctggtgtatcgaggctgcagctcggatccgagagggcatggccgcc\n");
		fileWriter
				.write("            ctgcagtctgacccctggcagcaagagctctaccgcaacttcaaaagcatctccaaggcc\n");
		fileWriter
				.write("            ttggtggagcggggtggtgtggtcaccagcaacccacttggcttctga\n");
		// The terminator stays intact so the record is still found and hasNext is true; only
		// parsing fails.
		fileWriter.write("///\n");
		fileWriter.close();
		return result;
	}
}
