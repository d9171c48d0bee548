/*
 * Runs the KEGG ligand check tasks on sample files and on temporary files, and asserts on the
 * SEVERE messages they log. The run helper attaches a java.util.logging handler to the logger
 * named after the task's class, then initialises and executes the task on a fresh Ant project, and
 * detaches the handler afterwards. Both assertReports and runCompoundGlycanCheck build on run. The
 * compound/glycan tests write their own file pair with write, and runCompoundGlycanCheck deletes
 * that pair once the check returns. testShowVersion works differently: it captures what the task
 * logs to its Ant project through a build listener.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import junit.framework.TestCase;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Runs the KEGG check tasks and Kegg2BiopaxShowVersion in an Ant project and checks what they
 * report: the faulty record of each sample file (examples/kegg), and the compound/glycan
 * cross-reference mismatches.
 */
public class KeggLigandCheckReportTest extends TestCase {

	public void testShowVersion() {
		final List<String> messages = new ArrayList<String>();
		Project project = new Project();
		// Overriding messageLogged replaces DefaultLogger's printing, so the bare message text is
		// collected with no level prefix.
		project.addBuildListener(new DefaultLogger() {
			@Override
			public void messageLogged(BuildEvent event) {
				messages.add(event.getMessage());
			}
		});
		Kegg2BiopaxShowVersion task = new Kegg2BiopaxShowVersion();
		task.setProject(project);
		task.execute();
		// List.toString wraps the messages in brackets and separates them with commas, so this
		// also asserts that exactly one message was logged.
		assertEquals("[Kegg2Biopax version 0.9.17]", messages.toString());
	}

	public void testSampleFilesReportTheirFaultyRecord() {
		KeggLigandCompoundCheck compoundCheck = new KeggLigandCompoundCheck();
		compoundCheck.setCompoundFileName(sample("compound"));
		// The expected text starts with the absolute path from sample, so the report must quote
		// the file name exactly as it was set; startsWith accepts any text after the attribute
		// name.
		assertReports(compoundCheck, "Invalid format: file '" + sample("compound") + "', record 3, line 17, column 13, attribute 'MASS'");
		KeggLigandGlycanCheck glycanCheck = new KeggLigandGlycanCheck();
		glycanCheck.setGlycanFileName(sample("glycan"));
		assertReports(glycanCheck, "Invalid format: file '" + sample("glycan") + "', record 1, line 9, column 13, attribute 'COMPOUND'");
		KeggLigandReactionCheck reactionCheck = new KeggLigandReactionCheck();
		reactionCheck.setReactionFileName(sample("reaction"));
		assertReports(reactionCheck, "Invalid format: file '" + sample("reaction") + "', record 2, line 11, column 13, attribute 'EQUATION'");
	}

	/**
	 * C00001 names G00001, which does not name it back; C00002 names a missing glycan; G00003
	 * names a missing compound; C00004 and G00004 name each other and report nothing.
	 */
	public void testCompoundGlycanMismatches() throws Exception {
		// Each label is padded to twelve characters, so every value starts at column 13, and each
		// record ends with "///".
		File compound = write("compound", "ENTRY       C00001                      Compound\nNAME        a\nGLYCAN      G00001\n///\n"
				+ "ENTRY       C00002                      Compound\nNAME        b\nGLYCAN      G00002\n///\n"
				+ "ENTRY       C00004                      Compound\nNAME        d\nGLYCAN      G00004\n///\n");
		File glycan = write("glycan", "ENTRY       G00001            Glycan\n///\n"
				+ "ENTRY       G00003            Glycan\nCOMPOUND    C00003\n///\n"
				+ "ENTRY       G00004            Glycan\nCOMPOUND    C00004\n///\n");
		List<String> reports = runCompoundGlycanCheck(compound, glycan);
		// Records count from 0 in file order, so C00002, the second compound, is record 1. Glycan
		// record 0 is G00001, which has no COMPOUND naming C00001 back. The third record of each
		// file (C00004 and G00004) adds no report.
		assertEquals(3, reports.size());
		assertTrue(reports.get(0), reports.get(0).startsWith("Missing attribute: file '" + glycan + "', record 0"));
		assertTrue(reports.get(1), reports.get(1).startsWith("Missing matching glycan: file '" + compound + "', record 1"));
		assertTrue(reports.get(2), reports.get(2).startsWith("Missing compound: file '" + glycan + "', record 1"));
	}

	/**
	 * A glycan named by a compound is judged by its own COMPOUND attribute: G00001 names another
	 * compound only (incomplete), then G00001 names none while G00002 names C00001 (missing).
	 */
	public void testCompoundGlycanMismatchesJudgeTheNamedGlycan() throws Exception {
		// C00001 and C00002 both name G00001, but G00001 names only C00002, so glycan record 0
		// gets a single "Incomplete attribute" report.
		assertCompoundGlycanReport("ENTRY       C00001                      Compound\nNAME        a\nGLYCAN      G00001\n///\n"
				+ "ENTRY       C00002                      Compound\nNAME        b\nGLYCAN      G00001\n///\n",
				"ENTRY       G00001            Glycan\nCOMPOUND    C00002\n///\n", "Incomplete attribute");
		// C00001 names G00001 and G00002. G00001 has no COMPOUND line and is reported as "Missing
		// attribute"; G00002 names C00001 back and adds nothing.
		assertCompoundGlycanReport("ENTRY       C00001                      Compound\nNAME        a\nGLYCAN      G00001 G00002\n///\n",
				"ENTRY       G00001            Glycan\n///\n" + "ENTRY       G00002            Glycan\nCOMPOUND    C00001\n///\n",
				"Missing attribute");
	}

	private static void assertCompoundGlycanReport(String compoundText, String glycanText, String expectedCode) throws Exception {
		File compound = write("compound", compoundText);
		File glycan = write("glycan", glycanText);
		List<String> reports = runCompoundGlycanCheck(compound, glycan);
		// The whole report list is the failure message, so an unexpected count shows every report.
		assertEquals(reports.toString(), 1, reports.size());
		assertTrue(reports.get(0), reports.get(0).startsWith(expectedCode + ": file '" + glycan + "', record 0"));
	}

	/**
	 * Runs the compound/glycan check on the two files, deletes them and returns its reports.
	 */
	private static List<String> runCompoundGlycanCheck(File compound, File glycan) {
		KeggLigandCompoundGlycanCheck check = new KeggLigandCompoundGlycanCheck();
		check.setCompoundFileName(compound.getPath());
		check.setGlycanFileName(glycan.getPath());
		List<String> reports = run(check);
		compound.delete();
		glycan.delete();
		return reports;
	}

	private static void assertReports(Task task, String expectedStart) {
		List<String> reports = run(task);
		assertEquals(reports.toString(), 1, reports.size());
		assertTrue(reports.get(0), reports.get(0).startsWith(expectedStart));
	}

	/**
	 * Runs a task and returns the SEVERE messages it logs.
	 */
	private static List<String> run(Task task) {
		final List<String> result = new ArrayList<String>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Only SEVERE records that carry no Throwable count as reports. getMessage returns
				// the raw message without formatting.
				if (record.getLevel() == Level.SEVERE && record.getThrown() == null) {
					result.add(record.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Logger.getLogger returns the shared instance for that name. Removing the handler in
		// finally keeps handlers from piling up on it from one run to the next.
		Logger logger = Logger.getLogger(task.getClass().getName());
		logger.addHandler(handler);
		try {
			task.setProject(new Project());
			// init is called before execute, in the order Ant uses for a task.
			task.init();
			task.execute();
		} finally {
			logger.removeHandler(handler);
		}
		return result;
	}

	private static String sample(String name) {
		// The path resolves against the working directory, so the tests need examples/kegg under
		// it.
		return new File("examples/kegg", name).getAbsolutePath();
	}

	private static File write(String name, String text) throws Exception {
		// The empty suffix is used as given, so each name is only the prefix plus a unique part in
		// the system temporary directory.
		File result = File.createTempFile("KeggLigandCheckReportTest-" + name, "");
		FileWriter writer = new FileWriter(result);
		writer.write(text);
		// Closing flushes the writer, so the check reads the complete text.
		writer.close();
		return result;
	}
}
