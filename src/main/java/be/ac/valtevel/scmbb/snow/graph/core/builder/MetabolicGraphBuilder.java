package be.ac.valtevel.scmbb.snow.graph.core.builder;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicSubgraph;

import java.util.Calendar;

/** <code>MetabolicGraphBuilder</code> is a specialized
 * implementation of the <code>IMetabolicGraphBuilder</code>
 * interface for implementing metabolic graph builders.
 * It defines mechanisms to construct graphs from various features of
 * metabolisms.
 *
 * @see be.ac.valtevel.scmbb.snow.graph.core.builder.IMetabolicGraphBuilder
 * @invariant $_basicGraph != null$
 */
public class MetabolicGraphBuilder implements IMetabolicGraphBuilder {

    /////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    /////////////////////////////////////////////////////////////////
    /** The graph being built by this builder. */
    private BasicGraph _basicGraph;
    /** Number of subgraphs numbered so far by this builder. */
    private long _subgraphCount;

    /////////////////////////////////////////////////////////////////
    // CONSTRUCTORS
    /////////////////////////////////////////////////////////////////
    /** Constructs a new <code>MetabolicGraphBuilder</code>. */
    protected MetabolicGraphBuilder() {
    }

    /** Constructor (pseudo).
      * @return a new instance of <code>MetabolicGraphBuilder</code>.
      * @post post-conditions of <code>init</code> hold for the new instance.
      * @see be.ac.valtevel.scmbb.snow.graph.core.builder.MetabolicGraphBuilder#init
      */
    public static MetabolicGraphBuilder newMetabolicGraphBuilder() {
        // The constructor is protected, so outside callers come through here, and init runs before
        // any other call. Without it getBasicGraph fails its assertion.
        final MetabolicGraphBuilder result = new MetabolicGraphBuilder();
        result.init();
        return result;
    }

    /** Initialized a <code>MetabolicGraphBuilder</code>.
      * @post $getGraph().isEmpty()$
      */
    protected void init() {
        // Each builder starts from its own empty graph. Calling init again would replace it and
        // drop everything built so far.
        final BasicGraph graph = BasicGraph.newBasicGraph();
        setBasicGraph(graph);
        assert getBasicGraph() == graph;
    }

    /////////////////////////////////////////////////////////////////
    // ACCESSORS
    /////////////////////////////////////////////////////////////////
    /** Graph being built by this builder.
      * @return the graph being built by this builder.
      */
    protected BasicGraph getBasicGraph() {
        assert _basicGraph != null;
        return _basicGraph;
    }

    /** A subgraph id: the current time in milliseconds and this builder's running count. */
    private String nextSubgraphId() {
        return new Long(Calendar.getInstance().getTimeInMillis()).toString() + "." + (_subgraphCount++);
    }

    /** Sets the graph being built by this builder.
      * @param basicGraph the graph being built by this builder.
      * @pre $basicGraph != null$
      * @post $getBasicGraph() == basicGraph$
      */
    protected void setBasicGraph(
        final BasicGraph basicGraph
    ) {
        assert basicGraph != null;
        _basicGraph = basicGraph;
        assert getBasicGraph() == basicGraph;
    }

    /** Graph being built by this builer.
      * @return the graph being built by this builder.
      */
    public IGraph getGraph() {
        // This returns the builder's own graph rather than a snapshot, so later build calls also
        // show in a graph already handed out.
        final IGraph result = getBasicGraph();
        assert result != null;
        return result;
    }

    /////////////////////////////////////////////////////////////////
    // BUILDING HELPERS
    /////////////////////////////////////////////////////////////////
    /** Constructs a node representing a gene.
      * @param geneId identifier of the gene in the graph.
      */
    public void buildGene(
        final String geneId
    ) {
        // These checks run only with assertions enabled. Otherwise nothing here rejects a null or
        // already used id.
        assert geneId != null;
        assert !getBasicGraph().hasNode(geneId);
        final BasicGraph graph = getBasicGraph();
        // The id serves as both the node id and its label.
        final BasicNode node =
            BasicNode.newBasicNode(graph, geneId, geneId, GENE_TYPE);
        // Genes are filled red, polypeptides blue boxes and compounds purple. Expression, reaction
        // and catalysis nodes are boxes.
        node.putAttribute("fillcolor", "red");
        graph.addNode(node);
        assert getBasicGraph().hasNode(geneId);
    }
    /** Constructs a node representing a polypeptide.
      * @param polypeptideId identifier of the polypeptide in the graph.
      */
    public void buildPolypeptide(
        final String polypeptideId
    ) {
        assert polypeptideId != null;
        assert !getBasicGraph().hasNode(polypeptideId);
        final BasicGraph graph = getBasicGraph();
        final BasicNode node =
            BasicNode.newBasicNode(graph, polypeptideId, polypeptideId, POLYPEPTIDE_TYPE);
        node.putAttribute("fillcolor", "blue");
        node.putAttribute("shape", "box");
        graph.addNode(node);
        assert getBasicGraph().hasNode(polypeptideId);
    }
    /** Constructs a node representing a compound.
      * @param compoundId identifier of the compound in the graph.
      */
    public void buildCompound(
        final String compoundId
    ) {
        assert compoundId != null;
        assert !getBasicGraph().hasNode(compoundId);
        final BasicGraph graph = getBasicGraph();
        final BasicNode node =
            BasicNode.newBasicNode(graph, compoundId, compoundId, COMPOUND_TYPE);
        node.putAttribute("fillcolor", "purple");
        graph.addNode(node);
        assert getBasicGraph().hasNode(compoundId);
    }
    /** Constructs a node representing a gene expression and all
      * the associated arcs.
      * @param expressionId identifier of the expression node.
      * @param geneId identifier of the gene being expressed.
      * @param polypeptideId identifier of the polypeptide being
      *        produced by gene expression.
      */
    public void buildExpression(
        final String expressionId,
        final String geneId,
        final String polypeptideId
    ) {
        // pre-conditions
        assert expressionId != null;
        assert geneId != null;
        assert polypeptideId != null;
        assert !getBasicGraph().hasNode(expressionId);
        assert getBasicGraph().hasNode(geneId);
        assert getBasicGraph().hasNode(polypeptideId);
        // body
        final BasicGraph graph = getBasicGraph();
        // The gene and polypeptide must have been built earlier. The expression only links them.
        final INode geneNode = graph.getNode(geneId);
        // Types are compared with ==, so this holds for nodes built here, which carry the shared
        // constant itself.
        assert geneNode.getType() == GENE_TYPE;
        final INode polypeptideNode = graph.getNode(polypeptideId);
        assert polypeptideNode.getType() == POLYPEPTIDE_TYPE;
        final BasicNode expressionNode =
            BasicNode.newBasicNode(graph, expressionId, expressionId, EXPRESSION_TYPE);
        expressionNode.putAttribute("shape", "box");
        graph.addNode(expressionNode);
            final BasicArc geneExpressionArc =
            BasicArc.newBasicArc(geneNode, expressionNode);
        graph.addArc(geneExpressionArc);
        final BasicArc expressionPolypeptideArc =
            BasicArc.newBasicArc(expressionNode, polypeptideNode);
        graph.addArc(expressionPolypeptideArc);
        // create a subgraph for the gene expression
        // add this expression as a subgraph of the basic graph
        final BasicSubgraph subgraph =
            BasicSubgraph.newBasicSubgraph(graph, expressionId + geneId + polypeptideId, "", EXPRESSION_TYPE);
        // The subgraph id joins the three ids: expression e1 of gene g1 into p1 gives "e1g1p1". It
        // holds the three nodes and both arcs.
        subgraph.addNode(geneNode);
        subgraph.addNode(polypeptideNode);
        subgraph.addNode(expressionNode);
        subgraph.addArc(geneExpressionArc);
        subgraph.addArc(expressionPolypeptideArc);
        graph.addSubgraph(subgraph);
        assert graph.hasNode(expressionId);
    }
    /** Constructs a node representing a reaction and all the
      * associated arcs.
      * @param reactionId identifier fo the reaction node.
      * @param substrateIds identifiers of the substrates of the
      *        reaction.
      * @param productIds identifiers of the products of the reaction.
      */
    public void buildReaction(
        final String reactionId,
        final String substrateIds[],
        final String productIds[]
    ) {
        assert reactionId != null;
        assert substrateIds != null;
        assert productIds != null;
        assert !getBasicGraph().hasNode(reactionId);
        // Each reaction gets three subgraphs: one with the reaction, its compounds and arcs, one
        // with only the substrates, and one with only the products. Empty arrays leave the last
        // two empty, but they are still added.
        final BasicGraph graph = getBasicGraph();
        // create subgraphs for the reaction, its substrates and its products
        final BasicSubgraph reactionSubgraph =
            BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", REACTION_TYPE);
        final BasicSubgraph substrateSubgraph =
            BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", SUBSTRATE_TYPE);
        final BasicSubgraph productSubgraph =
            BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", PRODUCT_TYPE);
        final BasicNode reactionNode =
            BasicNode.newBasicNode(graph, reactionId, reactionId, REACTION_TYPE);
        reactionNode.putAttribute("shape", "box");
        graph.addNode(reactionNode);
        reactionSubgraph.addNode(reactionNode);
        // add an arc from each substrate to the enzymatic reaction
        for(int i=0;i<substrateIds.length;i++) {
            final String substrateId = substrateIds[i];
            // Each substrate must already exist as a compound node. A repeated id builds a second
            // arc from the same compound.
            assert graph.hasNode(substrateId);
            final INode substrateNode = graph.getNode(substrateId);
            reactionSubgraph.addNode(substrateNode);
            substrateSubgraph.addNode(substrateNode);
            assert substrateNode.getType() == COMPOUND_TYPE;
            final BasicArc substrateReactionArc =
                BasicArc.newBasicArc(substrateNode, reactionNode);
            graph.addArc(substrateReactionArc);
            reactionSubgraph.addArc(substrateReactionArc);
        }
        // add an arc from the enzymatic reaction to each product
        for(int j=0;j<productIds.length;j++) {
            final String productId = productIds[j];
            // Arcs run from substrates to the reaction and from the reaction to products, so their
            // direction encodes the role.
            assert graph.hasNode(productId);
            final INode productNode = graph.getNode(productId);
            reactionSubgraph.addNode(productNode);
            productSubgraph.addNode(productNode);
            assert productNode.getType() == COMPOUND_TYPE;
            final BasicArc reactionProductArc =
                BasicArc.newBasicArc(reactionNode, productNode);
            graph.addArc(reactionProductArc);
            reactionSubgraph.addArc(reactionProductArc);
        }
        // add this reaction as a subgraph of the basic graph
        graph.addSubgraph(reactionSubgraph);
        // The substrate and product subgraphs hold nodes only. All of the reaction's arcs sit in
        // the reaction subgraph.
        graph.addSubgraph(substrateSubgraph);
        graph.addSubgraph(productSubgraph);
        assert graph.hasNode(reactionId);
    }
    /** Constructs a node representing a catalysis and all the
      * associated arcs.
      * @param catalysisId identifier of the catalysis node.
      * @param polypeptideId identifier of the polypeptide acting as
      *        catalyst.
      * @param reactionId identifier of the reaction on which the
      *        catalyst acts.
      */
    public void buildCatalysis(
        final String catalysisId,
        final String polypeptideId,
        final String reactionId
    ) {
        assert catalysisId != null;
        assert polypeptideId != null;
        assert reactionId != null;
        assert !getBasicGraph().hasNode(catalysisId);
        assert getBasicGraph().hasNode(polypeptideId);
        assert getBasicGraph().hasNode(reactionId);
        final BasicGraph graph = getBasicGraph();
        // The reaction must come from buildReaction, since its type is checked against
        // REACTION_TYPE.
        final INode polypeptideNode = graph.getNode(polypeptideId);
        assert polypeptideNode.getType() == POLYPEPTIDE_TYPE;
            final INode reactionNode = graph.getNode(reactionId);
        assert reactionNode.getType() == REACTION_TYPE;
        final BasicNode catalysisNode =
            BasicNode.newBasicNode(graph, catalysisId, catalysisId, CATALYSIS_TYPE);
        catalysisNode.putAttribute("shape", "box");
        graph.addNode(catalysisNode);
        // Catalysis forms the chain polypeptide, catalysis, reaction, just as expression forms
        // gene, expression, polypeptide.
        final BasicArc polypeptideCatalysisArc =
            BasicArc.newBasicArc(polypeptideNode, catalysisNode);
        graph.addArc(polypeptideCatalysisArc);
        final BasicArc catalysisReactionArc =
            BasicArc.newBasicArc(catalysisNode, reactionNode);
        graph.addArc(catalysisReactionArc);
        // add this catalysis as a subgraph of the basic graph
        final BasicSubgraph subgraph =
            BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", CATALYSIS_TYPE);
        subgraph.addNode(polypeptideNode);
        subgraph.addNode(reactionNode);
        subgraph.addNode(catalysisNode);
        subgraph.addArc(polypeptideCatalysisArc);
        subgraph.addArc(catalysisReactionArc);
        graph.addSubgraph(subgraph);
        assert graph.hasNode(catalysisId);
    }

}
