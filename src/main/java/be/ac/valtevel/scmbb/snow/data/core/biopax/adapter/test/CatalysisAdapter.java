package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * This class must be implemented accordingly with the Biopax data source.
 * It implements a catalisis adapter which represents the corresponding Catalysis objects.
 *
 */
public class CatalysisAdapter extends EntityAdapter implements ICatalysisAdapter
{
  // Private attributes
  private BasicArc _arc = null;
  //
  private static final Map<IArc, CatalysisAdapter> CACHE = new Map<IArc, CatalysisAdapter>();

  /**
   * Retrieves the adapter for the specified BasicArc arc.
   *
   * @param arc the specified BasicArc arc
   * @return the adapter for the specified BasicArc arc
   */
  public static CatalysisAdapter getCatalysisAdapter(BasicArc arc)
  {
    // This only looks up an existing adapter. newCatalysisAdapter must already have run for this
    // arc.
    assert arc != null;
    assert arc.getType().equals("Catalyst");
    assert arc.getTail().getType().equals("Protein");
    assert arc.getHead().getType().equals("Reaction");
    assert hasCatalysisAdapter(arc);
    //
    CatalysisAdapter result = CACHE.get(arc);
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Builds an adapter for the specified arc.
   *
   * @param arc the corresponding BasicArc arc
   * @return an adapter for the specified arc
   */
  public static CatalysisAdapter newCatalysisAdapter(BasicArc arc)
  {
    assert arc != null;
    assert arc.getType().equals("Catalyst");
    assert arc.getTail().getType().equals("Protein");
    assert arc.getHead().getType().equals("Reaction");
    // An arc can be built only once. Afterwards use getCatalysisAdapter, or clearCache first.
    // Lookup depends on the arc's equality.
    assert !hasCatalysisAdapter(arc);
    //
    CatalysisAdapter result = new CatalysisAdapter();
    //
    result.init(arc);
    //
    CACHE.put(arc, result);
    //
    assert result != null;
    // The cache entry is added only after init succeeds.
    assert hasCatalysisAdapter(arc);
    //
    return result;
  }

  /**
   * Constructor.
   *
   */
  protected CatalysisAdapter()
  {
  }

  /**
   * Initializes this object.
   *
   * @param arc the Catalyst arc to be processed
   */
  protected void init(BasicArc arc)
  {
    assert arc != null;
    assert arc.getType().equals("Catalyst");
    assert arc.getTail().getType().equals("Protein");
    // The entity attributes (name, synonyms, xrefs) come from the Protein tail node, not from the
    // arc.
    assert arc.getHead().getType().equals("Reaction");
    //
    setArc(arc);
    //
    super.init((BasicCharacterized) arc.getTail());
    //
    assert getArc() == arc;
  }

  /**
   * Returns the corresponding BasicArc arc played by this adapter.
   *
   * @return the corresponding BasicArc arc played by this adapter
   */
  protected BasicArc getArc()
  {
    assert _arc != null;
    //
    return _arc;
  }

  /**
   * Sets the BasicArc arc object played by this adapter.
   *
   * @param arc the BasicArc arc object played by this adapter
   */
  protected void setArc(BasicArc arc)
  {
    assert arc != null;
    assert arc.getType().equals("Catalyst");
    assert arc.getTail().getType().equals("Protein");
    assert arc.getHead().getType().equals("Reaction");
    //
    _arc = arc;
    //
    assert getArc() == arc;
  }

  /**
   * Cofactor catalysts (i.e., molecules without proteins) are not available for this adapter.
   *
   * @throws IllegalStateException always
   */
  public Collection getCofactor()
  {
    throw new IllegalStateException("No COFACTOR!");
  }


  /**
   * Returns the direction in which the controlled physical interaction may proceed.
   *
   * @return the direction in which the controlled physical interaction may proceed
   */
  public String getDirection()
  {
    // Fixed for every arc, whatever the graph holds.
    String result = "REVERSIBLE";
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Returns the type of response that is controlled. Can be either ACTIVATION or INHIBITION type.
   *
   * @return the type of response that is controlled. Can be either ACTIVATION or INHIBITION type
   */
  public String getControlType()
  {
    // Fixed, because every Catalyst arc is treated as activating.
    return "ACTIVATION";
  }

  /**
   * Returns the collection of IdentifiedAdapter(s) being controlled.
   *
   * @return the collection of IdentifiedAdapter(s) being controlled
   */
  public Collection<IdentifiedAdapter> getControlled()
  {
    // The reaction adapter comes from the identifier-keyed cache. It is built and cached on first
    // use if BiopaxAdapter has not already done so.
    LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();
    //
    BiochemicalReactionAdapter adapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter((BasicNode) getArc().getHead());
    //
    result.add(adapter);
    //
    assert result != null;
    assert !result.isEmpty();
    //
    return result;
  }

  /**
   * Gets the collection of IPhysicalEntityParticipantAdapter(s) which control(s) the target reaction.
   *
   * @return the collection of IPhysicalEntityParticipantAdapter(s) which control(s) the target reaction
   */
  public Collection<IdentifiedAdapter> getController()
  {
    // The controller is built from this Catalyst arc itself.
    LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();
    //
    PhysicalEntityParticipantAdapter participantAdapter = PhysicalEntityParticipantAdapter.newPhysicalEntityParticipantAdapter(getArc());
    //
    result.add(participantAdapter);
    //
    assert result != null;
    // Each Catalyst arc carries exactly one controller.
    assert result.size() == 1;
    //
    return result;
  }

  /**
   * Returns true if cofactor catalysts (i.e., molecules without proteins) are present.
   *
   * @return true if cofactor catalysts (i.e., molecules without proteins) are present
   */
  public boolean hasCofactor()
  {
    // Always false, matching getCofactor, which always throws.
    return false;
  }

  /**
   * Returns true if the type of response that is controlled is available.
   *
   * @return true if the type of response that is controlled is available
   */
  public boolean hasControlType()
  {
    return true;
  }

  /**
   * Returns true if there is at least one entity being controlled.
   *
   * @return true if there is at least one entity being controlled
   */
  public boolean hasControlled()
  {
    return true;
  }

  /**
   * Returns true if there is at least one controller.
   *
   * @return true if there is at least one controller
   */
  public boolean hasController()
  {
    return true;
  }

  /*
   * Helper methods.
   */
  /**
   * Checks whether a CatalysisAdapter exists to represent the specified arc.
   *
   * @param arc the specified Protein tail and Reaction head
   * @return true if a CatalysisAdapter exists to represent the specified arc
   */
  public static boolean hasCatalysisAdapter(IArc arc)
  {
    // Only the endpoint types are checked here, not the arc type.
    assert arc != null;
    assert arc.getTail().getType().equals("Protein");
    assert arc.getHead().getType().equals("Reaction");
    //
    return CACHE.containsKey(arc);
  }

  /**
   * Resets the internal cache of the available CatalysisAdapter(s).
   *
   */
  public static void clearCache()
  {
    // Required before adapting the same arcs again, since newCatalysisAdapter asserts that no
    // adapter exists yet.
    CACHE.clear();
  }
}
