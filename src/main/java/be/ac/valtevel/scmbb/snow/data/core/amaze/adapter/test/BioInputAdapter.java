/*
 * Adapter for a BioInput object linking a BioPool or BioIntermediate participant to a BioEvent,
 * with the optional stoichiometry inherited from BioOIAdapter. Construction goes through the
 * inherited init chain, which takes its label from getAmazeType.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioInputAdapter;

public class BioInputAdapter extends BioOIAdapter implements IBioInputAdapter {

    /**
     * <b>Constructor: new BioInputAdapter</b>
     */
    protected BioInputAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioInputAdapter</b>
     * @param bioParticipant
     * @param bioEvent
     * @return
     */
    static public BioInputAdapter newBioInputAdapter(Seed bioParticipant, Seed bioEvent) {
        BioInputAdapter result = new BioInputAdapter();
        result.init(bioParticipant, bioEvent);
        assert (result != null);
        return result;
    }

    /* Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        return "BioInput";
    }
}
