/*
 * Utility record for one pathway step, giving the following steps and the step's interactions as
 * identified adapters; only the next steps have a presence check.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface IPathwayStepAdapter
    extends IUtilityClassAdapter {
  Collection<IdentifiedAdapter> getNextStep();

  Collection<IdentifiedAdapter> getStepInteraction();

  boolean hasNextStep();
}
