/*
 * Represents one failure to convert a BioPAX individual into an aMAZE object, and also serves as
 * one entry of an error report. The static factories build the exception and call init, which
 * records the individual, target type, error kind and extra text, bumps a statistics counter for
 * the adapter class, and stamps a number from a shared sequence. Causes are kept in a sorted set
 * ordered by that number rather than in the standard Throwable cause chain: addCause grows the
 * set, and the cause accessors walk it. toString and getErrorReportLine render the entry as a
 * readable sentence or as a tab-separated report row.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.snow.util.Counter;
import be.ac.valtevel.scmbb.snow.util.collections.SingleElementSortedSet;
import be.ac.valtevel.scmbb.snow.util.reporting.IErrorReportEntry;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

import java.util.Collections;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;

public class AmazeAdapterException extends RuntimeException implements IErrorReportEntry {

	/*############### Constructor ###############*/

	protected AmazeAdapterException(AmazeAdapterError amazeAdapterError) {
		super(amazeAdapterError.getDescription());
	}

	public static AmazeAdapterException newAmazeAdapterException(DatabaseObjectAdapter adapter, AmazeAdapterError amazeAdapterError, String extraInformation) {
		AmazeAdapterException result = new AmazeAdapterException(amazeAdapterError);
		result.init(adapter, amazeAdapterError, extraInformation);
		assert result != null;
		return result;
	}
	
	/**
	 * Same as the three-argument factory with empty extra information, so toString appends no
	 * trailing " - " part.
	 */
	public static AmazeAdapterException newAmazeAdapterException(DatabaseObjectAdapter adapter, AmazeAdapterError amazeAdapterError) {
		AmazeAdapterException result = new AmazeAdapterException(amazeAdapterError);
		result.init(adapter, amazeAdapterError, "");
		assert result != null;
		return result;
	}
	
	protected void init(DatabaseObjectAdapter adapter, AmazeAdapterError amazeAdapterError, String extraInformation) {
		assert adapter != null;
		assert amazeAdapterError != null;
		assert extraInformation != null;
		
		// Keeps only the simple class name after the last dot; for a name without a dot,
		// lastIndexOf gives -1 and the whole name is kept.
		String adapterClassName =
			adapter.getClass().getName().substring(adapter.getClass().getName().lastIndexOf('.') + 1);
		// Counts one error under the adapter's simple class name in the main adapter's statistics,
		// so the adapter's main adapter must already be set.
		adapter.getMainAdapter().getStatisticsCollector().incrCounter("# adapters in error", adapterClassName);
		
		setOWLIndividual(adapter.getOWLIndividual());
        setTargetType(adapter.getAmazeType());
        setAmazeAdapterError(amazeAdapterError);
        // The shared counter is incremented before it is read, so numbers follow creation order;
        // compareTo sorts on these numbers, and that is what orders every cause set.
        ERROR_SEQUENCE.incr();
        Integer errorNumber = ERROR_SEQUENCE.get();
        setErrorNumber(errorNumber);
        setExtraInformation(extraInformation);
        
        assert getOWLIndividual() != null;
        assert getTargetType() != null;
        assert getAmazeAdapterError() == amazeAdapterError;
        assert getExtraInformation() == extraInformation;
	}
	
	/*############### Accessors ###############*/

	public SortedSet<IErrorReportEntry> getAllCauses() {
		// Depth-first walk with an explicit stack that collects every direct and indirect cause
		// but never this exception itself; the TreeSet orders them by error number and keeps a
		// cause reached through two parents only once.
		TreeSet<IErrorReportEntry> allCauseSet = new TreeSet<IErrorReportEntry>();
		Stack<AmazeAdapterException> stack = new Stack<AmazeAdapterException>();
		stack.add(this);
		while (!stack.isEmpty()) {
			AmazeAdapterException cause = stack.pop();
			if (cause.hasCauses()) {
				SortedSet<AmazeAdapterException> directCauseSet = cause.getCauseSet();
				stack.addAll(directCauseSet);
				allCauseSet.addAll(directCauseSet);
			}
		}
		SortedSet<IErrorReportEntry> result =
			Collections.unmodifiableSortedSet(allCauseSet);
		assert result != null;
		return result;
	}
	
	public AmazeAdapterError getAmazeAdapterError() {
		assert _amazeAdapterError != null;
		return _amazeAdapterError;
	}
	
	/**
	 * Causes are not available through the Throwable chain; they are recorded with addCause and
	 * read with the cause-set accessors.
	 */
	@Override
	public Throwable getCause() {
		throw new UnsupportedOperationException("Not implemented!");
	}

	@Override
	public synchronized Throwable initCause(Throwable cause) {
		throw new UnsupportedOperationException("Not implemented!");
	}
	
	protected SortedSet<AmazeAdapterException> getCauseSet() {
		assert _causeSet != null;
		return _causeSet;
	}
	
	/**
	 * Copies the causes into a new TreeSet before wrapping, so the returned view does not reflect
	 * later addCause calls.
	 */
	public SortedSet<IErrorReportEntry> getDirectCauses() {
		SortedSet<AmazeAdapterException> causeSet = getCauseSet();
		SortedSet<IErrorReportEntry> result =
			Collections.unmodifiableSortedSet(new TreeSet<IErrorReportEntry>(causeSet));
		assert result != null;
		return result;
	}
	
	public Integer getErrorNumber() {
		assert _errorNumber != null;
		return _errorNumber;
	}

	public String getErrorType() {
		String result = getAmazeAdapterError().toString();
		assert result != null;
		return result;
	}
	
	public String getExtraInformation() {
		assert _extraInformation != null;
		return _extraInformation;
	}
	
	public String getObjectClassName() {
		String result =
			getOWLIndividual().getClass().getName().substring(getOWLIndividual().getClass().getName().lastIndexOf('.') + 1);
		assert result != null;
		return result;
	}
	
	public String getObjectId() {
		String result = getOWLIndividual().getName();
		assert result != null;
		return result;
	}
	
	public OWLIndividual getOWLIndividual() {
		assert _owlIndividual != null;
		return _owlIndividual;
	}
	
	/**
	 * Collects only the leaves of the cause tree, meaning causes with no causes of their own, and
	 * excludes this exception. For example, if A has causes B and C and B has cause D, the result
	 * for A is C and D; an exception without causes returns an empty set.
	 */
	public SortedSet<IErrorReportEntry> getPrimaryCauses() {
		TreeSet<IErrorReportEntry> primaryCauseSet = new TreeSet<IErrorReportEntry>();
		Stack<AmazeAdapterException> stack = new Stack<AmazeAdapterException>();
		stack.add(this);
		while (!stack.isEmpty()) {
			AmazeAdapterException cause = stack.pop();
			if (cause.hasCauses()) {
				stack.addAll(cause.getCauseSet());
			} else {
				if (cause != this) {
					primaryCauseSet.add(cause);
				}
			}
		}
		SortedSet<IErrorReportEntry> result =
			Collections.unmodifiableSortedSet(primaryCauseSet);
		assert result != null;
		return result;
	}
	
	protected void setOWLIndividual(OWLIndividual owlIndividual) {
		assert owlIndividual != null;
		_owlIndividual = owlIndividual;
		assert getOWLIndividual() == owlIndividual;
	}

	public String getTargetType() {
		assert _targetType != null;
		return _targetType;
	}
	
	protected void setAmazeAdapterError(AmazeAdapterError amazeAdapterError) {
		assert amazeAdapterError != null;
		_amazeAdapterError = amazeAdapterError;
		assert getAmazeAdapterError() == amazeAdapterError;
	}
	
	protected void setCauseSet(SortedSet<AmazeAdapterException> causeSet) {
		assert causeSet != null;
		_causeSet = causeSet;
		assert getCauseSet() == causeSet;
	}
	
	protected void setErrorNumber(Integer errorNumber) {
		assert errorNumber != null;
		_errorNumber = errorNumber;
		assert getErrorNumber() == errorNumber;
	}
	
	protected void setExtraInformation(String extraInformation) {
		assert extraInformation != null;
		_extraInformation = extraInformation;
		assert getExtraInformation() == extraInformation;
	}

	protected void setTargetType(String targetType) {
		assert targetType != null;
		_targetType = targetType;
		assert getTargetType() == targetType;
	}
	
	/*############## Convenience methods ###############*/

	public int compareTo(IErrorReportEntry o) {
		// Ordering, and therefore membership in the sorted sets, rests solely on error numbers;
		// two entries with the same number count as one.
		return getErrorNumber().compareTo(o.getErrorNumber());
	}

	public boolean hasCauses() {
		return !getCauseSet().isEmpty();
	}

	/*
	 * Records the given exception as a direct cause of this entry.
	 */
	protected void addCause(AmazeAdapterException cause) {
		if (cause == null) {
			throw new NullPointerException("The cause is undefined!");
		}
		int oldSize = getCauseSet().size();
		SortedSet<AmazeAdapterException> causeSet = getCauseSet();
		// The cause set passes through three states: the shared empty placeholder, then a
		// SingleElementSortedSet owned by this exception after the first cause, then a TreeSet
		// copy from the second cause onward. The identity test against EMPTY_SET ensures the
		// shared static set is never modified.
		if (causeSet == EMPTY_SET) {
			causeSet = new SingleElementSortedSet<AmazeAdapterException>(cause);
			setCauseSet(causeSet);
		} else if (causeSet instanceof SingleElementSortedSet) {
			causeSet = new TreeSet<AmazeAdapterException>(causeSet);
			causeSet.add(cause);
			setCauseSet(causeSet);
		} else {
			causeSet.add(cause);
		}
		assert getCauseSet().contains(cause);
		// The size check requires that each cause is added only once.
		assert getCauseSet().size() == oldSize + 1;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		OWLIndividual individual = getOWLIndividual();

		buffer.append("Cannot convert the BioPAX ");
		buffer.append(individual.getRDFType().getName());
		buffer.append(" '");
		buffer.append(individual.getName());
		buffer.append('\'');
		buffer.append(" into an aMAZE ");
		buffer.append(getTargetType());
		buffer.append(": ");
		buffer.append(getMessage());

		// The " - " separator and the extra text appear only when the extra information is
		// non-empty, so nothing is appended for exceptions built by the two-argument factory.
		if (getExtraInformation().length() > 0) {
			buffer.append(" - ");
			buffer.append(getExtraInformation());
		}
		String result = buffer.toString();
		assert result != null;
		return result;
	}
	
	/**
	 * Builds six tab-separated fields in the order of REPORT_HEADER: number, RDF type name,
	 * individual name, error constant name, cause numbers and extra information. For example,
	 * causes numbered 3 and 5 give "3, 5" in the fifth field, and that field is empty when there
	 * are no causes.
	 */
	public String getErrorReportLine() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(getErrorNumber());
		buffer.append('\t');
		buffer.append(getOWLIndividual().getRDFType().getName());
		buffer.append('\t');
		buffer.append(getOWLIndividual().getName());
		buffer.append('\t');
		buffer.append(getAmazeAdapterError().toString());
		buffer.append('\t');
		if (hasCauses()) {
			boolean flagComma = false;
			for (AmazeAdapterException cause: getCauseSet()) {
				if (flagComma) {
					buffer.append(", ");
				} else {
					flagComma = true;
				}
				buffer.append(cause.getErrorNumber());
			}
		}
		buffer.append('\t');
		buffer.append(getExtraInformation());
		
		return buffer.toString();
	}
	
	/*############### Instance variables ###############*/

	private OWLIndividual _owlIndividual = null;
	private String _targetType = null;
	private String _extraInformation = "";
	private AmazeAdapterError _amazeAdapterError = null;
	private Integer _errorNumber = null;
	private static final Counter ERROR_SEQUENCE = new Counter();
	/**
	 * Empty placeholder shared by every exception until its first cause arrives; addCause
	 * recognises it by identity and replaces it instead of adding to it.
	 */
	private static final SortedSet<AmazeAdapterException> EMPTY_SET =
		new SingleElementSortedSet<AmazeAdapterException>();
	private SortedSet<AmazeAdapterException> _causeSet = EMPTY_SET;

	public static final String REPORT_HEADER =
		"Error id\tBioPAX type\tBioPAX id\tError type\tCauses\tExtra information";
	
	private static final long serialVersionUID = 1L;
}
