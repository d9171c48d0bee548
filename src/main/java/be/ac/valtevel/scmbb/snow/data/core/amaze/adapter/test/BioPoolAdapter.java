/*
 * Adapter for a BioPool object wrapping one Compound seed under a caller-chosen label. All setup
 * is inherited from BioParticipantAdapter.init, and getAmazeType only names the type, since the
 * label comes from the factory argument.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioPoolAdapter;

public class BioPoolAdapter extends BioParticipantAdapter implements IBioPoolAdapter {

    /**
     * <b>Constructor: new BioPoolAdapter</b>
     */
    protected BioPoolAdapter() {
        super();
    }

    /**
     * <b>Factory: newBioPoolAdapter</b>
     * @param label
     * @param physicalEntity
     * @return
     */
    static public BioPoolAdapter newBioPoolAdapter(String label, Seed physicalEntity) {
        BioPoolAdapter result = new BioPoolAdapter();
        result.init(label, physicalEntity);
        assert (result != null);
        return result;
    }

    /* Method(s) inherited from IActiveObjectAdapter. */
    public String getAmazeType() {
        return "BioPool";
    }
}
