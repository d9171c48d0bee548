/*
 * Adapter for a BioDirector object that ties one BioPool or BioIntermediate participant to one
 * BioEvent. The inherited BioODIAdapter.init checks both types, and the BioODIEAdapter.init
 * beneath it calls getAmazeType, so the string returned here also becomes the object's label.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioDirectorAdapter;

public class BioDirectorAdapter extends BioODIAdapter implements IBioDirectorAdapter {

    /**
     * <b>Constructor: new BioDirectorAdapter</b>
     */
    protected BioDirectorAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioDirectorAdapter</b>
     * @param bioParticipant
     * @param bioEvent
     * @return
     */
    static public BioDirectorAdapter newBioDirectorAdapter(Seed bioParticipant, Seed bioEvent) {
        BioDirectorAdapter result = new BioDirectorAdapter();
        result.init(bioParticipant, bioEvent);
        assert (result != null);
        return result;
    }

    /* Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        return "BioDirector";
    }
}
