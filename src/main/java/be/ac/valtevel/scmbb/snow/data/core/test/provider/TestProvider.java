/*
 * Builds a small, fixed biochemical network as a BasicGraph for tests: five reactions chained by
 * step arcs, each catalysed by its own protein and joined to two substrate and two product
 * compounds. newTestProvider constructs the object and then runs init, which has to come before
 * getGraph because the graph field is set only there and getGraph asserts that it is non-null.
 * init drives the building loop. populateBiochemicalCharacterized stamps the shared name, synonym,
 * short name, comment and cross-reference attributes on the graph and on every node.
 * populateCompoundNode first adds a formula or a sequence to each compound, chosen by the static
 * RNA_FLAG, which all instances share.
 */
package be.ac.valtevel.scmbb.snow.data.core.test.provider;

import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.DBLink;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.logging.Logger;

public class TestProvider {
  
  //
  // Constructor
  //
  
  protected TestProvider() {
    super();
  }
  
  //
  // Factories
  //
  
  public static TestProvider newTestProvider() {
    // Construction and init sit together in one factory, so callers of the factory always receive
    // an instance whose graph is already set.
    TestProvider result = new TestProvider();
    result.init();
    assert result != null;
    return result;
  }
  
  //
  // Tool box
  // 
  
  protected void init() {
    
    // prevReactionNode links each reaction to the one before it, and compoundNode carries the last
    // product of one reaction into the next as its first substrate. compoundCounter numbers
    // compounds across all reactions and is never reset per reaction.
    BasicNode prevReactionNode = null;
    BasicNode compoundNode = null;
    int compoundCounter = 1;
    int proteinCounter = 1;
    
    BasicGraph graph = BasicGraph.newBasicGraph(GRAPH_ID, GRAPH_LABEL, GRAPH_TYPE);
    // The graph is stored before any node is built because compound creation fetches it back
    // through getGraph, which asserts that it is set.
    setGraph(graph);
    
    // Counter 0 is used only for the graph. That is why populateBiochemicalCharacterized accepts
    // counters from 0, while every node counter starts at 1.
    populateBiochemicalCharacterized(graph, 0); // To populate graph attributes
    
    // With the constants at 5, 2 and 2, the loop adds 26 nodes (5 reactions, 5 proteins, 16
    // compounds) and 29 arcs (4 step, 5 catalyst, 10 substrate, 10 product).
    for(int reactionCounter = 1; reactionCounter <= REACTION_NUMBER; reactionCounter++) {
      
      // Create reaction node
      
      BasicNode reactionNode = BasicNode.newBasicNode(graph, REACTION_PREFIX + reactionCounter, "Reaction #" + reactionCounter, NODE_REACTION_TYPE);
      populateBiochemicalCharacterized(reactionNode, reactionCounter);
      // EC numbers are stored as a List, so reaction 3 gets ec_number_3#1 followed by
      // ec_number_3#2, in that order.
      reactionNode.putAttribute(EC_NUMBER_ATTRIBUTE, Arrays.asList(EC_NUMBER_PREFIX + reactionCounter + "#1", EC_NUMBER_PREFIX + reactionCounter + "#2")); // Multivalued attribute
      reactionNode.putAttribute("shape", "rect"); // Special case of a single valued attribute
      graph.addNode(reactionNode);
      
      // The first reaction has no predecessor, so five reactions give four step arcs, with ids
      // 1->2 through 4->5.
      if(prevReactionNode != null) {
        
        // Create step arc
        
        BasicArc stepArc = BasicArc.newBasicArc(prevReactionNode, reactionNode, (reactionCounter - 1) + "->" + reactionCounter, "", ARC_STEP_TYPE);
        stepArc.putAttribute("style", "dashed"); // Special case of a single valued attribute
        stepArc.putAttribute("color", "orange"); // Special case of a single valued attribute
        graph.addArc(stepArc);
        
      }
      
      prevReactionNode = reactionNode;
    
      // Create protein node
      
      BasicNode proteinNode = BasicNode.newBasicNode(graph, PROTEIN_PREFIX + proteinCounter, "Protein #" + proteinCounter, NODE_PROTEIN_TYPE);
      populateBiochemicalCharacterized(proteinNode, proteinCounter);
      proteinNode.putAttribute("shape", "egg"); // Special case of a single valued attribute
      graph.addNode(proteinNode);
      
      // Create catalyst arc
        
      BasicArc catalystArc = BasicArc.newBasicArc(proteinNode, reactionNode, proteinCounter + "=" + reactionCounter, "", ARC_CATALYST_TYPE);
      graph.addArc(catalystArc);
      
      // Create substrate nodes and arcs
      
      for(int substrateCounter = 1; substrateCounter <= SUBSTRATE_NUMBER; substrateCounter++) {
        
        // The first substrate reuses the last product of the previous reaction
        
        if(compoundNode == null || substrateCounter > 1) {
          compoundNode = BasicNode.newBasicNode(getGraph(), COMPOUND_PREFIX + compoundCounter, "Compound #" + compoundCounter, NODE_COMPOUND_TYPE);
          populateCompoundNode(compoundNode, compoundCounter);
          graph.addNode(compoundNode);
          compoundCounter++;
        }
        
        // Create substrate arc
      
        BasicArc substrateArc = BasicArc.newBasicArc(compoundNode, reactionNode, reactionCounter + "-" + (compoundCounter - 1), "", ARC_SUBSTRATE_TYPE);
        substrateArc.putAttribute("color", "blue"); // Special case of a single valued attribute
        graph.addArc(substrateArc);
      }
      
      // Create product nodes and arcs
      
      for(int productCounter = 1; productCounter <= PRODUCT_NUMBER; productCounter++) {
        // Products are always new compounds. The counter is incremented only after the arc id is
        // built, so compound 3 from reaction 1 gets the product arc id 3-1.
        compoundNode = BasicNode.newBasicNode(getGraph(), COMPOUND_PREFIX + compoundCounter, "Compound #" + compoundCounter, NODE_COMPOUND_TYPE);
        populateCompoundNode(compoundNode, compoundCounter);
        graph.addNode(compoundNode);
        
        // Create product arc
      
        BasicArc productArc = BasicArc.newBasicArc(reactionNode, compoundNode, compoundCounter + "-" + reactionCounter, "",  ARC_PRODUCT_TYPE);
        productArc.putAttribute("color", "red"); // Special case of a single valued attribute
        graph.addArc(productArc);
        compoundCounter++;
      }
      
      proteinCounter++;
    }
  }
  
  /**
   * Gives a compound either a formula or a sequence, never both, and then the common attributes.
   * The node must already carry the compound type, as the assert checks.
   */
  protected void populateCompoundNode(BasicNode compoundNode, int compoundCounter) {
    assert compoundNode != null;
    assert compoundCounter >= 1;
    assert compoundNode.getType().equals(NODE_COMPOUND_TYPE); // Assuming compound node type is preset
    
    // Formula/Sequence
    
    if(RNA_FLAG) { // Create a sequence attribute
      compoundNode.putAttribute(SEQUENCE_ATTRIBUTE, SEQUENCE_PREFIX + compoundCounter);
      assert compoundNode.containsAttribute(SEQUENCE_ATTRIBUTE);
    }
    else { // Create a formula attribute
      compoundNode.putAttribute(FORMULA_ATTRIBUTE, FORMULA_PREFIX + compoundCounter);
      assert compoundNode.containsAttribute(FORMULA_ATTRIBUTE);
    }
    
    // Flipping the flag after each compound alternates the kind. With the flag starting false,
    // compound_1 gets formula_1, compound_2 gets sequence_2, and so on. One init creates 16
    // compounds, an even number, so it leaves the flag as it found it.
    RNA_FLAG = !RNA_FLAG;
    
    populateBiochemicalCharacterized(compoundNode, compoundCounter);
    
    // Check for implicit attributes
    
    assert compoundNode.containsAttribute(NAME_ATTRIBUTE);
    assert compoundNode.containsAttribute(SYNONYMS_ATTRIBUTE);
    assert compoundNode.containsAttribute(SHORT_NAME_ATTRIBUTE);
    assert compoundNode.containsAttribute(COMMENT_ATTRIBUTE);
  }
  
  /**
   * Puts the same five attributes on the graph or on any node, deriving every value from the
   * counter. The type assert limits the target to the three node types and the graph type. For
   * counter 2, the cross-references are three DBLinks in the ChEBI namespace with ids 2#1, 2#2 and
   * 2#3.
   */
  protected void populateBiochemicalCharacterized(BasicCharacterized biochemicalEntityCharacterized, int biochemicalEntityCounter) {
    assert biochemicalEntityCharacterized != null;
    assert biochemicalEntityCounter >= 0;
    assert biochemicalEntityCharacterized.getType().equals(NODE_COMPOUND_TYPE) || 
    biochemicalEntityCharacterized.getType().equals(NODE_REACTION_TYPE) ||
    biochemicalEntityCharacterized.getType().equals(NODE_PROTEIN_TYPE) ||
    biochemicalEntityCharacterized.getType().equals(GRAPH_TYPE); // Assuming compound/reaction/protein type is preset
    
    // Multi-valued attributes
    
    biochemicalEntityCharacterized.putAttribute(XREF_ATTRIBUTE, Arrays.asList(DBLink.newDBLink("ChEBI", biochemicalEntityCounter + "#1"),
                                                                              DBLink.newDBLink("ChEBI", biochemicalEntityCounter + "#2"),
                                                                              DBLink.newDBLink("ChEBI", biochemicalEntityCounter + "#3"))); // List to ensure order is preserved
    biochemicalEntityCharacterized.putAttribute(NAME_ATTRIBUTE, NAME_PREFIX + biochemicalEntityCounter); // Single valued attribute
    biochemicalEntityCharacterized.putAttribute(SYNONYMS_ATTRIBUTE, new LinkedHashSet<String>(Arrays.asList(SYNONYMS_PREFIX + biochemicalEntityCounter + "#1", SYNONYMS_PREFIX + biochemicalEntityCounter + "#2"))); // LinkedHashSet to ensure order is preserved avoiding duplication
    biochemicalEntityCharacterized.putAttribute(SHORT_NAME_ATTRIBUTE, SHORT_NAME_PREFIX + biochemicalEntityCounter); // Single valued attribute
    biochemicalEntityCharacterized.putAttribute(COMMENT_ATTRIBUTE, new LinkedHashSet<String>(Arrays.asList(COMMENT_PREFIX + biochemicalEntityCounter + "#1", COMMENT_PREFIX + biochemicalEntityCounter + "#2"))); // LinkedHashSet to ensure order is preserved
    
    // Check for implicit attributes
    
    assert biochemicalEntityCharacterized.containsAttribute(NAME_ATTRIBUTE);
    assert biochemicalEntityCharacterized.containsAttribute(SYNONYMS_ATTRIBUTE);
    assert biochemicalEntityCharacterized.containsAttribute(SHORT_NAME_ATTRIBUTE);
    assert biochemicalEntityCharacterized.containsAttribute(COMMENT_ATTRIBUTE);
  }
  
  //
  // Getters/Setters
  //
  
  public BasicGraph getGraph() {
    // A read before init trips this assert when assertions are enabled, instead of returning null.
    assert _graph != null;
    return _graph;
  }
  
  /**
   * A null graph is rejected here when assertions are enabled.
   */
  protected void setGraph(BasicGraph graph) {
    assert graph != null;
    _graph = graph;
    assert getGraph() == graph;
  }
  
  //
  // Class attributes
  //
  
  public final static Logger LOGGER = Logger.getLogger(TestProvider.class.getName());
  
  /**
   * Being static, the flag is shared by every TestProvider in the JVM. A compound's formula or
   * sequence therefore depends on how many compounds were populated before it, not only on its own
   * number.
   */
  private static boolean RNA_FLAG = false; // To alternate between sequence and formula attributes
  
  // Graph
  
  public final static String GRAPH_ID = "TestGraph";
  public final static String GRAPH_LABEL = "Test graph";
  public final static String GRAPH_TYPE = "Graph";
  
  // Node types
  
  public final static String NODE_REACTION_TYPE = "Reaction";
  public final static String NODE_COMPOUND_TYPE = "Compound";
  public final static String NODE_PROTEIN_TYPE = "Protein";
  
  // Arc types
  
  public final static String ARC_SUBSTRATE_TYPE = "Substrate";
  public final static String ARC_PRODUCT_TYPE = "Product";
  public final static String ARC_STEP_TYPE = "Step";
  public final static String ARC_CATALYST_TYPE = "Catalyst";
  
  // Formula/Sequence
  
  public final static String FORMULA_ATTRIBUTE = "Formula";
  public final static String FORMULA_PREFIX = "formula_";
  public final static String SEQUENCE_ATTRIBUTE = "Sequence";
  public final static String SEQUENCE_PREFIX = "sequence_";
  
  // Implicit attributes
  
  public final static String NAME_ATTRIBUTE = "Name";
  public final static String NAME_PREFIX = "name_";
  
  public final static String SYNONYMS_ATTRIBUTE = "Synonyms";
  public final static String SYNONYMS_PREFIX = "synonyms_";
  
  public final static String SHORT_NAME_ATTRIBUTE = "ShortName";
  public final static String SHORT_NAME_PREFIX = "short_name_";
  
  public final static String COMMENT_ATTRIBUTE = "Comment";
  public final static String COMMENT_PREFIX = "comment_";
  
  public final static String EC_NUMBER_ATTRIBUTE = "ECNumber";
  public final static String EC_NUMBER_PREFIX = "ec_number_";
  
  // Populate parameters
  
  private final static int REACTION_NUMBER = 5;
  /**
   * These two shape each reaction. With SUBSTRATE_NUMBER at 1, every reaction after the first
   * would consume only the reused product of the previous reaction.
   */
  public final static int SUBSTRATE_NUMBER = 2;
  public final static int PRODUCT_NUMBER = 2;
  
  public final static String REACTION_PREFIX = "reaction_";
  public final static String PROTEIN_PREFIX = "protein_";
  public final static String COMPOUND_PREFIX = "compound_";
  
  public final static String XREF_ATTRIBUTE = "XRef";
  public final static String XREF_PREFIX = "xref_";
  
  public final static String UNIFICATION_XREF_PREFIX = "unification_xref_";
  public final static String RELATIONSHIP_XREF_PREFIX = "relation_xref_";
  
  public final static String DB_VERSION = "1.0";
  
  //
  // Instance attributes
  //
  
  // Graph
  
  private BasicGraph _graph;
}
