/*
 * Turns one reaction node of the aMAZE graph into a biochemical reaction adapter whose two sides
 * are collections of participant adapters. The factory creates the instance and runs init, which
 * first binds the main adapter and source identifier, then calls buildParticipants once for educts
 * and once for products. buildParticipants walks every graph arc twice: first to find the
 * participant nodes the reaction points to with a given arc type, then to find the compounds those
 * participants point to. Optional BioPAX fields are reported as absent through the has methods,
 * and their getters throw.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.amaze;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IXrefAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.Arc;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public class BiochemicalReactionAdapter extends EntityAdapter implements IBiochemicalReactionAdapter {
    protected BiochemicalReactionAdapter() {
    }

    /**
     * Instances come only from this factory, so init has always run and both sides are set before
     * a caller sees the object.
     */
    public static BiochemicalReactionAdapter newBiochemicalReactionAdapter(BiopaxAdapter mainAdapter, String sourceIdentifier) {
        BiochemicalReactionAdapter result = new BiochemicalReactionAdapter();
        result.init(mainAdapter, sourceIdentifier);

        // NOT NECESSARY
        assert (result != null);

        return (result);
    }

    /**
     * The superclass init must come first, because buildParticipants reads the main adapter and
     * source identifier that it stores.
     */
    protected void init(BiopaxAdapter mainAdapter, String sourceIdentifier) {
        assert (mainAdapter != null);
        assert (sourceIdentifier != null);

        // IMPORTANT call to the superclass initializer...
        super.init(mainAdapter, sourceIdentifier);

        Collection<IdentifiedAdapter> leftParticipants;
        Collection<IdentifiedAdapter> rightParticipants;

        // The two role-name pairs must match the assertion in buildParticipants, or it fails when
        // assertions are enabled.
        leftParticipants = buildParticipants("Reaction.Educt", "Educt.Compound");
        rightParticipants = buildParticipants("Reaction.Product", "Product.Compound");

        // Both sides are set here and never replaced, so getLeft and getRight never see a null
        // field after construction.
        setLeft(leftParticipants);
        setRight(rightParticipants);

        // NOT NECESSARY
        assert (getMainAdapter() == mainAdapter);
        assert (getSourceIdentifier() == sourceIdentifier);
        assert (getLeft() != null);
        assert (getRight() != null);
    }

    /**
     * The returned collection is the unmodifiable view built by buildParticipants, so callers
     * cannot add or remove participants.
     */
    public Collection<IdentifiedAdapter> getLeft() {
        assert (_left != null);

        return (_left);
    }

    protected void setLeft(Collection<IdentifiedAdapter> left) {
        assert (left != null);
        _left = left;

        // NOT NECESSARY
        assert (getLeft() == left);
    }

    public Collection<IdentifiedAdapter> getRight() {
        assert (_right != null);

        return (_right);
    }

    protected void setRight(Collection<IdentifiedAdapter> right) {
        assert (right != null);
        _right = right;

        // NOT NECESSARY
        assert (getRight() == right);
    }

    public String getShortName() {
        throw new IllegalStateException("No yet implemented!");
    }

    public Collection<String> getComment() {
        throw new IllegalStateException("No Comment in aMAZE!");
    }

    public Collection<IDataSourceAdapter> getDataSource() {
        throw new IllegalStateException("No yet implemented!");
    }

    public Collection<IXrefAdapter> getXref() {
        throw new IllegalStateException("No yet implemented!");
    }

    public Collection<String> getECNumber() {
        throw new IllegalStateException("No yet implemented!");
    }

    public String getSpontaneous() {
        throw new IllegalStateException("No yet implemented!");
    }

    /**
     * Every has method returns false, telling callers not to call the matching getter, which would
     * throw IllegalStateException.
     */
    public boolean hasSpontaneous() {
        return (false);
    }

    public boolean hasShortName() {
        return (false);
    }

    public boolean hasComment() {
        return (false);
    }

    public boolean hasDataSource() {
        return (false);
    }

    public boolean hasXref() {
        return (false);
    }

    public boolean hasECNumber() {
        return (false);
    }

    /**
     * Builds one side of the reaction in two passes over all arcs. Example: with arcs R to E1 and
     * R to E2 of type "Reaction.Educt", and E1 to C1 and E2 to C1 of type "Educt.Compound", the
     * first pass gives participants {E1, E2}. The second pass meets C1 twice, but only the first
     * arc reached creates an adapter, so the result holds one adapter. The adapters made here are
     * not registered in the main adapter map.
     */
    protected Collection<IdentifiedAdapter> buildParticipants(String bioParticipantRoleName, String compoundRoleName) {
        assert (bioParticipantRoleName != null);
        assert (compoundRoleName != null);
        assert (bioParticipantRoleName.equals("Reaction.Educt") && compoundRoleName.equals("Educt.Compound") ||
                bioParticipantRoleName.equals("Reaction.Product") && compoundRoleName.equals("Product.Compound"));

        Collection<IdentifiedAdapter> result = null;

        // A set, so a participant reached by several arcs from the reaction is kept once.
        HashSet<String> participants = new HashSet<String>();
        BiopaxAdapter mainAdapter = getMainAdapter();
        Graph graph = mainAdapter.getGraph();
        String sourceIdentifier = getSourceIdentifier();

        // First pass: only arcs leaving this reaction whose "type" annotation equals the
        // participant role are kept, and their head nodes become participants.
        for (Iterator iter = graph.getArcs().iterator(); iter.hasNext();) {
            Arc arc = (Arc) iter.next();
            String arcId = arc.getIdentifier();

            String tailId = graph.getTail(arc).getIdentifier();
            String headId = graph.getHead(arc).getIdentifier();

            if (tailId.equals(sourceIdentifier)) {
                if (mainAdapter.getGraphDataLinker().getDataAnnotation(arcId, "type").equals(bioParticipantRoleName)) {
                    participants.add(headId);
                }
            }
        }

        // Holds the compound nodes already handled, so each compound yields at most one adapter on
        // this side.
        HashSet<String> compounds = new HashSet<String>();

        HashSet<IdentifiedAdapter> physicalEntityParticipantAdapterSet = new HashSet<IdentifiedAdapter>();

        for (Iterator iter = graph.getArcs().iterator(); iter.hasNext();) {
            Arc arc = (Arc) iter.next();

            String arcId = arc.getIdentifier();
            String tailId = graph.getTail(arc).getIdentifier();
            String headId = graph.getHead(arc).getIdentifier();

            // Second pass: arcs leaving a participant found above whose type equals the compound
            // role.
            if (participants.contains(tailId)) {
                if (mainAdapter.getGraphDataLinker().getDataAnnotation(arcId, "type").equals(compoundRoleName)) {

                    if (!compounds.contains(headId)) { // Omit duplicates
                        compounds.add(headId);

                        // The compound role picks the educt or product participant adapter; the
                        // adapter is built from the participant node at the arc's tail, not from
                        // the compound.
                        PhysicalEntityParticipantAdapter adapter = null;
                        if (compoundRoleName.equals("Educt.Compound")) {
                            adapter = (Educt2PhysicalEntityParticipantAdapter.newEduct2PhysicalEntityParticipantAdapter(mainAdapter, tailId));
                        } else {
                            adapter = (Product2PhysicalEntityParticipantAdapter.newProduct2PhysicalEntityParticipantAdapter(mainAdapter, tailId));
                        }

                        physicalEntityParticipantAdapterSet.add(adapter);
                    }
                }
            }
        }
        // If no arc matches, the result is an empty collection, never null.
        result = (Collections.unmodifiableCollection(physicalEntityParticipantAdapterSet));

        // NOT NECESSARY
        assert (result != null);

        return (result);
    }

    protected static final Map<String, BiochemicalReactionAdapter> CACHE = (new Map<String, BiochemicalReactionAdapter>());

    /** The left side of the BiochemicalReaction when it can run from left to right... **/
    private Collection<IdentifiedAdapter> _left; // Mandatory!!

    /** The right side of the BiochemicalReaction when it can run from right to left the process is called reverse!!! **/
    private Collection<IdentifiedAdapter> _right; // Mandatory!!


}
