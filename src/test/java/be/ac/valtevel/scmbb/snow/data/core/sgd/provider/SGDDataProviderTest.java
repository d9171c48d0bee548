/*
 * Tests SGDDataProvider against temporary tab files built from in-memory records. testCheckFields
 * reads a valid file to the end without error. It then expects every invalid record to raise a
 * DataException naming the attribute at fault, in record order. Each temporary file is deleted
 * after its pass.
 */
package be.ac.valtevel.scmbb.snow.data.core.sgd.provider;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import junit.framework.TestCase;

public class SGDDataProviderTest extends TestCase {
	
	/**
	 * Any DataException during the valid pass propagates and fails the test.
	 */
	public void testCheckFields() throws Exception {
		File file = this.createValidFile();
		SGDDataProvider provider = SGDDataProvider.newSGDDataProvider(file);
		while(provider.hasNext()) {
			provider.next();
		}
		file.delete();
		file = this.createInvalidFile();
		provider = SGDDataProvider.newSGDDataProvider(file);
		int i = 0;
		// Every next() call here must throw. fail raises an assertion error that the catch does
		// not take, so a record that passes stops the test.
		while(provider.hasNext()) {
			try {
				provider.next();
				this.fail("A DataException should have be raised!");
			}
			catch(DataException e) {
				assertEquals(ERONEOUS_ATTRIBUTE_NAMES[i], e.getAttributeName());
			}
			finally {
				// Counting in finally advances the index whether or not the record threw, keeping
				// it aligned with ERONEOUS_ATTRIBUTE_NAMES.
				i++;
			}
		}
		// Confirms that all four invalid records were read.
		assertEquals(ERONEOUS_ATTRIBUTE_NAMES.length, i);
		file.delete();
	}

	/**
	 * The ttest prefix keeps JUnit 3, which runs only public methods whose names start with test,
	 * from running this method. It checks that the first record's empty alias and genetic position
	 * produce no node attributes, and that every other value is stored under its field name.
	 */
	public void ttestGetGraph() throws Exception {
		File file = this.createValidFile();
		SGDDataProvider provider = SGDDataProvider.newSGDDataProvider(file);
		provider.next();
		IGraph graph = provider.getGraph();
		INode node = graph.getNodes().iterator().next();
		assertFalse(node.containsAttribute(SGDDataProvider.ALIAS));
		assertFalse(node.containsAttribute(SGDDataProvider.GENETIC_POSITION));
		// Skips the two columns that are empty in the first record.
		for(int i = 0; i < provider.getReader().getFields().length; i++) {
			if((i != SGDDataProvider.ALIAS_FIELD) && (i != SGDDataProvider.GENETIC_POSITION_FIELD)) {
				assertEquals("Field " + i + ": ", VALID_RECORDS[0][i], (String) node.getValue(provider.getFieldNames()[i]));
			}
		}
		provider.next();
		graph = provider.getGraph();
		node = graph.getNodes().iterator().next();
		for(int i = 0; i < provider.getReader().getFields().length; i++) {
			assertEquals("Field " + i + ": ", VALID_RECORDS[1][i], (String) node.getValue(provider.getFieldNames()[i]));
		}
		file.delete();
	}	
	
	/**
	 * Writes each record as tab-joined columns ending in a newline, with no header line. The temp
	 * file name begins with the simple class name plus a suffix, e.g. SGDDataProviderTest_valid.
	 */
	protected static File createValidFile() throws IOException {
		File result = File.createTempFile(SGDDataProviderTest.class.getName().substring(SGDDataProviderTest.class.getName().lastIndexOf('.') + 1) + "_valid", ".tab");
		FileWriter fileWriter = new FileWriter(result);
		for(int i = 0; i < VALID_RECORDS.length; i++) {
			for(int j = 0; j < VALID_RECORDS[i].length; j++) {
				fileWriter.write(VALID_RECORDS[i][j]);
				if(j < (VALID_RECORDS[i].length - 1)) {
					fileWriter.write("\t");
				}
			}
			fileWriter.write("\n");
		}
		fileWriter.close();
		assert result != null;
		return result;
	}
	
	/**
	 * Same layout as createValidFile, but written from INVALID_RECORDS.
	 */
	protected static File createInvalidFile() throws IOException {
		File result = File.createTempFile(SGDDataProviderTest.class.getName().substring(SGDDataProviderTest.class.getName().lastIndexOf('.') + 1) + "_invalid", ".tab");
		FileWriter fileWriter = new FileWriter(result);
		for(int i = 0; i < INVALID_RECORDS.length; i++) {
			for(int j = 0; j < INVALID_RECORDS[i].length; j++) {
				fileWriter.write(INVALID_RECORDS[i][j]);
				if(j < (INVALID_RECORDS[i].length - 1)) {
					fileWriter.write("\t");
				}
			}
			fileWriter.write("\n");
		}
		fileWriter.close();
		assert result != null;
		return result;
	}
	
	/**
	 * Rows that pass every check. The second has three distinct aliases, and none equals CLN3 or
	 * YAL040C.
	 */
	private static final String[][] VALID_RECORDS = {
		
		{
			"S000002134",
			"ORF",
			"Verified",
			"YAL034C",
			"FUN19",
			"",
			"chromosome 1",
			"L000000637",
			"1",
			"81952",
			"80711",
			"C",
			"",
			"2004-07-20",
			"2003-09-22",
			"Protein of unknown function"
		},
		
		{
			"S000000038",
			"ORF",
			"Verified",
			"YAL040C",
			"CLN3",
			"WHI1|FUN10|DAF1",
			"chromosome 1",
			"L000000359",
			"1",
			"67521",
			"65779",
			"C",
			"-56",
			"2004-07-20",
			"2000-05-19",
			"role in cell cycle START; involved in G(sub)1 size control; G(sub)1 cyclin"
		}
		
	};
	
	/**
	 * Expected attribute for each invalid record, in order: empty primary id, seven-digit primary
	 * id, empty feature type, and the unknown type Dummy, which only the valid-type check in
	 * checkFields rejects.
	 */
	private static final String[] ERONEOUS_ATTRIBUTE_NAMES = {
		SGDDataProvider.PRIMARY_SGDID,
		SGDDataProvider.PRIMARY_SGDID,
		SGDDataProvider.FEATURE_TYPE,
		SGDDataProvider.FEATURE_TYPE
	};
	
	private static final String[][] INVALID_RECORDS = {
		
		{
			"",
			"ORF",
			"Verified",
			"YAL034C",
			"FUN19",
			"",
			"chromosome 1",
			"L000000637",
			"1",
			"81952",
			"80711",
			"C",
			"",
			"2004-07-20",
			"2003-09-22",
			"Protein of unknown function"
		},
		
		{
			"S0002134",
			"ORF",
			"Verified",
			"YAL034C",
			"FUN19",
			"",
			"chromosome 1",
			"L000000637",
			"1",
			"81952",
			"80711",
			"C",
			"",
			"2004-07-20",
			"2003-09-22",
			"Protein of unknown function"
		},
		
		{
			"S000002134",
			"",
			"Verified",
			"YAL034C",
			"FUN19",
			"",
			"chromosome 1",
			"L000000637",
			"1",
			"81952",
			"80711",
			"C",
			"",
			"2004-07-20",
			"2003-09-22",
			"Protein of unknown function"
		},
		
		{
			"S000002134",
			"Dummy",
			"Verified",
			"YAL034C",
			"FUN19",
			"",
			"chromosome 1",
			"L000000637",
			"1",
			"81952",
			"80711",
			"C",
			"",
			"2004-07-20",
			"2003-09-22",
			"Protein of unknown function"
		}
		
	};	
}
