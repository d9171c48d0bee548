/*
 * Builds a metabolic network in one BasicGraph. Gene, polypeptide and compound nodes come first.
 * Expression, reaction and catalysis nodes then link existing nodes with arcs and group them into
 * subgraphs. newMetabolicGraphBuilder creates the empty graph before any build call, every build
 * method extends that one shared graph, and getGraph hands it out. Call order matters: an
 * expression needs its gene and polypeptide, a reaction needs its compounds, and a catalysis needs
 * its polypeptide and reaction, though these checks are only assertions.
 */
package north.graph.core.builder;

import java.util.Calendar;

import north.graph.core.IGraph;
import north.graph.core.basic.BasicArc;
import north.graph.core.basic.BasicGraph;
import north.graph.core.basic.BasicNode;
import north.graph.core.basic.BasicSubgraph;

public class MetabolicGraphBuilder implements IMetabolicGraphBuilder {
	private BasicGraph _basicGraph;
	/**
	 * Running count appended to time-based subgraph ids so that ids made within the same
	 * millisecond still differ; it grows by one on each nextSubgraphId call and is never reset.
	 */
	private long _subgraphCount;

	/**
	 * Leaves _basicGraph null, so callers should use newMetabolicGraphBuilder, which runs init;
	 * otherwise the first getBasicGraph call trips its assertion.
	 */
	protected MetabolicGraphBuilder() {}

	public static MetabolicGraphBuilder newMetabolicGraphBuilder() {
		MetabolicGraphBuilder result = new MetabolicGraphBuilder();
		result.init();
		return result;
	}

	protected void init() {
		BasicGraph graph = BasicGraph.newBasicGraph();
		setBasicGraph(graph);

		assert getBasicGraph() == graph;
	}

	private String nextSubgraphId() {
		// The post-increment uses the old count, so two calls at time 1000 give "1000.0" and then
		// "1000.1".
		return new Long(Calendar.getInstance().getTimeInMillis()).toString() + "." + (_subgraphCount++);
	}

	protected BasicGraph getBasicGraph() {
		assert _basicGraph != null;
		return _basicGraph;
	}

	/**
	 * Replacing the graph sends all later build calls to the new one; nodes already built stay in
	 * the old graph.
	 */
	protected void setBasicGraph(BasicGraph graph) {
		assert graph != null;
		_basicGraph = graph;

		assert getBasicGraph() == graph;
	}

	/**
	 * Returns the builder's own graph rather than a copy, so build calls made afterwards show up
	 * in the returned object.
	 */
	public IGraph getGraph() {
		IGraph result = getBasicGraph();
		assert result != null;
		return result;
	}

	public void buildGene(String geneId) {
		assert geneId != null;
		// The id must not name any existing node, whatever its type; this is enforced only when
		// assertions are enabled.
		assert !getBasicGraph().hasNode(geneId);

		BasicGraph graph = getBasicGraph();
		BasicNode node = BasicNode.newBasicNode(graph, geneId, geneId, "Gene");
		node.putAttribute("fillcolor", "red");
		graph.addNode(node);

		assert getBasicGraph().hasNode(geneId);
	}

	public void buildPolypeptide(String polypeptideId) {
		assert polypeptideId != null;
		assert !getBasicGraph().hasNode(polypeptideId);

		BasicGraph graph = getBasicGraph();
		BasicNode node = BasicNode.newBasicNode(graph, polypeptideId, polypeptideId, "Polypeptide");
		node.putAttribute("fillcolor", "blue");
		node.putAttribute("shape", "box");
		graph.addNode(node);

		assert getBasicGraph().hasNode(polypeptideId);
	}

	public void buildCompound(String compoundId) {
		assert compoundId != null;
		assert !getBasicGraph().hasNode(compoundId);

		BasicGraph graph = getBasicGraph();
		BasicNode node = BasicNode.newBasicNode(graph, compoundId, compoundId, "Compound");
		node.putAttribute("fillcolor", "purple");
		graph.addNode(node);

		assert getBasicGraph().hasNode(compoundId);
	}

	public void buildExpression(String expressionId, String geneId, String polypeptideId) {
		assert expressionId != null;
		assert geneId != null;
		assert polypeptideId != null;

		assert !getBasicGraph().hasNode(expressionId);
		assert getBasicGraph().hasNode(geneId);
		assert getBasicGraph().hasNode(polypeptideId);

		BasicGraph graph = getBasicGraph();
		BasicNode geneNode = graph.getNode(geneId);
		// The == compares String references; it holds because node types here are string literals,
		// which Java interns to one shared instance.
		assert geneNode.getType() == "Gene";
		BasicNode polypeptideNode = graph.getNode(polypeptideId);
		assert polypeptideNode.getType() == "Polypeptide";

		BasicNode expressionNode = BasicNode.newBasicNode(graph, expressionId, expressionId, "Expression");
		expressionNode.putAttribute("shape", "box");
		graph.addNode(expressionNode);

		// Arcs run gene to expression to polypeptide, so the expression node sits between the two
		// on any directed path.
		BasicArc geneExpressionArc = BasicArc.newBasicArc(geneNode, expressionNode);
		graph.addArc(geneExpressionArc);
		BasicArc expressionPolypeptideArc = BasicArc.newBasicArc(expressionNode, polypeptideNode);
		graph.addArc(expressionPolypeptideArc);

		// Group gene, expression and polypeptide into one subgraph
		BasicSubgraph subgraph = BasicSubgraph.newBasicSubgraph(graph, expressionId + geneId + polypeptideId, "",
				"Expression");
		// This subgraph's id is the three ids joined without a separator, for example "e1", "g1"
		// and "p1" give "e1g1p1", rather than a nextSubgraphId value.
		subgraph.addNode(geneNode);
		subgraph.addNode(polypeptideNode);
		subgraph.addNode(expressionNode);
		subgraph.addArc(geneExpressionArc);
		subgraph.addArc(expressionPolypeptideArc);
		graph.addSubgraph(subgraph);

		assert graph.hasNode(expressionId);
	}

	public void buildReaction(String reactionId, String[] substrateIds, String[] productIds) {
		assert reactionId != null;
		assert substrateIds != null;
		assert productIds != null;
		assert !getBasicGraph().hasNode(reactionId);

		BasicGraph graph = getBasicGraph();

		// Subgraph ids are taken from the current time in milliseconds plus a running count
		BasicSubgraph reactionSubgraph = BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", "Reaction");
		// Each reaction gets three subgraphs. The reaction subgraph holds the reaction node, every
		// substrate and product and every arc. The substrate and product subgraphs hold only their
		// compounds, with no arcs.
		BasicSubgraph substrateSubgraph = BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", "Substrate");
		BasicSubgraph productSubgraph = BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", "Product");

		BasicNode reactionNode = BasicNode.newBasicNode(graph, reactionId, reactionId, "Reaction");
		reactionNode.putAttribute("shape", "box");
		graph.addNode(reactionNode);
		reactionSubgraph.addNode(reactionNode);

		// Empty arrays are accepted; the reaction then has no arcs and its substrate and product
		// subgraphs are added empty.
		for (int i = 0; i < substrateIds.length; i++) {
			String substrateId = substrateIds[i];
			assert graph.hasNode(substrateId);
			BasicNode substrateNode = graph.getNode(substrateId);
			reactionSubgraph.addNode(substrateNode);
			substrateSubgraph.addNode(substrateNode);
			assert substrateNode.getType() == "Compound";
			// Substrate arcs point into the reaction node, while product arcs leave it, so arc
			// direction follows the conversion from substrates to products.
			BasicArc substrateReactionArc = BasicArc.newBasicArc(substrateNode, reactionNode);
			graph.addArc(substrateReactionArc);
			reactionSubgraph.addArc(substrateReactionArc);
		}

		for (int j = 0; j < productIds.length; j++) {
			String productId = productIds[j];
			assert graph.hasNode(productId);
			BasicNode productNode = graph.getNode(productId);
			reactionSubgraph.addNode(productNode);
			productSubgraph.addNode(productNode);
			assert productNode.getType() == "Compound";
			BasicArc reactionProductArc = BasicArc.newBasicArc(reactionNode, productNode);
			graph.addArc(reactionProductArc);
			reactionSubgraph.addArc(reactionProductArc);
		}

		// Subgraphs are added to the graph only after both loops have filled them.
		graph.addSubgraph(reactionSubgraph);
		graph.addSubgraph(substrateSubgraph);
		graph.addSubgraph(productSubgraph);

		assert graph.hasNode(reactionId);
	}

	public void buildCatalysis(String catalysisId, String polypeptideId, String reactionId) {
		assert catalysisId != null;
		assert polypeptideId != null;
		assert reactionId != null;

		assert !getBasicGraph().hasNode(catalysisId);
		assert getBasicGraph().hasNode(polypeptideId);
		assert getBasicGraph().hasNode(reactionId);

		BasicGraph graph = getBasicGraph();

		BasicNode polypeptideNode = graph.getNode(polypeptideId);
		assert polypeptideNode.getType() == "Polypeptide";

		BasicNode reactionNode = graph.getNode(reactionId);
		assert reactionNode.getType() == "Reaction";

		BasicNode catalysisNode = BasicNode.newBasicNode(graph, catalysisId, catalysisId, "Catalysis");
		catalysisNode.putAttribute("shape", "box");
		graph.addNode(catalysisNode);

		BasicArc polypeptideCatalysisArc = BasicArc.newBasicArc(polypeptideNode, catalysisNode);
		graph.addArc(polypeptideCatalysisArc);
		// Catalysis arcs run from the polypeptide through the catalysis node into the reaction.
		BasicArc catalysisReactionArc = BasicArc.newBasicArc(catalysisNode, reactionNode);
		graph.addArc(catalysisReactionArc);

		// Group polypeptide, catalysis and reaction into one subgraph
		BasicSubgraph subgraph = BasicSubgraph.newBasicSubgraph(graph, nextSubgraphId(), "", "Catalysis");
		// Unlike the expression subgraph, this one takes a time-based id from nextSubgraphId, so
		// catalysis ids do not collide across calls.
		subgraph.addNode(polypeptideNode);
		subgraph.addNode(reactionNode);
		subgraph.addNode(catalysisNode);
		subgraph.addArc(polypeptideCatalysisArc);
		subgraph.addArc(catalysisReactionArc);
		graph.addSubgraph(subgraph);

		assert graph.hasNode(catalysisId);
	}
}
