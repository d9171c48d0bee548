/*
 * Reads reaction records from a KEGG flat file and turns each one into a KeggLigandReactionRecord.
 * next() asks the inherited reader for the next record as an ordered map from item name (ENTRY,
 * EQUATION, NAME and so on) to its value lines. It hands that map to processRecord to build the
 * record, then stores the result so getRecord can return it. checkFields validates such a map
 * through required items, single-line items, per-line patterns and the joined equation, and throws
 * every fault it finds as one chained DataException. The patterns come from KeggClient properties,
 * with built-in defaults when a property is absent.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.data.core.KeggClient;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

public class KeggReactionDataProvider
   extends KeggDataProvider
{
   
   /**
    * Not public, so callers go through newKeggReactionDataProvider, which also runs init before
    * the provider is used.
    */
   protected KeggReactionDataProvider()
   {
      super();
   }
   
   /**
    * Builds a provider and opens it on the file through the inherited init, passing the version
    * stamp along.
    */
   public static KeggReactionDataProvider newKeggReactionDataProvider(
      final File file,
      final String versionStamp)
      throws IOException
   {
      assert file != null;
      final KeggReactionDataProvider result =
         new KeggReactionDataProvider();
      result.init(
         file,
         versionStamp);
      assert result != null;
      return result;
   }
   
   /**
    * Returns the record stored by the latest next() call; until one has succeeded the field is
    * null and this throws, as the test checks on an empty file.
    */
   public KeggLigandReactionRecord getRecord()
   {
      if(_record == null)
      {
         throw new IllegalStateException(
            "No record available!");
      }
      return _record;
   }

   
   protected void setRecord(
      final KeggLigandReactionRecord record)
   {
      assert record != null;
      _record = record;
      assert getRecord() == record;
   }
   
   /**
    * Builds the record from an item map in two stages: first the required ENTRY and EQUATION go to
    * the factory, then NAME, COMMENT and ENZYME are set only when present; unknown items such as
    * PATHWAY are ignored here.
    */
   protected KeggLigandReactionRecord processRecord(
      final LinkedHashMap<String, List<String>> recordItems,
      final int recordNumber,
      final int recordLineNumber)
   {
      KeggLigandReactionRecord result = null;
      String entryIdValue = null;
      String[] nameValue = (String[])null;
      String equationValue = null;
      //
      // Retrieve mandatory items
      //
      // ENTRY
      Collection<String> entries = recordItems.get(KeggReactionDataProvider.ENTRY);
      // Keeps the text before the first space of the first ENTRY line, so "R00002
      // Reaction" gives "R00002"; the line must contain a space after the id.
      entryIdValue = entries.iterator().next();
      entryIdValue = entryIdValue.substring(
         0,
         entryIdValue.indexOf(' '));
      // EQUATION
      Collection<String> equation = recordItems.get(KeggReactionDataProvider.EQUATION);
      StringBuffer equationBuffer = new StringBuffer();
      boolean appendSpace = false;
      // Joins wrapped equation lines with one space between them, never before the first, so "...
      // + 16" and "C00008" give "... + 16 C00008".
      for (Iterator<String> iterator = equation.iterator(); iterator.hasNext();) {
         final String next = iterator.next();
         if (appendSpace) {
            equationBuffer.append(' ');
         } else {
            appendSpace= true;
         }
         equationBuffer.append(next);
      }
      equationValue = equationBuffer.toString();
      // Create the object
      result = KeggLigandReactionRecord.newKeggLigandReactionRecord(
         recordNumber,
         recordLineNumber,
         entryIdValue,
         equationValue);
      //
      // Retrieve optional items
      //
      if(recordItems.containsKey(KeggReactionDataProvider.NAME))
      {
         // NAME
         StringBuffer values = new StringBuffer();
         final Collection<String> nameValues =
            recordItems.get(KeggReactionDataProvider.NAME);
         // NAME lines are concatenated with no separator, so a name wrapped across lines is glued
         // back directly before splitting.
         for(String value: nameValues)
         {
            values.append(value);
         }
         final String[] nameValues2 =
            values.toString().split(";");
         // The LinkedHashSet drops repeated names but keeps first-seen order, so "A;B;A" yields
         // [A, B].
         final LinkedHashSet<String> names =
            new LinkedHashSet<String>(Arrays.asList(nameValues2));
         nameValue = names.toArray(new String[names.size()]);
         result.setName(nameValue);
      }
      if(recordItems.containsKey(KeggReactionDataProvider.COMMENT))
      {
         // COMMENT
         Collection<String> commentValues = recordItems.get(KeggReactionDataProvider.COMMENT);
         StringBuffer commentBuffer = new StringBuffer();
         boolean appendCommentSpace = false;
         // Comment lines are rejoined with single spaces, the same way the equation is.
         for (Iterator<String> iterator = commentValues.iterator(); iterator.hasNext();) {
            final String next = iterator.next();
            if (appendCommentSpace) {
               commentBuffer.append(' ');
            } else {
               appendCommentSpace = true;
            }
            commentBuffer.append(next);
         }
         result.setComment(commentBuffer.toString());
      }

      // ENZYME
      if (recordItems.containsKey(KeggReactionDataProvider.ENZYME)) {
         Collection<String> enzymeValues = recordItems.get(KeggReactionDataProvider.ENZYME);
         StringBuffer enzymeBuffer = new StringBuffer();
         boolean appendEnzymeSpace = false;
         for (Iterator<String> iterator = enzymeValues.iterator(); iterator.hasNext();) {
            // The nine-space separator only has to be whitespace, because the split below
            // collapses any run of it; the test's two ENZYME lines give seven EC numbers.
            if (appendEnzymeSpace) {
               // append enzyme value spaces
               enzymeBuffer.append("         ");
            } else {
               appendEnzymeSpace = true;
            }
            final String next = iterator.next();
            enzymeBuffer.append(next);
         }
         String[] ecNumbers = enzymeBuffer.toString().split("\\s+");
         result.setEnzyme(ecNumbers);
      }
      assert result != null;
      return result;
   }
   
   /**
    * Collects every fault in the record before throwing, so one bad record reports all of its
    * problems together rather than only the first.
    */
   @Override
   protected void checkFields(
      final LinkedHashMap<String, List<String>> recordItems,
      final int recordNumber,
      final int recordLineNumber)
   {
      final LinkedHashSet<DataException> errors =
         new LinkedHashSet<DataException>();
      
      // Derives each item's first line by assuming each value takes one line after the record
      // start; for the test's first record, ENTRY is at 0, NAME 1, DEFINITION 2, EQUATION 3 (two
      // lines), RPAIR 5 and ENZYME 6.
      int currentLineNumber = recordLineNumber;
      final HashMap<String, Integer> lineNumbers =
         new HashMap<String, Integer>();
      for(Map.Entry<String, List<String>> recordEntry: recordItems.entrySet())
      {
         final String entryItem = recordEntry.getKey();
         final List<String> values = recordEntry.getValue();
         lineNumbers.put(
            entryItem,
            new Integer(currentLineNumber));
         // Unknown item names, such as RAME in the test data, are only logged at finest level and
         // never make the record fail.
         if(!VALID_ENTRY_TYPES.contains(entryItem))
         {
            LOGGER.finest(
               DataException.newDataException(
                  getFile(),
                  recordNumber,
                  currentLineNumber,
                  0,
                  entryItem,
                  "Unknown entry type!",
                  "Unknown entry type").toString());
         }
         currentLineNumber += values.size();
      }
      
      for(String field: MANDATORY_ENTRIES)
      {
         // A missing required item has no line of its own, so it is reported at the record's first
         // line and column 0.
         if(!recordItems.containsKey(field))
         {
            errors.add(
               DataException.newDataException(
                  getFile(),
                  recordNumber,
                  recordLineNumber,
                  0,
                  field,
                  "Missing mandatory entry!",
                  "Missing mandatory entry"));
         }
      }
      
      for(String field: SINGLE_LINE_ENTRIES)
      {
         if(recordItems.containsKey(field))
         {
            final List<String> value =
               recordItems.get(field);
            // The error points at the second ENTRY line (start + 1) and column 13, the first
            // column after the 12-character item name field.
            if(value.size() > 1)
            {
               errors.add(
                  DataException.newDataException(
                     getFile(),
                     recordNumber,
                     lineNumbers.get(field).intValue() + 1,
                     13,
                     field,
                     value.toString(),
                     "Unexpected multiple values!",
                     "Unexpected multiple values"));
            }
         }
      }
      
      // Each value line is matched on its own, and the counter moves with it so the error names
      // the failing line; String.matches needs the whole line to match even if the pattern has no
      // anchors.
      for(Map.Entry<String, String> regexRule: RULES_REGEX.entrySet())
      {
         final String field = regexRule.getKey();
         if(recordItems.containsKey(field))
         {
            final String regex = regexRule.getValue();
            final List<String> values =
               recordItems.get(field);
            int currentLineNumber2 = lineNumbers.get(field).intValue();
            for(String value: values)
            {
               if(!value.matches(regex))
               {
                  errors.add(
                     DataException.newDataException(
                        getFile(),
                        recordNumber,
                        currentLineNumber2,
                        13,
                        field,
                        value,
                        RULES_MESSAGES.get(field),
                        "Invalid format"));
               }
               currentLineNumber2++;
            }
         }
      }
      
      // The equation is checked only after rejoining its lines the way processRecord does, since a
      // reaction may wrap; a failure is reported at the first EQUATION line.
      if(recordItems.containsKey(EQUATION))
      {
         final Collection<String> rawEquationValues = recordItems.get(EQUATION);
         final String regex = EQUATION_RULE;
         final StringBuffer equationBuffer = new StringBuffer();

         boolean appendSpace = false;
         for (Iterator<String> iterator = rawEquationValues.iterator(); iterator.hasNext();) {
            if (appendSpace) {
               equationBuffer.append(' ');
            } else {
               appendSpace = true;
            }
            final String next = iterator.next();
            equationBuffer.append(next);
         }

         final String value = equationBuffer.toString();
         if(!value.matches(regex))
         {
            final int line2 = lineNumbers.get(EQUATION);
            errors.add(
               DataException.newDataException(
                  getFile(),
                  recordNumber,
                  line2,
                  13,
                  EQUATION,
                  value,
                  "Invalid format!",
                  "Invalid format"));
         }
      }

      // The LinkedHashSet keeps the order in which the checks found the faults, and that order is
      // what chainExceptions receives.
      if(!errors.isEmpty())
      {
         throw DataException.chainExceptions(errors);
      }
   }
   
   public KeggRecord next()
   {
      if(!hasNext())
      {
         throw new IllegalStateException(
            "No record!");
      }
      // Both numbers are read from the counters before readRecord runs, so they describe the
      // record about to be read.
      final int nextRecordNumber =
         getRecordNumber() + 1;
      final int nextRecordLineNumber =
         getLineNumber() + 1;
      final LinkedHashMap<String, List<String>> recordItems =
         readRecord();
      final KeggLigandReactionRecord nextRecord =
         processRecord(
            recordItems,
            nextRecordNumber,
            nextRecordLineNumber);
      setRecord(nextRecord);
      assert nextRecord != null;
      return nextRecord;
   }
   
   public static final Logger LOGGER =
      Logger.getLogger(
         KeggReactionDataProvider.class.getName());
   
   /**
    * Stays null until next() succeeds once; setRecord refuses null, so it never returns to null
    * afterwards.
    */
   private KeggLigandReactionRecord _record = null;
   
   public static final String COMMENT = "COMMENT";
   
   public static final String DEFINITION = "DEFINITION";
   
   public static final String ENTRY = "ENTRY";
   
   public static final String ENZYME = "ENZYME";
   
   public static final String EQUATION = "EQUATION";
   
   public static final String NAME = "NAME";
   public static final String PATHWAY = "PATHWAY";
   public static final String REFERENCE = "REFERENCE";
   
   public static final String RPAIR = "RPAIR";
   
   /**
    * Requires R followed by exactly five digits; {5}? is a reluctant exact count, which matches
    * the same way as {5}.
    */
   public static final String ENTRY_ID_RULE =
      KeggClient
         .getProperties()
         .getProperty(
            "north.amaze.data.kegg.provider.KeggReactionDataProvider.regex.ENTRY_ID",
            "^R\\d{5}?$");

   /**
    * Used only to decide which item names get the unknown-type log message.
    */
   private static final Set<String> VALID_ENTRY_TYPES =
      Collections
         .unmodifiableSet(
            new TreeSet<String>(
               Arrays.asList(new String[] {
                  COMMENT,
                  DEFINITION,
                  ENTRY,
                  ENZYME,
                  EQUATION,
                  NAME,
                  PATHWAY,
                  REFERENCE,
                  RPAIR
               })));
   
   /**
    * checkFields reports each of these that is absent as a separate error.
    */
   public static final Set<String> MANDATORY_ENTRIES =
            Collections
               .unmodifiableSet(
                  new TreeSet<String>(
                     Arrays.asList(new String[] {
                        ENTRY,
                        EQUATION
                     })));
   
   private static final Set<String> SINGLE_LINE_ENTRIES =
      Collections
         .unmodifiableSet(
            new TreeSet<String>(
               Arrays.asList(new String[] {
                  ENTRY
               })));
   
   /**
    * The LinkedHashMap makes ENTRY run before ENZYME, which fixes the order of their errors in the
    * chain.
    */
   private static final LinkedHashMap<String, String> RULES_REGEX =
      new LinkedHashMap<String, String>();
   static
   {
      RULES_REGEX.put(
         ENTRY,
         KeggClient
            .getProperties()
            .getProperty(
               "north.amaze.data.kegg.provider.KeggReactionDataProvider.regex.ENTRY",
               "R\\d{5}?\\s+Reaction"));
      RULES_REGEX.put(
         ENZYME,
         KeggClient
            .getProperties()
            .getProperty(
               "north.amaze.data.kegg.provider.KeggReactionDataProvider.regex.ENZYME",
               "^(?:(?:\\d+\\.\\d+\\.\\d+\\.\\d+)|(?:\\d+\\.\\d+\\.\\d+\\.-)|(?:\\d+\\.\\d+\\.-\\.-)|(?:\\d+\\.-\\.-\\.-))(?:\\s+(?:(?:\\d+\\.\\d+\\.\\d+\\.\\d+)|(?:\\d+\\.\\d+\\.\\d+\\.-)|(?:\\d+\\.\\d+\\.-\\.-)|(?:\\d+\\.-\\.-\\.-)))*$"));
   }

   /**
    * Each side is one or more compounds, each a C or G followed by five digits with an optional
    * integer coefficient, joined by " + " and split by " <=> "; "C00013 + C00001 <=> 2 C00009"
    * passes, while "=>" or an R00001 operand fails.
    */
   private static final String EQUATION_RULE =
      KeggClient
         .getProperties()
         .getProperty(
            "north.amaze.data.kegg.provider.KeggReactionDataProvider.regex.EQUATION",
            "^(?:\\d+ )?[CG]\\d{5}?( \\+ (?:\\d+ )?[CG]\\d{5}?)* <=> (?:\\d+ )?[CG]\\d{5}?( \\+ (?:\\d+ )?[CG]\\d{5}?)*$");
      
   private static final Map<String, String> RULES_MESSAGES =
      new HashMap<String, String>();
   static
   {
      RULES_MESSAGES.put(
         ENTRY,
         "Invalid format!");
      RULES_MESSAGES.put(
         ENZYME,
         "Invalid format!");
      // Static blocks run in textual order, so RULES_REGEX is already filled here; the two asserts
      // make every pattern have a message, which checkFields fetches by the same key.
      assert RULES_REGEX.keySet().containsAll(RULES_MESSAGES.keySet());
      assert RULES_MESSAGES.keySet().containsAll(RULES_REGEX.keySet());
   }
   
}
