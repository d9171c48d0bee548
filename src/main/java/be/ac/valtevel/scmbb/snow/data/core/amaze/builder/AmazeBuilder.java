package be.ac.valtevel.scmbb.snow.data.core.amaze.builder;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.igloo.core.oodbms.SeedEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IActiveObjectAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioControlAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioDirectorAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEffectorAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioEventAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioInputAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioIntermediateAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioOutputAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioParticipantAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioPoolAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ICompoundAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IDatabaseObjectAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IECNumberAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IEductAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IExternalObjectAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IInteractionEvidenceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IOrganismAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPolypeptideAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProcessStepAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProductAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.ISimplePhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.util.reporting.StatisticsCollector;
import be.ac.valtevel.scmbb.snow.util.reporting.Step;

/**
 * Turns aMAZE adapters into Igloo object editors and counts each object built under CREATE, UPDATE
 * or NOP in one StatisticsCollector. Each public buildX method runs the same steps: get an editor,
 * fill it level by level from the most general type to the most specific, then record statistics.
 * Subclasses extend it by overriding the protected level methods.
 */
public class AmazeBuilder {

  /**
   * This is the only public way to get a builder. It guarantees that the statistics collector is
   * set before any build method calls statistics().
   */
  public static AmazeBuilder newAmazeBuilder(
      StatisticsCollector statisticsCollector) {
    AmazeBuilder result;

    result = new AmazeBuilder();
    result.init(statisticsCollector);
    
    assert result != null;
    return result;
  }

  protected AmazeBuilder() {
  }

  /**
   * The collector must not be null. Every build method reaches getStatisticsCollector, which
   * asserts on it.
   */
  protected void init(StatisticsCollector statisticsCollector) {
    assert statisticsCollector != null;
    setStatisticsCollector(statisticsCollector);
    assert getStatisticsCollector() == statisticsCollector;
  }

  /**
   * @return the _statisticsCollector
   */
  protected StatisticsCollector getStatisticsCollector() {
    // With assertions enabled, this fails on any builder whose init was never run.
    assert _statisticsCollector != null;
    return _statisticsCollector;
  }

  /**
   * @param statisticsCollector the _statisticsCollector to set
   */
  protected void setStatisticsCollector(StatisticsCollector statisticsCollector) {
    assert statisticsCollector != null;
    _statisticsCollector = statisticsCollector;
    assert getStatisticsCollector() == statisticsCollector;
  }

  /**
   * Builds editable objects for the ActiveObject level.
   * 
   * @param editor
   * @param adapter
   */
  protected void buildActiveObjectLevel(
      IglooObjectEditor editor,
      IActiveObjectAdapter adapter) {
    // This level puts nothing. Every public build method still calls it after the DatabaseObject
    // level, so a subclass that overrides it affects every object type.
    assert editor != null;
    assert adapter != null;
  }

  /**
   * Builds the editable objects for the BioControl level. It
   * calls buildBioControlLevel and buildDatabaseObjectLevel and
   * updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioControl(IBioControlAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    // The editor must exist before any level writes to it. The DatabaseObject level comes first,
    // the specific levels follow, and statistics come last so they see every put.
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildBioControlLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioControl level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioControlLevel(IglooObjectEditor editor,
      IBioControlAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    // Reference and attribute names are looked up by string on the editor's object type. Each name
    // must match one defined by that type.
    editor.opportunisticPut(editor.getObjectType().getReference("BioEvent"), adapter.getBioEvent());
  }

  /**
   * Builds the editable objects for the BioDirector level. It
   * calls buildBioDirectorLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioDirector(IBioDirectorAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildBioDirectorLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioDirector level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioDirectorLevel(
      IglooObjectEditor editor,
      IBioDirectorAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    editor.opportunisticPut(editor.getObjectType().getReference("BioEvent"), adapter.getBioEvent());
    editor.opportunisticPut(editor.getObjectType().getReference("BioParticipant"), adapter.getBioParticipant());
  }

  /**
   * Builds the editable objects for the BioEffector level. It
   * calls buildBioEffectorLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioEffector(IBioEffectorAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildBioEffectorLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioEffector level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioEffectorLevel(
      IglooObjectEditor editor,
      IBioEffectorAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    editor.opportunisticPut(editor.getObjectType().getReference("BioControl"), adapter.getBioControl());
    editor.opportunisticPut(editor.getObjectType().getReference("BioParticipant"), adapter.getBioParticipant());
  }

  /**
   * Builds the editable objects for the BioEvent level. It
   * calls buildBioEventLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioEvent(IBioEventAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildBioEventLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioEvent level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioEventLevel(
      IglooObjectEditor editor,
      IBioEventAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    // This is the only place the InteractionEvidence reference is put.
    // buildInteractionEvidenceLevel itself puts nothing.
    editor.opportunisticPut(editor.getObjectType().getReference("InteractionEvidence"), adapter.getInteractionEvidence());
  }

  /**
   * Builds the editable objects for the BioInput level. It
   * calls buildBioInputLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioInput(IBioInputAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildBioInputLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioInput level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioInputLevel(
      IglooObjectEditor editor,
      IBioInputAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    editor.opportunisticPut(editor.getObjectType().getReference("BioEvent"), adapter.getBioEvent());
    editor.opportunisticPut(editor.getObjectType().getReference("BioParticipant"), adapter.getBioParticipant());
    // Stoichiometry is optional for inputs and outputs and is put only when the adapter reports
    // one. Educt and Product put it unconditionally.
    if(adapter.hasStoichiometry()) {
      editor.opportunisticPut(editor.getObjectType().getAttribute("Stoichiometry"), adapter.getStoichiometry());
    }
  }

  /**
   * Builds the editable objects for the BioIntermediate level. It
   * calls buildBioParticipantLevel, buildBioIntermediateLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioIntermediate(IBioIntermediateAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    // The adapter is also used as an IBioParticipantAdapter, so the PhysicalEntity reference is
    // put before the BioIntermediate-specific BioPool reference.
    buildBioParticipantLevel(result, adapter);
    buildBioIntermediateLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioIntermediate level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioIntermediateLevel(
      IglooObjectEditor editor,
      IBioIntermediateAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    // A BioIntermediate always gets a BioPool reference, even when no has-check is available.
    editor.opportunisticPut(editor.getObjectType().getReference("BioPool"), adapter.getBioPool());
  }

  /**
   * Builds the editable objects for the BioOutput level. It
   * calls buildBioOutputLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioOutput(IBioOutputAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildBioOutputLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioOutput level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioOutputLevel(
      IglooObjectEditor editor,
      IBioOutputAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    editor.opportunisticPut(editor.getObjectType().getReference("BioEvent"), adapter.getBioEvent());
    editor.opportunisticPut(editor.getObjectType().getReference("BioParticipant"), adapter.getBioParticipant());
    if(adapter.hasStoichiometry()) {
      editor.opportunisticPut(editor.getObjectType().getAttribute("Stoichiometry"), adapter.getStoichiometry());
    }
  }

  /**
   * Builds the editable objects for the BioParticipant level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioParticipantLevel(
      IglooObjectEditor editor,
      IBioParticipantAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    editor.opportunisticPut(editor.getObjectType().getReference("PhysicalEntity"), adapter.getPhysicalEntity());
  }
  
  /**
   * Builds the editable objects for the BioPool level. It
   * calls buildBioParticipantLevel, buildBioPoolLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildBioPool(IBioPoolAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    // A BioPool receives only the participant's PhysicalEntity reference, because its own level
    // puts nothing.
    buildBioParticipantLevel(result, adapter);
    buildBioPoolLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the BioPool level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildBioPoolLevel(
      IglooObjectEditor editor,
      IBioPoolAdapter adapter) {
    assert editor != null;
    // This level has no values of its own. It remains a hook for subclasses.
    assert adapter != null;
  }
  
  /**
   * Builds the editable objects for the Compound level.  It calls buildDatabaseObjectLevel and
   * updates the statistics. The editor can be empty if no value must be added to the object.
   * 
   * @param adapter
   */
  public IglooObjectEditor buildCompound(ICompoundAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    // A compound passes through the PhysicalEntity, SimplePhysicalEntity and Compound levels in
    // that order. That makes Name the first value put after the DatabaseObject level.
    buildPhysicalEntityLevel(result, adapter);
    buildSimplePhysicalEntityLevel(result, adapter);
    buildCompoundLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }
  
  /**
   * Builds the editable objects for the ECNumber level. It
   * calls buildECNumberLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   */
  public IglooObjectEditor buildECNumber(IECNumberAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildECNumberLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the ECNumber level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildECNumberLevel(IglooObjectEditor editor, IECNumberAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    // Description, Name and Parent are each optional and are put independently, so an ECNumber may
    // receive any subset of them.
    if(adapter.hasDescription()) {
      editor.opportunisticPut(editor.getObjectType().getAttribute("Description"), adapter.getDescription());
    }
    if(adapter.hasName()) {
      editor.opportunisticPut(editor.getObjectType().getAttribute("Name"), adapter.getName());
    }
    if(adapter.hasParent()) {
      editor.opportunisticPut(editor.getObjectType().getReference("Parent"), adapter.getParent());
    }
  }

  /**
   * Builds the editable objects for the Compound level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildCompoundLevel(IglooObjectEditor editor, ICompoundAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    // Formula and Smiles are put only when present. A compound with neither of them, and with no
    // name, gets nothing from these levels.
    if(adapter.hasFormula()) {
      editor.opportunisticPut(editor.getObjectType().getAttribute("Formula"), adapter.getFormula());
    }
    if(adapter.hasSmiles()) {
      editor.opportunisticPut(editor.getObjectType().getAttribute("Smiles"), adapter.getSmiles());
    }
  }
  
  /**
   * Updates the editable objects for the DatabaseObject level. This should
   * be called at the beginning of building for every editor.
   * 
   * @param adapter
   */
  protected void buildDatabaseObjectLevel(IglooObjectEditor editor, IDatabaseObjectAdapter adapter) {
    MetaDescription metaDescription;

    assert editor != null;
    assert adapter != null;

    metaDescription = editor.getMetaDescription();
    // Label, public ID and owner are put for every object and come from the meta description
    // rather than from a name lookup. ReferencingObject and UnifyingObject are put only when the
    // adapter reports them.
    editor.opportunisticPut(metaDescription.getLabelAttribute(), adapter.getLabel());
    editor.opportunisticPut(metaDescription.getPublicIDAttribute(), adapter.getPublicId());
    editor.opportunisticPut(metaDescription.getOwnerReference(), adapter.getOwner());
    if(adapter.hasReferencingObject()) {
      editor.opportunisticPut(editor.getObjectType().getReference("ReferencingObject"), adapter.getReferencingObject());
    }
    if(adapter.hasUnifyingObject()) {
      editor.opportunisticPut(editor.getObjectType().getReference("UnifyingObject"), adapter.getUnifyingObject());
    }
  }

  /**
   * Builds the editable objects for the Educt level. It
   * calls buildEductLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildEduct(IEductAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildEductLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the Educt level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildEductLevel(
      IglooObjectEditor editor,
      IEductAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    editor.opportunisticPut(editor.getObjectType().getReference("Compound"), adapter.getCompound());
    editor.opportunisticPut(editor.getObjectType().getReference("Reaction"), adapter.getReaction());
    // Here Compound, Reaction and Stoichiometry are all put unconditionally. The adapter must
    // supply all three.
    editor.opportunisticPut(editor.getObjectType().getAttribute("Stoichiometry"), adapter.getStoichiometry());
  }

  /**
   * Builds the editable objects for the ExternalObject level.  Calls buildDatabaseObjectLevel and
   * updates the statistics. The editor can be empty if no value must be added to the object.
   * 
   * @param adapter
   */
  public IglooObjectEditor buildExternalObject(IExternalObjectAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildExternalObjectLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }
  
  /**
   * Builds the editable objects for the ExternalObject level only (not the ancestors).
   * This method should be overridden by subclasses requiring an extra level.
   * 
   * @param editor
   * @param adapter
   */
  protected void buildExternalObjectLevel(
      IglooObjectEditor editor,
      IExternalObjectAdapter adapter) {
    // This is an empty hook. An ExternalObject gets only the DatabaseObject-level values unless a
    // subclass adds more.
    assert editor != null;
    assert adapter != null;
  }

  /**
   * Builds the editable objects for the InteractionEvidence level only (not the ancestors).
   * This method should be overridden by subclasses requiring an extra level.
   * 
   * @param editor
   * @param adapter
   */
  protected void buildInteractionEvidenceLevel(
      IglooObjectEditor editor,
      IInteractionEvidenceAdapter adapter) {
    // This is an empty hook. Only buildReaction calls it, passing the reaction adapter as its
    // InteractionEvidence adapter.
    assert editor != null;
    assert adapter != null;
  }

  /**
   * Builds the editable objects for the Organism level. It calls
   * buildOrganismLevel and buildDatabaseObjectLevel and updates
   * the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildOrganism(IOrganismAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildOrganismLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the Organism level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildOrganismLevel(IglooObjectEditor editor, IOrganismAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    Attribute nameAttribute;
    ValueSet nameSet;

    nameAttribute = editor.getObjectType().getAttribute("Name");
    nameSet = adapter.getName();
    // For an existing object, the name values already stored under Name are forced into the
    // adapter's name set before the put. The editor then receives the stored names together with
    // the adapter's names. New objects have no stored values, so they skip this step.
    if(!adapter.isNewObject()) {
      // This cast holds only because isNewObject() is false, which by the rule in newEditor means
      // the Igloo object is a DatabaseObject.
      DatabaseObject databaseObject = (DatabaseObject) adapter.getIglooObject();
      nameSet.forceAll(databaseObject.getValues(nameAttribute));
    }
    editor.opportunisticPut(nameAttribute, nameSet);
  }

  /**
   * Builds the editable objects for the PhysicalEntity level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildPhysicalEntityLevel(
      IglooObjectEditor editor,
      IPhysicalEntityAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    Attribute nameAttribute;

    nameAttribute = editor.getObjectType().getAttribute("Name");
    // Unlike the Organism and Process levels, a physical entity without a name puts nothing for
    // Name. The stored-name merge below therefore happens only when the adapter supplies a name.
    if(adapter.hasName()) {
      ValueSet nameSet;
      nameSet = adapter.getName();
      if(!adapter.isNewObject()) {
        DatabaseObject databaseObject = (DatabaseObject) adapter.getIglooObject();
        nameSet.forceAll(databaseObject.getValues(nameAttribute));
      }
      editor.opportunisticPut(nameAttribute, nameSet);
    }
  }

  /**
   * Builds the editable objects for the Polypeptide level. It calls buildPolypeptideLevel
   * and buildDatabaseObjectLevel and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildPolypeptide(IPolypeptideAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    // A polypeptide shares the PhysicalEntity and SimplePhysicalEntity levels with Compound. Its
    // own level adds nothing.
    buildPhysicalEntityLevel(result, adapter);
    buildSimplePhysicalEntityLevel(result, adapter);
    buildPolypeptideLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the Polypeptide level only (not the ancestors).
   * There is no attribute for this level.
   * 
   * @param adapter
   */
  protected void buildPolypeptideLevel(IglooObjectEditor editor, IPolypeptideAdapter adapter) {
    assert editor != null;
    assert adapter != null;
  }

  /**
   * Builds the editable objects for the process level. It calls buildProcessLevel
   * and buildDatabaseObjectLevel and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildProcess(IProcessAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildProcessLevel(result, adapter);
    
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the process level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildProcessLevel(IglooObjectEditor editor, IProcessAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    Attribute nameAttribute;
    ValueSet nameSet;

    // The same stored-name merge as in buildOrganismLevel applies here, and Name is always put.
    // The Organism reference is always put as well, without a has-check.
    nameAttribute = editor.getObjectType().getAttribute("Name");
    nameSet = adapter.getName();
    if(!adapter.isNewObject()) {
      DatabaseObject databaseObject = (DatabaseObject) adapter.getIglooObject();
      nameSet.forceAll(databaseObject.getValues(nameAttribute));
    }
    editor.opportunisticPut(nameAttribute, nameSet);
    Reference organismReference = editor.getObjectType().getReference("Organism");
    editor.opportunisticPut(organismReference, adapter.getOrganism());
  }

  /**
   * Builds the editable objects for the process step level. It calls
   * buildProcessStepLevel and buildDatabaseObjectLevel and updates
   * the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildProcessStep(IProcessStepAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildProcessStepLevel(result, adapter);
    
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the process step level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildProcessStepLevel(IglooObjectEditor editor, IProcessStepAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    // Process is always put. BioEvent is put only when the adapter reports one.
    editor.opportunisticPut(editor.getObjectType().getReference("Process"), adapter.getProcess());
    if(adapter.hasBioEvent()) {
      editor.opportunisticPut(editor.getObjectType().getReference("BioEvent"), adapter.getBioEvent());
    }
  }

  /**
   * Builds the editable objects for the Product level. It
   * calls buildProductLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildProduct(IProductAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    buildProductLevel(result, adapter);
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the Product level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildProductLevel(
      IglooObjectEditor editor,
      IProductAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    editor.opportunisticPut(editor.getObjectType().getReference("Compound"), adapter.getCompound());
    editor.opportunisticPut(editor.getObjectType().getReference("Reaction"), adapter.getReaction());
    editor.opportunisticPut(editor.getObjectType().getAttribute("Stoichiometry"), adapter.getStoichiometry());
  }

  /**
   * Builds the editable objects for the Reaction level. It
   * calls buildReactionLevel and buildDatabaseObjectLevel
   * and updates the statistics.
   * 
   * @param adapter
   * @return new IglooObjectEditor
   */
  public IglooObjectEditor buildReaction(IReactionAdapter adapter) {
    IglooObjectEditor result;
    
    assert adapter != null;
    result = newEditor(adapter);
    
    buildDatabaseObjectLevel(result, adapter);
    buildActiveObjectLevel(result, adapter);
    // A reaction is treated as InteractionEvidence first, so any values a subclass adds at that
    // level are put before the reaction's own values.
    buildInteractionEvidenceLevel(result, adapter);
    buildReactionLevel(result, adapter);
    
    statistics(result, adapter);
    
    assert result != null;
    return result;
  }

  /**
   * Builds the editable objects for the Reaction level only (not the ancestors).
   * 
   * @param adapter
   */
  protected void buildReactionLevel(
      IglooObjectEditor editor,
      IReactionAdapter adapter) {
    assert editor != null;
    assert adapter != null;
    // ReverseReaction is always put. ECNumber is put only when present.
    editor.opportunisticPut(editor.getObjectType().getReference("ReverseReaction"), adapter.getReverseReaction());
    if(adapter.hasECNumber()) {
      editor.opportunisticPut(editor.getObjectType().getReference("ECNumber"), adapter.getECNumber());
    }
  }

  /**
   * Builds the editable objects for the SimplePhysicalEntity level only (not the ancestors).
   * This method should be overridden by subclasses requiring an extra level.
   * 
   * @param editor
   * @param adapter
   */
  protected void buildSimplePhysicalEntityLevel(
      IglooObjectEditor editor,
      ISimplePhysicalEntityAdapter adapter) {
    assert editor != null;
    assert adapter != null;
  }

  protected IglooObjectEditor newEditor(IDatabaseObjectAdapter adapter) {
    IglooObjectEditor result;
    assert adapter != null;
    result = null;
    // The adapter's Igloo object must be a Seed when isNewObject() is true and a DatabaseObject
    // otherwise; any other pairing fails with a ClassCastException here. The same flag later
    // decides which statistic is counted, so it must not change between building and statistics.
    if(adapter.isNewObject()) {
      result = SeedEditor.newSeedEditor((Seed) adapter.getIglooObject());
    } else {
      result = DatabaseObjectEditor.newDatabaseObjectEditor((DatabaseObject) adapter.getIglooObject());
    }
    assert result != null;
    return result;
  }

  /**
   * Updates the statistics for a given adapter. Statistics
   * can be on the creation or update.
   */
  protected void statistics(IglooObjectEditor editor, IDatabaseObjectAdapter adapter) {
    StatisticsCollector statisticsCollector;
    
    statisticsCollector = getStatisticsCollector();
    // The order of these tests matters. A new object always counts as CREATE, even if its editor
    // stayed empty. An existing object counts as NOP only when no level put anything into its
    // editor, and as UPDATE otherwise. This must run after every level has been built, because
    // isEmpty reflects all the puts made before it.
    if(adapter.isNewObject()) {
      statisticsCollector.incrCounter(CREATE, adapter.getAmazeType());
    } else if(editor.isEmpty()) {
      statisticsCollector.incrCounter(NOP, adapter.getAmazeType());
    } else {
      statisticsCollector.incrCounter(UPDATE, adapter.getAmazeType());
    }
  }

  /**
   * Composes the kinds of statistics that are collected.
   */
  public static final String[] KINDS = {
      // when a new object is successfully built
      AmazeBuilder.CREATE,
      // when an existing object is successfully updated
      AmazeBuilder.UPDATE,
      // when an object is kept unchanged (NOP = no operation)
      AmazeBuilder.NOP,
      // when an object is obsoleted
      AmazeBuilder.OBSOLETE
  };

  /**
   * KINDS, declared above, reads these four values. That works because they are compile-time
   * string constants and are inlined. If one were computed at runtime instead, KINDS, which is
   * initialized first in textual order, would hold null for it. STEP must also stay below KINDS so
   * that it receives a filled array.
   */
  public static final String CREATE = "# objects created";
  public static final String UPDATE = "# objects updated";
  public static final String NOP = "# objects updated (NOP)";
  public static final String OBSOLETE = "# objects obsoleted";

  /**
   * The progression step fact.
   */
  public static final Step STEP =
      Step.newStep(
          "aMAZE Building", 1,
          AmazeBuilder.KINDS, "Amaze objects building ongoing...");

  /**
   * The statistics collector updated by the builders.
   */
  private StatisticsCollector _statisticsCollector = null;
}
