package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.test.provider.TestProvider;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Adapts the graph of a TestProvider into Biopax object adapters.
 * Note that this adapter keeps track of the processed information about (some) objects.
 *
 */
public class BiopaxAdapter implements IBiopaxAdapter
{
  //
  // Attributes
  //
  protected final static Set<IDataSourceAdapter> DATA_SOURCE = Collections.unmodifiableSet(new HashSet<IDataSourceAdapter>(Arrays.asList(new IDataSourceAdapter[]{DataSourceAdapter.newDataSourceAdapter()})));
  /**
   * Linked sets make each getter iterate in graph node order. The getters return these live sets,
   * so init fills the fields through them.
   */
  private Set<ISmallMoleculeAdapter> _smallMoleculeAdapterSet = new LinkedHashSet<ISmallMoleculeAdapter>();
  private Set<IRnaAdapter> _rnaAdapterSet = new LinkedHashSet<IRnaAdapter>();
  private Set<IBiochemicalReactionAdapter> _biochemicalReactionAdapterSet = new LinkedHashSet<IBiochemicalReactionAdapter>();
  private Set<IProteinAdapter> _proteinAdapterSet = new LinkedHashSet<IProteinAdapter>();
  private Set<ICatalysisAdapter> _catalysisAdapterSet = new LinkedHashSet<ICatalysisAdapter>();
  private Set<IPathwayAdapter> _pathwayAdapterSet = new LinkedHashSet<IPathwayAdapter>();

  /**
   * Returns a new adapter built from the specified TestProvider provider.
   *
   * @param provider the specified TestProvider object
   * @return a new adapter built from the specified TestProvider provider
   */
  public static BiopaxAdapter newAmaze2BiopaxAdapter(TestProvider provider)
  {
    // Each call builds new sets, but reaction and catalysis adapters go through static caches
    // shared by all instances.
    assert provider != null;
    //
    BiopaxAdapter result = new BiopaxAdapter();
    //
    result.init(provider);
    //
    return result;
  }

  /**
   * Constructor.
   */
  protected BiopaxAdapter()
  {
  }

  /**
   * Initializes this object by building certain subsets of the BasicGraph graph of this provider.
   *
   * @param provider the specified TestProvider object whose BasicGraph graph will be processed
   */
  protected void init(TestProvider provider)
  {
    assert provider != null;
    //
    // Gets the graph
    BasicGraph graph = provider.getGraph();
    // Gets reference to sets
    Set<ISmallMoleculeAdapter> smallMoleculeAdapterSet = getSmallMoleculeAdapterSet();
    Set<IRnaAdapter> rnaAdapterSet = getRnaAdapterSet();
    Set<IBiochemicalReactionAdapter> biochemicalReactionAdapterSet = getBiochemicalReactionAdapterSet();
    Set<IProteinAdapter> proteinAdapterSet = getProteinAdapterSet();
    Set<ICatalysisAdapter> catalystAdapterSet = getCatalysisAdapterSet();
    Set<IPathwayAdapter> pathwayAdapterSet = getPathwayAdapterSet();
    //
    BasicNode node;
    // A single pass over all nodes. Every node must be a Compound, a Reaction or a Protein.
    Iterator iter = graph.getNodes().iterator();
    while (iter.hasNext())
    {
      node = (BasicNode) iter.next();
      //
      if (node.getType().equals("Compound"))
      {
        // Formula is tested before Sequence, so a compound carrying both attributes becomes only a
        // small molecule.
        if (node.containsAttribute("Formula"))
        {
          SmallMoleculeAdapter smallMoleculeAdapter = SmallMoleculeAdapter.newSmallMoleculeAdapter(node);
          //
          smallMoleculeAdapterSet.add(smallMoleculeAdapter);
        }
        else if (node.containsAttribute("Sequence"))
        {
          RnaAdapter rnaAdapter = RnaAdapter.newRnaAdapter(node);
          //
          rnaAdapterSet.add(rnaAdapter);
        }
        else
        {
          // A compound with neither attribute fails here when assertions are enabled. Otherwise it
          // is skipped.
          assert false;
        }
      }
      else if (node.getType().equals("Reaction"))
      {
        // A reaction already built earlier, for example through CatalysisAdapter.getControlled, is
        // reused from the cache.
        BiochemicalReactionAdapter biochemicalReactionAdapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(node);
        //
        biochemicalReactionAdapterSet.add(biochemicalReactionAdapter);
      }
      else if (node.getType().equals("Protein"))
      {
        // Only the first outgoing arc gets a catalysis adapter. A protein with no outgoing arc
        // makes next() throw NoSuchElementException. newCatalysisAdapter asserts that the arc has
        // no adapter yet, so adapting the same graph twice needs CatalysisAdapter.clearCache in
        // between.
        ProteinAdapter proteinAdapter = ProteinAdapter.newProteinAdapter(node);
        //
        proteinAdapterSet.add(proteinAdapter);
        // The basic BasicNode graph is bipartite.
        // So there must always be at least one arc; only the first one is used.
        //
        CatalysisAdapter catalysisAdapter = CatalysisAdapter.newCatalysisAdapter(node.getOutArcs().iterator().next());
        //
        catalystAdapterSet.add(catalysisAdapter);
      }
      else
      {
        // Any other node type only trips an assertion and is otherwise ignored.
        assert false;
      }
    }
    // Note that there is only one pathway in that case
    PathwayAdapter pathwayAdapter = PathwayAdapter.newPathwayAdapter(graph);
    //
    pathwayAdapterSet.add(pathwayAdapter);
    //
    // Checks sets.
    //
    assert !getSmallMoleculeAdapterSet().isEmpty();
    // Every set except the RNA set must be non-empty. A graph without compounds carrying
    // "Formula", reactions or proteins fails these checks when assertions are enabled.
    assert !getBiochemicalReactionAdapterSet().isEmpty();
    assert !getProteinAdapterSet().isEmpty();
    assert !getCatalysisAdapterSet().isEmpty();
    assert !getPathwayAdapterSet().isEmpty();
  }

  /**
   * Gets the data source.
   *
   * @return the data source
   */
  public Set<IDataSourceAdapter> getDataSourceAdapterSet()
  {
    // One shared unmodifiable set for all adapters. EntityAdapter.getDataSource returns the same
    // instance.
    return DATA_SOURCE;
  }

  /**
   * Returns BiochemicalReaction adapter (s) corresponding to Reaction object (s) appearing in the amaze graph.
   *
   * @return The set of IBiochemicalReactionAdapter(s)
   */
  public Set<IBiochemicalReactionAdapter> getBiochemicalReactionAdapterSet()
  {
    // The live set is returned, so callers' changes are visible to every later caller.
    assert _biochemicalReactionAdapterSet != null;
    //
    return _biochemicalReactionAdapterSet;
  }

  /**
   * Returns all Catalyst object adapter (s) corresponding to Catalyst object (s) appearing in the amaze graph.
   *
   * @return all Catalyst object adapter (s) corresponding to Catalyst object (s) appearing in the amaze graph
   */
  public Set<ICatalysisAdapter> getCatalysisAdapterSet()
  {
    assert _catalysisAdapterSet != null;
    //
    return _catalysisAdapterSet;
  }

  /**
   * Returns all Pathway object adapter (s) corresponding to  object (s) appearing in the amaze graph.
   *
   * @return all Pathway object adapter (s) corresponding to  object (s) appearing in the amaze graph
   */
  public Set<IPathwayAdapter> getPathwayAdapterSet()
  {
    assert _pathwayAdapterSet != null;
    //
    return _pathwayAdapterSet;
  }

  /**
   * Returns Protein object adapter (s) corresponding to Protein object (s) appearing in the amaze graph.
   *
   * @return Protein object adapter (s) corresponding to Protein object (s) appearing in the amaze graph
   */
  public Set<IProteinAdapter> getProteinAdapterSet()
  {
    assert _proteinAdapterSet != null;
    //
    return _proteinAdapterSet;
  }

  /**
   * Returns SMallMoleculeAdapter objects for all SMallMolecule objects appearing in the amaze graph.
   *
   * @return The set of ISmallMoleculeAdapter(s)
   */
  public Set<ISmallMoleculeAdapter> getSmallMoleculeAdapterSet()
  {
    assert _smallMoleculeAdapterSet != null;
    //
    return _smallMoleculeAdapterSet;
  }

  /**
   * Returns Ribonucleic objects for all Ribonucleic objects appearing in the amaze graph.
   *
   * @return The set of IRnaAdapter(s)
   */
  public Set<IRnaAdapter> getRnaAdapterSet()
  {
    assert _rnaAdapterSet != null;
    //
    return _rnaAdapterSet;
  }
}
