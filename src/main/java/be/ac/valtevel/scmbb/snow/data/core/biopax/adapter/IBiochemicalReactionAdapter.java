/*
 * Adds to a conversion the reaction's EC numbers, a collection of strings whose presence
 * hasECNumber reports.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface
IBiochemicalReactionAdapter
    extends
IConversionAdapter {

  Collection<String> getECNumber();

  boolean hasECNumber();
}
