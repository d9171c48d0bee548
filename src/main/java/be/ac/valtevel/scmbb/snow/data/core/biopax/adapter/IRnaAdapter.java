/*
 * Physical entity for an RNA that adds an optional sequence string and an optional organism.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

public interface
IRnaAdapter
    extends
IPhysicalEntityAdapter {

  String getSequence();

  IBioSourceAdapter getOrganism();

  boolean hasSequence();

  boolean hasOrganism();
}
