/*
 * Educt variant of the participant adapter: it only supplies the role names for the
 * reaction-to-educt arc and the educt-to-compound arc through two overrides. The values are the
 * same strings BiochemicalReactionAdapter passes when building the left side.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

public class Educt2PhysicalEntityParticipantAdapter extends PhysicalEntityParticipantAdapter {

    public static final String COMPOUND_ROLE_NAME = "Educt.Compound";
    public static final String BIO_PARTICIPANT_ROLE_NAME = "Reaction.Educt";

    protected Educt2PhysicalEntityParticipantAdapter() {
    }

    /**
     * The factory runs init with the main adapter and the participant node identifier, as
     * BiochemicalReactionAdapter passes it.
     */
    public static Educt2PhysicalEntityParticipantAdapter newEduct2PhysicalEntityParticipantAdapter(BiopaxAdapter mainAdapter, String sourceIdentifier) {
        Educt2PhysicalEntityParticipantAdapter result = new Educt2PhysicalEntityParticipantAdapter();
        result.init(mainAdapter, sourceIdentifier);

        // NOT NECESSARY
        assert (result != null);

        return (result);
    }

    protected String getBioParticipantRoleName() {
        return(BIO_PARTICIPANT_ROLE_NAME);
    }

    protected String getCompoundRoleName() {
        return(COMPOUND_ROLE_NAME);
    }
}
