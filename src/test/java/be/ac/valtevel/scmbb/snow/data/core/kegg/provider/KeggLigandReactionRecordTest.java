/*
 * Checks that building a reaction record splits each equation side into participant identifiers
 * and coefficients, comparing two shared fixture records against expected arrays element by
 * element.
 */
package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import junit.framework.TestCase;

public class KeggLigandReactionRecordTest extends TestCase {

    /**
     * <p>Tests the creation of {@code KeggLigandReactionRecord}.<p>
     */
    public void testNewKeggLigandReactionRecord() {
	// RECORD0 has explicit coefficients on every term; the expected arrays pair index by index, so
	// C00002 and C00001 both carry 16.
	KeggLigandReactionRecord record = KeggReactionDataProviderTest.RECORD0;
	String[] expectedLeftParticipants = { "C00002", "C00001" };
	String[] expectedRightParticipants = { "C05359", "C00080", "C00009", "C00008" };
	int[] expectedLeftParticipantsSto = { 16, 16 };
	// The right side mixes 8 and 16, checking that each term keeps its own coefficient rather than
	// one value per side.
	int[] expectedRightParticipantsSto = { 8, 8, 16, 16 };
	String[] computedLeftParticipants = record.getEquationLeftParticipants();
	String[] computedRightParticipants = record.getEquationRightParticipants();
	int[] computedLeftParticipantsSto = record.getEquationLeftParticipantsStoichiometry();
	int[] computedRightParticipantsSto = record.getEquationRightParticipantsStoichiometry();
	// Lengths are compared first so that a size mismatch is reported as such before the element
	// loop can index past the computed array.
	assertEquals(expectedLeftParticipants.length, computedLeftParticipants.length);
	for (int i = 0; i < expectedLeftParticipants.length; i++) {
	    assertEquals(expectedLeftParticipants[i], computedLeftParticipants[i]);
	}
	assertEquals(expectedLeftParticipantsSto.length, computedLeftParticipantsSto.length);
	for (int i = 0; i < expectedLeftParticipantsSto.length; i++) {
	    assertEquals(expectedLeftParticipantsSto[i], computedLeftParticipantsSto[i]);
	}
	assertEquals(expectedRightParticipants.length, computedRightParticipants.length);
	for (int i = 0; i < expectedRightParticipants.length; i++) {
	    assertEquals(expectedRightParticipants[i], computedRightParticipants[i]);
	}
	assertEquals(expectedRightParticipantsSto.length, computedRightParticipantsSto.length);
	for (int i = 0; i < expectedRightParticipantsSto.length; i++) {
	    assertEquals(expectedRightParticipantsSto[i], computedRightParticipantsSto[i]);
	}
	// RECORD1 covers terms with no coefficient: init must fill in 1 for both left participants,
	// while the single right participant carries an explicit 2.
	KeggLigandReactionRecord secondRecord = KeggReactionDataProviderTest.RECORD1;
	String[] expectedLeftParticipantsSecond = { "C00013", "C00001" };
	String[] expectedRightParticipantsSecond = { "C00009" };
	int[] expectedLeftParticipantsStoSecond = { 1, 1 };
	int[] expectedRightParticipantsStoSecond = { 2 };
	String[] computedLeftParticipantsSecond = secondRecord.getEquationLeftParticipants();
	String[] computedRightParticipantsSecond = secondRecord.getEquationRightParticipants();
	int[] computedLeftParticipantsStoSecond = secondRecord.getEquationLeftParticipantsStoichiometry();
	int[] computedRightParticipantsStoSecond = secondRecord.getEquationRightParticipantsStoichiometry();
	assertEquals(expectedLeftParticipantsSecond.length, computedLeftParticipantsSecond.length);
	for (int i = 0; i < expectedLeftParticipantsSecond.length; i++) {
	    assertEquals(expectedLeftParticipantsSecond[i], computedLeftParticipantsSecond[i]);
	}
	assertEquals(expectedLeftParticipantsStoSecond.length, computedLeftParticipantsStoSecond.length);
	for (int i = 0; i < expectedLeftParticipantsStoSecond.length; i++) {
	    assertEquals(expectedLeftParticipantsStoSecond[i], computedLeftParticipantsStoSecond[i]);
	}
	assertEquals(expectedRightParticipantsSecond.length, computedRightParticipantsSecond.length);
	for (int i = 0; i < expectedRightParticipantsSecond.length; i++) {
	    assertEquals(expectedRightParticipantsSecond[i], computedRightParticipantsSecond[i]);
	}
	assertEquals(expectedRightParticipantsStoSecond.length, computedRightParticipantsStoSecond.length);
	for (int i = 0; i < expectedRightParticipantsStoSecond.length; i++) {
	    assertEquals(expectedRightParticipantsStoSecond[i], computedRightParticipantsStoSecond[i]);
	}
    }
}
