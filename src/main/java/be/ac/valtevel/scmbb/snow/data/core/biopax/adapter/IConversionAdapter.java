/*
 * Interaction with left and right participant collections and an optional spontaneous value held
 * as a string; LEFT_TO_RIGHT and RIGHT_TO_LEFT are short direction codes.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface
IConversionAdapter
    extends
IInteractionAdapter {
  /*
   * Possible values for direction.
   */
  String LEFT_TO_RIGHT = "L-R";
  String RIGHT_TO_LEFT = "R-L";

  Collection<IdentifiedAdapter> getLeft();

  Collection<IdentifiedAdapter> getRight();

  String getSpontaneous();

  boolean hasSpontaneous();
}
