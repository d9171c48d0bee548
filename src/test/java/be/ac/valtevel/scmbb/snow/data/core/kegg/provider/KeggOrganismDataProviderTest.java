/*
 * Exercises the organism record provider against three temp files that the test generates: a valid
 * two-record file, an empty file, and a file whose two records carry malformed fields. Each record
 * is read by calling hasNext, then next, then getRecord, and the test expects record numbers and
 * starting line numbers to count from zero. The empty file checks that next and getRecord throw
 * IllegalStateException when no record is available. The malformed file checks that a failing next
 * reports each bad attribute through a chain of DataException objects and still lets iteration
 * move on to the following record.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DBLink;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

import junit.framework.TestCase;

//**********************************************************************************************************************
//								   class KeggOrganismDataProviderTest
//**********************************************************************************************************************

/** Test cases for the {@link KeggOrganismDataProvider} class. */

public class KeggOrganismDataProviderTest extends TestCase
{
	/**
	 * Runs all three scenarios one after another in a single method. Each scenario opens a
	 * provider on a fresh file, then closes the provider and deletes the file before the next
	 * scenario starts.
	 */
	public void testProvider() throws Exception
	{
		KeggOrganismDataProvider provider;
		// The file holds two records, "hin" and "sce", each ended by a "///" line.
		File file=createValidFile();
		// The same second argument is passed in all three scenarios, so only the file content
		// varies between them.
		provider=KeggOrganismDataProvider.newKeggOrganismDataProvider(file,"test 1.0");
		assertTrue(provider.hasNext());
		// next advances to the following record, and getRecord returns the record that next has
		// just parsed.
		provider.next();
		KeggGenomesOrganismRecord record=provider.getRecord();
		assertEquals(0,record.getRecordNumber());
		assertEquals(0,record.getRecordLineNumber());
		assertEquals("hin",record.getEntry());
		assertEquals("H.influenzae",record.getName());
		assertEquals("Haemophilus influenzae Rd KW20",record.getDefinition());
		// The file value "TAX:71421" is expected to become a link with database "TAX" and
		// identifier "71421", compared by equality with a freshly built link.
		assertEquals(DBLink.newDBLink("TAX","71421"),record.getTaxonomy());
		assertTrue(record.hasReference());
		// Only index 0 is checked because the first record has exactly one REFERENCE line.
		assertEquals(DBLink.newDBLink("PMID","7542800"),record.getReference()[0]);
		// Holds the 17 references of the second record, in file order. Each line in the file
		// carries trailing text such as "(chromosome I)" after the identifier, so the test expects
		// the provider to keep only the "PMID:nnn" part.
		LinkedHashSet<DBLink> expectedReference=new LinkedHashSet<DBLink>();
		expectedReference.add(DBLink.newDBLink("PMID","8849441"));
		expectedReference.add(DBLink.newDBLink("PMID","7731988"));
		expectedReference.add(DBLink.newDBLink("PMID","7813418"));
		expectedReference.add(DBLink.newDBLink("PMID","1574125"));
		expectedReference.add(DBLink.newDBLink("PMID","9169867"));
		expectedReference.add(DBLink.newDBLink("PMID","9169868"));
		expectedReference.add(DBLink.newDBLink("PMID","7670463"));
		expectedReference.add(DBLink.newDBLink("PMID","9169869"));
		expectedReference.add(DBLink.newDBLink("PMID","8091229"));
		expectedReference.add(DBLink.newDBLink("PMID","9169870"));
		expectedReference.add(DBLink.newDBLink("PMID","8641269"));
		expectedReference.add(DBLink.newDBLink("PMID","8196765"));
		expectedReference.add(DBLink.newDBLink("PMID","9169871"));
		expectedReference.add(DBLink.newDBLink("PMID","9169872"));
		expectedReference.add(DBLink.newDBLink("PMID","9169873"));
		expectedReference.add(DBLink.newDBLink("PMID","9169874"));
		expectedReference.add(DBLink.newDBLink("PMID","9169875"));
		assertTrue(provider.hasNext());
		provider.next();
		record=provider.getRecord();
		assertEquals(1,record.getRecordNumber());
		assertEquals(28,record.getRecordLineNumber());
		assertEquals("sce",record.getEntry());
		assertEquals("S.cerevisiae",record.getName());
		assertEquals("Saccharomyces cerevisiae S288C",record.getDefinition());
		assertEquals(DBLink.newDBLink("TAX","4932"),record.getTaxonomy());
		assertTrue(record.hasReference());
		// Arrays.asList wraps the returned array so that it can be compared with the expected set
		// as a collection.
		Collection<DBLink> computedReference=Arrays.asList(record.getReference());
		// The size check plus containsAll require the same 17 identifiers but ignore their order,
		// even though the expected set keeps insertion order.
		assertEquals(expectedReference.size(),computedReference.size());
		assertTrue(expectedReference.containsAll(computedReference));
		// Nothing follows the second "///" terminator, so the provider must report that no record
		// remains.
		assertFalse(provider.hasNext());
		// The provider is closed before the file is deleted, because on some platforms, Windows
		// among them, an open file cannot be deleted.
		provider.close();
		file.delete();
		// createTempFile creates a zero-length file. Its prefix is the simple class name plus
		// "-empty", computed from the text after the last dot of the full class name.
		file=File.createTempFile(KeggOrganismDataProviderTest.class.getName().substring(KeggOrganismDataProviderTest.class.getName().lastIndexOf('.')+1)+"-empty",".tab");
		provider=KeggOrganismDataProvider.newKeggOrganismDataProvider(file,"test 1.0");
		// With zero bytes of input, the provider must report no record from the start.
		assertFalse(provider.hasNext());
		try
		{
			// Calling next when hasNext is false is expected to throw IllegalStateException rather
			// than return quietly.
			provider.next();
			fail("An IllegalStateException should be raised!");
		}
		catch (IllegalStateException illegalStateException)
		{
			// Expected behaviour.
		}
		try
		{
			// getRecord must also throw here, because next has never succeeded on this provider.
			provider.getRecord();
			fail("An IllegalStateException should be raised!");
		}
		catch (IllegalStateException illegalStateException)
		{
			// Expected behaviour.
		}
		provider.close();
		file.delete();
		// This file holds two records, and each contains several malformed attribute values.
		file=createInvalidFile();
		provider=KeggOrganismDataProvider.newKeggOrganismDataProvider(file,"test 1.0");
		// One iteration per record. On the second pass, hasNext must still be true, which shows
		// that a next call that threw DataException still consumed the first record.
		for (int i=1;i<=2;++i)
		{
			assertTrue(provider.hasNext());
			HashSet<String> erroneousAttributes=new HashSet<String>(Arrays.asList("ENTRY","NAME","TAXONOMY","REFERENCE")); // Error on the first parsing is the value of attributes "ENTRY", "NAME", "TAXONOMY" and "REFERENCE". On the second parsing, the error on the attribute "DEFINITION" is added.
			// The second record's DEFINITION line has an empty value, which is why that attribute
			// is expected only on this pass.
			if (i==2) erroneousAttributes.add("DEFINITION");
			try
			{
				provider.next();
				// fail throws AssertionFailedError, which the DataException catch below does not
				// intercept, so a next call that does not throw fails the test.
				fail("A DataException should be raised!");
			}
			catch (DataException dataException)
			{
				// The exceptions form a linked chain, and each link names one offending attribute.
				// The walk follows hasNextException and getNextException until the chain ends.
				DataException attributeDecodingException=dataException;
				while (attributeDecodingException!=null)
				{
					// Each reported name must still be in the set. Because a name is removed once
					// seen, an attribute reported twice fails on its second report.
					assertTrue(erroneousAttributes.contains(attributeDecodingException.getAttributeName()));
					erroneousAttributes.remove(attributeDecodingException.getAttributeName());
					if (attributeDecodingException.hasNextException()) attributeDecodingException=attributeDecodingException.getNextException(); else attributeDecodingException=null;
				}
				// An empty set means every expected attribute was reported at least once. The
				// leftover names become the failure message, so the test output shows which ones
				// were missed.
				assertTrue(erroneousAttributes.toString(),erroneousAttributes.isEmpty());
			}
		}
		// The malformed file is closed and removed in the same way as the other two.
		provider.close();
		file.delete();
	}

	/**
	 * Writes the two-record sample. Only ENTRY, NAME, DEFINITION, TAXONOMY and REFERENCE are
	 * asserted. The other fields (LINEAGE, CHROMOSOME, STATISTICS, AUTHORS, TITLE, JOURNAL,
	 * COMMENT, RELEASE) must be read without disturbing those values or the line count.
	 */
	private static final File createValidFile() throws Exception
	{
		// The prefix is the simple class name plus "-valid". createTempFile inserts a unique part
		// between the prefix and the ".txt" suffix.
		File result=File.createTempFile(KeggOrganismDataProviderTest.class.getName().substring(KeggOrganismDataProviderTest.class.getName().lastIndexOf('.')+1)+"-valid",".txt");
		// FileWriter uses the platform default charset, and every line written here is plain
		// ASCII.
		FileWriter fileWriter=new FileWriter(result);
		// The layout is fixed width. The field name is padded to 12 columns and the value starts
		// at column 12, so "ENTRY" plus 7 spaces gives 12. Continuation lines start with 12
		// spaces, and sub-fields such as "  LINEAGE" are indented by two spaces within the same 12
		// columns.
		fileWriter.write("ENTRY       hin\n");
		fileWriter.write("NAME        H.influenzae\n");
		fileWriter.write("DEFINITION  Haemophilus influenzae Rd KW20\n");
		fileWriter.write("TAXONOMY    TAX:71421\n");
		fileWriter.write("  LINEAGE   Bacteria; Proteobacteria; Gammaproteobacteria; Pasteurellales;\n");
		fileWriter.write("            Pasteurellaceae; Haemophilus; Haemophilus influenzae\n");
		fileWriter.write("CHROMOSOME  Circular\n");
		fileWriter.write("  SEQUENCE  RS:NC_000907\n");
		fileWriter.write("  LENGTH    1830138\n");
		fileWriter.write("STATISTICS  Number of nucleotides:       1830138\n");
		fileWriter.write("            Number of protein genes:        1657\n");
		fileWriter.write("            Number of RNA genes:              80\n");
		// This is the only REFERENCE line of the first record, and it is the one read back as
		// getReference()[0].
		fileWriter.write("REFERENCE   PMID:7542800\n");
		fileWriter.write("  AUTHORS   Fleischmann,R.D., Adams,M.D., White,O., Clayton,R.A.,\n");
		fileWriter.write("            Kirkness,E.F., Kerlavage,A.R., Bult,C.J., Tomb,J., Dougherty,B.A.,\n");
		fileWriter.write("            Merrick,J.M., McKenney,K., Sutton,G.G., FitzHugh,W., Fields,C.A.,\n");
		fileWriter.write("            Gocayne,J.D., Scott,J.D., Shirley,R., Liu,L.I., Glodek,A.,\n");
		fileWriter.write("            Kelley,J.M., Weidman,J.F., Phillips,C.A., Spriggs,T., Hedblom,E.,\n");
		fileWriter.write("            Cotton,M.D., Utterback,T., Hanna,M.C., Nguyen,D.T., Saudek,D.M.,\n");
		fileWriter.write("            Brandon,R.C., Fine,L.D., Fritchman,J.L., Fuhrmann,J.L.,\n");
		fileWriter.write("            Geoghagen,N.S., Gnehm,C.L., McDonald,L.A., Small,K.V., Fraser,C.M.,\n");
		fileWriter.write("            Smith,H.O., Venter,J.C.\n");
		fileWriter.write("  TITLE     Whole-genome random sequencing and assembly of Haemophilus\n");
		fileWriter.write("            influenzae Rd.\n");
		fileWriter.write("  JOURNAL   Science 269:496-512 (1995)\n");
		// COMMENT is not asserted. It spans two lines, and both count towards the 28 lines of this
		// record.
		fileWriter.write("COMMENT     Causative agent of endemic typhus in humans, transmitted by\n");
		fileWriter.write("            Pediculus humanus (human body louse).\n");
		fileWriter.write("///\n");
		fileWriter.write("ENTRY       sce\n");
		fileWriter.write("NAME        S.cerevisiae\n");
		fileWriter.write("DEFINITION  Saccharomyces cerevisiae S288C\n");
		fileWriter.write("TAXONOMY    TAX:4932\n");
		fileWriter.write("  LINEAGE   Eukaryota; Fungi; Ascomycota; Saccharomycotina; Saccharomycetes;\n");
		fileWriter.write("            Saccharomycetales; Saccharomycetaceae; Saccharomyces\n");
		// RELEASE appears only in the second record, so the provider meets a field that the first
		// record lacks.
		fileWriter.write("RELEASE     Based on RefSeq (2004/01/13)\n");
		fileWriter.write("CHROMOSOME  I\n");
		fileWriter.write("  SEQUENCE  RS:NC_001133\n");
		fileWriter.write("  LENGTH    230210\n");
		fileWriter.write("CHROMOSOME  II\n");
		fileWriter.write("  SEQUENCE  RS:NC_001134\n");
		fileWriter.write("  LENGTH    813140\n");
		fileWriter.write("CHROMOSOME  III\n");
		fileWriter.write("  SEQUENCE  RS:NC_001135\n");
		fileWriter.write("  LENGTH    316613\n");
		fileWriter.write("CHROMOSOME  IV\n");
		fileWriter.write("  SEQUENCE  RS:NC_001136\n");
		fileWriter.write("  LENGTH    1531914\n");
		fileWriter.write("CHROMOSOME  V\n");
		fileWriter.write("  SEQUENCE  RS:NC_001137\n");
		fileWriter.write("  LENGTH    576869\n");
		fileWriter.write("CHROMOSOME  VI\n");
		fileWriter.write("  SEQUENCE  RS:NC_001138\n");
		fileWriter.write("  LENGTH    270148\n");
		fileWriter.write("CHROMOSOME  VII\n");
		fileWriter.write("  SEQUENCE  RS:NC_001139\n");
		fileWriter.write("  LENGTH    1090945\n");
		fileWriter.write("CHROMOSOME  VIII\n");
		fileWriter.write("  SEQUENCE  RS:NC_001140\n");
		fileWriter.write("  LENGTH    562641\n");
		fileWriter.write("CHROMOSOME  IX\n");
		fileWriter.write("  SEQUENCE  RS:NC_001141\n");
		fileWriter.write("  LENGTH    439885\n");
		fileWriter.write("CHROMOSOME  X\n");
		fileWriter.write("  SEQUENCE  RS:NC_001142\n");
		fileWriter.write("  LENGTH    745446\n");
		fileWriter.write("CHROMOSOME  XI\n");
		fileWriter.write("  SEQUENCE  RS:NC_001143\n");
		fileWriter.write("  LENGTH    666445\n");
		fileWriter.write("CHROMOSOME  XII\n");
		fileWriter.write("  SEQUENCE  RS:NC_001144\n");
		fileWriter.write("  LENGTH    1078173\n");
		fileWriter.write("CHROMOSOME  XIII\n");
		fileWriter.write("  SEQUENCE  RS:NC_001145\n");
		fileWriter.write("  LENGTH    924430\n");
		fileWriter.write("CHROMOSOME  XIV\n");
		fileWriter.write("  SEQUENCE  RS:NC_001146\n");
		fileWriter.write("  LENGTH    784328\n");
		fileWriter.write("CHROMOSOME  XV\n");
		fileWriter.write("  SEQUENCE  RS:NC_001147\n");
		fileWriter.write("  LENGTH    1091285\n");
		fileWriter.write("CHROMOSOME  XVI\n");
		fileWriter.write("  SEQUENCE  RS:NC_001148\n");
		fileWriter.write("  LENGTH    948060\n");
		// This chromosome value carries extra text after the name. It is not asserted, but it
		// still counts as a line of the record.
		fileWriter.write("CHROMOSOME  MT (mitochondrion); Circular\n");
		fileWriter.write("  SEQUENCE  RS:NC_001224\n");
		fileWriter.write("  LENGTH    85779\n");
		fileWriter.write("STATISTICS  Number of nucleotides:      12156311\n");
		fileWriter.write("            Number of protein genes:        5855\n");
		fileWriter.write("            Number of RNA genes:             328\n");
		// This is the first of 17 REFERENCE lines, matching the 17 entries of the expected set in
		// the same order.
		fileWriter.write("REFERENCE   PMID:8849441\n");
		fileWriter.write("  AUTHORS   Goffeau,A., Barrell,B.G., Bussey,H., Davis,R.W., Dujon,B.,\n");
		fileWriter.write("            Feldmann,H., Galibert,F., Hoheisel,J.D., Jacq,C.,\n");
		fileWriter.write("            Johnston,M.,Louis,E.J., Mewes,H.W., Murakami,Y., Philippsen,P.,\n");
		fileWriter.write("            Tettelin,H., Oliver,S.G.\n");
		fileWriter.write("  TITLE     Life with 6000 genes.\n");
		fileWriter.write("  JOURNAL   Science 274:546-67 (1996)\n");
		// From here on, each reference line has a parenthesised suffix after the identifier, which
		// the expected links do not include.
		fileWriter.write("REFERENCE   PMID:7731988 (chromosome I)\n");
		fileWriter.write("  AUTHORS   Bussey,H., Kaback,D.B., Zhong,W., Vo,D.T., Clark,M.W., Fortin,N.,\n");
		fileWriter.write("            Hall,J., Ouellette,B.F., Keng,T., Barton,A.B., Su,Y., Davies,C.J.,\n");
		fileWriter.write("            Storms,R.K.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of chromosome I from Saccharomyces\n");
		fileWriter.write("            cerevisiae.\n");
		fileWriter.write("  JOURNAL   Proc Natl Acad Sci U S A 92:3809-13 (1995)\n");
		fileWriter.write("REFERENCE   PMID:7813418 (chromosome II)\n");
		fileWriter.write("  AUTHORS   Feldmann,H., Aigle,M., Aljinovic,G., Andre,B., Baclet,M.C.,\n");
		fileWriter.write("            Barthe,C., Baur,A., Becam,A.M., Biteau,N., Boles,E. et al.\n");
		fileWriter.write("  TITLE     Complete DNA sequence of yeast chromosome II.\n");
		fileWriter.write("  JOURNAL   EMBO J 13:5795-809 (1994)\n");
		fileWriter.write("REFERENCE   PMID:1574125 (chromosome III)\n");
		fileWriter.write("  AUTHORS   Oliver,S.G., van der Aart,Q.J., Agostoni-Carbone,M.L., Aigle,M.,\n");
		fileWriter.write("            Alberghina,L., Alexandraki,D., Antoine,G., Anwar,R., Ballesta,J.P.,\n");
		fileWriter.write("            Benit,P. et al.\n");
		fileWriter.write("  TITLE     The complete DNA sequence of yeast chromosome III.\n");
		fileWriter.write("  JOURNAL   Nature 357:38-46 (1992)\n");
		fileWriter.write("REFERENCE   PMID:9169867 (chromosome IV)\n");
		fileWriter.write("  AUTHORS   Jacq,C., Alt-Morbe,J., Andre,B., Arnold,W., Bahr,A., Ballesta,J.P.,\n");
		fileWriter.write("            Bargues,M., Baron,L., Becker,A., Biteau,N., Blocker,H., Blugeon,C.,\n");
		fileWriter.write("            Boskovic,J., Brandt,P., Bruckner,M., Buitrago,M.J., Coster,F.,\n");
		fileWriter.write("            Delaveau,T., del Rey,F., Dujon,B., Eide,L.G., Garcia-\n");
		fileWriter.write("            Cantalejo,J.M., Goffeau,A., Gomez-Peris,A., Zaccaria,P. et al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome IV.\n");
		fileWriter.write("  JOURNAL   Nature 387:75-8 (1997)\n");
		fileWriter.write("REFERENCE   PMID:9169868 (chromosome V)\n");
		fileWriter.write("  AUTHORS   Dietrich,F.S., Mulligan,J., Hennessy,K., Yelton,M.A., Allen,E.,\n");
		fileWriter.write("            Araujo,R., Aviles,E., Berno,A., Brennan,T., Carpenter,J., Chen,E.,\n");
		fileWriter.write("            Cherry,J.M., Chung,E., Duncan,M., Guzman,E., Hartzell,G., Hunicke-\n");
		fileWriter.write("            Smith,S., Hyman,R.W., Kayser,A., Komp,C., Lashkari,D., Lew,H.,\n");
		fileWriter.write("            Lin,D., Mosedale,D., Davis,R.W. et al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome V.\n");
		fileWriter.write("  JOURNAL   Nature 387:78-81 (1997)\n");
		fileWriter.write("REFERENCE   PMID:7670463 (chromosome VI)\n");
		fileWriter.write("  AUTHORS   Murakami,Y., Naitou,M., Hagiwara,H., Shibata,T., Ozawa,M.,\n");
		fileWriter.write("            Sasanuma,S., Sasanuma,M., Tsuchiya,Y., Soeda,E., Yokoyama,K. et al.\n");
		fileWriter.write("  TITLE     Analysis of the nucleotide sequence of chromosome VI from\n");
		fileWriter.write("            Saccharomyces cerevisiae.\n");
		fileWriter.write("  JOURNAL   Nat Genet 10:261-8 (1995)\n");
		fileWriter.write("REFERENCE   PMID:9169869 (chromosome VII)\n");
		fileWriter.write("  AUTHORS   Tettelin,H., Agostoni Carbone,M.L., Albermann,K., Albers,M.,\n");
		fileWriter.write("            Arroyo,J., Backes,U., Barreiros,T., Bertani,I., Bjourson,A.J.,\n");
		fileWriter.write("            Bruckner,M., Bruschi,C.V., Carignani,G., Castagnoli,L., Cerdan,E.,\n");
		fileWriter.write("            Clemente,M.L., Coblenz,A., Coglievina,M., Coissac,E., Defoor,E.,\n");
		fileWriter.write("            Del Bino,S., Delius,H., Delneri,D., de Wergifosse,P., Dujon,B.,\n");
		fileWriter.write("            Kleine,K. et al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome VII.\n");
		fileWriter.write("  JOURNAL   Nature 387:81-4 (1997)\n");
		fileWriter.write("REFERENCE   PMID:8091229 (chromosome VIII)\n");
		fileWriter.write("  AUTHORS   Johnston,M., Andrews,S., Brinkman,R., Cooper,J., Ding,H., Dover,J.,\n");
		fileWriter.write("            Du,Z., Favello,A., Fulton,L., Gattung,S. et al.\n");
		fileWriter.write("  TITLE     Complete nucleotide sequence of Saccharomyces cerevisiae chromosome\n");
		fileWriter.write("            VIII.\n");
		fileWriter.write("  JOURNAL   Science 265:2077-82 (1994)\n");
		fileWriter.write("REFERENCE   PMID:9169870 (chromosome IX)\n");
		fileWriter.write("  AUTHORS   Churcher,C., Bowman,S., Badcock,K., Bankier,A., Brown,D.,\n");
		fileWriter.write("            Chillingworth,T., Connor,R., Devlin,K., Gentles,S., Hamlin,N.,\n");
		fileWriter.write("            Harris,D., Horsnell,T., Hunt,S., Jagels,K., Jones,M., Lye,G.,\n");
		fileWriter.write("            Moule,S., Odell,C., Pearson,D., Rajandream,M., Rice,P., Rowley,N.,\n");
		fileWriter.write("            Skelton,J., Smith,V., Barrell,B. et al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome IX.\n");
		fileWriter.write("  JOURNAL   Nature 387:84-7 (1997)\n");
		fileWriter.write("REFERENCE   PMID:8641269 (chromosome X)\n");
		fileWriter.write("  AUTHORS   Galibert,F., Alexandraki,D., Baur,A., Boles,E., Chalwatzis,N.,\n");
		fileWriter.write("            Chuat,J.C., Coster,F., Cziepluch,C., De Haan,M., Domdey,H.,\n");
		fileWriter.write("            Durand,P., Entian,K.D., Gatius,M., Goffeau,A., Grivell,L.A.,\n");
		fileWriter.write("            Hennemann,A., Herbert,C.J., Heumann,K., Hilger,F., Hollenberg,C.P.,\n");
		fileWriter.write("            Huang,M.E., Jacq,C., Jauniaux,J.C., Katsoulou,C., Karpfinger-\n");
		fileWriter.write("            Hartl,L. et al.\n");
		fileWriter.write("  TITLE     Complete nucleotide sequence of Saccharomyces cerevisiae chromosome\n");
		fileWriter.write("            X.\n");
		fileWriter.write("  JOURNAL   EMBO J 15:2031-49 (1996)\n");
		fileWriter.write("REFERENCE   PMID:8196765 (chromosome XI)\n");
		fileWriter.write("  AUTHORS   Dujon,B., Alexandraki,D., Andre,B., Ansorge,W., Baladron,V.,\n");
		fileWriter.write("            Ballesta,J.P., Banrevi,A., Bolle,P.A., Bolotin-Fukuhara,M.,\n");
		fileWriter.write("            Bossier,P. et al.\n");
		fileWriter.write("  TITLE     Complete DNA sequence of yeast chromosome XI.\n");
		fileWriter.write("  JOURNAL   Nature 369:371-8 (1994)\n");
		fileWriter.write("REFERENCE   PMID:9169871 (chromosome XII)\n");
		fileWriter.write("  AUTHORS   Johnston,M., Hillier,L., Riles,L., Albermann,K., Andre,B.,\n");
		fileWriter.write("            Ansorge,W., Benes,V., Bruckner,M., Delius,H., Dubois,E.,\n");
		fileWriter.write("            Dusterhoft,A., Entian,K.D., Floeth,M., Goffeau,A., Hebling,U.,\n");
		fileWriter.write("            Heumann,K., Heuss-Neitzel,D., Hilbert,H., Hilger,F., Kleine,K.,\n");
		fileWriter.write("            Kotter,P., Louis,E.J., Messenguy,F., Mewes,H.W., Hoheisel,J.D. et\n");
		fileWriter.write("            al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome XII.\n");
		fileWriter.write("  JOURNAL   Nature 387:87-90 (1997)\n");
		fileWriter.write("REFERENCE   PMID:9169872 (chromosome XIII)\n");
		fileWriter.write("  AUTHORS   Bowman,S., Churcher,C., Badcock,K., Brown,D., Chillingworth,T.,\n");
		fileWriter.write("            Connor,R., Dedman,K., Devlin,K., Gentles,S., Hamlin,N., Hunt,S.,\n");
		fileWriter.write("            Jagels,K., Lye,G., Moule,S., Odell,C., Pearson,D., Rajandream,M.,\n");
		fileWriter.write("            Rice,P., Skelton,J., Walsh,S., Whitehead,S. and Barrell,B.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome\n");
		fileWriter.write("            XIII.\n");
		fileWriter.write("  JOURNAL   Nature 387:90-3 (1997)\n");
		fileWriter.write("REFERENCE   PMID:9169873 (chromosome XIV)\n");
		fileWriter.write("  AUTHORS   Philippsen,P., Kleine,K., Pohlmann,R., Dusterhoft,A., Hamberg,K.,\n");
		fileWriter.write("            Hegemann,J.H., Obermaier,B., Urrestarazu,L.A., Aert,R.,\n");
		fileWriter.write("            Albermann,K., Altmann,R., Andre,B., Baladron,V., Ballesta,J.P.,\n");
		fileWriter.write("            Becam,A.M., Beinhauer,J., Boskovic,J., Buitrago,M.J., Bussereau,F.,\n");
		fileWriter.write("            Coster,F., Crouzet,M., D'Angelo,M., Dal Pero,F., De Antoni,A.,\n");
		fileWriter.write("            Hani,J. et al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome XIV\n");
		fileWriter.write("            and its evolutionary implications.\n");
		fileWriter.write("  JOURNAL   Nature 387:93-8 (1997)\n");
		fileWriter.write("REFERENCE   PMID:9169874 (chromosome XV)\n");
		fileWriter.write("  AUTHORS   Dujon,B., Albermann,K., Aldea,M., Alexandraki,D., Ansorge,W.,\n");
		fileWriter.write("            Arino,J., Benes,V., Bohn,C., Bolotin-Fukuhara,M., Bordonne,R.,\n");
		fileWriter.write("            Boyer,J., Camasses,A., Casamayor,A., Casas,C., Cheret,G.,\n");
		fileWriter.write("            Cziepluch,C., Daignan-Fornier,B., Dang,D.V., de Haan,M., Delius,H.,\n");
		fileWriter.write("            Durand,P., Fairhead,C., Feldmann,H., Gaillon,L., Kleine,K. et al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome XV.\n");
		fileWriter.write("  JOURNAL   Nature 387:98-102 (1997)\n");
		fileWriter.write("REFERENCE   PMID:9169875 (chromosome XVI)\n");
		fileWriter.write("  AUTHORS   Bussey,H., Storms,R.K., Ahmed,A., Albermann,K., Allen,E.,\n");
		fileWriter.write("            Ansorge,W., Araujo,R., Aparicio,A., Barrell,B., Badcock,K.,\n");
		fileWriter.write("            Benes,V., Botstein,D., Bowman,S., Bruckner,M., Carpenter,J.,\n");
		fileWriter.write("            Cherry,J.M., Chung,E., Churcher,C., Coster,F., Davis,K.,\n");
		fileWriter.write("            Davis,R.W., Dietrich,F.S., Delius,H., DiPaolo,T., Hani,J. et al.\n");
		fileWriter.write("  TITLE     The nucleotide sequence of Saccharomyces cerevisiae chromosome XVI.\n");
		fileWriter.write("  JOURNAL   Nature 387:103-5 (1997)\n");
		// Nothing is written after this terminator, which is what makes the final hasNext call
		// return false.
		fileWriter.write("///\n");
		// close flushes the writer's buffer, so the provider reads the whole content rather than a
		// truncated file.
		fileWriter.close();
		return result;
	}

	/**
	 * Writes two records with bad values. In the first, ENTRY, NAME, TAXONOMY and REFERENCE are
	 * expected to fail. In the second, those four and DEFINITION are expected to fail.
	 */
	private static final File createInvalidFile() throws Exception
	{
		// The prefix is built in the same way as for the valid file, with "-invalid" appended to
		// the simple class name.
		File result=File.createTempFile(KeggOrganismDataProviderTest.class.getName().substring(KeggOrganismDataProviderTest.class.getName().lastIndexOf('.')+1)+"-invalid",".txt");
		FileWriter fileWriter=new FileWriter(result);
		// The identifier starts with an uppercase letter, unlike "hin" in the valid file, and the
		// test expects ENTRY to be reported for this record.
		fileWriter.write("ENTRY       Hin\n");
		fileWriter.write("NAME        H.influenzae\n");
		// A continuation line gives NAME a second value, and the test expects NAME to be reported.
		fileWriter.write("            H.influenzae 2\n");
		fileWriter.write("DEFINITION  Haemophilus influenzae Rd KW20\n");
		// DEFINITION also gets a continuation line, yet it is not in the first record's expected
		// set, so an error reported for it here fails the test.
		fileWriter.write("            Haemophilus influenzae Rd KW20\n");
		fileWriter.write("TAXONOMY    TAX:71421\n");
		// A second taxonomy link on a continuation line is expected to make TAXONOMY fail.
		fileWriter.write("            TAX:71422\n");
		fileWriter.write("  LINEAGE   Bacteria; Proteobacteria; Gammaproteobacteria; Pasteurellales;\n");
		fileWriter.write("            Pasteurellaceae; Haemophilus; Haemophilus influenzae\n");
		fileWriter.write("CHROMOSOME  Circular\n");
		fileWriter.write("  SEQUENCE  RS:NC_000907\n");
		fileWriter.write("  LENGTH    1830138\n");
		fileWriter.write("STATISTICS  Number of nucleotides:       1830138\n");
		fileWriter.write("            Number of protein genes:        1657\n");
		fileWriter.write("            Number of RNA genes:              80\n");
		// The database prefix "PUMID" differs from the "PMID" used in the valid file, and
		// REFERENCE is expected to fail.
		fileWriter.write("REFERENCE   PUMID:7542800\n");
		fileWriter.write("  AUTHORS   Fleischmann,R.D., Adams,M.D., White,O., Clayton,R.A.,\n");
		fileWriter.write("            Kirkness,E.F., Kerlavage,A.R., Bult,C.J., Tomb,J., Dougherty,B.A.,\n");
		fileWriter.write("            Merrick,J.M., McKenney,K., Sutton,G.G., FitzHugh,W., Fields,C.A.,\n");
		fileWriter.write("            Gocayne,J.D., Scott,J.D., Shirley,R., Liu,L.I., Glodek,A.,\n");
		fileWriter.write("            Kelley,J.M., Weidman,J.F., Phillips,C.A., Spriggs,T., Hedblom,E.,\n");
		fileWriter.write("            Cotton,M.D., Utterback,T., Hanna,M.C., Nguyen,D.T., Saudek,D.M.,\n");
		fileWriter.write("            Brandon,R.C., Fine,L.D., Fritchman,J.L., Fuhrmann,J.L.,\n");
		fileWriter.write("            Geoghagen,N.S., Gnehm,C.L., McDonald,L.A., Small,K.V., Fraser,C.M.,\n");
		fileWriter.write("            Smith,H.O., Venter,J.C.\n");
		fileWriter.write("  TITLE     Whole-genome random sequencing and assembly of Haemophilus\n");
		fileWriter.write("            influenzae Rd.\n");
		fileWriter.write("  JOURNAL   Science 269:496-512 (1995)\n");
		fileWriter.write("///\n");
		// The second record uses an identifier made only of digits, and ENTRY is expected to fail
		// again.
		fileWriter.write("ENTRY       111\n");
		// NAME has nothing after its 12-column padding, and the test expects it to be reported as
		// a bad value.
		fileWriter.write("NAME        \n");
		// The empty DEFINITION value here is what adds DEFINITION to the expected set on the
		// second pass.
		fileWriter.write("DEFINITION  \n");
		// "Taxon" replaces the "TAX" prefix seen in the valid records, and TAXONOMY is expected to
		// fail.
		fileWriter.write("TAXONOMY    Taxon:243273\n");
		fileWriter.write("  LINEAGE   Bacteria; Firmicutes; Mollicutes; Mycoplasmataceae; Mycoplasma;\n");
		fileWriter.write("            Mycoplasma genitalium\n");
		fileWriter.write("CHROMOSOME  Circular\n");
		fileWriter.write("  SEQUENCE  GB:L43967\n");
		fileWriter.write("  LENGTH    580074\n");
		fileWriter.write("STATISTICS  Number of nucleotides:        580074\n");
		fileWriter.write("            Number of protein genes:         480\n");
		// The prefix is "PMID", but the identifier part is not purely numeric, and REFERENCE is
		// expected to fail.
		fileWriter.write("REFERENCE   PMID:pmid_7569993\n");
		fileWriter.write("  AUTHORS   Fraser,C.M., Gocayne,J.D., White,O., Adams,M.D., Clayton,R.A.,\n");
		fileWriter.write("            Fleischmann,R.D., Bult,C.J., Kerlavage,A.R., Sutton,G.G.,\n");
		fileWriter.write("            Kelley,J.M., Fritchman,J.L., Weidman,J.F., Small,K.V., Sandusky,M.,\n");
		fileWriter.write("            Fuhrmann,J.L., Nguyen,D.T., Utterback,T., Saudek,D.M.,\n");
		fileWriter.write("            Phillips,C.A., Merrick,J.M., Tomb,J., Dougherty,B.A., Bott,K.F.,\n");
		fileWriter.write("            Hu,P.C., Lucier,T.S., Peterson,S.N., Smith,H.O., Venter,J.C.\n");
		fileWriter.write("  TITLE     The minimal gene complement of Mycoplasma genitalium.\n");
		fileWriter.write("  JOURNAL   Science 270:397-403 (1995)\n");
		// This terminator closes the second record, so the loop runs exactly two times before the
		// provider is closed.
		fileWriter.write("///\n");
		fileWriter.close();
		return result;
	}
}
