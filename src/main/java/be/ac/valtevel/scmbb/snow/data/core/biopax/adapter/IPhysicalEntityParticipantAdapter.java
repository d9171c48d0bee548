/*
 * Links one physical entity into an interaction with an optional stoichiometric coefficient, a
 * double guarded by hasStoichiometricCoefficient.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface
IPhysicalEntityParticipantAdapter
    extends
IUtilityClassAdapter {

  IPhysicalEntityAdapter getPhysicalEntity();

  double getStoichiometricCoefficient();

  boolean hasStoichiometricCoefficient();
}
