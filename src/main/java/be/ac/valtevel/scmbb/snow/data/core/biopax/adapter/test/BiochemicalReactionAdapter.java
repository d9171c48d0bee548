package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * This class must be implemented accordingly with the Biopax data source.
 * It implements the BiochemicalReaction adapter which represents the corresponding Reaction objects.
 *
 */
public class BiochemicalReactionAdapter extends EntityAdapter implements IBiochemicalReactionAdapter
{
  //
  // Private attributes
  //
  private Collection<IdentifiedAdapter> _left;
  /**
   * Both participant sets are assigned once in init. The getters return these instances directly,
   * so callers share them.
   */
  private Collection<IdentifiedAdapter> _right;
  // 
  private static final Map<String, BiochemicalReactionAdapter> CACHE = new Map<String, BiochemicalReactionAdapter>();

  /**
   * Builds an adapter for the specified node.
   *
   * @param node the specified BasicNode object
   * @return an adapter for the specified node
   */
  public static BiochemicalReactionAdapter newBiochemicalReactionAdapter(BasicNode node)
  {
    // Only "Reaction" nodes are accepted. Compound and Protein nodes have their own adapters.
    assert node != null;
    assert node.getType().equals("Reaction");
    //
    BiochemicalReactionAdapter result = null;
    //
    String sourceId = node.getIdentifier();
    //
    if (hasBiochemicalReactionAdapter(sourceId))
    {
      // The cache is keyed by node identifier, not by node. Any node with an identifier already
      // seen gets the adapter built from the first such node, until clearCache is called.
      result = CACHE.get(sourceId);
    }
    else
    {
      // init runs before the put, so an exception during init leaves nothing cached for this
      // identifier.
      result = new BiochemicalReactionAdapter();
      //
      result.init(node);
      // Stores in cache
      CACHE.put(sourceId, result);
    }
    //
    assert result != null;
    // After this call, every later request for the same identifier returns this same instance.
    assert hasBiochemicalReactionAdapter(sourceId);
    //
    return result;
  }

  /**
   * Constructor.
   *
   */
  protected BiochemicalReactionAdapter()
  {
  }

  /**
   * Initializes this object by retrieving the participants involved in this reaction.
   *
   * @param characterized the Reaction characterized object to be processed
   */
  @Override
  protected void init(BasicCharacterized characterized)
  {
    assert characterized != null;
    // getNode casts the characterized object to INode, which holds because only BasicNode
    // reactions reach here.
    assert characterized.getType().equals("Reaction");
    //    
    super.init(characterized);
    //
    INode reactionNode = (INode) characterized;
    //
    LinkedHashSet<IdentifiedAdapter> leftParticipantAdapterSet = new LinkedHashSet<IdentifiedAdapter>();
    // Linked sets keep the participants in arc iteration order and drop an adapter equal to one
    // already added.
    LinkedHashSet<IdentifiedAdapter> rightParticipantAdapterSet = new LinkedHashSet<IdentifiedAdapter>();
    //
    Iterator iter = reactionNode.getInArcs().iterator();
    BasicArc arc;
    BasicNode node;
    PhysicalEntityParticipantAdapter physicalEntityParticipantAdapter;
    while (iter.hasNext())
    {
      arc = (BasicArc) iter.next();
      // On incoming arcs the compound is the tail. Protein tails, which come from Catalyst arcs,
      // are skipped by the type test below.
      node = (BasicNode) arc.getTail();
      //
      if (node.getType().equals("Compound"))
      {
        // The participant is built from the arc, so the same compound on two reactions yields two
        // adapters.
        physicalEntityParticipantAdapter = PhysicalEntityParticipantAdapter.newPhysicalEntityParticipantAdapter(arc);
        //
        leftParticipantAdapterSet.add(physicalEntityParticipantAdapter);
      }
    }
    //
    iter = reactionNode.getOutArcs().iterator();
    while (iter.hasNext())
    {
      arc = (BasicArc) iter.next();
      // On outgoing arcs the compound is the head.
      node = (BasicNode) arc.getHead();
      //
      if (node.getType().equals("Compound"))
      {
        physicalEntityParticipantAdapter = PhysicalEntityParticipantAdapter.newPhysicalEntityParticipantAdapter(arc);
        //
        rightParticipantAdapterSet.add(physicalEntityParticipantAdapter);
      }
    }
    //
    setLeft(leftParticipantAdapterSet);
    // A reaction with no compound neighbours gets empty sets, which the setters accept. Only null
    // is rejected.
    setRight(rightParticipantAdapterSet);
  }

  /**
   * Returns the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the left part of the reaction.
   *
   * @return the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the left part of the reaction
   */
  public Collection<IdentifiedAdapter> getLeft()
  {
    // Fails if called before init.
    assert _left != null;
    //
    return _left;
  }

  /**
   * Sets the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the left part of the reaction.
   *
   * @param left the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the left part of the reaction
   */
  protected void setLeft(Collection<IdentifiedAdapter> left)
  {
    assert left != null;
    //
    _left = left;
    //
    assert getLeft() == left;
  }

  /**
   * Returns the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the right part of the reaction.
   *
   * @return the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the right part of the reaction
   */
  public Collection<IdentifiedAdapter> getRight()
  {
    assert _right != null;
    //
    return _right;
  }

  /**
   * Sets the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the right part of the reaction.
   *
   * @param right the collection of IdentifiedAdapter(s) corresponding to the participants only involved in the right part of the reaction
   */
  protected void setRight(Collection<IdentifiedAdapter> right)
  {
    assert right != null;
    //
    _right = right;
    //
    assert getRight() == right;
  }

  /**
   * Gets the ECNumbers of the chemical reaction.
   *
   * @return the ECNumbers of the chemical reaction
   */
  public Collection<String> getECNumber()
  {
    // This is an unchecked cast, so element types are not verified until used. A missing
    // "ECNumber" value fails the assertion.
    Collection<String> result = (Collection<String>) getCharacterized().getValue("ECNumber");
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Returns either TRUE of FALSE to indicate if the reaction
   * with all its interacting partners is known to occur spontaneously.
   *
   * @return either TRUE of FALSE to indicate if the reaction
   * with all its interacting partners is known to occur spontaneously.
   */
  public String getSpontaneous()
  {
    throw new IllegalStateException("No yet implemented!");
  }

  /**
   * Returns the BasicNode node played by this adapter.
   *
   * @return the BasicNode node played by this adapter
   */
  protected INode getNode()
  {
    INode result = (INode) getCharacterized();
    //
    assert result != null;
    //
    return result;
  }

  /**
   * Returns true if the spontaneous element is available.
   *
   * @return true if the spontaneous element is available
   */
  public boolean hasSpontaneous()
  {
    return false;
  }

  /*
   *  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
   * @todo Either define as false the result if value is not set
   * or eliminates those methods.
   * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!

   */
  /**
   * Returns true if an ECNumber is associated to this adapter.
   *
   * @return true if an ECNumber is associated to this adapter
   */
  public boolean hasECNumber()
  {
    return true;
  }


  /*
   * Utilities functions.
   */
  /**
   * Checks if a BiochemicalReactionAdapter is stored in the internal cache.
   *
   * @param sourceId the identifier of the corresponding BasicNode.
   * @return true if a BiochemicalReactionAdapter is stored for this identifier
   */
  public static boolean hasBiochemicalReactionAdapter(String sourceId)
  {
    assert sourceId != null;
    //
    return CACHE.containsKey(sourceId);
  }

  protected void buildLeftParticipants()
  {
    HashSet<IdentifiedAdapter> participantSet = new HashSet<IdentifiedAdapter>();
    //
    Iterator iter = getNode().getInArcs().iterator();
    BasicArc basicArc;
    while (iter.hasNext())
    {
      basicArc = (BasicArc) iter.next();

      if (basicArc.getType().equals("Substrate"))
      {
        BasicNode compoundNode = (BasicNode) basicArc.getTail();
        assert compoundNode.getType().equals("Compound");

        // Creates an object adapter for this node
        participantSet.add(PhysicalEntityParticipantAdapter.newPhysicalEntityParticipantAdapter(basicArc));
      }
    }
    //
    setLeft(participantSet);
  }

  protected void buildRightParticipants()
  {
    HashSet<IdentifiedAdapter> participantSet = new HashSet<IdentifiedAdapter>();
    // Products are reached through the outgoing arcs of the reaction
    Iterator iter = getNode().getOutArcs().iterator();
    BasicArc basicArc;
    while (iter.hasNext())
    {
      basicArc = (BasicArc) iter.next();

      if (basicArc.getType().equals("Product"))
      {
        BasicNode compoundNode = (BasicNode) basicArc.getHead();
        assert compoundNode.getType().equals("Compound");

        // Creates an object adapter for this node
        participantSet.add(PhysicalEntityParticipantAdapter.newPhysicalEntityParticipantAdapter(basicArc));
      }
    }
    //
    setRight(participantSet);
  }

  // Resets the internal cache.
  public static void clearCache()
  {
    // This must be called before adapting another graph whose reaction identifiers may repeat.
    // Otherwise adapters built from the earlier nodes are returned.
    CACHE.clear();
  }
}
