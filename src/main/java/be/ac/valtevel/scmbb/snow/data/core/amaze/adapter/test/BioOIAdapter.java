/*
 * Adds an optional stoichiometry to the BioODIAdapter chain. It is set only through
 * setStoichiometry after construction, and getStoichiometry throws IllegalStateException while it
 * is still null.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.test;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;

public abstract class BioOIAdapter extends BioODIAdapter  {

    /**
     * <b>Query: getStoichiometry</b> 
     * @return
     */
    public IglooInteger getStoichiometry() {
        // Unlike the other getters in these adapters, an unset value raises a runtime exception
        // even with assertions off.
        if (!hasStoichiometry()) {
            throw new IllegalStateException("Stoichiometry undefined!");
        }
        return _stoichiometry;
    }
    /**
     * <b>Query: setStoichiometry</b> 
     * @param stoichiometry
     */
    public void setStoichiometry(IglooInteger stoichiometry) {
        assert (stoichiometry != null);
        _stoichiometry = stoichiometry;
        assert (getStoichiometry() == stoichiometry);
    }
    /**
     * <b>Function: hasStoichiometry</b> 
     * @return
     */
    public boolean hasStoichiometry() {
        if (_stoichiometry != null) {
            return true;
        }
        return false;
    }
    
    IglooInteger _stoichiometry = null;
}
