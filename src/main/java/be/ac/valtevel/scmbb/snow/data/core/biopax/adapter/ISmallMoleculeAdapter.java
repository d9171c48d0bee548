/*
 * Physical entity for a small molecule that adds an optional chemical formula and a molecular
 * weight held as a double.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface ISmallMoleculeAdapter
    extends IPhysicalEntityAdapter {
  String getChemicalFormula();

  boolean hasChemicalFormula();

  double getMolecularWeight();

  boolean hasMolecularWeight();
}
