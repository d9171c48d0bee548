package be.ac.valtevel.scmbb.snow.util.reporting;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * Collects, step by step, counters by kind and key, and error lines; {@link #display()} logs them.
 * Counters and errors go to the current step.
 */
public class StatisticsCollector {

	public static StatisticsCollector newStatisticsCollector() {
		return new StatisticsCollector();
	}

	protected StatisticsCollector() {
	}

	/**
	 * Registers a step; a step already registered is kept as it is.
	 */
	public void addStep(Step step) {
		assert step != null;
		if (!_counters.containsKey(step)) {
			LinkedHashMap<String, TreeMap<String, Integer>> kinds = new LinkedHashMap<String, TreeMap<String, Integer>>();
			for (String kind : step.getKinds()) {
				kinds.put(kind, new TreeMap<String, Integer>());
			}
			_counters.put(step, kinds);
			_errorLines.put(step, new LinkedHashSet<IErrorReportEntry>());
		}
	}

	/**
	 * Makes a registered step the current one.
	 */
	public void setCurrentStep(Step step) {
		if (!_counters.containsKey(step)) {
			throw new IllegalArgumentException("Unknown step '" + step + "'!");
		}
		_currentStep = step;
	}

	protected Step getCurrentStep() {
		if (_currentStep == null) {
			throw new IllegalStateException("No current step!");
		}
		return _currentStep;
	}

	/**
	 * Registers this collector's steps, and its current step if any, in another collector.
	 */
	protected void copyStepsTo(StatisticsCollector other) {
		for (Step step : _counters.keySet()) {
			other.addStep(step);
		}
		if (_currentStep != null) {
			other.setCurrentStep(_currentStep);
		}
	}

	/**
	 * Adds one to the counter of a kind and key in the current step.
	 */
	public void incrCounter(String kind, String key) {
		LinkedHashMap<String, TreeMap<String, Integer>> kinds = _counters.get(getCurrentStep());
		TreeMap<String, Integer> keys = kinds.get(kind);
		if (keys == null) {
			keys = new TreeMap<String, Integer>();
			kinds.put(kind, keys);
		}
		Integer count = keys.get(key);
		keys.put(key, count == null ? 1 : count + 1);
	}

	/**
	 * Adds an error line to the current step.
	 */
	public void addErrorLine(IErrorReportEntry entry) {
		assert entry != null;
		_errorLines.get(getCurrentStep()).add(entry);
	}

	/**
	 * Logs every step: its counters by kind and key with their totals, then its error lines.
	 */
	public void display() {
		for (Step step : _counters.keySet()) {
			char[] indent = new char[2 * Math.max(step.getLevel() - 1, 0)];
			Arrays.fill(indent, ' ');
			String prefix = new String(indent);
			LOGGER.info(prefix + "=== " + step.getName() + " ===");
			for (java.util.Map.Entry<String, TreeMap<String, Integer>> kind : _counters.get(step).entrySet()) {
				int total = 0;
				for (Integer count : kind.getValue().values()) {
					total += count;
				}
				LOGGER.info(prefix + kind.getKey() + ": " + total);
				for (java.util.Map.Entry<String, Integer> key : kind.getValue().entrySet()) {
					LOGGER.info(prefix + "  " + key.getKey() + ": " + key.getValue());
				}
			}
			LinkedHashSet<IErrorReportEntry> errorLines = _errorLines.get(step);
			if (!errorLines.isEmpty()) {
				LOGGER.info(prefix + errorLines.size() + " error(s)");
				if (step.getHeader() != null) {
					LOGGER.info(prefix + step.getHeader());
				}
				for (IErrorReportEntry entry : errorLines) {
					LOGGER.info(prefix + entry.getErrorReportLine());
				}
			}
		}
	}

	private final LinkedHashMap<Step, LinkedHashMap<String, TreeMap<String, Integer>>> _counters = new LinkedHashMap<Step, LinkedHashMap<String, TreeMap<String, Integer>>>();
	private final LinkedHashMap<Step, LinkedHashSet<IErrorReportEntry>> _errorLines = new LinkedHashMap<Step, LinkedHashSet<IErrorReportEntry>>();
	private Step _currentStep = null;

	private static final Logger LOGGER = Logger.getLogger(StatisticsCollector.class.getName());
}
