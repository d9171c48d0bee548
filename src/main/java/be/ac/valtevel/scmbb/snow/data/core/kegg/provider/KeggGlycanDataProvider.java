/*
 * Turns raw KEGG glycan records, given as maps from entry name to that entry's lines, into
 * KeggLigandGlycanRecord objects. next() reads a raw record, converts it with processRecord and
 * caches the result for getRecord. checkFields validates a raw record: unknown entry names are
 * only logged at finest level, while missing mandatory entries, repeated single-line entries,
 * pattern failures and malformed CCSD links are collected and thrown together as one chained
 * DataException. Patterns come from KeggClient properties, with built-in defaults.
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

public class KeggGlycanDataProvider extends KeggDataProvider {

  protected KeggGlycanDataProvider() {
  }

  /**
   * Delegates file and version handling to the inherited init, which may throw IOException.
   */
  public static KeggGlycanDataProvider newKeggGlycanDataProvider(final File file,
      final String version) throws IOException {
    assert file != null;
    final KeggGlycanDataProvider result = new KeggGlycanDataProvider();
    result.init(file, version);
    assert result != null;
    return result;
  }


  /**
   * Throws until next() has stored a record.
   */
  public KeggLigandGlycanRecord getRecord() {
    if (_record == null)
      throw new IllegalStateException("No record available!");
    return _record;
  }


  protected void setRecord(final KeggLigandGlycanRecord record) {
    assert record != null;
    _record = record;
    assert getRecord() == record;
  }


  @Override
  protected void checkFields(
      final LinkedHashMap<String, List<String>> record,
      final int recordNumber, final int recordLineNumber) {
    final LinkedHashSet<DataException> errors = new LinkedHashSet<DataException>();

    // get line numbers of entries and check valid entry names
    final HashMap<String, Integer> entryLineNumbers = new HashMap<String, Integer>();
    // Each entry's first line is the record's first line plus the lines of earlier entries, which
    // relies on the map's insertion order. Example: if ENTRY (1 line) starts at 10 and NAME has 3
    // lines, NAME gets 11 and the next entry 14.
    int lineNumber = recordLineNumber;
    for (Map.Entry<String, List<String>> entry : record.entrySet()) {
      final String entryName = entry.getKey();
      // Expects each value list to be a LinkedList; any other List type fails the cast.
      final LinkedList<String> values = (LinkedList<String>) entry.getValue();
      entryLineNumbers.put(entryName, new Integer(lineNumber));
      // Unknown names are logged but not added to errors, so they never reject a record.
      if (!VALID_ENTRY_TYPES.contains(entryName)) {
        LOGGER.finest(DataException.newDataException(getFile(), recordNumber,
            lineNumber, 0, entryName, "Unknown entry type!",
            "Unknown entry type").toString());
      }
      lineNumber += values.size();
    }

    // check mandatory entries
    Iterator<String> mandatoryIter = MANDATORY_ENTRIES.iterator();
    while (mandatoryIter.hasNext()) {
      final String entryName = mandatoryIter.next();
      if (!record.containsKey(entryName)) {
        // A missing entry has no line of its own, so the error points at the record's first line.
        errors.add(DataException.newDataException(getFile(), recordNumber,
            recordLineNumber, 0, entryName, "Missing mandatory entry!",
            "Missing mandatory entry"));
      }
    }

    // check single-line entries
    Iterator<String> singleLineIter = SINGLE_LINE_ENTRIES.iterator();
    while (singleLineIter.hasNext()) {
      final String entryName = singleLineIter.next();
      if (record.containsKey(entryName)) {
        final LinkedList<String> values = (LinkedList<String>) record
            .get(entryName);
        if (values.size() > 1) {
          // The reported line is the one after the entry's first line, where the unexpected second
          // value sits.
          errors.add(DataException.newDataException(getFile(), recordNumber,
              entryLineNumbers.get(entryName).intValue() + 1,
              13, entryName, values.toString(),
              "Unexpected multiple values!", "Unexpected multiple values"));
        }
      }
    }

    // check data values rules
    Iterator<Map.Entry<String, String>> regexIter = RULES_REGEX.entrySet()
        .iterator();
    while (regexIter.hasNext()) {
      final Map.Entry<String, String> entry = regexIter
          .next();
      final String entryName = entry.getKey();
      if (record.containsKey(entryName)) {
        final String regex = entry.getValue();
        final LinkedList<String> values = (LinkedList<String>) record
            .get(entryName);
        // The counter moves forward once per value, so each error points at the line that failed.
        int regexLineNumber = entryLineNumbers.get(entryName).intValue();
        for (Iterator<String> iterator = values.iterator(); iterator.hasNext();) {
          final String value = iterator.next();
          if (!value.matches(regex)) {
            errors.add(DataException.newDataException(getFile(), recordNumber,
                regexLineNumber, 13, entryName, value,
                RULES_MESSAGES.get(entryName), "Invalid format"));
          }
          regexLineNumber++;
        }
      }
    }

    // check DBLINKS values
    if (record.containsKey("DBLINKS")) {
      boolean flag = false;
      int dbLinksLineNumber = entryLineNumbers.get("DBLINKS").intValue();
      // For "CCSD" this is 4 + 2 = 6, so a first line "CCSD: 1637 1638" leaves "1637 1638" to
      // check.
      final int offset = CCSD_DATABASE.length()
          + ": ".length();
      for (Iterator<String> iter = record.get("DBLINKS").iterator(); iter
          .hasNext();) {
        String link = iter.next();
        // Only the first line carries the database prefix; continuation lines are just trimmed.
        if (flag) {
          link = link.trim();
        } else {
          flag = true;
          if (!link.startsWith(CCSD_DATABASE)) {
            errors
                .add(DataException
                    .newDataException(
                        getFile(),
                        recordNumber,
                        dbLinksLineNumber,
                        13,
                        "DBLINKS",
                        link,
                        "CCSD (Complex Carbohydrate Structure Database) declaration is missing!",
                        "Invalid format"));
          }
          // Math.min keeps a first line shorter than the prefix from throwing: "CCS" becomes "",
          // which then fails DBLINK_RULE.
          link = link.substring(Math.min(offset, link.length()));
        }
        if (!link.matches(DBLINK_RULE)) {
          errors.add(DataException.newDataException(getFile(), recordNumber,
              dbLinksLineNumber, 13, "DBLINKS", link,
              "Not a valid CCSD id!", "Invalid format"));
        }
        dbLinksLineNumber++;
      }
    }

    // finally we throw all errors of all entries inside this record as an
    // exception
    if (!errors.isEmpty())
      throw DataException.chainExceptions(errors);

  }


  protected KeggLigandGlycanRecord processRecord(
      LinkedHashMap<String, List<String>> rawRecord, final int recordNumber,
      final int recordLineNumber) {
    KeggLigandGlycanRecord result = null;
    String entry = null;

    // ENTRY
    entry = rawRecord.get(ENTRY).iterator().next();
    entry = entry.substring(0, entry.indexOf(' '));
    result = KeggLigandGlycanRecord.newKeggLigandGlycanRecord(recordNumber,
        recordLineNumber, entry);

    // NAME
    if (rawRecord.containsKey(NAME)) {
      // Each name line is cut before its last ';', so "Foo;" becomes "Foo" and a line without ';'
      // is kept whole. The set drops repeated names and keeps their order.
      final LinkedHashSet<String> nameSet = new LinkedHashSet<String>();
      for (Iterator iter = rawRecord.get(NAME).iterator(); iter.hasNext();) {
        String n = (String) iter.next();
        int offset = n.lastIndexOf(';');
        if (offset != -1)
          n = n.substring(0, offset); // text from the last ';' on removed
        nameSet.add(n);
      }
      final String[] name = nameSet.toArray(new String[nameSet.size()]);
      result.setName(name);
    }

    // MASS
    if (rawRecord.containsKey(MASS)) {
      String massLine = rawRecord.get(MASS).iterator().next();
      // Drops a parenthesised suffix, so "1234.5 (x)" gives "1234.5". Text that is not numeric
      // makes parseDouble throw NumberFormatException.
      int offset = massLine.indexOf(" (");
      if (offset != -1)
        massLine = massLine.substring(0, offset);
      final double mass = Double.parseDouble(massLine);
      result.setMass(mass);
    }

    // COMPOUND
    if (rawRecord.containsKey(COMPOUND)) {
      final String compoundLine = rawRecord.get(COMPOUND).iterator()
          .next();
      // Only the first line is read, since COMPOUND is a single-line entry; its ids are split on
      // single spaces.
      final String[] compound = compoundLine.split(" ");
      result.setCompound(compound);
    }

    // COMMENT
    if (rawRecord.containsKey(COMMENT)) {
      // Comment lines are joined with one space between them.
      final Collection commentList = (Collection) rawRecord.get(COMMENT);
      final StringBuffer buffer = new StringBuffer();
      boolean flag = false;
      for (Iterator iter = commentList.iterator(); iter.hasNext();) {
        final String line = (String) iter.next();
        if (flag) {
          buffer.append(' ');
        } else
          flag = true;
        buffer.append(line);
      }
      result.setComment(buffer.toString());
    }

    // DBLINKS to CCSD: "CCSD: 1637 1638 1642"
    if (rawRecord.containsKey(DBLINKS)) {
      // The first line loses its 6-character "CCSD: " prefix without the length guard used in
      // checkFields, and continuation lines are trimmed. The parts are joined and split into ids:
      // "CCSD: 1637 1638" plus "  1642" yields three CCSD links. The set removes duplicate links.
      final int offset = CCSD_DATABASE.length()
          + ": ".length();
      final LinkedHashSet<DBLink> dbLinkSet = new LinkedHashSet<DBLink>();
      boolean flag = false;
      final StringBuffer buffer = new StringBuffer();
      for (Iterator iter = rawRecord.get(DBLINKS).iterator(); iter.hasNext();) {
        String link = (String) iter.next();
        if (flag) {
          buffer.append(' ');
          link = link.trim();
        } else {
          flag = true;
          link = link.substring(offset);
        }
        buffer.append(link);
      }
      final String[] ids = buffer.toString().split(" ");
      for (int i = 0; i < ids.length; i++) {
        final DBLink dbLink = DBLink.newDBLink(
            CCSD_DATABASE, ids[i]);
        dbLinkSet.add(dbLink);
      }
      final DBLink[] dbLink = dbLinkSet.toArray(new DBLink[dbLinkSet.size()]);
      result.setDBLinks(dbLink);
    }

    assert result != null;
    return result;
  }


  
  /**
   * Record number and start line are taken from the counters before readRecord runs, then the
   * converted record is cached for getRecord.
   */
  public KeggRecord next() {
    if (!hasNext())
      throw new IllegalStateException("No record!");
    final int recordNumber = getRecordNumber() + 1;
    final int recordLineNumber = getLineNumber() + 1;
    final LinkedHashMap<String, List<String>> rawRecord = readRecord();
    final KeggLigandGlycanRecord result = processRecord(rawRecord,
        recordNumber, recordLineNumber);
    setRecord(result);
    assert result != null;
    return result;
  }
  
  
  public static final Logger LOGGER = Logger
      .getLogger(KeggGlycanDataProvider.class.getName());

  private KeggLigandGlycanRecord _record = null;

  // allowed entry names for conversion of specified entries

  public static final String CLASS = "CLASS";

  public static final String COMMENT = "COMMENT";

  public static final String COMPOSITION = "COMPOSITION";

  public static final String COMPOUND = "COMPOUND";

  public static final String DBLINKS = "DBLINKS";

  public static final String EDGE = "EDGE";

  public static final String ENTRY = "ENTRY";

  public static final String ENZYME = "ENZYME";

  public static final String MASS = "MASS";

  public static final String NAME = "NAME";

  public static final String NODE = "NODE";
  
  public static final String ORTHOLOG = "ORTHOLOG";
  
  public static final String PATHWAY = "PATHWAY";

  public static final String REACTION = "REACTION";

  public static final String REFERENCE = "REFERENCE";

  public static final String REMARK = "REMARK";

  /**
   * A property can override this pattern; the default accepts G followed by five digits.
   */
  public static final String ENTRY_ID_RULE = KeggClient
      .getProperties()
      .getProperty(
          "north.amaze.data.kegg.provider.KeggGlycanDataProvider.regex.ENTRY_ID",
          "^G\\d{5}?$");

  /**
   * The default accepts one or more digit groups separated by single spaces.
   */
  public static final String DBLINK_RULE = KeggClient
      .getProperties()
      .getProperty(
          "north.amaze.data.kegg.provider.KeggGlycanDataProvider.regex.DBLINK",
          "^\\d+(?: \\d+)*$");

  public static final String CCSD_DATABASE = "CCSD";

  /**
   * Names outside this set are only logged by checkFields.
   */
  private static final Set<String> VALID_ENTRY_TYPES = Collections
      .unmodifiableSet(new TreeSet<String>(Arrays.asList(new String[] { CLASS,
          COMMENT, COMPOSITION, COMPOUND, DBLINKS, EDGE, ENTRY, ENZYME, MASS,
          NAME, NODE, ORTHOLOG, PATHWAY, REACTION, REFERENCE, REMARK })));

  /*
   * For checkFields()
   */
  public static final Set<String> MANDATORY_ENTRIES = Collections
      .unmodifiableSet(new TreeSet<String>(Arrays
          .asList(new String[] { ENTRY })));

  /**
   * Each of these entries may hold one line only; processRecord reads just the first line of MASS
   * and COMPOUND.
   */
  private static final Set<String> SINGLE_LINE_ENTRIES = Collections
      .unmodifiableSet(new TreeSet<String>(Arrays.asList(new String[] { ENTRY,
          MASS, COMPOUND })));

  /*
   * For checkFields(): 1) rules
   */
  private static final Map<String, String> RULES_REGEX = new HashMap<String, String>();
  static {
    // Each pattern is applied with String.matches, which must cover the whole line, to every line
    // of its entry.
    RULES_REGEX
        .put(
            ENTRY,
            KeggClient
                .getProperties()
                .getProperty(
                    "north.amaze.data.kegg.provider.KeggGlycanDataProvider.regex.ENTRY",
                    "G\\d{5}?\\s+Glycan"));
    RULES_REGEX
        .put(
            MASS,
            KeggClient
                .getProperties()
                .getProperty(
                    "north.amaze.data.kegg.provider.KeggGlycanDataProvider.regex.MASS",
                    "\\d+(?:\\.\\d+)?(?: \\([^\\)]+\\))?"));
    RULES_REGEX
        .put(
            COMPOUND,
            KeggClient
                .getProperties()
                .getProperty(
                    "north.amaze.data.kegg.provider.KeggGlycanDataProvider.regex.COMPOUND",
                    "^C\\d{5}?(?: C\\d{5}?)*$"));
  }

  /*
   * For checkFields() - 2) messages
   */
  private static final Map<String, String> RULES_MESSAGES = new HashMap<String, String>();
  static {
    // Every RULES_REGEX key needs a message here, or checkFields would report a null message.
    RULES_MESSAGES.put(ENTRY, "Invalid id format!");
    RULES_MESSAGES.put(MASS, "Not a float number!");
    RULES_MESSAGES.put(COMPOUND, "Invalid id format!");
  }
  static {
    // Runs after both maps are filled, and with assertions enabled it checks that their key sets
    // are equal.
    assert RULES_REGEX.keySet().containsAll(RULES_MESSAGES.keySet());
    assert RULES_MESSAGES.keySet().containsAll(RULES_REGEX.keySet());
  }

}
