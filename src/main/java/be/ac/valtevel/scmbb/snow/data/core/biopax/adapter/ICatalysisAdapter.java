/*
 * Control adapter for catalysis that adds cofactors and a direction; the constants give the string
 * values a direction may take, and ACTIVATION is a control type value.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface
ICatalysisAdapter
    extends
IControlAdapter {
  /*
   * Possible values for direction.
   */
  String REVERSIBLE = "REVERSIBLE";
  String IRREVERSIBLE_LEFT_TO_RIGHT = "IRREVERSIBLE-LEFT-TO-RIGHT";
  String IRREVERSIBLE_RIGHT_TO_LEFT = "IRREVERSIBLE-RIGHT-TO-LEFT";
  String PHYSIOL_LEFT_TO_RIGHT = "PHYSIOL-LEFT-TO-RIGHT";
  String PHYSIOL_RIGHT_TO_LEFT = "PHYSIOL-RIGHT-TO-LEFT";

  /*
   * Possible values for controlType.
   */
  String ACTIVATION = "ACTIVATION";

  /**
   * Raw Collection, so the element type is unchecked and callers must cast its members themselves.
   */
  Collection getCofactor();

  String getDirection();

  boolean hasCofactor();
}
