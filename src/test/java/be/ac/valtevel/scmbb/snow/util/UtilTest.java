/*
 * Tests three pieces of snow.util: how DataException chains and formats, how
 * EnhancedStatisticsCollector keeps separate intermediate counts, and how Nio compares and sorts.
 * The display helper captures what a collector logs by attaching a temporary handler to the
 * StatisticsCollector class logger. Expected output is then compared as a list of logged lines.
 */
package be.ac.valtevel.scmbb.snow.util;

import be.ac.valtevel.scmbb.snow.util.reporting.EnhancedStatisticsCollector;
import be.ac.valtevel.scmbb.snow.util.reporting.StatisticsCollector;
import be.ac.valtevel.scmbb.snow.util.reporting.Step;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import junit.framework.TestCase;

/**
 * Tests the rules of snow.util that the providers and tasks rest on.
 */
public class UtilTest extends TestCase {

	/**
	 * Chaining appends at the end of a chain, so the errors of one record keep their order.
	 */
	public void testDataExceptionChain() {
		File file = new File("f");
		// The overloads take different fields; e0 gets them all: line, column, attribute, value,
		// message and code.
		DataException e0 = DataException.newDataException(file, 1, 2, 3, "A", "x", "m0", "c0");
		DataException e1 = DataException.newDataException(file, 1, 4, "m1", "c1");
		DataException e2 = DataException.newDataException(file, 1, 5, 0, "B", "m2", "c2");
		e0.setNextException(e1);
		// e0 already points to e1, so chainExceptions appends e2 after e1, the end of that chain,
		// and returns the head e0.
		assertSame(e0, DataException.chainExceptions(Arrays.asList(e0, e2)));
		assertSame(e1, e0.getNextException());
		assertSame(e2, e1.getNextException());
		assertFalse(e2.hasNextException());
		// The text is the code, then file, record, line, column, attribute and value, and finally
		// the message.
		assertEquals("c0: file 'f', record 1, line 2, column 3, attribute 'A', value 'x': m0", e0.toString());
	}

	/**
	 * The intermediate statistics get every count and error too, and a reset empties only them.
	 */
	public void testEnhancedStatisticsCollectorReset() {
		Step step = Step.newStep("step", 1, new String[] { "kind" }, "description");
		EnhancedStatisticsCollector collector = EnhancedStatisticsCollector.newEnhancedStatisticsCollector();
		collector.addStep(step);
		collector.setCurrentStep(step);
		collector.incrCounter("kind", "a");
		collector.incrCounter("kind", "a");
		// Each display gives a step header, the total for each kind, then the indented count for
		// each key.
		assertEquals(Arrays.asList("=== step ===", "kind: 2", "  a: 2"), display(collector.getIntermediateStatisticsCollector()));
		// The reset clears only the intermediate collector. The main one keeps a: 2, adds b: 1 and
		// shows a kind total of 3.
		collector.resetIntermediateStatisticsCollector();
		collector.incrCounter("kind", "b");
		assertEquals(Arrays.asList("=== step ===", "kind: 1", "  b: 1"), display(collector.getIntermediateStatisticsCollector()));
		assertEquals(Arrays.asList("=== step ===", "kind: 3", "  a: 2", "  b: 1"), display(collector));
	}

	/**
	 * Nios built alike are equal map keys, and sort element by element, nested or not.
	 */
	public void testNio() {
		Nio nested = Nio.newNio("a", Nio.newNio("b", "c"));
		assertEquals(Nio.newNio("a", Nio.newNio("b", "c")), nested);
		assertEquals(Nio.newNio("a", Nio.newNio("b", "c")).hashCode(), nested.hashCode());
		assertFalse(Nio.newNio("a", "b").equals(Nio.newNio("a", "b", "c")));
		// Nios sort element by element. The nested [a, [b, c]] sorts before [a, 9], and 9 sorts
		// before 10, so numbers compare as numbers rather than text.
		TreeSet<Nio> set = new TreeSet<Nio>(Arrays.asList(Nio.newNio("b", 0), Nio.newNio("a", 10), Nio.newNio("a", 9), nested));
		assertEquals("[[a, [b, c]], [a, 9], [a, 10], [b, 0]]", set.toString());
	}

	private static List<String> display(StatisticsCollector collector) {
		final List<String> result = new ArrayList<String>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Every level is kept here, unlike the SEVERE-only filter in the check tests.
				result.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// display() logs through the logger of StatisticsCollector, even for the enhanced
		// collector.
		Logger logger = Logger.getLogger(StatisticsCollector.class.getName());
		logger.addHandler(handler);
		try {
			collector.display();
		} finally {
			logger.removeHandler(handler);
		}
		return result;
	}
}
