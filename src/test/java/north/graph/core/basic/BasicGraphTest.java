/*
 * JUnit checks that BasicGraph.getInArcs and getOutArcs return exactly the arcs ending at, or
 * starting from, one hub node, by building a star of fresh nodes around it and inspecting each
 * returned arc's endpoints.
 */
package north.graph.core.basic;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

public class BasicGraphTest extends TestCase {
   public void testGetInArcs() {
      final int predecessorsNumber = 5;
      final BasicGraph graph = BasicGraph.newBasicGraph();
      // The hub's identifier is the current time in milliseconds as a digit string, which cannot
      // equal any prevNodeN identifier, so addNode's duplicate-identifier assertion holds.
      final BasicNode node =
         BasicNode.newBasicNode(graph,
            new java.lang.Long(Calendar.getInstance().getTimeInMillis()).toString(),
            "Test node", this.getClass().getName());
      graph.addNode(node);
      for(int i = 0; i < predecessorsNumber; i++) {
         final BasicNode n =
            BasicNode.newBasicNode(graph,
               new StringBuffer("prevNode").append(i).toString(),
               new StringBuffer("Test node").append(i).toString(),
               this.getClass().getName());
         graph.addNode(n);
         // Each arc runs from predecessor to hub, so after five iterations the hub has five
         // in-arcs, from prevNode0 to prevNode4, and no out-arcs.
         final BasicArc arc = BasicArc.newBasicArc(n, node);
         graph.addArc(arc);
      }
      final Set inArcs = graph.getInArcs(node);
      assertEquals(predecessorsNumber, inArcs.size());
      final Iterator iter = inArcs.iterator();
      while(iter.hasNext()) {
         final BasicArc arc = (BasicArc)iter.next();
         final String tailNodeId = ((BasicNode)arc.getTail()).getIdentifier();
         // Tails are checked only for containing prevNode, not for a particular index, because the
         // returned set has no order.
         assertTrue(tailNodeId.indexOf("prevNode") != -1);
         final String headNodeId = ((BasicNode)arc.getHead()).getIdentifier();
         assertEquals(node.getIdentifier(), headNodeId);
      }
   }

   public void testGetOutArcs() {
      final int successorsNumber = 6;
      final BasicGraph graph = BasicGraph.newBasicGraph();
      final BasicNode node =
         BasicNode.newBasicNode(graph,
            new java.lang.Long(Calendar.getInstance().getTimeInMillis()).toString(),
            "Test node", this.getClass().getName());
      graph.addNode(node);
      for(int i = 0; i < successorsNumber; i++) {
         final BasicNode n =
            BasicNode.newBasicNode(graph,
               new StringBuffer("nextNode").append(i).toString(),
               new StringBuffer("Test node").append(i).toString(),
               this.getClass().getName());
         graph.addNode(n);
         // Here the hub is the tail, giving six out-arcs to nextNode0 through nextNode5.
         final BasicArc arc = BasicArc.newBasicArc(node, n);
         graph.addArc(arc);
      }
      final Set outArcs = graph.getOutArcs(node);
      assertEquals(successorsNumber, outArcs.size());
      final Iterator iter = outArcs.iterator();
      while(iter.hasNext()) {
         final BasicArc arc = (BasicArc)iter.next();
         final String tailNodeId = ((BasicNode)arc.getTail()).getIdentifier();
         assertEquals(node.getIdentifier(), tailNodeId);
         final String headNodeId = ((BasicNode)arc.getHead()).getIdentifier();
         assertTrue(headNodeId.indexOf("nextNode") != -1);
      }
   }
}
