package be.ac.valtevel.scmbb.snow.data.core.biopax.builder;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityParticipantAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;

import java.io.OutputStream;

/**
 * BioPAX objects built from Amaze2BioPAX adapters.
 */
public interface IBiopaxBuilder {
  /**
   * Builds a BioPAX small molecule.
   * 
   * @param adapter a non-<code>null</code> BioPAX small molecule adapter.
   */
  void buildSmallMolecule(ISmallMoleculeAdapter adapter);

  /**
   * Builds a BioPAX Rna.
   * 
   * @param adapter a non-<code>null</code> BioPAX rna Adapter.
   */
  void buildRna(IRnaAdapter adapter);

  /**
   * Builds a BioPAX biochemical reaction.
   * 
   * @param adapter a business logic biochemical reaction.
   */
  void buildBiochemicalReaction(IBiochemicalReactionAdapter adapter);

  /**
   * Builds a BioPAX pathway.
   * 
   * @param adapter a non-<code>null</code> BioPAX pathway adapter.
   */
  void buildPathway(IPathwayAdapter adapter);

  /**
   * Builds a BioPAX pathway step.
   * 
   * @param adapter a non-<code>null</code> BioPAX pathway step.
   */
  void buildPathwayStep(IPathwayStepAdapter adapter);

  /**
   * Builds a BioPAX protein.
   * 
   * @param adapter a non-<code>null</code> BioPAX protein adapter.
   */
  void buildProtein(IProteinAdapter adapter);

  /**
   * Builds a BioPAX catalysis object.
   * 
   * @param adapter a non-<code>null</code> BioPAX catalysis adapter.
   */
  void buildCatalysis(ICatalysisAdapter adapter);

  /**
   * Builds a BioPAX physical entity participant.
   * 
   * @param adapter a non-<code>null</code> BioPAX physical entity participant adapter.
   */
  void buildPhysicalEntityParticipant(IPhysicalEntityParticipantAdapter adapter);

  /**
   * Builds a BioPAX biosource.
   * 
   * @param adapter a non-<code>null</code> BioPAX biosource adapter.
   */
  void buildBiosource(IBioSourceAdapter adapter);

  /**
   * Builds a BioPAX Datasource.
   * 
   * @param adapter a non-<code>null</code> BioPAX Datasource.
   */
  void buildDataSource(IDataSourceAdapter adapter);

  /**
   * Builds a BioPAX xref.
   * 
   * @param adapter a non-<code>null</code> BioPAX xref.
   */
  void buildXref(IXrefAdapter adapter);

  /**
   * Saves the result of the builder operations.
   * 
   * @param output a non-<code>null</code> output stream.
   */
  void saveResult(OutputStream output);
};
