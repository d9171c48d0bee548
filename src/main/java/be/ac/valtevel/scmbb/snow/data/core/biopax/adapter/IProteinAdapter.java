/*
 * Physical entity for a protein that adds an optional organism, checked through hasOrganism.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface IProteinAdapter
    extends IPhysicalEntityAdapter {
  IBioSourceAdapter getOrganism();

  boolean hasOrganism();
}
