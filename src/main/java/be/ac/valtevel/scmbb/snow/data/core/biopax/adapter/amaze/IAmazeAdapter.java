/*
 * Holds a shared prefix string constant for implementing classes.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

public interface IAmazeAdapter {

    static final String AMAZE_PREFIX = "aMAZE_";
}
