/*
 * Reads a tab-delimited gene table through the inherited character-delimited reader and supplies
 * that reader with a description of the table's seventeen columns. The description holds a name, a
 * pattern, a flag and a message for each column, plus the graph id, label and type and the node
 * type. The superclass gets these only through the getter overrides, so every array must keep the
 * order fixed by the *_FIELD indices. checkFields adds two row checks after the inherited ones:
 * the Syn list may not repeat a name and may not contain the GN value. Either breach throws a
 * DataException with the file, record number and line number.
 */
package be.ac.valtevel.scmbb.snow.data.core.ecogene.provider;

public class EcoGeneDataProvider
    extends be.ac.valtevel.scmbb.snow.data.core.generic.provider.CharacterDelimitedDataProvider
{

    /* Constants definition */
    public static final String
        DELIMITER = "\t";

    /**
     * Column positions 0 to 16 in a split row; they index fields in checkFields and all four
     * per-column arrays, so renumbering one column means reordering every array.
     */
    protected static final int
        EG_FIELD       = 0,
        GN_FIELD       = 1,
        SP_FIELD       = 2,
        WISC_FIELD     = 3,
        CG_FIELD       = 4,
        GI_FIELD       = 5,
        TYPE_FIELD     = 6,
        STATUS_FIELD   = 7,
        LEN_FIELD      = 8,
        ORI_FIELD      = 9,
        LEFTEND_FIELD  = 10,
        RIGHTEND_FIELD = 11,
        CS_FIELD       = 12,
        SYN_FIELD      = 13,
        MN_FIELD       = 14,
        PN_FIELD       = 15,
        COMMENTS_FIELD = 16;

    /**
     * Column names; FIELD_NAMES lists them by index, so FIELD_NAMES[SYN_FIELD] is "Syn".
     */
    public static final String
        EG       = "EG",
        GN       = "GN",
        SP       = "SP",
        WISC     = "WISC",
        CG       = "CG",
        GI       = "GI",
        TYPE     = "Type",
        STATUS   = "Status",
        LEN      = "Len",
        ORI      = "Ori",
        LEFTEND  = "LeftEnd",
        RIGHTEND = "RightEnd",
        CS       = "Cs",
        SYN      = "Syn",
        MN       = "MN",
        PN       = "PN",
        COMMENTS = "Comments";

    /**
     * Graph id, label and type share one string; only the node type differs.
     */
    public static final String
        ECOGENE_GRAPH_ID    = "EcoGeneGraph",
        ECOGENE_GRAPH_LABEL = "EcoGeneGraph",
        ECOGENE_GRAPH_TYPE  = "EcoGeneGraph",
        ECOGENE_NODE_TYPE   = "EcoGeneNode";

    // Methods
    protected EcoGeneDataProvider()
    {
        super();
    }

    /**
     * Builds through the protected constructor and runs the inherited init with the tab delimiter;
     * an IOException from init reaches the caller.
     */
    public static EcoGeneDataProvider newEcoGeneDataProvider(java.io.File file)
        throws java.io.IOException
    {
        assert ( file != null );
        EcoGeneDataProvider result = new EcoGeneDataProvider();
        result.init( file, DELIMITER, true );
        assert ( result != null );
        return result;
    }

    /**
     * Seventeen names, one per column, in index order.
     */
    public String[] getFieldNames()
    {
        return FIELD_NAMES;
    }

    /**
     * The three rule getters return parallel arrays, where entry k of each belongs to column k.
     */
    protected String[] getFieldRuleRegex()
    {
        return FIELD_RULES_REGEX;
    }
    protected boolean[] getFieldRuleTruths()
    {
        return FIELD_RULES_TRUTH;
    }
    protected String[] getFieldRuleMessages()
    {
        return FIELD_RULES_MESSAGE;
    }
    protected String getGraphLabel()
    {
        return ECOGENE_GRAPH_LABEL;
    }
    protected String getGraphId()
    {
        return ECOGENE_GRAPH_ID;
    }
    protected String getGraphType()
    {
        return ECOGENE_GRAPH_TYPE;
    }
    protected String getNodeType()
    {
        return ECOGENE_NODE_TYPE;
    }
    /**
     * Both the id and the label come from column 0, so a row's EG value, such as "EG12823", serves
     * as both.
     */
    protected int getIdFieldNumber()
    {
        return EG_FIELD;
    }
    protected int getLabelFieldNumber()
    {
        return EG_FIELD;
    }
    /**
     * Runs the inherited checks first. fields must hold at least 14 entries, because index 13
     * (Syn) and index 1 (GN) are read directly.
     */
    protected void checkFields(String[] fields)
    {
        super.checkFields( fields );
        String unsplittedSyns = fields[ SYN_FIELD ];
        // Splits on comma plus space, the separator the Syn pattern requires. An empty Syn yields
        // one empty element, which trips neither check unless GN is also empty.
        String[] splittedSyns = unsplittedSyns.split( ", " );
        // The TreeSet drops repeated names, so a set smaller than the array means a repeat.
        java.util.TreeSet sortedSyns = new java.util.TreeSet( java.util.Arrays.asList( splittedSyns ) );

        // Example: "yhcQ, yhcQ" splits into 2 items but the set keeps 1, and since 2 > 1 this
        // throws with the raw Syn text as the value.
        if ( splittedSyns.length > sortedSyns.size() )
        {
            throw be.ac.valtevel.scmbb.snow.util.DataException.newDataException( getFile(),
                                                                            getReader().getRecordNumber(),
                                                                            getReader().getLineNumber(),
                                                                            0,
                                                                            SYN,
                                                                            unsplittedSyns,
                                                                            "Syn contains duplicates",
                                                                            "Unauthorized duplicates" );
        }

        // Example: GN "aaeA" with Syn "yhcQ, aaeA" throws, and the reported value reads "aaeA
        // [yhcQ, aaeA]".
        if ( sortedSyns.contains( fields[ GN_FIELD ] ) )
        {
            throw be.ac.valtevel.scmbb.snow.util.DataException.newDataException( getFile(),
                                                                            getReader().getRecordNumber(),
                                                                            getReader().getLineNumber(),
                                                                            0,
                                                                            SYN,
                                                                            new StringBuilder().append( fields[ GN_FIELD ] ).append( " [" ).append( unsplittedSyns ).append( "]" ).toString(),
                                                                            "Syn duplicates GN",
                                                                            "Unauthorized duplicates" );
        }
    }

    /* Constants definition */
    public static final String[]
        FIELD_NAMES =
            { EG, GN, SP, WISC, CG, GI, TYPE, STATUS, LEN, ORI, LEFTEND, RIGHTEND, CS, SYN, MN, PN, COMMENTS };

    /**
     * One pattern per column in FIELD_NAMES order; for example, "^EG\\d{5}$" accepts "EG12823" but
     * not "EG".
     */
    public static final String[]
        FIELD_RULES_REGEX =
            {
             /* EG       */ "^EG\\d{5}$",
             /* GN       */ "^|None$",
             /* SP       */ "^((P|Q)\\d{5})|None$",
             /* WISC     */ "^(\\d{4}(, \\d{4})*)|None$",
             /* CG       */ "^(\\d{1,5})|None$",
             /* GI       */ "^(\\d{1,7})|None$",
             /* TYPE     */ "^(aa|nt)$",
             /* STATUS   */ "^$",
             /* LEN      */ "^\\d{1,4}$",
             /* ORI      */ "^Clockwise|Counterclockwise$",
             /* LEFTEND  */ "^\\d{1,7}$",
             /* RIGHTEND */ "^\\d{1,7}$",
             /* CS       */ "^\\d{1,2}\\.\\d{1,2}|\\d{1,2}$",
             /* SYN      */ "^[^,]+(, [^,]+)*$",
             /* MN       */ "^$",
             /* PN       */ "^$",
             /* COMMENTS */ "^$",
            };

    /**
     * One flag per column in the same order, paired with the pattern at the same index.
     */
    public static final boolean[]
        FIELD_RULES_TRUTH =
            {
             /* EG       */ true,
             /* GN       */ false,
             /* SP       */ true,
             /* WISC     */ true,
             /* CG       */ true,
             /* GI       */ true,
             /* TYPE     */ true,
             /* STATUS   */ false,
             /* LEN      */ true,
             /* ORI      */ true,
             /* LEFTEND  */ true,
             /* RIGHTEND */ true,
             /* CS       */ true,
             /* SYN      */ true,
             /* MN       */ false,
             /* PN       */ false,
             /* COMMENTS */ false
            };

    /**
     * One message per column in the same order, the text reported for that column's rule.
     */
    public static final String[]
        FIELD_RULES_MESSAGE =
            {
             /* EG       */ "EcoGene ID format does not comply the rule 'EG' followed by five digits",
             /* GN       */ "GN can neither be 'None' nor be empty",
             /* SP       */ "SwissProt ID format does not comply the rule ('P' or 'Q') followed by five digits or \"None\"",
             /* WISC     */ "WISC format does not comply the rule: four digits or \"None\"",
             /* CG       */ "CG format does not comply the rule: one digit to five digits or \"None\"",
             /* GI       */ "GI format does not comply the rule: one digit to seven digits or \"None\"",
             /* TYPE     */ "Type format does not comply the rule: \"aa\" or \"nt\"",
             /* STATUS   */ "Status field cannot be empty",
             /* LEN      */ "Len format does not comply the rule: one digit to four digits",
             /* ORI      */ "Ori format does not comply the rule: \"Clockwise\" or \"Counterclockwise\"",
             /* LEFTEND  */ "LeftEnd format does not comply the rule: one digit to seven digits",
             /* RIGHTEND */ "RightEnd format does not comply the rule: one digit to seven digits",
             /* CS       */ "Cs format does not comply the rule: (one digit to two digits dot one to two digits) or one to two digits",
             /* SYN      */ "Syn format does not comply the rule: either one string or strings separated by a comma followed by a space character",
             /* MN       */ "MN field cannot be empty",
             /* PN       */ "PN field cannot be empty",
             /* COMMENTS */ "Comments field cannot be empty"
            };
}
