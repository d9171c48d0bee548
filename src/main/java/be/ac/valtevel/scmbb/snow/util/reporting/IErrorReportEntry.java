package be.ac.valtevel.scmbb.snow.util.reporting;

import java.util.SortedSet;

/**
 * An error entry of a statistics report: a numbered error about one object, with the errors that
 * caused it.
 */
public interface IErrorReportEntry extends Comparable<IErrorReportEntry> {

	/** Returns the causes of this error, direct or not. */
	SortedSet<IErrorReportEntry> getAllCauses();

	/** Returns the errors that directly caused this error. */
	SortedSet<IErrorReportEntry> getDirectCauses();

	/** Returns the causes that have no cause themselves. */
	SortedSet<IErrorReportEntry> getPrimaryCauses();

	Integer getErrorNumber();

	/** Returns this error as one line of the report. */
	String getErrorReportLine();

	String getErrorType();

	String getObjectClassName();

	String getObjectId();

	boolean hasCauses();
}
