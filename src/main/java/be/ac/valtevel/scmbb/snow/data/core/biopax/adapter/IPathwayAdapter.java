/*
 * Entity describing a pathway, with an optional organism and a collection of components held as
 * identified adapters, each with a presence check.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Collection;

public interface
IPathwayAdapter
    extends
IEntityAdapter {

  IBioSourceAdapter getOrganism();

  Collection<IdentifiedAdapter> getPathwayComponents();

  boolean hasOrganism();

  boolean hasPathwayComponents();
}
