/*
 * Checks BasicGraph's arc queries on a star-shaped graph: one central node plus several
 * neighbours, each joined to it by one arc. The in-arc test points arcs from the neighbours to the
 * center and expects getInArcs to return exactly those, and the out-arc test points them outward
 * and expects the same of getOutArcs. Both tests check the count and both endpoints of every
 * returned arc.
 */
package be.ac.valtevel.scmbb.snow.graph.core.basic;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

public class BasicGraphTest extends TestCase {

    public void testGetInArcs() {
        final int predecessorsNumber = 5;
        final BasicGraph graph = BasicGraph.newBasicGraph();

        // add node
        final BasicNode node = BasicNode.newBasicNode(graph, (new Long(Calendar.getInstance().getTimeInMillis()).toString()), "Test node", this.getClass().getName());
        // The center's identifier is the current time in milliseconds, all digits, so it cannot
        // collide with the "prevNode" identifiers and trip addNode's duplicate-identifier
        // assertion.
        graph.addNode(node);

        // predecessorsNumber predecessors making up (predecessorsNumber) in arcs
        for (int i = 0; i < predecessorsNumber; i++) {
            final BasicNode n = BasicNode.newBasicNode(graph, "prevNode" + i, "Test node" + i, this.getClass().getName());
            graph.addNode(n);

            // newBasicArc(n, node) makes n the tail and node the head, as the endpoint checks
            // below confirm, so each arc is an in-arc of the center.
            final BasicArc arc = BasicArc.newBasicArc(n, node);
            graph.addArc(arc);
        }

        final Set inArcs = graph.getInArcs(node);
        // Expects 5: one arc per loop pass, all ending at the center and none leaving it.
        assertEquals(predecessorsNumber, inArcs.size());

        final Iterator iter = inArcs.iterator();

        while (iter.hasNext()) {
            final BasicArc arc = (BasicArc) iter.next();

            final String tailNodeId = ((BasicNode) arc.getTail()).getIdentifier();
            // Tails must be the neighbours, whose identifiers prevNode0 through prevNode4 all
            // contain "prevNode".
            assertTrue(tailNodeId.indexOf("prevNode") != -1);

            final String headNodeId = ((BasicNode) arc.getHead()).getIdentifier();
            assertEquals(node.getIdentifier(), headNodeId);
        }
    }

    public void testGetOutArcs() {
        final int successorsNumber = 6;
        final BasicGraph graph = BasicGraph.newBasicGraph();

        // add node
        final BasicNode node = BasicNode.newBasicNode(graph, (new Long(Calendar.getInstance().getTimeInMillis()).toString()), "Test node", this.getClass().getName());
        graph.addNode(node);

        // successorsNumber successors making up (successorsNumber) out arcs
        for (int i = 0; i < successorsNumber; i++) {
            final BasicNode n = BasicNode.newBasicNode(graph, "nextNode" + i, "Test node" + i, this.getClass().getName());
            graph.addNode(n);

            // Argument order is reversed from the in-arc test: the center is the tail, making each
            // arc an out-arc of it.
            final BasicArc arc = BasicArc.newBasicArc(node, n);
            graph.addArc(arc);
        }

        final Set outArcs = graph.getOutArcs(node);
        // Expects 6, one per loop pass; heads nextNode0 through nextNode5 are checked below.
        assertEquals(successorsNumber, outArcs.size());

        final Iterator iter = outArcs.iterator();

        while (iter.hasNext()) {
            final BasicArc arc = (BasicArc) iter.next();

            final String tailNodeId = ((BasicNode) arc.getTail()).getIdentifier();
            assertEquals(node.getIdentifier(), tailNodeId);

            final String headNodeId = ((BasicNode) arc.getHead()).getIdentifier();
            assertTrue(headNodeId.indexOf("nextNode") != -1);
        }
    }
}
