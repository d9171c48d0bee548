/*
 * Represents catalysis of a KEGG pathway reaction node by the protein of one gene, with one
 * instance per gene and reaction pair. Instances are cached under the key "geneId-reactionId". The
 * node-based factory builds and caches a new pair, while the id-based factory only looks it up.
 * The reaction's BiochemicalReactionAdapter must already exist: getControlled returns it, and
 * getDirection compares its equation sides with the node's substrate and product arcs. Name, short
 * name, comment, synonyms, cross references and cofactor are not available, so their has-methods
 * return false and their getters throw IllegalStateException.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggPathwayDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.IArc;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class CatalysisAdapter extends IdentifiedAdapter implements ICatalysisAdapter {
    
    /**************************************************************************************************************
     * CREATION METHODS
     *************************************************************************************************************/


    public static CatalysisAdapter newCatalysisAdapter(final String geneId, final String reactionId) {
	assert geneId != null;
	assert reactionId != null;
	assert hasCatalysisAdapter(geneId, reactionId);

	// The key joins both ids with a dash, e.g. gene "g1" and reaction "R1" give "g1-R1";
	// hasCatalysisAdapter and the other factory build the same key.
	final CatalysisAdapter result = CACHE.get(
	    new StringBuilder(String.valueOf(geneId)).append("-").append(reactionId).toString());
	
	assert result != null;
	
	return(result);
    }


    public static CatalysisAdapter newCatalysisAdapter(final INode node, final String geneId) {
	
	assert node != null;
	assert node.getType().equals(KeggPathwayDataProvider.TYPE_REACTION);
	// Each gene and reaction pair may be built only once; later callers use the id-based factory.
	assert ! hasCatalysisAdapter(geneId, node.getIdentifier());

	final CatalysisAdapter result = new CatalysisAdapter();
	
	// init runs before the cache insert, so a pair whose init fails is not cached.
	result.init(node, geneId);
	CACHE.put(new StringBuilder(String.valueOf(geneId)).append("-").append(node.getIdentifier()).toString(), result);

	assert result != null;
	assert hasCatalysisAdapter(geneId, node.getIdentifier());

	return(result);
    }


    
    /***********************************************************************************************************
     * INITIALISATION METHODS
     **********************************************************************************************************/
    
    protected CatalysisAdapter() {
	super();
    }
    
    
    protected void init(final INode node, final String geneId) {

	assert node != null;
	assert node.getType().equals(KeggPathwayDataProvider.TYPE_REACTION);
	// getDirection and getControlled fetch the reaction adapter by this node id, so it must be
	// built first.
	assert BiochemicalReactionAdapter.hasBiochemicalReactionAdapter(node.getIdentifier());

	setNode(node);
	setGeneId(geneId);
	
	super.init();
	
	assert getNode() == node;
	assert getGeneId() == geneId;
    }
    
    
    protected INode getNode() {

	assert _node != null;
	
	return(_node);
    }
    
    
    protected void setNode(final INode node) {

	assert node != null;

	_node = node;
	
	assert getNode() == node;
    }
    

    protected String getGeneId() {

	assert _geneId != null;
	
	return(_geneId);
    }
    
    
    protected void setGeneId(final String geneId) {

	assert geneId != null;

	_geneId = geneId;
	
	assert getGeneId() == geneId;
    }
    
    
    /**************************************************************************************************************
     * PUBLIC DATA RETRIEVAL METHODS
     *************************************************************************************************************/



    /* INTERFACE CLASS METHODS ---------------------------------------------------------------------------------------*/
    
    public Collection getCofactor() { // Unavailable

	throw new IllegalStateException("No COFACTOR!");
    }
    
    
    public String getDirection() {

	String result = null;

	// Find the corresponding biochemical reaction and its substrates and products
	final INode node = getNode();
	final String reactionId = node.getIdentifier();
	// Fetches the cached reaction; its record supplies the raw equation ids, which are compared
	// without any glycan mapping.
	final BiochemicalReactionAdapter adapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(reactionId);
	
	// Turning each side into a set drops repeated ids, and containsAll below only tests
	// membership.
	final LinkedHashSet<String> leftParticipants = 
	    new LinkedHashSet<String>(Arrays.asList(adapter.getRecord().getEquationLeftParticipants()));

	final LinkedHashSet<String> rightParticipants = 
	    new LinkedHashSet<String>(Arrays.asList(adapter.getRecord().getEquationRightParticipants()));

	final LinkedHashSet<String> substrates = new LinkedHashSet<String>();

	final LinkedHashSet<String> products = new LinkedHashSet<String>();

	// Substrates are the tails of incoming arcs typed as substrate elements; other arc types are
	// ignored.
	Iterator iter = node.getInArcs().iterator();
	while (iter.hasNext()) {
	    IArc arc = (IArc) iter.next();
	    if (arc.getType().equals(KeggPathwayDataProvider.SUBSTRATE_ELEMENT)) {
		final String compoundId = arc.getTail().getIdentifier();
		substrates.add(compoundId);
	    }
	}

	// Products are gathered from the outgoing arcs, from their head rather than their
	// tail.
	iter = node.getOutArcs().iterator();
	while (iter.hasNext()) {
	    IArc arc = (IArc) iter.next();
	    if (arc.getType().equals(KeggPathwayDataProvider.PRODUCT_ELEMENT)) {
		final String compoundId = arc.getHead().getIdentifier();
		products.add(compoundId);
	    }
	}

	// we try to find the direction of the reaction by checking if:
	// either all the substrates are in the left side and all the products in the right side,
	// or all the products are in the left side and all the substrates in the right side
	if ((leftParticipants.containsAll(substrates)) && (rightParticipants.containsAll(products))) {

	    // Example: left {C1, C2} and right {C3} with substrates {C1} and products {C3} give
	    // left-to-right, while substrates {C3} and products {C1} give right-to-left; with no
	    // substrate or product arcs both sets are empty, containsAll is true, and left-to-right is
	    // chosen.
	    result = "PHYSIOL-LEFT-TO-RIGHT";

	} else if ((leftParticipants.containsAll(products)) && (rightParticipants.containsAll(substrates))) {

	    result = "PHYSIOL-RIGHT-TO-LEFT";

	} else {	
	    // Neither orientation covers all of the node's substrates and products, so no direction
	    // can be reported.
	    throw new IllegalStateException(
		new StringBuilder("The reaction ").append(reactionId).append(" does not have either all its substrates ").
		    append(substrates).append(" or all its products ").append(products).append(
			" declared in either the KEGG LIGAND equation left participants ").append(leftParticipants).
			append(" or right participants ").append(rightParticipants).append("!").toString());
	}

	assert result != null;

	return(result);
    }


    public String getControlType() {
	// Every catalysis is reported as an activation.
	return("ACTIVATION");
    }

    
    public Collection<IdentifiedAdapter> getControlled() {
	final LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();
	
	// The controlled set always holds exactly the one reaction adapter of this node.
	final BiochemicalReactionAdapter adapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(getNode().getIdentifier());
	
	result.add(adapter);
	
	assert result != null;
	assert ! result.isEmpty();
	
	return(result);
    }
    

    public Collection<IdentifiedAdapter> getController() {
	final LinkedHashSet<IdentifiedAdapter> result = new LinkedHashSet<IdentifiedAdapter>();

	final String geneId = getGeneId();
	// The protein adapter is fetched by gene id and wrapped as a participant built without a
	// stoichiometry argument.
	final ProteinAdapter proteinAdapter = ProteinAdapter.newProteinAdapter(geneId);
	
	final PhysicalEntityParticipantAdapter participantAdapter = 
	    PhysicalEntityParticipantAdapter.newPhysicalEntityParticipantAdapter(proteinAdapter);
	
	result.add(participantAdapter);

	assert result != null;
	assert result.size() == 1;

	return(result);
    }
    
    
    public String getName() {

	throw new IllegalStateException("No NAME!");
    }
    
    
    public String getShortName() {

	throw new IllegalStateException("No SHORT-NAME!");
    }
    
    
    /* INHERITED METHODS ----------------------------------------------------------------------------------------------*/
    
    public Collection<String> getComment() { // Unavailable

	throw new IllegalStateException("No COMMENT!");
    }
    
    
    public Collection<String> getSynonyms() { // Unavailable

	throw new IllegalStateException("No SYNONYMS!");
    }

    
    public Collection<IDataSourceAdapter> getDataSource() {
	
	// Shares the same data source collection as the reaction adapters.
	return(BiopaxAdapter.DATA_SOURCE);
    }

    
    public Collection<IXrefAdapter> getXref() { // Unavailable

	throw new IllegalStateException("No XREF!");
    }

            

    /*****************************************************************************************************
     * OTHER PUBLIC METHODS
     *****************************************************************************************************/

    
    public boolean hasCofactor() { // No cofactor is available

	return(false);
    }
    

    public boolean hasControlType() { // Activation events are considered

	return(true);
    }
    

    public boolean hasControlled() { // A controlled element exists

	return(true);
    }
    
    
    public boolean hasController() { // An effector exists

	return(true);
    }

    
    public boolean hasName() { // No name is available

	return(false);
    }


    public boolean hasShortName() { // No short name is available

	return(false);
    }


    public boolean hasComment() { // No comment is available
	
	return(false);
    }
    
    
    public boolean hasSynonyms() { // No synonym is available
	
	return(false);
    }
    

    public boolean hasDataSource() {
	
	return(true);
    }
    
    
    public boolean hasXref() { // No cross reference is available
	
	return(false);
    }

    
    /**
     * Tests the same dash-joined key that both factories use.
     */
    public static boolean hasCatalysisAdapter(final String geneId, final String reactionId) {

	assert geneId != null;
	assert reactionId != null;
	
	return(CACHE.containsKey(new StringBuilder(String.valueOf(geneId)).append("-").append(reactionId).toString()));
    }


    /**
     * After clearing, each pair must be rebuilt through the node-based factory before the id-based
     * one can be used.
     */
    public static void clearCache() {
	CACHE.clear();
    }
    
    /*******************************************************************************************************************
     * PRIVATE FIELDS
     ******************************************************************************************************************/
    
    private INode _node = null;
    
    /**
     * Gene whose protein acts as the controller.
     */
    private String _geneId = null;
    
    /**
     * Keyed by "geneId-reactionId"; holds one instance per pair.
     */
    private static final Map<String, CatalysisAdapter> CACHE = new Map<String, CatalysisAdapter>();
}
