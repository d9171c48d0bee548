package be.ac.valtevel.scmbb.snow.data.core.biopax.builder;

import be.ac.valtevel.scmbb.snow.data.core.ProtegeLoggerIssueWorkaround;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test.BiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.test.provider.TestProvider;

import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Root class for the test suites over the BioPAX builders.
 */
public abstract class BiopaxBuilderTest extends TestCase {
  /*
   * Constructors.
   */

  /**
   * Constructs this object.
   */
  protected BiopaxBuilderTest() {
    // This runs the whole build during construction, before any test method. Subclass field
    // initializers have not run yet, so getBuilder() must not depend on instance fields set in the
    // subclass.
    init();
  }

  /**
   * Performs the builder test.
   * <p>
   * A BioPAX AMAZE loaded in memory is built using the builder to be tested.
   */
  protected void init() {
    BiopaxAdapter adapter;
    IBiopaxBuilder builder;

    // Get adapters and builder.
    adapter = getAdapter();
    // A builder that throws here aborts construction of the test case, so every test method of
    // that subclass fails before it runs.
    builder = getBuilder();

    // Export the adapter to the builder.
    {
      Iterator<IDataSourceAdapter> iteratorAdapter;
      IDataSourceAdapter adapter2;

      iteratorAdapter = adapter.getDataSourceAdapterSet().iterator();
      // An empty set makes no builder calls for that kind.
      while (iteratorAdapter.hasNext()) {
        adapter2 = iteratorAdapter.next();
        builder.buildDataSource(adapter2);
      }
    }
    {
      Iterator<ISmallMoleculeAdapter> iteratorAdapter;
      ISmallMoleculeAdapter adapter2;

      iteratorAdapter = adapter.getSmallMoleculeAdapterSet().iterator();
      while (iteratorAdapter.hasNext()) {
        adapter2 = iteratorAdapter.next();
        builder.buildSmallMolecule(adapter2);
      }
    }
    {
      Iterator<IRnaAdapter> iteratorAdapter;
      IRnaAdapter adapter2;

      iteratorAdapter = adapter.getRnaAdapterSet().iterator();
      while (iteratorAdapter.hasNext()) {
        adapter2 = iteratorAdapter.next();
        builder.buildRna(adapter2);
      }
    }
    {
      Iterator<IBiochemicalReactionAdapter> iteratorAdapter;
      IBiochemicalReactionAdapter adapter2;

      iteratorAdapter = adapter.getBiochemicalReactionAdapterSet().iterator();
      while (iteratorAdapter.hasNext()) {
        adapter2 = iteratorAdapter.next();
        builder.buildBiochemicalReaction(adapter2);
      }
    }
    {
      Iterator<IProteinAdapter> iteratorAdapter;
      IProteinAdapter adapter2;

      iteratorAdapter = adapter.getProteinAdapterSet().iterator();
      while (iteratorAdapter.hasNext()) {
        adapter2 = iteratorAdapter.next();
        builder.buildProtein(adapter2);
      }
    }
    {
      Iterator<ICatalysisAdapter> iteratorAdapter;
      ICatalysisAdapter adapter2;

      iteratorAdapter = adapter.getCatalysisAdapterSet().iterator();
      while (iteratorAdapter.hasNext()) {
        adapter2 = iteratorAdapter.next();
        builder.buildCatalysis(adapter2);
      }
    }
    {
      Iterator<IPathwayAdapter> iteratorAdapter;
      IPathwayAdapter adapter2;

      iteratorAdapter = adapter.getPathwayAdapterSet().iterator();
      while (iteratorAdapter.hasNext()) {
        adapter2 = iteratorAdapter.next();
        builder.buildPathway(adapter2);
      }
    }
  }

  /*
   * Static methods.
   */

  /**
   * Get the adapter that represents the data input for the builders.
   * <p>
   * Lazy instantiation pattern applied.
   * 
   * @return not <code>null</code>.
   */
  protected static BiopaxAdapter getAdapter() {
    // The adapter is static, so it is loaded once and shared by every builder test and every
    // subclass. The workaround runs only before that first load.
    if (_adapter == null) {
      ProtegeLoggerIssueWorkaround.workaround();

      _adapter = BiopaxAdapter.newAmaze2BiopaxAdapter(TestProvider.newTestProvider());
    }

    return _adapter;
  }

  /*
   * Abstract methods.
   */

  /**
   * Get the builder being tested.
   * 
   * @return not <code>null</code>.
   */
  abstract protected IBiopaxBuilder getBuilder();

  /**
   * Call for the small molecule building tests.
   */
  abstract public void testBuildSmallMolecule();

  /**
   * Call for the rna building tests.
   */
  abstract public void testBuildRna();

  /**
   * Call for the biochemical reaction building tests.
   */
  abstract public void testBuildBiochemicalReaction();

  /**
   * Call for the pathway building tests.
   */
  abstract public void testBuildPathway();

  /**
   * Call for the protein building tests.
   */
  abstract public void testBuildProtein();

  /**
   * Call for the catalysis building tests.
   */
  abstract public void testBuildCatalysis();

  /*
   * Attributes.
   */

  /**
   * The amaze2biopax adapter.
   */
  protected static BiopaxAdapter _adapter = null;
};
