package be.ac.valtevel.scmbb.snow.util.reporting;

/**
 * A statistics collector that also keeps intermediate statistics (e.g. those of one input file
 * among several): every step, counter and error line goes to both, and the intermediate ones can
 * be displayed and reset on their own.
 */
public class EnhancedStatisticsCollector extends StatisticsCollector {

	public static EnhancedStatisticsCollector newEnhancedStatisticsCollector() {
		return new EnhancedStatisticsCollector();
	}

	protected EnhancedStatisticsCollector() {
	}

	public StatisticsCollector getIntermediateStatisticsCollector() {
		return _intermediate;
	}

	/**
	 * Empties the intermediate statistics; their steps and current step stay.
	 */
	public void resetIntermediateStatisticsCollector() {
		StatisticsCollector intermediate = StatisticsCollector.newStatisticsCollector();
		copyStepsTo(intermediate);
		_intermediate = intermediate;
	}

	@Override
	public void addStep(Step step) {
		super.addStep(step);
		_intermediate.addStep(step);
	}

	@Override
	public void setCurrentStep(Step step) {
		super.setCurrentStep(step);
		_intermediate.setCurrentStep(step);
	}

	@Override
	public void incrCounter(String kind, String key) {
		super.incrCounter(kind, key);
		_intermediate.incrCounter(kind, key);
	}

	@Override
	public void addErrorLine(IErrorReportEntry entry) {
		super.addErrorLine(entry);
		_intermediate.addErrorLine(entry);
	}

	private StatisticsCollector _intermediate = StatisticsCollector.newStatisticsCollector();
}
