/*
 * Holds one parsed reaction record. The equation text is split into left and right participant
 * identifiers, each side with a parallel array of integer coefficients, on top of the record
 * number, line number and entry kept by KeggRecord. newKeggLigandReactionRecord runs the protected
 * no-argument constructor and then init, so an instance it returns already has both equation
 * sides. Enzyme, name and comment are optional and are set afterwards through protected setters,
 * and hasEnzyme, hasName and hasComment tell whether each was set. equals compares identity
 * fields, equation, enzyme and comment, while hashCode uses only the entry.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import java.util.Arrays;

public class KeggLigandReactionRecord extends KeggRecord {
    /**
     * Left-hand participant identifiers in equation order; index i pairs with index i of
     * _equationLeftParticipantsStoichiometry. Null until init runs.
     */
    private String[] _equationLeftParticipants = null;

    private String[] _equationRightParticipants = null;

    /**
     * Coefficient of each left participant, 1 where the equation gives none.
     */
    private int[] _equationLeftParticipantsStoichiometry = null;

    private int[] _equationRightParticipantsStoichiometry = null;

    /**
     * EC numbers; null means no enzyme was set, which is what hasEnzyme tests.
     */
    private String[] _enzyme = null;

    private String[] _name = null;

    /**
     * Null means no comment; setComment asserts a non-empty value.
     */
    private String _comment = null;

    /**
     * <p>Creates an instance of {@code KeggLigandReactionRecord}.<p>
     */
    protected KeggLigandReactionRecord() {
	super();
    }

    /**
     * <p>Creates an instance of {@code KeggLigandReactionRecord}.<p>
     * 
     * @param recordNumber
     * 	A record number.
     * @param recordLineNumber
     * 	A record line number.
     * @param entry
     *      The content of the {@code ENTRY} field.
     * @param equation
     * 	The content of the {@code EQUATION} field.
     * @return
     * 	The newly created instance of {@code KeggLigandReactionRecord}.
     * @see #KeggLigandReactionRecord()
     * @see #init(int, int, String, String)
     */
    public static KeggLigandReactionRecord newKeggLigandReactionRecord(int recordNumber, int recordLineNumber, String entry, String equation) {
	KeggLigandReactionRecord result = new KeggLigandReactionRecord();
	result.init(recordNumber, recordLineNumber, entry, equation);
	assert result != null;
	return result;
    }

    /**
     * <p>Initializes this instance of {@code KeggLigandReactionRecord}.<p>
     * 
     * @param recordNumber
     * 	A record number.
     * @param recordLineNumber
     * 	A record line number.
     * @param entry
     *      The content of the {@code ENTRY} field.
     * @param equation
     * 	The content of the {@code EQUATION} field.
     * @see #KeggLigandReactionRecord()
     */
    protected void init(int recordNumber, int recordLineNumber, String entry, String equation) {
	assert recordNumber >= 0;
	assert recordLineNumber >= 0;
	assert entry != null;
	assert entry.matches(KeggReactionDataProvider.ENTRY_ID_RULE);
	assert equation != null;
	// The sides are split on ' <=> ' including its spaces: 'C00013 + C00001 <=> 2 C00009' gives
	// 'C00013 + C00001' and '2 C00009'. An equation without that separator leaves one element, and
	// reading index 1 throws ArrayIndexOutOfBoundsException.
	String[] equationSides = equation.split(" <=> ");
	// The plus sign is escaped because split takes a regular expression.
	String[] equationLeftWeightedParticipants = equationSides[0].split(" \\+ ");
	String[] equationRightWeightedParticipants = equationSides[1].split(" \\+ ");
	String[] equationLeftParticipants = new String[equationLeftWeightedParticipants.length];
	String[] equationRightParticipants = new String[equationRightWeightedParticipants.length];
	int[] equationLeftParticipantsStoichiometry = new int[equationLeftWeightedParticipants.length];
	int[] equationRightParticipantsStoichiometry = new int[equationRightWeightedParticipants.length];
	for (int i = 0; i < equationLeftWeightedParticipants.length; i++) {
	    // A term is either a bare identifier or a coefficient, one space and an identifier: '2
	    // C00009' gives parts ['2', 'C00009'] and coefficient 2, while 'C00013' gives one part and
	    // coefficient 1. Only parts[0] and parts[1] are read, and a non-numeric first token makes
	    // Integer.parseInt throw NumberFormatException.
	    String[] parts = equationLeftWeightedParticipants[i].split(" ");
	    if (parts.length == 1) {
		equationLeftParticipantsStoichiometry[i] = 1;
		equationLeftParticipants[i] = equationLeftWeightedParticipants[i];
	    } else {
		equationLeftParticipantsStoichiometry[i] = Integer.parseInt(parts[0]);
		assert equationLeftParticipantsStoichiometry[i] > 0;
		equationLeftParticipants[i] = parts[1];
	    }
	}
	// Same parsing as the left side, filling the right-hand arrays.
	for (int i = 0; i < equationRightWeightedParticipants.length; i++) {
	    String[] parts = equationRightWeightedParticipants[i].split(" ");
	    if (parts.length == 1) {
		equationRightParticipantsStoichiometry[i] = 1;
		equationRightParticipants[i] = equationRightWeightedParticipants[i];
	    } else {
		equationRightParticipantsStoichiometry[i] = Integer.parseInt(parts[0]);
		assert equationRightParticipantsStoichiometry[i] > 0;
		equationRightParticipants[i] = parts[1];
	    }
	}
	// All parsing runs before any field is assigned, so a malformed equation throws before the
	// base fields or equation arrays are touched.
	super.init(recordNumber, recordLineNumber, entry);
	setEquationLeftParticipants(equationLeftParticipants);
	setEquationRightParticipants(equationRightParticipants);
	setEquationLeftParticipantsStoichiometry(equationLeftParticipantsStoichiometry);
	setEquationRightParticipantsStoichiometry(equationRightParticipantsStoichiometry);
	assert getRecordNumber() == recordNumber;
	assert getRecordLineNumber() == recordLineNumber;
	assert getEntry() == entry;
	// These post-conditions tie each participant array to a coefficient array of the same length;
	// equals relies on that pairing.
	assert getEquationLeftParticipants().length > 0;
	assert getEquationRightParticipants().length > 0;
	assert getEquationLeftParticipantsStoichiometry().length > 0;
	assert getEquationRightParticipantsStoichiometry().length > 0;
	assert getEquationLeftParticipants().length == getEquationLeftParticipantsStoichiometry().length;
	assert getEquationRightParticipants().length == getEquationRightParticipantsStoichiometry().length;
    }

    /**
     * <p>Returns the identifiers of the associated enzymes.<p>
     * 
     * @return
     * 	A list of {@code EC} numbers.
     * @see #hasEnzyme()
     */
    public String[] getEnzyme() {
	// Checking hasEnzyme first turns an unset enzyme into an IllegalStateException instead of a
	// null return.
	if (!hasEnzyme()) { throw new IllegalStateException("No ENZYME!"); }
	return _enzyme;
    }

    /**
     * Stores the given array itself, so later changes by the caller show through getEnzyme. Unlike
     * setName, an empty array is accepted.
     */
    protected void setEnzyme(String[] enzyme) {
	assert enzyme != null;
	_enzyme = enzyme;
	assert getEnzyme() == enzyme;
    }

    /**
     * Returns the internal array, not a copy; only valid after init, which the assertion checks
     * when assertions are enabled.
     */
    public String[] getEquationLeftParticipants() {
	assert _equationLeftParticipants != null;
	return _equationLeftParticipants;
    }

    protected void setEquationLeftParticipants(String[] equationLeftParticipants) {
	assert equationLeftParticipants != null;
	_equationLeftParticipants = equationLeftParticipants;
	assert getEquationLeftParticipants() == equationLeftParticipants;
    }

    public int[] getEquationLeftParticipantsStoichiometry() {
	assert _equationLeftParticipantsStoichiometry != null;
	return _equationLeftParticipantsStoichiometry;
    }

    protected void setEquationLeftParticipantsStoichiometry(int[] equationLeftParticipantsStoichiometry) {
	assert equationLeftParticipantsStoichiometry != null;
	_equationLeftParticipantsStoichiometry = equationLeftParticipantsStoichiometry;
	assert getEquationLeftParticipantsStoichiometry() == equationLeftParticipantsStoichiometry;
    }

    public String[] getEquationRightParticipants() {
	assert _equationRightParticipants != null;
	return _equationRightParticipants;
    }

    protected void setEquationRightParticipants(String[] equationRightParticipants) {
	assert equationRightParticipants != null;
	_equationRightParticipants = equationRightParticipants;
	assert getEquationRightParticipants() == equationRightParticipants;
    }

    public int[] getEquationRightParticipantsStoichiometry() {
	assert _equationRightParticipantsStoichiometry != null;
	return _equationRightParticipantsStoichiometry;
    }

    protected void setEquationRightParticipantsStoichiometry(int[] equationRightParticipantsStoichiometry) {
	assert equationRightParticipantsStoichiometry != null;
	_equationRightParticipantsStoichiometry = equationRightParticipantsStoichiometry;
	assert getEquationRightParticipantsStoichiometry() == equationRightParticipantsStoichiometry;
    }

    /**
     * <p>Returns the content of the {@code COMMENT} field.<p>
     * 
     * @return
     * 	The content of the {@code COMMENT} field.
     * @see #hasComment()
     */
    public String getComment() {
	if (!hasComment()) { throw new IllegalStateException("No COMMENT!"); }
	return _comment;
    }

    protected void setComment(String comment) {
	assert comment != null;
	assert comment.length() > 0;
	_comment = comment;
	assert getComment() == comment;
    }

    /**
     * Unlike getEnzyme and getComment, an unset name raises no exception here: with assertions
     * disabled it returns null, so callers check hasName first.
     */
    public String[] getName() {
	assert _name != null;
	return _name;
    }

    protected void setName(String[] name) {
	assert name != null;
	assert name.length > 0;
	_name = name;
	assert getName() == name;
    }

    public boolean hasComment() {
	if (_comment != null) { return true; }
	return false;
    }

    public boolean hasEnzyme() {
	if (_enzyme != null) { return true; }
	return false;
    }

    public boolean hasName() {
	if (_name != null) { return true; }
	return false;
    }

    @Override
    public boolean equals(Object obj) {
	boolean result = false;
	if (obj instanceof KeggLigandReactionRecord) {
	    KeggLigandReactionRecord record = (KeggLigandReactionRecord) obj;
	    if (getRecordNumber() == record.getRecordNumber()
		    && getRecordLineNumber() == record.getRecordLineNumber()
		    && getEntry().equals(record.getEntry())
		    && Arrays.asList(getEquationLeftParticipants()).equals(Arrays.asList(record.getEquationLeftParticipants()))
		    && Arrays.asList(getEquationRightParticipants()).equals(Arrays.asList(record.getEquationRightParticipants()))) {
		int[] thisLeftStoichiometry = this.getEquationLeftParticipantsStoichiometry();
		int[] otherLeftStoichiometry = record.getEquationLeftParticipantsStoichiometry();
		int[] thisRightStoichiometry = this.getEquationRightParticipantsStoichiometry();
		int[] otherRightStoichiometry = record.getEquationRightParticipantsStoichiometry();
		if (thisLeftStoichiometry.length == otherLeftStoichiometry.length && thisRightStoichiometry.length == otherRightStoichiometry.length) {
		    boolean subResult = true;
		    // The '&& subResult' condition stops at the first differing coefficient, and the
		    // right-hand loop does not run at all once the left one has failed.
		    for (int i = 0; i < thisLeftStoichiometry.length && subResult; i++) {
			subResult = (thisLeftStoichiometry[i] == otherLeftStoichiometry[i]);
		    }
		    for (int i = 0; i < thisRightStoichiometry.length && subResult; i++) {
			subResult = (thisRightStoichiometry[i] == otherRightStoichiometry[i]);
		    }
		    // XOR is true when exactly one record has the field, so '!(a ^ b)' requires both or
		    // neither to have an enzyme, and likewise for the comment.
		    if (subResult && !(hasEnzyme() ^ record.hasEnzyme()) && !(hasComment() ^ record.hasComment())) {
			if (hasEnzyme()) {
			    subResult = Arrays.asList(getEnzyme()).equals(Arrays.asList(record.getEnzyme()));
			}
			if (subResult && hasComment()) {
			    subResult = getComment().equals(record.getComment());
			}
			result = subResult;
		    }
		}
	    }
	}
	return result;
    }

    @Override
    public int hashCode() {
	return getEntry().hashCode();
    }
}
