/*
 * Adapter for a BioOutput object linking a BioPool or BioIntermediate participant to a BioEvent,
 * with the optional stoichiometry of BioOIAdapter. It differs from BioInputAdapter only in the
 * type string returned by getAmazeType, which the init chain also uses as the label.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioOutputAdapter;

public class BioOutputAdapter extends BioOIAdapter implements IBioOutputAdapter {

    /**
     * <b>Constructor: new BioOutputAdapter</b>
     */
    protected BioOutputAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioOutputAdapter</b>
     * @param bioParticipant
     * @param bioEvent
     * @return
     */
    static public BioOutputAdapter newBioOutputAdapter(Seed bioParticipant, Seed bioEvent) {
        BioOutputAdapter result = new BioOutputAdapter();
        result.init(bioParticipant, bioEvent);
        assert (result != null);
        return result;
    }

    /* Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        return "BioOutput";
    }
}
