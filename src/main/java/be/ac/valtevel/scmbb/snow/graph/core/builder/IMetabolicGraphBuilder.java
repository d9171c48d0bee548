package be.ac.valtevel.scmbb.snow.graph.core.builder;

import be.ac.valtevel.scmbb.snow.graph.core.IGraph;

/** <code>IMetabolicGraphBuilder</code> is a specialized
 * Interface for metabolic graph builders.
 * It defines operations to construct various features of metabolic
 * graphs.
 *
 * @see be.ac.valtevel.scmbb.snow.graph.core.IGraph
 * @invariant $getGraph() != null$
 */
public interface IMetabolicGraphBuilder {

    /////////////////////////////////////////////////////////////////
    // CONSTANTS
    /////////////////////////////////////////////////////////////////
    /** Type information to use with nodes representing genes. */
    public static final String GENE_TYPE = "Gene";
    /** Type information to use with nodes representing polypeptides. */
    public static final String POLYPEPTIDE_TYPE = "Polypeptide";
    /** Type information to use with nodes representing compounds. */
    public static final String COMPOUND_TYPE = "Compound";
    /** Type information to use with nodes representing gene  expression. */
    public static final String EXPRESSION_TYPE = "Expression";
    /** Type information to use with nodes representing reactions.*/
    public static final String REACTION_TYPE = "Reaction";
    /** Type information to use with nodes representing catalysis. */
    public static final String CATALYSIS_TYPE = "Catalysis";
    /** Type information to use with subgraphs representing substrates
      * of reactions. */
    public static final String SUBSTRATE_TYPE = "Substrate";
    /** Type information to use with subgraphs representing products
      * of reactions. */
    public static final String PRODUCT_TYPE = "Product";

    /////////////////////////////////////////////////////////////////
    // ACCESSORS
    /////////////////////////////////////////////////////////////////
    /** Graph under construction by this builer.
      * @return the graph under construction by this builder.
      * @post $result != null$
      */
    public IGraph getGraph();

    /////////////////////////////////////////////////////////////////
    // BUILDING HELPERS
    /////////////////////////////////////////////////////////////////
    /** Constructs a node representing a polypeptide.
      * @param polypeptideId identifier of the polypeptide in the
      *        graph.
      * @pre $polypeptideId != null$
      * @pre $not getGraph().hasNode(polypeptideId)$
      */
    public void buildPolypeptide(final String polypeptideId);
    /** Constructs a node representing a compound.
      * @param compoundId identifier of the compound in the graph.
      * @pre $compoundId != null$
      * @pre $not getGraph().hasNode(compoundId)$
      */
    public void buildCompound(final String compoundId);
    /** Constructs a node representing a gene.
      * @param geneId identifier of the gene in the graph.
      * @pre $geneId != null$
      * @pre $not getGraph().hasNode(geneId)$
      */
    public void buildGene(final String geneId);
    /** Constructs a node representing a gene expression and all
      * the associated arcs.
      * @param expressionId identifier of the expression node.
      * @param geneId identifier of the gene being expressed.
      * @param polypeptideId identifier of the polypeptide being
      *        produced by gene expression.
      * @pre $expressionId != null$
      * @pre $geneId != null$
      * @pre $polypeptideId != null$
      * @pre $not getGraph().hasNode(expressionId) and
      *       getGraph().hasNode(geneId) and
      *       getGraph().hasNode(polypeptideId)$
      */
    public void buildExpression(
        final String expressionId,
        final String geneId,
        final String polypeptideId
    );
    /** Constructs a node representing a reaction and all the
      * associated arcs.
      * @param reactionId identifier fo the reaction node.
      * @param substrateIds identifiers of the substrates of the
      *        reaction.
      * @param productIds identifiers of the products of the reaction.
      * @pre $reactionId != null$
      * @pre $substrateIds != null$
      * @pre $productIds != null$
      * @pre $not getGraph().hasNode(reactionId)$
      */
    public void buildReaction(
        final String reactionId,
        final String[] substrateIds,
        final String[] productIds
    );
    /** Constructs a node representing a catalysis and all the
      * associated arcs.
      * @param catalysisId identifier of the catalysis node.
      * @param polypeptideId identifier of the polypeptide acting as
      *        catalyst.
      * @param reactionId identifier of the reaction on which the
      *        catalyst acts.
      * @pre $catalysisId != null$
      * @pre $polypeptideId != null$
      * @pre $reactionId != null$
      * @pre $not getGraph().hasNode(catalysisId) and
      *       getGraph().hasNode(polypeptideId) and
      *       getGraph().hasNode(reactionId)$
      */
    public void buildCatalysis(
        final String catalysisId,
        final String polypeptideId,
        final String reactionId
    );

}
