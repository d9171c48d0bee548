/*
 * Declares the calls that a builder takes to assemble an IGraph: three node-building calls (gene,
 * polypeptide, compound) and three arc-building calls that connect elements by identifier, with
 * getGraph returning the result; the string constants name eight types.
 */
package north.graph.core.builder;

import north.graph.core.IGraph;

public interface IMetabolicGraphBuilder {

    public static final String  GENE_TYPE = "Gene"; 
    public static final String  POLYPEPTIDE_TYPE = "Polypeptide"; 
    public static final String  COMPOUND_TYPE = "Compound"; 
    public static final String  EXPRESSION_TYPE = "Expression"; 
    public static final String  REACTION_TYPE = "Reaction"; 
    public static final String  CATALYSIS_TYPE = "Catalysis"; 
    public static final String  SUBSTRATE_TYPE = "Substrate"; 
    public static final String  PRODUCT_TYPE = "Product"; 

    public IGraph getGraph(); 

    // Nodes 

    public void buildGene(String geneId); 
    public void buildPolypeptide(String polypeptideId); 
    public void buildCompound(String compoundId); 

    // Arcs 
    public void buildExpression(String expressionId, String geneId, String polypeptideId);
    /**
     * A single reaction takes any number of substrate and product identifiers, passed as arrays.
     */
    public void buildReaction(String reactionId, String[] substrateIds, String[] productIds); 
    public void buildCatalysis(String catalysisId, String polypeptideId, String reactionId);
}
