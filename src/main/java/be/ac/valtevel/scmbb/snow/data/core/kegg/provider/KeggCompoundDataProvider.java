/*
 * Reads compound records from a KEGG flat file, checks their fields and turns each into a
 * KeggLigandCompoundRecord. A caller gets an instance from the factory, which runs the inherited
 * init, and then pulls records with next(). next() reads one raw record of entry names mapped to
 * value lines through the inherited readRecord and passes it to processRecord, which builds the
 * typed record; the result is kept as the current record. checkFields overrides a base-class hook
 * and reports every rule violation in one chained DataException. Both methods share static tables:
 * known entry names, mandatory and single-line entries, per-field regexes and messages
 * (overridable through KeggClient properties), and patterns for CAS, ChEBI and PubChem links.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.KeggClient;
import be.ac.valtevel.scmbb.snow.util.DBLink;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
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

/**
 * Adds compound-specific validation and parsing to KeggDataProvider. The constructor is protected,
 * so the factory method is the way to obtain an initialised instance.
 */
public class KeggCompoundDataProvider extends KeggDataProvider {
   // Start of default constructor

   /**
    * Constructor.
    */
   protected KeggCompoundDataProvider() {
   }

   // Start of instantiators

   /**
    * Instantiates a new kegg compound data provider.
    * @param file the file
    * @param version the version
    * @return the kegg compound data provider
    * @throws IOException Signals that an I/O exception has occurred.
    */
   public static KeggCompoundDataProvider newKeggCompoundDataProvider(
	   final File file,
	   final String version) throws IOException {
      // Only the file is asserted; version is handed to init as given.
      assert file != null;
      //
      final KeggCompoundDataProvider result =
	  new KeggCompoundDataProvider();
      //
      result.init(file, version);
      //
      assert result != null;
      return result;
   }

   // Start of accessors

   /**
    * Gets the record.
    * @return the record
    */
   public KeggLigandCompoundRecord getRecord() {
      // Throws until next() has stored a record, so calling this before the first next() fails.
      if (_record == null) {
	 throw new IllegalStateException("No record available!");
      }
      //
      return _record;
   }

   /**
    * Sets the record.
    * @param record the new record
    */
   protected void setRecord(final KeggLigandCompoundRecord record) {
      // Null is refused here, which is what lets getRecord use null to mean that no record has
      // been read yet.
      assert record != null;
      _record = record;
      assert getRecord() == record;
   }

   // Start of protected methods

   /**
    * Check fields.
    * @param record the record
    * @param recordNumber the record number
    * @param recordLineNumber the line number of the record
    */
   @Override
   protected void checkFields(final LinkedHashMap<String, List<String>> record,
	   final int recordNumber,
	   final int recordLineNumber) {
      // Problems are collected rather than thrown one at a time, so a single failure reports every
      // bad field of the record.
      final LinkedHashSet<DataException> errors =
	  new LinkedHashSet<DataException>();
      //
      final HashMap<String, Integer> entryLineNumbers =
	  new HashMap<String, Integer>();
      //
      int lineNumber = recordLineNumber;
      //
      for (final Iterator i = record.entrySet().iterator(); i.hasNext();) {
	 // Relies on the map iterating in file order, as a LinkedHashMap filled line by line does, for
	 // the line arithmetic below to hold.
	 final Map.Entry entry = (Map.Entry) i.next();
	 final String entryName = (String) entry.getKey();
	 // The cast requires each value list to really be a LinkedList, otherwise a ClassCastException
	 // is thrown.
	 final LinkedList values = (LinkedList) entry.getValue();
	 // Save the entry name/line number pair
	 entryLineNumbers.put(entryName, new Integer(lineNumber));
	 //
	 if (!VALID_ENTRY_TYPES.contains(entryName)) {
	    // Unknown entry names are only logged at FINEST and never make the record fail.
	    LOGGER.finest(DataException.newDataException(getFile(), recordNumber,
		    lineNumber, 0, entryName, "Unknown entry type!",
		    "Unknown entry type").
		toString());
	 }
	 //
	 lineNumber = lineNumber + values.size();
      }
      //
      // Checks if all mandatory fields are present
      //
      for (final Iterator<String> i = MANDATORY_ENTRIES.iterator(); i.hasNext();) {
	 // Only ENTRY and NAME are mandatory; each missing one is reported at the record's first line
	 // with column 0.
	 final String entryName = i.next();
	 //
	 if (!record.containsKey(entryName)) {
	    errors.add(DataException.newDataException(getFile(), recordNumber,
		    recordLineNumber, 0, entryName, "Missing mandatory entry!",
		    "Missing mandatory entry"));
	 }
      }
      //
      // Checks if fields declared as single line are not multiline
      //
      for (final Iterator<String> i = SINGLE_LINE_ENTRIES.iterator(); i.
	  hasNext();) {
	 // Applies to ENTRY, FORMULA, MASS and GLYCAN.
	 final String entryName = i.next();
	 //
	 if (record.containsKey(entryName)) {
	    final LinkedList values = (LinkedList) record.get(entryName);
	    if (values.size() > 1) {
	       errors.add(DataException.newDataException(getFile(), recordNumber,
		       entryLineNumbers.get(entryName).intValue() + 1, 13,
		       entryName, values.toString(),
		       "Unexpected multiple values!",
		       "Unexpected multiple values"));
	    }
	 }
      }
      //
      for (final Iterator i = RULES_REGEX.entrySet().iterator(); i.hasNext();) {
	 final Map.Entry entry = (Map.Entry) i.next();
	 // Only ENTRY, MASS, DBLINKS and GLYCAN have rules, so other fields pass unchecked.
	 final String entryName = (String) entry.getKey();
	 //
	 if (record.containsKey(entryName)) {
	    final String regex = (String) entry.getValue();
	    final LinkedList values = (LinkedList) record.get(entryName);
	    int valueLineNumber = entryLineNumbers.get(entryName).intValue();
	    //
	    for (final Iterator iterator = values.iterator(); iterator.hasNext();) {
	       final String value = (String) iterator.next();
	       //
	       if (!value.matches(regex) ||
		   (entryName.equals(DBLINKS) && !checkDBLink(value))) {
		  // Because of the short-circuit, checkDBLink only runs on DBLINKS values that already
		  // match DBLINKS_REGEX. That guarantees its find() succeeds before group(1) is read.
		  errors.add(DataException.newDataException(getFile(), recordNumber,
			  valueLineNumber, 13, entryName, value,
			  RULES_MESSAGES.get(entryName), "Invalid format"));
	       }
	       //
	       valueLineNumber++;
	    }
	 }
      }
      //
      if (!errors.isEmpty()) {
	 // Reached only when at least one error was collected; a clean record returns normally.
	 throw DataException.chainExceptions(errors);
      }
   }

   /**
    * Check dblink.
    * @param value the value
    * @return true, if successful
    */
   protected boolean checkDBLink(final String value) {
      assert value != null;
      boolean result = true;
      //
      final Pattern pattern = Pattern.compile(DBLINKS_REGEX);
      final Matcher matcher = pattern.matcher(value);
      //
      matcher.find();
      // Needs find() to have matched; otherwise group(1) throws IllegalStateException. For "CAS:
      // 7732-18-5", group 1 is "CAS".
      final String databaseName = matcher.group(1);
      //
      if (DATABASES_REGEX.keySet().contains(databaseName)) {
	 // A database without a pattern, such as "Foo", leaves the result true. A listed one passes if
	 // its pattern occurs anywhere in the line, since find() is used rather than matches().
	 result = DATABASES_REGEX.get(databaseName).matcher(value).find();
      }
      //
      return result;
   }

   /**
    * Process record.
    * @param rawRecord the raw record
    * @param recordNumber the record number
    * @param recordLineNumber the line number of the record
    * @return the compound record
    */
   protected KeggLigandCompoundRecord processRecord(
      final LinkedHashMap<String, List<String>> rawRecord,
      final int recordNumber,
      final int recordLineNumber) {
      KeggLigandCompoundRecord result = null;
      //
      String entry = null;
      // Stays null when the record has no NAME, and is passed on as null to the record factory.
      String[] name = null;
      //
      // Process ENTRY field
      //
      entry = rawRecord.get(ENTRY).iterator().next();
      // Keeps the text before the first space, so "C00001  Compound" gives "C00001". With no
      // space, indexOf returns -1 and substring throws; the ENTRY rule's \s+ requires a space.
      entry = entry.substring(0, entry.indexOf(' '));
      //
      // Process NAME field
      //
      if (rawRecord.containsKey(NAME)) {
	 final LinkedHashSet<String> nameSet = new LinkedHashSet<String>();
	 //
	 for (final Iterator i = rawRecord.get(NAME).iterator(); i.hasNext();) {
	    String n = (String) i.next();
	    // Only the last semicolon is cut off: "Water;" becomes "Water", and "a;b;" becomes "a;b".
	    // The set then drops repeated names but keeps their first-seen order.
	    int offset = n.lastIndexOf(';');
	    if (offset != -1) {
	       n = n.substring(0, offset);
	    }
	    //
	    nameSet.add(n);
	 }
	 //
	 name = nameSet.toArray(new String[nameSet.size()]);
      }
      //
      result = KeggLigandCompoundRecord.newKeggLigandCompoundRecord(
	  recordNumber,
	  recordLineNumber,
	  entry,
	  name);
      //
      // Process FORMULA field
      //
      if (rawRecord.containsKey(FORMULA)) {
	 // Only the first value line is used; the single-line rule in checkFields flags extra lines.
	 result.setFormula(rawRecord.get(FORMULA).iterator().next());
      }
      //
      // Process MASS field
      //
      if (rawRecord.containsKey(MASS)) {
	 // Throws NumberFormatException on non-numeric text; the MASS rule in checkFields accepts only
	 // digits with an optional fraction, e.g. "18.0106".
	 final double mass =
	     Double.parseDouble(rawRecord.get(MASS).iterator().next());
	 //
	 result.setMass(mass);
      }
      //
      // Process REMARK field
      //
      if (rawRecord.containsKey(REMARK)) {
	 result.setRemark(rawRecord.get(REMARK).iterator().next());
      }
      //
      // Process DBLINKS field
      //
      if (rawRecord.containsKey(DBLINKS)) {
	 // Links are kept in the order the lines list them.
	 final LinkedHashSet<DBLink> dbLinkSet = new LinkedHashSet<DBLink>();
	 //
	 final Pattern dbPattern = Pattern.compile(DBLINKS_REGEX);
	 //
	 for (final Iterator i = rawRecord.get(DBLINKS).iterator(); i.hasNext();) {
	    final String dblink = (String) i.next();
	    //
	    final Matcher dbMatcher =
		dbPattern.matcher(dblink);
	    dbMatcher.find();
	    // Assumes the line matches DBLINKS_REGEX, the same pattern checkFields applies to each
	    // DBLINKS value.
	    final String databaseName = dbMatcher.group(1);
	    //
	    if (DATABASES_REGEX.keySet().contains(databaseName)) {
	       // Lines from a listed database are expanded and the loop moves on to the next line.
	       // Only unlisted databases reach the FINEST warning below, which cites the record's
	       // first line rather than the link's own line.
	       final Pattern linkPattern = DATABASES_REGEX.get(databaseName);
	       final Matcher linkMatcher =
		   linkPattern.matcher(dblink);
	       //
	       for (boolean found = linkMatcher.find(); found;
		   found = linkMatcher.find()) {
		  final String linkList = linkMatcher.group();
		  // The match is the whole "Name: id id…" run. Text after the colon is trimmed and split
		  // on single spaces, so "PubChem: 3303 3304" yields two DBLink objects, one for "3303"
		  // and one for "3304".
		  final String[] links = linkList.substring(
		      linkList.indexOf(':') + 1).trim().split(" ");
		  //
		  for (final String link : links) {
		     final DBLink dbLink =
			 DBLink.newDBLink(databaseName, link);
		     //
		     dbLinkSet.add(dbLink);
		  }
	       }
	       //
	       continue;
	    }
	    //
	    final DataException warning = DataException.newDataException(
		getFile(),
		recordNumber,
		recordLineNumber,
		13,
		DBLINKS,
		dblink,
		RULES_MESSAGES.get(DBLINKS),
		"Invalid format");
	    //
	    LOGGER.finest(warning.toString());
	 }
	 //
	 final DBLink[] dbLinks =
	     dbLinkSet.toArray(new DBLink[dbLinkSet.size()]);
	 //
	 result.setDBLinks(dbLinks);
      }
      //
      // Process GLYCAN field
      //
      if (rawRecord.containsKey(GLYCAN)) {
	 final String glycanLine = rawRecord.get(GLYCAN).iterator().
	     next();
	 // Split on single spaces, so "G00001 G00002" becomes two glycan ids.
	 final String[] glycan = glycanLine.split(" ");
	 result.setGlycan(glycan);
      }
      //
      assert result != null;
      return result;
   }

   // Start of overridden methods

   /* (non-Javadoc)
    * @see be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggDataProvider#next()
    */
   public KeggRecord next() {
      // Fails fast when the input is exhausted, before any counter is read.
      if (!hasNext()) {
	 throw new IllegalStateException("No record!");
      }
      //
      final int recordNumber = getRecordNumber() + 1;
      // Both counters are read before readRecord runs; adding one to each gives the number and
      // first line of the record about to be read.
      final int recordLineNumber = getLineNumber() + 1;
      //
      final LinkedHashMap<String, List<String>> rawRecord = readRecord();
      //
      final KeggLigandCompoundRecord result =
	  processRecord(rawRecord, recordNumber, recordLineNumber);
      //
      setRecord(result);
      //
      assert result != null;
      // The same object is now also what getRecord returns.
      return result;
   }

   // Start of fields

   /** The Constant LOGGER. */
   public static final Logger LOGGER =
       Logger.getLogger(KeggCompoundDataProvider.class.getName());

   /** The _ record. */
   private KeggLigandCompoundRecord _record = null;

   /** The Constant ATOM. */
   public static final String ATOM = "ATOM";

   /** The Constant BOND. */
   public static final String BOND = "BOND";

   /** The Constant COMMENT. */
   public static final String COMMENT = "COMMENT";

   /** The Constant DBLINKS. */
   public static final String DBLINKS = "DBLINKS";

   /** The Constant ENTRY. */
   public static final String ENTRY = "ENTRY";

   /** The Constant ENZYME. */
   public static final String ENZYME = "ENZYME";

   /** The Constant FORMULA. */
   public static final String FORMULA = "FORMULA";

   /** The Constant GLYCAN. */
   public static final String GLYCAN = "GLYCAN";

   /** The Constant MASS. */
   public static final String MASS = "MASS";

   /** The Constant NAME. */
   public static final String NAME = "NAME";

   /** The Constant PATHWAY. */
   public static final String PATHWAY = "PATHWAY";

   /** The Constant REACTION. */
   public static final String REACTION = "REACTION";

   /** The Constant REFERENCE. */
   public static final String REFERENCE = "REFERENCE";

   /** The Constant REMARK. */
   public static final String REMARK = "REMARK";

   /** The Constant RPAIR. */
   public static final String RPAIR = "RPAIR";

   /** The Constant ENTRY_ID_RULE. */
   public static final String ENTRY_ID_RULE =
       KeggClient.getProperties().
       getProperty(
	   "north.amaze.data.kegg.provider.KeggCompoundDataProvider.regex.ENTRY_ID",
	   "^C\\d{5}?$");

   /** The Constant CAS_DATABASE. */
   public static final String CAS_DATABASE = "CAS";

   /** The Constant PUBCHEM_DATABASE. */
   public static final String PUBCHEM_DATABASE = "PubChem";

   /** The Constant CHEBI_DATABASE. */
   public static final String CHEBI_DATABASE = "ChEBI";

   /** The Constant VALID_ENTRY_TYPES. */
   private static final Set<String> VALID_ENTRY_TYPES =
       Collections.unmodifiableSet(new TreeSet<String>(
	   Arrays.asList(new String[] {
   ATOM,
   BOND,
   COMMENT,
   DBLINKS,
   ENTRY,
   ENZYME,
   FORMULA,
   GLYCAN,
   MASS,
   NAME,
   PATHWAY,
   REACTION,
   REFERENCE,
   REMARK,
   RPAIR}
           )));

   /** The Constant MANDATORY_ENTRIES. */
   public static final Set<String> MANDATORY_ENTRIES =
       Collections.unmodifiableSet(new TreeSet<String>(
	   Arrays.asList(new String[] {
   ENTRY,
   NAME
           }
           )));

   /** The Constant SINGLE_LINE_ENTRIES. */
   private static final Set<String> SINGLE_LINE_ENTRIES =
       Collections.unmodifiableSet(new TreeSet<String>(
	   Arrays.asList(new String[] {
   ENTRY,
   FORMULA,
   MASS,
   GLYCAN
           }
           )));

   /** The Constant DBLINKS_REGEX. */
   private static final String DBLINKS_REGEX = KeggClient.getProperties().
       getProperty(
	   "north.amaze.data.kegg.provider.KeggCompoundDataProvider.regex.DBLINKS",
	   "^(\\w+):(?: \\S+)+$");

   /** The Constant RULES_REGEX. */
   private static final Map<String, String> RULES_REGEX =
       new HashMap<String, String>();

   /** The Constant DATABASES_REGEX. */
   private static final Map<String, Pattern> DATABASES_REGEX;

   /** The Constant RULES_MESSAGES. */
   private static final Map<String, String> RULES_MESSAGES;

   static {
      // Entries must have a C id
      RULES_REGEX.put(ENTRY, KeggClient.getProperties().
		      getProperty(
		       "north.amaze.data.kegg.provider.KeggCompoundDataProvider.regex.ENTRY",
		       "C\\d{5}?\\s+Compound"));
      //
      // Entries must be represented by a real number
      RULES_REGEX.put(MASS, KeggClient.getProperties().
		      getProperty(
		       "north.amaze.data.kegg.provider.KeggCompoundDataProvider.regex.MASS",
		       "\\d+(?:\\.\\d+)?"));
      //
      // Check dblinks
      RULES_REGEX.put(DBLINKS, DBLINKS_REGEX);
      //
      // Entries must have G ids
      RULES_REGEX.put(GLYCAN, KeggClient.getProperties().
		      getProperty(
		       "north.amaze.data.kegg.provider.KeggCompoundDataProvider.regex.GLYCAN",
		       "^G\\d{5}?(?: G\\d{5}?)*$"));
      //
      DATABASES_REGEX = new HashMap<String, Pattern>();
      //
      DATABASES_REGEX.
	  put(CAS_DATABASE, Pattern.compile("CAS:(?: (\\d+-\\d+-\\d+))+"));
      // Each listed database's pattern requires the database name, a colon and one or more
      // space-separated ids. For ChEBI and PubChem the ids are digits; for CAS they are three
      // dash-separated digit groups.
      DATABASES_REGEX.
	  put(CHEBI_DATABASE, Pattern.compile("ChEBI:(?: (\\d+))+"));
      DATABASES_REGEX.
	  put(PUBCHEM_DATABASE, Pattern.compile("PubChem:(?: (\\d+))+"));
      //
      RULES_MESSAGES = new HashMap<String, String>();
      //
      RULES_MESSAGES.put(ENTRY, "Invalid id format!");
      // Each message goes with the rule registered under the same key above and is used in
      // "Invalid format" errors.
      RULES_MESSAGES.put(MASS, "Not a float number!");
      RULES_MESSAGES.put(DBLINKS, "Not a valid dblink!");
      RULES_MESSAGES.put(GLYCAN, "Invalid id format!");
      //
      assert RULES_REGEX.keySet().containsAll(RULES_MESSAGES.keySet());
      // The two assertions together require both maps to have exactly the same keys, so
      // RULES_MESSAGES.get never returns null for a ruled field; they are checked only when
      // assertions are enabled.
      assert RULES_MESSAGES.keySet().containsAll(RULES_REGEX.keySet());
   }
}
