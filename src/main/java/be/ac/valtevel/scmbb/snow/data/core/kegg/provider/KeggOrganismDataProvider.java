/*
 * Reads organism records from a KEGG-format file one at a time. next takes a raw record from
 * readRecord as an ordered map from field name to its lines, processRecord turns it into a
 * KeggGenomesOrganismRecord, and that result becomes the current record returned by getRecord.
 * checkFields overrides a base hook: it logs unknown field names and collects errors for missing
 * mandatory fields, repeated single-line fields and values that fail RULES_REGEX, then throws them
 * together. processRecord dereferences ENTRY, NAME, DEFINITION and TAXONOMY without null checks,
 * so it needs the fields that checkFields requires. Patterns come from KeggClient properties with
 * built-in defaults.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.KeggClient;
import be.ac.valtevel.scmbb.snow.util.DBLink;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeggOrganismDataProvider extends KeggDataProvider {
    /**
     * Most recent record produced by next; null before the first call, so getRecord throws until
     * then.
     */
    private KeggGenomesOrganismRecord _record = null;

    public static final String AUTHORS = "AUTHORS";

    public static final String CHROMOSOME = "CHROMOSOME";

    public static final String COMMENT = "COMMENT";

    public static final String DEFINITION = "DEFINITION";

    public static final String ENTRY = "ENTRY";

    public static final String JOURNAL = "JOURNAL";

    public static final String LENGTH = "LENGTH";

    public static final String LINEAGE = "LINEAGE";

    public static final String NAME = "NAME";

    public static final String PLASMID = "PLASMID";

    public static final String REFERENCE = "REFERENCE";

    public static final String RELEASE = "RELEASE";

    public static final String SEQUENCE = "SEQUENCE";

    public static final String STATISTICS = "STATISTICS";

    public static final String TAXONOMY = "TAXONOMY";

    public static final String TITLE = "TITLE";

    /**
     * Field names accepted silently; any other name is only logged at FINEST, never rejected.
     */
    private static final Set<String> VALID_ENTRY_TYPES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(new String[] { AUTHORS, CHROMOSOME, COMMENT, DEFINITION, ENTRY, JOURNAL, LENGTH, LINEAGE, NAME, PLASMID, REFERENCE, RELEASE, SEQUENCE,
	    STATISTICS, TAXONOMY, TITLE })));

    /**
     * Default pattern: three lowercase letters, optionally preceded by 'd' or 'e';
     * ENTRY_ID_DRAFT_RULE narrows this to the 'd' prefix.
     */
    public static final String ENTRY_ID_RULE = KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggOrganismDataProvider.regex.ENTRY_ID", "^[de]?[a-z]{3}$");

    public static final String ENTRY_ID_DRAFT_RULE = KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggOrganismDataProvider.regex.ENTRY_DRAFT", "^d[a-z]{3}$");

    /**
     * Group 1 captures the database prefix and group 2 the digits, and processRecord reads exactly
     * those two groups, so a pattern set through the property must keep them. 'PMID:12345 extra'
     * yields 'PMID' and '12345', dropping the trailing text.
     */
    public static final String REFERENCE_RULE = KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggOrganismDataProvider.regex.REFERENCE", "^(PMID):(\\d+)(?: .*)?$");

    /**
     * Same two-group shape: 'TAX:562' yields 'TAX' and '562'; the default allows one to six
     * digits.
     */
    public static final String TAXONOMY_RULE = KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggOrganismDataProvider.regex.TAXONOMY", "^(TAX):(\\d{1,6})$");

    /**
     * checkFields reports each of these when it is absent or its first line is empty.
     */
    public static final Set<String> MANDATORY_ENTRIES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(new String[] { ENTRY, DEFINITION, NAME, TAXONOMY })));

    /**
     * These fields may hold one line only; a second line is reported as an error.
     */
    private static final Set<String> SINGLE_LINE_ENTRIES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(new String[] { ENTRY, NAME, TAXONOMY })));

    /**
     * Insertion-ordered, so the rules are checked, and their errors listed, in the order ENTRY,
     * TAXONOMY, REFERENCE.
     */
    private static final LinkedHashMap<String, String> RULES_REGEX = new LinkedHashMap<String, String>();

    private static final Map<String, String> RULES_MESSAGES;
    static {
	// The ENTRY rule is read from its own property key, separate from the one behind
	// ENTRY_ID_RULE, though both share the same default.
	RULES_REGEX.put(ENTRY, KeggClient.getProperties()
		.getProperty("north.amaze.data.kegg.provider.KeggOrganismDataProvider.regex.ENTRY", "^[de]?[a-z]{3}$"));
	RULES_REGEX.put(TAXONOMY, TAXONOMY_RULE);
	RULES_REGEX.put(REFERENCE, REFERENCE_RULE);
	RULES_MESSAGES = new HashMap<String, String>();
	RULES_MESSAGES.put(ENTRY, "Invalid format!");
	RULES_MESSAGES.put(TAXONOMY, "Invalid format!");
	RULES_MESSAGES.put(REFERENCE, "Invalid format!");
	// Both maps must hold the same keys so that RULES_MESSAGES.get never yields null for a checked
	// field.
	assert RULES_REGEX.keySet().containsAll(RULES_MESSAGES.keySet());
	assert RULES_MESSAGES.keySet().containsAll(RULES_REGEX.keySet());
    }

    protected KeggOrganismDataProvider() {
	super();
    }

    public static KeggOrganismDataProvider newKeggOrganismDataProvider(File file, String version) throws IOException {
	assert file != null;
	KeggOrganismDataProvider result = new KeggOrganismDataProvider();
	result.init(file, version);
	assert result != null;
	return result;
    }

    /**
     * Throws IllegalStateException until next has produced a record.
     */
    public KeggGenomesOrganismRecord getRecord() {
	if (_record == null) { throw new IllegalStateException("No record available!"); }
	return _record;
    }

    protected void setRecord(KeggGenomesOrganismRecord record) {
	assert record != null;
	_record = record;
	assert getRecord() == record;
    }

    protected KeggGenomesOrganismRecord processRecord(LinkedHashMap<String, List<String>> rawRecord, int recordNumber, int recordLineNumber) {
	KeggGenomesOrganismRecord result = null;
	String entry = null;
	String name = null;
	String definition = null;
	DBLink taxonomy = null;
	DBLink[] reference = null;
	// Only the first line of ENTRY and NAME is used; a missing field makes this throw
	// NullPointerException.
	entry = rawRecord.get(ENTRY).iterator().next();
	name = rawRecord.get(NAME).iterator().next();
	Collection<String> definitionList = rawRecord.get(DEFINITION);
	{
	    // Lines are joined with single spaces, ['first part', 'second part'] becoming 'first part
	    // second part'; the flag puts a separator before every line except the first.
	    StringBuffer buffer = new StringBuffer();
	    boolean flag = false;
	    for (Iterator<String> iter = definitionList.iterator(); iter.hasNext();) {
		String line = iter.next();
		if (flag) {
		    buffer.append(' ');
		} else {
		    flag = true;
		}
		buffer.append(line);
	    }
	    definition = buffer.toString();
	}
	{
	    String taxonomyString = rawRecord.get(TAXONOMY).iterator().next();
	    // The pattern is compiled on each call and the result of find is not checked, so a value
	    // that does not match makes group throw IllegalStateException.
	    Pattern pattern = Pattern.compile(TAXONOMY_RULE);
	    Matcher matcher = pattern.matcher(taxonomyString);
	    matcher.find();
	    taxonomy = DBLink.newDBLink(matcher.group(1), matcher.group(2));
	}
	{
	    // REFERENCE is optional: when absent the set stays empty and no reference is set on the
	    // record.
	    Collection<String> referenceList = rawRecord.get(REFERENCE);
	    // The LinkedHashSet drops repeated links, as judged by DBLink equality, and keeps the
	    // first-seen order.
	    LinkedHashSet<DBLink> referenceSet = new LinkedHashSet<DBLink>();
	    Pattern referencePattern = Pattern.compile(REFERENCE_RULE);
	    if (referenceList != null) {
		for (Iterator<String> referenceIter = referenceList.iterator(); referenceIter.hasNext();) {
		    String line = referenceIter.next();
		    Matcher referenceMatcher = referencePattern.matcher(line);
		    referenceMatcher.find();
		    DBLink dbLink = DBLink.newDBLink(referenceMatcher.group(1), referenceMatcher.group(2));
		    referenceSet.add(dbLink);
		}
	    }
	    reference = referenceSet.toArray(new DBLink[referenceSet.size()]);
	}
	// Create the record
	result = KeggGenomesOrganismRecord.newKeggGenomesOrganismRecord(recordNumber, recordLineNumber, entry, name, definition, taxonomy);
	if (reference.length > 0) {
	    result.setReference(reference);
	}
	// COMMENT lines are joined like DEFINITION, and the comment is set only when the field exists.
	if (rawRecord.containsKey(COMMENT)) {
	    Collection<String> commentList = rawRecord.get(COMMENT);
	    StringBuffer commentBuffer = new StringBuffer();
	    boolean commentFlag = false;
	    for (Iterator<String> commentIter = commentList.iterator(); commentIter.hasNext();) {
		String line = commentIter.next();
		if (commentFlag) {
		    commentBuffer.append(' ');
		} else {
		    commentFlag = true;
		}
		commentBuffer.append(line);
	    }
	    String comment = commentBuffer.toString();
	    result.setComment(comment);
	}
	assert result != null;
	return result;
    }

    @Override
    protected void checkFields(LinkedHashMap<String, List<String>> record, int recordNumber, int recordLineNumber) {
	// Errors are gathered in insertion order and thrown once as a chain, so one bad record reports
	// all its problems together.
	LinkedHashSet<DataException> errors = new LinkedHashSet<DataException>();
	HashMap<String, Integer> entryLineNumbers = new HashMap<String, Integer>();
	{
	    // Record the line number of each field and log fields not allowed for the concrete KEGG database.
	    int lineNumber = recordLineNumber;
	    for (Iterator<Map.Entry<String, List<String>>> iter = record.entrySet().iterator(); iter.hasNext();) {
		Map.Entry<String, List<String>> entry = iter.next();
		String entryName = entry.getKey();
		// The cast requires each value list to be a LinkedList; any other List type throws
		// ClassCastException.
		LinkedList<String> values = (LinkedList) entry.getValue();
		entryLineNumbers.put(entryName, new Integer(lineNumber));
		if (!VALID_ENTRY_TYPES.contains(entryName)) {
		    LOGGER.finest(DataException.newDataException(getFile(), recordNumber, lineNumber, 0, entryName, "Unknown entry type!", "Unknown entry type").toString());
		}
		lineNumber += values.size();
	    }
	}
	{
	    // Assert that mandatory entry types are available.
	    for (Iterator<String> iter = MANDATORY_ENTRIES.iterator(); iter.hasNext();) {
		String entryName = iter.next();
		// A present field whose first line is empty counts as missing; the error points at the
		// record's first line because the field has no usable line.
		if (!record.containsKey(entryName) || record.get(entryName).iterator().next().length() == 0) {
		    errors.add(DataException.newDataException(getFile(), recordNumber, recordLineNumber, 0, entryName, "Missing mandatory entry!", "Missing mandatory entry"));
		}
	    }
	}
	{
	    // Assert that single line entry types have indeed a single line.
	    for (Iterator<String> iter = SINGLE_LINE_ENTRIES.iterator(); iter.hasNext();) {
		String entryName = iter.next();
		if (record.containsKey(entryName)) {
		    LinkedList<String> values = (LinkedList<String>) record.get(entryName);
		    // The error is placed on the line after the field's first line, at column 13, with the
		    // whole value list as its text.
		    if (values.size() > 1) {
			errors.add(DataException.newDataException(getFile(), recordNumber, entryLineNumbers.get(entryName).intValue() + 1, 13, entryName, values.toString(),
				"Unexpected multiple values!", "Unexpected multiple values"));
		    }
		}
	    }
	}
	{
	    // Assert that values match their regular expression (code sanity check).
	    for (Iterator<Map.Entry<String, String>> rulesIter = RULES_REGEX.entrySet().iterator(); rulesIter.hasNext();) {
		Map.Entry<String, String> entry = rulesIter.next();
		String entryName = entry.getKey();
		if (record.containsKey(entryName)) {
		    String regex = entry.getValue();
		    LinkedList<String> values = (LinkedList<String>) record.get(entryName);
		    int valueLineNumber = entryLineNumbers.get(entryName).intValue();
		    // Each value line is matched on its own and the line number advances with it, so an
		    // error on the third REFERENCE line points at that line.
		    for (Iterator<String> iterator = values.iterator(); iterator.hasNext();) {
			String value = iterator.next();
			if (!value.matches(regex)) {
			    errors.add(DataException.newDataException(getFile(), recordNumber, valueLineNumber, 13, entryName, value, RULES_MESSAGES.get(entryName), "Invalid format"));
			}
			valueLineNumber++;
		    }
		}
	    }
	}
	// Nothing is thrown when every check passes.
	if (!errors.isEmpty()) {
	    throw DataException.chainExceptions(errors);
	}
    }

    public KeggRecord next() {
	if (!hasNext()) { throw new IllegalStateException("No record!"); }
	// The new record's number is one past the count so far and its first line one past the last
	// line counted; both are read before readRecord is called.
	int recordNumber = this.getRecordNumber() + 1;
	int recordLineNumber = this.getLineNumber() + 1;
	LinkedHashMap<String, List<String>> rawRecord = readRecord();
	KeggGenomesOrganismRecord result = processRecord(rawRecord, recordNumber, recordLineNumber);
	// Storing the result makes it available through getRecord until the following call.
	setRecord(result);
	assert result != null;
	return result;
    }

    public static final Logger LOGGER = Logger.getLogger(KeggOrganismDataProvider.class.getName());
}
