/*
 * Wraps a BioPAX bioSource as an Organism adapter whose stored Igloo object is always a copy of
 * exactly one existing database organism. The factory calls init, which stores the bioSource and
 * data source name, rejects a bioSource without a name, and then runs the base initialization.
 * initExternalObjectAdapters turns the bioSource's taxon cross-reference into the unified external
 * adapter. computeIglooObject looks up matching database candidates and clones the single match
 * into the main adapter's object set. The label and the Name value both come from the bioSource
 * name.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.LongString;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IOrganismAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.bioSource;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.xref;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

public class OrganismAdapter extends ActiveObjectAdapter implements IOrganismAdapter {

  // ------------------------- Object management -------------------------
  // ---------------------- Creation
  /**
   * Factory method.
   * @param mainAdapter the main adapter.
   * @param source the underlying Biopax object.
   * @param dataSourceName the data source name.
   * @return the newly created OrganismAdapter.
   */
  public static OrganismAdapter newOrganismAdapter(final Biopax2AmazeAdapter mainAdapter, final bioSource source, final String dataSourceName) {
    // The constructor does nothing, so an adapter is only usable after init has run; the factory
    // is the path that guarantees this.
    final OrganismAdapter result = new OrganismAdapter();
    result.init(mainAdapter, source, dataSourceName);
    assert result != null;
    return result;
  }
  /**
   * Protected costructor, do nothing.
   *
   */
  protected OrganismAdapter() {
  }
  /**
   * @param mainAdapter the main adapter.
   * @param source the bioSource.
   * @param dataSourceName the data source name.
   */
  protected void init(final Biopax2AmazeAdapter mainAdapter, final bioSource source, final String dataSourceName) {
    assert mainAdapter != null;
    assert source != null;
    // The main adapter's organism map is keyed by taxon cross-reference ID, so a second adapter
    // must not be created for a taxon that already has one.
    assert !mainAdapter.getOrganismAdapterMap().containsKey(source.getTAXON_XREF().getID());

    // The source is stored before the name check, so the adapter handed to the exception already
    // holds its bioSource.
    this.setBioSource(source);
    if (!source.hasNAME()) { // Should never happen ?
      final AmazeAdapterException exception = AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.UNAMED_BIO_SOURCE);
      throw exception;
    }
    this.setDataSourceName(dataSourceName);
    // The base initialization runs last; getBioSource and getDataSourceName assert non-null, so
    // anything it reaches through them needs both fields set first.
    super.init(mainAdapter);
    assert this.getBioSource() == source;
    assert this.getDataSourceName() == dataSourceName;
  }
  // ---------------------- Facet
  // IAdapters
  /**
   * @see ActiveObjectAdapter#getMainAdapter()
   */
  @Override
  protected Biopax2AmazeAdapter getMainAdapter() {
    // Narrows the base accessor to Biopax2AmazeAdapter and reads this class's own field rather
    // than a base field.
    assert this._mainAdapter != null;
    return this._mainAdapter;
  }

  /**
   * Stores the main adapter in this class's field, which is the one getMainAdapter returns.
   */
  @Override
  protected void setMainAdapter(final Biopax2AmazeAdapter mainAdapter) {
    assert mainAdapter != null;
    this._mainAdapter = mainAdapter;
    assert this.getMainAdapter() == mainAdapter;

  }

  // IActiveObject
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IActiveObjectAdapter#getAmazeType()
   */
  public String getAmazeType() {
    // Returns "Organism", the same type name used as this adapter's Amaze type everywhere in the
    // class.
    return AMAZE_TYPE;
  }

  @Override
  protected LongString computeLabel() {
    // The label is the bioSource NAME wrapped as a LongString; init has already refused sources
    // without a name.
    final LongString result = LongString.newLongString(this.getBioSource().getNAME());
    assert result != null;
    return result;
  }
  // IOrganismAdapter
  /**
   * @return the bioSource.
   */
  protected bioSource getBioSource() {
    assert this._bioSource != null;
    return this._bioSource;
  }
  /**
   * @return the data source name.
   */
  protected String getDataSourceName() {
    assert this._dataSourceName != null;
    return this._dataSourceName;
  }
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IOrganismAdapter#getName()
   */
  public ValueSet getName() {
    // Builds a one-element LongString set holding the bioSource name, so the result is never empty
    // for an initialized adapter.
    ValueSet result = ValueSet.newValueSet(LongString.DATA_TYPE);
    result.add(LongString.newLongString(this.getBioSource().getNAME()));
    assert !result.isEmpty();
    return result;
  }
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAdapter
   */
  public OWLIndividual getOWLIndividual() {
    // A bioSource is itself an OWLIndividual, so it is returned as is.
    final bioSource result = this.getBioSource();
    assert result != null;
    return result;
  }
  /**
   * @param bioSource the bioSource to set.
   */
  protected void setBioSource(final bioSource bioSource) {
    assert bioSource != null;
    this._bioSource = bioSource;
    assert this.getBioSource() == bioSource;
  }
  /**
   * @param dataSourceName the data source name to set.
   */
  protected void setDataSourceName(final String dataSourceName) {
    assert dataSourceName != null;
    this._dataSourceName = dataSourceName;
    assert this.getDataSourceName() == dataSourceName;
  }
  // ------------------------- Concrete putters
  /**
   * @see ActiveObjectAdapter#computeIglooObject()
   */
  @Override
  protected IIglooObject computeIglooObject() {
    assert this.getBioSource().hasNAME();

    final bioSource source = this.getBioSource();
    final Biopax2AmazeAdapter mainAdapter = this.getMainAdapter();
    // This is the simple class name, e.g.
    // "be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax.OrganismAdapter" gives
    // "OrganismAdapter". It is used as the statistics counter key.
    final String className = this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 1);
    IIglooObject result = null;

    this.setBioSource(source);

    final DatabaseObjectSet amazeCandidateSet = this.findAmazeCanditateSet();

    // Only an existing organism is updated; no candidate or several candidates is an error.
    switch (amazeCandidateSet.size()) {
      case 1:
        final DatabaseObjectSet databaseObjectSet = mainAdapter.getDatabaseObjectSet();
        // The candidate is cloned into the main adapter's object graph and the clone is added to
        // its object set; the clone, not the stored candidate, becomes this adapter's Igloo
        // object.
        final DatabaseObject databaseObject = amazeCandidateSet.getDatabaseObject(0).clone(databaseObjectSet.getDatabaseObjectGraph());
        databaseObjectSet.add(databaseObject);
        result = databaseObject;
        // Each successful match adds one to the "# adapters for update" counter under this class's
        // simple name.
        mainAdapter.getStatisticsCollector().incrCounter("# adapters for update", className);
        break;
      default:
        // The message carries the unified external adapter's public ID when one exists, otherwise
        // an empty string.
        throw AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.MULTIPLE_AMAZE_CANDIDATES,
            (this.hasUnifiedObjectAdapter() ? this.getUnifiedExternalObjectAdapter().getPublicId().toString() : ""));
    }

    assert result != null;
    return result;
  }

  @Override
  protected void initExternalObjectAdapters() {
    final Biopax2AmazeAdapter mainAdapter = this.getMainAdapter();
    final bioSource source = this.getBioSource();

    // The taxon cross-reference, together with the data source name and the bioSource individual,
    // is what identifies this organism externally.
    final xref xref = source.getTAXON_XREF();

    final String dataSourceName = this.getDataSourceName();

    final OWLIndividual individual = this.getOWLIndividual();

    final ExternalObjectAdapter externalObjectAdapter = mainAdapter.computeExternalObjectAdapter(xref, dataSourceName, individual);

    // This unified adapter supplies the public ID used in the candidate error raised by
    // computeIglooObject.
    this.setUnifiedExternalObjectAdapter(externalObjectAdapter);
  }

  private Biopax2AmazeAdapter _mainAdapter             = null;
  private bioSource           _bioSource               = null;
  private String              _dataSourceName          = null;

  /**
   * Feature names listed for organisms; the polypeptide list is the same plus "EC".
   */
  public static final String[] EDITED_FEATURES         = {
      "Label",
      "ObjectType",
      "Owner",
      "PublicId",
      "Name",
  };
  public static final String  AMAZE_TYPE               = "Organism";
}
