/*
 * Parses KEGG gene and protein flat-file records into KeggGenomesProteinRecord objects. The
 * inherited reader supplies each record as an ordered map from field name to that field's lines.
 * The overriding checkFields validates such a map against mandatory, single-line and regex rules,
 * collecting every problem before throwing one chained DataException. next reads a raw record,
 * converts it through processRecord and keeps the result as the current record that getRecord
 * returns. The field rules are static and built once at class load, and each regex can be replaced
 * through a KeggClient property.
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

public class KeggProteinDataProvider extends KeggDataProvider implements IKeggProteinDataProvider {


    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    protected KeggProteinDataProvider () {
        // nothing
    }

    /**
     * Builds an empty provider and passes the file and version to the inherited init; any
     * IOException from init reaches the caller and no provider is returned.
     */
    public static KeggProteinDataProvider newKeggProteinDataProvider (File file, String version) throws IOException {
        assert (file != null);
        KeggProteinDataProvider result = new KeggProteinDataProvider();
        result.init(file, version);
        assert (result != null);
        return result;
    }


    //--------------------------------------------------------------------------
    // Public methods
    //--------------------------------------------------------------------------

    //-- Accessors

    public KeggGenomesProteinRecord getRecord () {
        // No record exists until next has completed at least once, so calling this earlier throws.
        if (_record == null) {
            throw new IllegalStateException("No record available!");
        }
        return _record;
    }

    /**
     * Only next calls this, replacing the previous current record.
     */
    protected void setRecord (KeggGenomesProteinRecord record) {
        assert (record != null);
        _record = record;
        assert (getRecord() == record);
    }

    
    //-- Processing
    
    protected KeggGenomesProteinRecord processRecord (LinkedHashMap<String, List<String>> rawRecord, int recordNumber, int recordLineNumber) {
        
        // Assumes an ENTRY field is present and that its line matches the ENTRY regex, the same
        // conditions checkFields reports as errors; the other fields are optional and are skipped
        // when absent.
        KeggGenomesProteinRecord result = null;
        String entry = null;
        String productType = null;
        String organism = null;

        //-- Process entry field
        
        String line = rawRecord.get("ENTRY").iterator().next();
        // With the default ENTRY regex, group 1 is the entry id, group 2 is CDS or tRNA and group
        // 3 is the organism; for example "b0001   CDS   E.coli" gives "b0001", "CDS" and "E.coli".
        Pattern pattern = Pattern.compile(RULES_REGEX.get("ENTRY"));
        Matcher matcher = pattern.matcher(line);
        matcher.find();
        entry = matcher.group(1);
        productType = matcher.group(2);
        organism = matcher.group(3);

        //-- Create the KEGG protein record
        result = KeggGenomesProteinRecord.newKeggGenomesProteinRecord(recordNumber, recordLineNumber, entry, productType, organism);

        //-- Process definition field
        if (rawRecord.containsKey("DEFINITION")) {
            Collection definitionList = rawRecord.get("DEFINITION");
            StringBuffer buffer = new StringBuffer();
            // flag is false only before the first line, so the lines are joined with single spaces
            // and no leading space.
            boolean flag = false;
            Iterator iter = definitionList.iterator();
            while (iter.hasNext()) {
                String definitionLine = (String)iter.next();
                if (flag) {
                    buffer.append(' ');
                } else {
                    flag = true;
                }
                buffer.append(definitionLine);
            }
            String definition = buffer.toString();
            // Text from the first '[' onward is removed together with the character just before
            // it; "abc def [x]" has '[' at 8 and becomes substring(0, 7), "abc def". A '[' at
            // position 0 leaves the definition whole.
            int offset = definition.indexOf('[');
            if (offset > 0) {
                definition = definition.substring(0, offset - 1);
            }
            result.setDefinition(definition);
        }
        
        //-- Process the class fields
        if (rawRecord.containsKey("CLASS")) {
            Collection classList = rawRecord.get("CLASS");
            LinkedHashSet<String> classSet = new LinkedHashSet<String>();
            Pattern classPattern = Pattern.compile(CLASS_RULE);
            Iterator iter = classList.iterator();
            while (iter.hasNext()) {
                String classLine = (String)iter.next();
                // Only the part of a line from '[' onward is matched, and group 1 holds the path
                // id; with the default rule "[PATH:eco00260]" yields "eco00260". The matcher is
                // assumed to succeed. The set drops repeated ids and keeps their first-seen order.
                int col = classLine.indexOf('[');
                if (col != -1) {
                    Matcher classMatcher = classPattern.matcher(classLine.substring(col));
                    classMatcher.find();
                    String clazz = classMatcher.group(1);
                    classSet.add(clazz);
                }
            }
            // Classes stay unset when no CLASS line contains '['.
            if (!classSet.isEmpty()) {
                result.setClasses(classSet.toArray(new String[classSet.size()]));
            }
        }

        //-- Process the dblinks field
        if (rawRecord.containsKey("DBLINKS")) {
            LinkedHashSet<DBLink> dbLinkSet = new LinkedHashSet<DBLink>();
            Iterator iter = rawRecord.get("DBLINKS").iterator();
            while (iter.hasNext()) {
                String link = (String)iter.next();
                // The prefix "UniProt" and the two characters after it (": ") are skipped and the
                // rest is split on spaces, so "UniProt: P1 P2" gives ids P1 and P2. The UniProt id
                // is set only when there is exactly one id, but every id becomes a DBLink.
                if (link.startsWith("UniProt")) {
                    link = link.substring("UniProt".length() + 2);
                    String[] ids = link.split(" ");
                    if (ids.length == 1) {
                        result.setUniProtId(ids[0]);
                    }
                    for (int i = 0; i < ids.length; i++) {
                        DBLink dbLink = DBLink.newDBLink("UniProt", ids[i]);
                        dbLinkSet.add(dbLink);
                    }
                } else {
                    boolean found = false;
                    // The first name in KEGG_DB_NAMES iteration order that prefixes the line is
                    // used, and the id starts two characters after it. When one name is a prefix
                    // of another, for example NCBI and NCBI-GI in the default DBLINKS rule, that
                    // order decides which name is chosen.
                    Iterator<String> dbNamesIter = KEGG_DB_NAMES.iterator();
                    while (!found && dbNamesIter.hasNext()) {
                        String dbName = dbNamesIter.next();
                        if (link.startsWith(dbName)) {
                            found = true;
                            String id = link.substring(dbName.length() + 2);
                            DBLink dbLink = DBLink.newDBLink(dbName, id);
                            dbLinkSet.add(dbLink);
                        }
                    }
                    // A link line that matches no known database name aborts processing of the
                    // whole record.
                    if (!found) {
                        String message = "Unexpected dblink: " + link;
                        throw new RuntimeException(message);
                    }
                }
            }
            // Links keep first-seen order, UniProt and other links mixed as they appear.
            DBLink[] dbLink = dbLinkSet.toArray(new DBLink[dbLinkSet.size()]);
            result.setDBLinks(dbLink);
        }

        assert (result != null);
        return result;
    }

    @Override
    protected void checkFields (LinkedHashMap<String, List<String>> record, int recordNumber, int recordLineNumber) {

        // Problems are collected so that a single chained exception reports all of them instead of
        // only the first.
        LinkedHashSet<DataException> errors = new LinkedHashSet<DataException>();

        //-- Find the position (line number) of each entry
        HashMap<String, Integer> entryLineNumbers = new HashMap<String, Integer>();
        // Each field is taken to start at recordLineNumber plus the line counts of the fields
        // before it, which relies on the map keeping file order. For example, if ENTRY starts at
        // 10 with one line and DEFINITION has two, DEFINITION starts at 11 and the next field at
        // 13.
        int lineNumber = recordLineNumber;
        Iterator iter = record.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            String entryName = (String)entry.getKey();
            // The field values must be LinkedList instances; any other List type fails this cast.
            LinkedList values = (LinkedList)entry.getValue();
            entryLineNumbers.put(entryName, new Integer(lineNumber));
            // Unknown field names are only logged at FINEST and never become errors.
            if (!VALID_ENTRY_TYPES.contains(entryName)) {
                LOGGER.finest(DataException.newDataException(getFile(), recordNumber, lineNumber, 0, entryName, "Unknown entry type!", "Unknown entry type").toString());
            }
            lineNumber = lineNumber + values.size();
        }

        //-- Check mandatory fields
        Iterator<String> mandatoryIter = MANDATORY_ENTRIES.iterator();
        while (mandatoryIter.hasNext()) {
            String entryName = mandatoryIter.next();
            if (!record.containsKey(entryName)) {
                errors.add(DataException.newDataException(getFile(), recordNumber, recordLineNumber, 0, entryName, "Missing mandatory entry!", "Missing mandatory entry"));
            }
        }

        //-- Check single-line fields
        Iterator<String> singleLineIter = SINGLE_LINE_ENTRIES.iterator();
        while (singleLineIter.hasNext()) {
            String entryName = singleLineIter.next();
            if (record.containsKey(entryName)) {
                LinkedList values = (LinkedList)record.get(entryName);
                // The error points one line past the field start, which is the first surplus
                // value.
                if (values.size() > 1) {
                    errors.add(DataException.newDataException(getFile(), recordNumber, entryLineNumbers.get(entryName).intValue() + 1, 13, entryName, values.toString(), "Unexpected multiple values!", "Unexpected multiple values"));
                }
            }
        }

        //-- Check format rules
        Iterator rulesIter = RULES_REGEX.entrySet().iterator();
        // RULES_REGEX is a LinkedHashMap, so rules run in insertion order (ENTRY, then DBLINKS).
        // ruleLineNumber advances for every value, so each failure names its exact line.
        while (rulesIter.hasNext()) {
            Map.Entry entry = (Map.Entry)rulesIter.next();
            String entryName = (String)entry.getKey();
            if (record.containsKey(entryName)) {
                String regex = (String)entry.getValue();
                LinkedList values = (LinkedList)record.get(entryName);
                int ruleLineNumber = entryLineNumbers.get(entryName).intValue();
                Iterator valueIter = values.iterator();
                while (valueIter.hasNext()) {
                    String value = (String)valueIter.next();
                    // String.matches needs the whole value to match, not just a part of it.
                    if (!value.matches(regex)) {
                        errors.add(DataException.newDataException(getFile(), recordNumber, ruleLineNumber, 13, entryName, value, RULES_MESSAGES.get(entryName), "Invalid format"));
                    }
                    ++ruleLineNumber;
                }
            }
        }
        
        //-- Check format of the class field
        if (record.containsKey("CLASS")) {
            Collection classList = record.get("CLASS");
            String regex = CLASS_RULE;
            int classLineNumber = entryLineNumbers.get("CLASS").intValue();
            Iterator classIter = classList.iterator();
            while (classIter.hasNext()) {
                String line = (String)classIter.next();
                // As in processRecord, only the text from '[' onward is checked and col is
                // reported as the column. Lines without '[' are skipped but still count toward the
                // line number.
                int col = line.indexOf('[');
                if (col != -1) {
                    if (!line.substring(col).matches(regex)) {
                        errors.add(DataException.newDataException(getFile(), recordNumber, classLineNumber, col, "CLASS", line.substring(col), "Invalid format!", "Invalid format"));
                    }
                }
                ++classLineNumber;
            }
        }

        //-- If necessary, throw out a data exception
        if (!errors.isEmpty()) {
            // All collected problems are merged by chainExceptions into one thrown exception.
            throw DataException.chainExceptions(errors);
        }
    }

    public KeggRecord next () {
        if (!hasNext()) {
            throw new IllegalStateException("No record!");
        }
        // Both numbers are computed before readRecord is called and are passed to processRecord,
        // so the record is labelled as one past the record and line counts current when next is
        // called.
        int recordNumber = getRecordNumber() + 1;
        int recordLineNumber = getLineNumber() + 1;
        LinkedHashMap<String, List<String>> rawRecord = readRecord();
        KeggGenomesProteinRecord result = processRecord(rawRecord, recordNumber, recordLineNumber);
        setRecord(result);
        assert (result != null);
        return result;
    }


    //--------------------------------------------------------------------------
    // Class members
    //--------------------------------------------------------------------------

    public static final Logger LOGGER = Logger.getLogger(KeggProteinDataProvider.class.getName());

    //--------------------------------------------------------------------------
    // Instance members
    //--------------------------------------------------------------------------

    private KeggGenomesProteinRecord _record = null;
    
    //--------------------------------------------------------------------------
    // Class members
    //--------------------------------------------------------------------------
    
    private static final Set<String> VALID_ENTRY_TYPES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(new String [] {"AASEQ", "CLASS", "CODON_USAGE", "T", "C", "A", "G", "DBLINKS", "DEFINITION", "ENTRY", "NAME", "NTSEQ", "ORTHOLOG", "POSITION"})));
    /**
     * ENTRY is the only field that is both required and limited to a single line.
     */
    private static final Set<String> SINGLE_LINE_ENTRIES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(new String [] {"ENTRY"})));
    private static final Set<String> MANDATORY_ENTRIES = Collections.unmodifiableSet(new TreeSet<String>(Arrays.asList(new String [] {"ENTRY"})));
    /**
     * Insertion order here fixes the order in which checkFields applies the format rules.
     */
    private static final LinkedHashMap<String, String> RULES_REGEX = new LinkedHashMap<String, String>();
    private static final String CLASS_RULE;
    private static final Map<String, String> RULES_MESSAGES;

    
    //--------------------------------------------------------------------------
    // Static initializers
    //--------------------------------------------------------------------------

    static {
        //-- Initialize rules
        RULES_REGEX.put("ENTRY", KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggProteinDataProvider.regex.ENTRY", "^([a-zA-Z_0-9-\\.]+)\\s+(CDS|tRNA)\\s+([A-Z](\\.|\\w)+)$"));
        // The default DBLINKS rule accepts either one known database name followed by ": " and a
        // single word, or "UniProt:" followed by one or more space-separated words.
        RULES_REGEX.put("DBLINKS", KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggProteinDataProvider.regex.DBLINKS", "^((AGD|AIST|BSORF|CHGC_Shanghai|CNRS_Marseille|CYORF|Colibri|DictyBase|FlyBase|GDB|GadFly|GenRE|ISB|JAMSTEC|JGI|Kazusa|Kitasato|ListiList|LocusLink|MBR|MGD|MIPS|MIT|MPG|NCBI|NCBI-GI|NCBI-GeneID|NIH_Japan|NITE|NRC|Nara|OMIM|Orsay|Osaka_U|Pasteur|PathoGenesis|PlasmoDB|RATMAP|RGD|RegulonDB|SGD|SagaList|Sanger|SubtiList|TAIR|TIGR|TubercuList|U_Tokyo|Unicamp|Valencia_Spain|Wisconsin|WormBase): \\w+)|(UniProt:( \\w+)+)$"));
        // The property overrides the default CLASS rule, which accepts only a bracketed PATH tag
        // with three lowercase letters and five digits.
        CLASS_RULE = KeggClient.getProperties().getProperty("north.amaze.data.kegg.provider.KeggProteinDataProvider.regex.CLASS", "^\\[PATH\\:([a-z]{3}\\d{5})\\]$");
        RULES_MESSAGES = new HashMap<String, String>();
        RULES_MESSAGES.put("ENTRY", "Invalid format!");
        RULES_MESSAGES.put("DBLINKS", "Not a valid dblink!");
        // These two checks keep the message keys equal to the rule keys, so every format failure
        // in checkFields finds a message.
        assert (RULES_REGEX.keySet().containsAll(RULES_MESSAGES.keySet()));
        assert (RULES_MESSAGES.keySet().containsAll(RULES_REGEX.keySet()));
    }

}
