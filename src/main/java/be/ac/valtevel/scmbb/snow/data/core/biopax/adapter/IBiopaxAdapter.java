/*
 * Entry point into a loaded model that exposes one set per kind: reactions, catalyses, data
 * sources, pathways, proteins, RNAs and small molecules; a director receives it together with a
 * builder.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter;

import java.util.Set;

public interface IBiopaxAdapter {
  Set<IBiochemicalReactionAdapter> getBiochemicalReactionAdapterSet();

  Set<ICatalysisAdapter> getCatalysisAdapterSet();

  Set<IDataSourceAdapter> getDataSourceAdapterSet();

  Set<IPathwayAdapter> getPathwayAdapterSet();

  Set<IProteinAdapter> getProteinAdapterSet();

  Set<IRnaAdapter> getRnaAdapterSet();

  Set<ISmallMoleculeAdapter> getSmallMoleculeAdapterSet();
}
