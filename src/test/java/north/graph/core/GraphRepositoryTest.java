/*
 * Registers two graphs under one id in a GraphRepository, then fires label changes on both and
 * unregisters the second, recording the name of every property change event the repository sends
 * to its listener. Checks that the later graph wins the id, that a new id is generated, and that
 * the unregistered id can no longer be retrieved.
 */
package north.graph.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import junit.framework.TestCase;

/**
 * Graphs are registered, retrieved and unregistered, and the listeners hear of it.
 */
public class GraphRepositoryTest extends TestCase {

	public void testRegisterRetrieveUnregister() {
		final List<String> events = new ArrayList<String>();
		GraphRepository repository = GraphRepository.newGraphRepository();
		repository.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				events.add(event.getPropertyName());
			}
		});
		BasicGraph first = BasicGraph.newBasicGraph("g1");
		// Same id as first, so registering it makes retrieveGraph("g1") return second rather than
		// first.
		BasicGraph second = BasicGraph.newBasicGraph("g1");
		repository.registerGraph(first);
		repository.registerGraph(second);
		assertSame(second, repository.retrieveGraph("g1"));
		assertEquals("g2", repository.generateId("g"));

		// only the registered graph forwards its changes
		first.firePropertyChange("label", null, "x");
		second.firePropertyChange("label", null, "x");
		repository.unregisterGraph(second);
		assertFalse(repository.hasRegisteredGraph("g1"));
		second.firePropertyChange("label", null, "y");

		// Four events in all from the steps above; only the names at indexes 1 to 3 are checked,
		// and event 0 is counted but its name is not compared.
		assertEquals(4, events.size());
		assertEquals(GraphRepository.GRAPH_REPOSITORY_ELEMENT, events.get(1));
		assertEquals(GraphRepository.GRAPH_REPOSITORY, events.get(2));
		assertEquals(GraphRepository.GRAPH_REPOSITORY_ELEMENT, events.get(3));
		// fail() is reached only if no exception is thrown, so an id that is no longer registered
		// must raise IllegalArgumentException rather than return null.
		try {
			repository.retrieveGraph("g1");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
