/*
 * Adapts a BioPAX protein to an Amaze Polypeptide. The factory stores the protein and then runs
 * the parent initialization, and the inherited name lookup reads the protein as its OWL
 * individual. computeIglooObject checks for database candidates: with none it creates a new Seed
 * of the Polypeptide class, with one it clones the match into the main adapter's set, and with
 * more it throws. EC numbers are never offered, so hasEC is false and getEC throws.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPolypeptideAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.protein;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

public class PolypeptideAdapter extends SimplePhysicalEntityAdapter implements IPolypeptideAdapter {

  // ------------------------- Object management -------------------------
  // ---------------------- Creation
  /**
   * Protected constructor, do nothing.
   *
   */
  protected PolypeptideAdapter() {
  }
  /**
   * Factory method.
   * @param mainAdapter the main adapter.
   * @param protein the underlying Biopax object.
   * @return the newly created PolypeptideAdapter.
   */
  public static PolypeptideAdapter newPolypeptideAdapter(final Biopax2AmazeAdapter mainAdapter, final protein protein) {
    // The constructor does nothing; callers go through this factory so that init always runs.
    final PolypeptideAdapter result = new PolypeptideAdapter();
    result.init(mainAdapter, protein);
    assert result != null;
    return result;
  }
  /**
   * @param mainAdapter the main adapter.
   * @param protein the protein.
   */
  protected void init(final Biopax2AmazeAdapter mainAdapter, final protein protein) {
    assert mainAdapter != null;
    assert protein != null;

    // The protein is stored before the parent init because getOWLIndividual reads it through
    // getProtein, which asserts it is non-null.
    this.setProtein(protein);
    super.init(mainAdapter, protein);

    // The main adapter is set by the parent initialization; this confirms it was passed through.
    assert this.getMainAdapter() == mainAdapter;
  }
  // ---------------------- Facet IActiveObject
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IActiveObjectAdapter#getAmazeType()
   */
  public String getAmazeType() {
    return AMAZE_TYPE;
  }
  // IPolypeptideAdapter
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPolypeptideAdapter#getEC()
   */
  public DatabaseObjectSet getEC() {
    // Always throws; callers must check hasEC, which is always false, before asking for EC values.
    throw new UnsupportedOperationException("No EC!");
  }
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAdapter#getOWLIndividual()
   */
  public OWLIndividual getOWLIndividual() {
    // The protein doubles as the OWL individual, so getName and getPhysicalEntity in the parent
    // read it.
    final protein result = this.getProtein();
    assert result != null;
    return result;
  }
  /**
   * @return the protein.
   */
  protected protein getProtein() {
    assert this._protein != null;
    return this._protein;
  }
  /**
   * @param protein the protein to set.
   */
  protected void setProtein(final protein protein) {
    assert protein != null;
    this._protein = protein;
    assert this.getProtein() == protein;

  }
  /**
   * @see be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IPolypeptideAdapter#hasEC()
   */
  public boolean hasEC() {
    return false;
  }
  // ------------------------- Concrete putters
  /**
   * @see ActiveObjectAdapter#computeIglooObject()
   */
  @Override
  protected IIglooObject computeIglooObject() {
    final Biopax2AmazeAdapter mainAdapter = this.getMainAdapter();
    final DatabaseObjectSet amazeCandidateSet = this.findAmazeCanditateSet();
    IIglooObject result = null;
    final String className = this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 1);
    switch (amazeCandidateSet.size()) {
      case 0: // If necessary create a new Seed of type AMAZE_TYPE.
        // With no candidate, a fresh Seed is created from the class that the meta description
        // resolves for "Polypeptide"; this is the case the organism adapter rejects.
        result = Seed.newSeed(mainAdapter.getMetaDescription().getEffectiveClass(this.getAmazeType()));
        mainAdapter.getStatisticsCollector().incrCounter("# adapters for creation", className);
        break;
      case 1: // Clone current DatabaseObject
        final DatabaseObjectSet databaseObjectSet = mainAdapter.getDatabaseObjectSet();
        // With exactly one candidate, it is cloned into the main adapter's object graph and the
        // clone is added to the main set and returned.
        final DatabaseObject databaseObject = amazeCandidateSet.getDatabaseObject(0).clone(databaseObjectSet.getDatabaseObjectGraph());
        databaseObjectSet.add(databaseObject);
        result = databaseObject;
        mainAdapter.getStatisticsCollector().incrCounter("# adapters for update", className);
        break;
      default:
        // Two or more candidates are ambiguous, and the exception names the unified external
        // adapter's public ID, or an empty string when there is none.
        throw AmazeAdapterException.newAmazeAdapterException(this, AmazeAdapterError.MULTIPLE_AMAZE_CANDIDATES, this
            .hasUnifiedObjectAdapter() ? this.getUnifiedExternalObjectAdapter().getPublicId().toString()
            : "");

    }

    assert result != null;
    return result;
  }

  private protein _protein  = null;
  /**
   * Same feature list as the organism adapter, plus "EC".
   */
  public static final String[] EDITED_FEATURES = {
      "Label",
      "ObjectType",
      "Owner",
      "PublicId",
      "Name",
      "EC",
  };
  public static final String AMAZE_TYPE = "Polypeptide";
}
