/*
 * Provides shared, lazily built fixtures for the BioPAX adapter tests: a data provider loaded from
 * a fixed test OWL file and a Biopax2AmazeAdapter already run over it. Both are cached in static
 * fields and built at most once each. Building the adapter loads the provider first. Each build
 * tells the shared statistics collector which step it belongs to; the static block registers both
 * steps when the class loads.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.amaze.core.AmazeTestEnvironment;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.snow.data.core.ProtegeLoggerIssueWorkaround;
import be.ac.valtevel.scmbb.snow.data.core.biopax.provider.BiopaxDataProvider;
import be.ac.valtevel.scmbb.snow.util.reporting.EnhancedStatisticsCollector;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class TestEnvironment {
	
	/**
	 * On first call, applies the Protege logger workaround, locates test.owl relative to the
	 * working directory and loads it as a provider. Standard output is swallowed during loading
	 * and restored in finally even if loading throws.
	 */
	public static final BiopaxDataProvider getBiopaxDataProvider() {
		if (_biopaxDataProvider == null) {
			ProtegeLoggerIssueWorkaround.workaround();
			// src/north/amaze/data/amaze/adapter/biopax/test.owl
			// Built with the platform's file separator.
			String[] fileNameParts = {"src", "north", "amaze", "data", "amaze", "adapter", "biopax"};
			StringBuffer fileName = new StringBuffer();
			for (int i = 0; i < fileNameParts.length; i++) {
				fileName.append(fileNameParts[i]);
				fileName.append(System.getProperty("file.separator"));
			}
			fileName.append("test.owl");
			File file = new File(fileName.toString());
			assert file.exists();
			PrintStream standardStream = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) throws IOException {}
			}));
			try {
				STATISTICS_COLLECTOR.setCurrentStep(BiopaxDataProvider.STEP);
				_biopaxDataProvider = BiopaxDataProvider.newBiopaxDataProvider(file.toURI().toString(), STATISTICS_COLLECTOR);
			} finally {
				System.setOut(standardStream);
			}
		}
		assert _biopaxDataProvider != null;
		return _biopaxDataProvider;
	}
	
	/**
	 * On first call, creates the adapter from the Amaze test meta description and runs it over the
	 * provider, so later callers get an already adapted result.
	 */
	public static final Biopax2AmazeAdapter getBiopax2AmazeAdapter() {
		if (_biopax2AmazeAdapter == null) {
			MetaDescription metaDescription = AmazeTestEnvironment.getMetaDescription();
			BiopaxDataProvider provider = getBiopaxDataProvider();
			STATISTICS_COLLECTOR.setCurrentStep(Biopax2AmazeAdapter.STEP);
			_biopax2AmazeAdapter = Biopax2AmazeAdapter.newAmazeAdapter(metaDescription, STATISTICS_COLLECTOR);
			_biopax2AmazeAdapter.adapt(provider);
		}
		assert _biopax2AmazeAdapter != null;
		return _biopax2AmazeAdapter;
	}

	private static BiopaxDataProvider _biopaxDataProvider = null;

	private static Biopax2AmazeAdapter _biopax2AmazeAdapter = null;
	
	public static final EnhancedStatisticsCollector STATISTICS_COLLECTOR = EnhancedStatisticsCollector.newEnhancedStatisticsCollector();
	
	static {
		STATISTICS_COLLECTOR.addStep(BiopaxDataProvider.STEP);
		STATISTICS_COLLECTOR.addStep(Biopax2AmazeAdapter.STEP);
	}
	
}
