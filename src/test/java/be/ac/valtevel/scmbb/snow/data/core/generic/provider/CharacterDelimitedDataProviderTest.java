/*
 * Tests the delimited-record provider through a small subclass that accepts only records whose
 * reader record number is in a given set of integers. One test writes ten tab-separated lines and
 * checks, for several such sets, that next yields exactly the chosen records in order and that
 * hasNext then turns false. The other checks that a record with an extra field raises a
 * DataException naming its record, while iteration goes on after it.
 */
package be.ac.valtevel.scmbb.snow.data.core.generic.provider;

import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import junit.framework.TestCase;

/**
 * Unit tests for
 * {@link be.ac.valtevel.scmbb.snow.data.core.generic.provider.CharacterDelimitedDataProvider}.
 */
public class
	CharacterDelimitedDataProviderTest
	extends TestCase {
	
	/**
	 * Tests iteration over filtered records of a data file.
	 */
	public void
	testProvider()
		throws IOException {
		// Creates a test file.
		char [] characters = new char []
			{'a','b','c','d','e','f','g','h','i','j'};
		// The prefix is the simple class name, the text after the last dot of the full name.
		File file = File.createTempFile(
			CharacterDelimitedDataProviderTest.class.getName().substring(
				CharacterDelimitedDataProviderTest.class.getName().lastIndexOf('.') + 1),
				".tab");
		// Writes ten lines, "0\ta" through "9\tj", so the first field of each line equals the
		// zero-based record number the test expects for it.
		FileWriter fileWriter = new FileWriter(file);
		for (int i = 0; i < 10; i++) {
			fileWriter.write(Integer.toString(i));
			fileWriter.write('\t');
			fileWriter.write(characters[i]);
			fileWriter.write('\n');
		}
		fileWriter.close();
		// Creates data providers with various filters, and test their results.
		final Set [] filters = new Set [] {
			new TreeSet((Collection) Arrays.asList(new Integer [] {new Integer(0)})),
			new TreeSet((Collection) Arrays.asList(new Integer [] {new Integer(1)})),
			new TreeSet((Collection) Arrays.asList(new Integer [] {new Integer(9)})),
			new TreeSet((Collection) Arrays.asList(new Integer [] {new Integer(0),new Integer(8)})),
			new TreeSet((Collection) Arrays.asList(new Integer [] {new Integer(1),new Integer(9)})),
			new TreeSet((Collection) Arrays.asList(new Integer [] {new Integer(1),new Integer(8)})),
			new TreeSet()};
		for (int i = 0; i < filters.length; i++) {
			Set filter = filters[i];
			CharacterDelimitedDataProviderImpl provider
				= new CharacterDelimitedDataProviderImpl(file, filter);
			// A TreeSet yields its numbers in ascending order, which is the order of the records
			// in the file, so each accepted record is expected in turn.
			for (Iterator j = filter.iterator(); j.hasNext();) {
				Integer recordNumber = (Integer) j.next();
				// Checks the records included in the filter.
				assertTrue("Test #" + (i + 1),provider.hasNext());
				provider.next();
				INode node = provider.getGraph()
					.getNodes().iterator().next();
				// Field zero serves as both identifier and label, so for the set {1, 9} the first
				// node read has identifier "1".
				assertEquals(node.getIdentifier(), recordNumber.toString());
			}
			// nextRecord skips rejected records until end of file, so for {1, 8} record 9 is
			// passed over and hasNext is false.
			assertFalse(provider.hasNext());
			provider.close();
		}
		// Deletes the temporary file.
		file.delete();
		// Creates and examines an empty file.
		File file1 = File.createTempFile(
			CharacterDelimitedDataProviderTest.class.getName().substring(
				CharacterDelimitedDataProviderTest.class.getName().lastIndexOf('.') + 1)
				+ "-empty",
				".tab");
		// createTempFile leaves the file empty, so the reader starts at end of file and hasNext is
		// false at once.
		CharacterDelimitedDataProviderImpl provider
			= new CharacterDelimitedDataProviderImpl(file1, new TreeSet());
		assertFalse(provider.hasNext());
		provider.close();
		// Deletes the temporary empty file.
		file1.delete();
	}
	
	/**
	 * Tests that a malformed record is reported under its own number, and that the records after
	 * it are still returned.
	 */
	public void
	testMalformedRecordNamesItsRecord()
		throws IOException {
		File file = File.createTempFile("CharacterDelimitedDataProviderTest-malformed", ".tab");
		FileWriter fileWriter = new FileWriter(file);
		// Record 1 has three fields against two field names, so checkFields reports it as too
		// long.
		fileWriter.write("0\ta\n1\tb\textra\n2\tc\n");
		fileWriter.close();
		CharacterDelimitedDataProviderImpl provider = new CharacterDelimitedDataProviderImpl(file,
			new TreeSet((Collection) Arrays.asList(new Integer [] {new Integer(0), new Integer(1), new Integer(2)})));
		provider.next();
		try {
			// next keeps the error for record 1, moves the reader on to record 2, and only then
			// throws, so the following call still works.
			provider.next();
			fail("Record 1 has an extra field");
		} catch (DataException e) {
			assertEquals(1, e.getRecordNumber());
		}
		provider.next();
		assertEquals("2", provider.getGraph().getNodes().iterator().next().getIdentifier());
		provider.close();
		file.delete();
	}
	
	protected class
		CharacterDelimitedDataProviderImpl
		extends CharacterDelimitedDataProvider {
		
		CharacterDelimitedDataProviderImpl(File file, Set filter)
			throws IOException {
			assert file != null;
			assert filter != null;
			// The filter must be set before init, because init calls nextRecord, which calls
			// filter and so getFilter, whose assertion fails on a null set.
			setFilter(filter);
			super.init(file, "\t", false);
		}
		
		public String []
		getFieldNames() {
			return new String [] {"alpha","beta"};
		}
		
		protected String []
		getFieldRuleMessages() {
			return new String[2];
		}
		
		protected String []
		getFieldRuleRegex() {
			// Null regular expressions turn off the per-field format checks, so checkFields tests
			// only the field count and never reads the messages or truths.
			return new String[2];
		}
		
		protected boolean []
		getFieldRuleTruths() {
			return new boolean[] {true,true};
		}
		
		protected String
		getGraphId() {
			return "DummyGraph";
		}
		
		protected String
		getGraphLabel() {
			return "DummyGraph";
		}
		
		protected String
		getGraphType() {
			return "DummyGraph";
		}
		
		protected int
		getIdFieldNumber() {
			return 0;
		}
		
		protected int
		getLabelFieldNumber() {
			return 0;
		}
		
		protected String
		getNodeType() {
			return "DummyNode";
		}
		
		protected boolean
		filter() {
			int recordNo = getReader().getRecordNumber();
			return getFilter().contains(new Integer(recordNo));
		}
		
		protected Set
		getFilter() {
			assert _filter != null;
			return _filter;
		}
		
		protected void
		setFilter(Set filter) {
			assert filter != null;
			_filter = filter;
			assert getFilter() == filter;
		}
		
		private Set _filter = null;
	}
}
