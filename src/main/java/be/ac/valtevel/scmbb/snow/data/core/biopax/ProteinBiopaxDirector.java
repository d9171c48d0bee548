/*
 * Exports only data sources and proteins to BioPAX: the factory stores the adapter and builder,
 * and saveBiopaxExport runs the two inherited steps before the builder writes the result to the
 * stream.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.IBiopaxBuilder;

import java.io.OutputStream;
import java.util.logging.Level;

/**
 * @category I/O
 */
public class ProteinBiopaxDirector
	extends BiopaxDirectorImpl {

	protected ProteinBiopaxDirector() {
		super();
	}
	
	public static ProteinBiopaxDirector newProteinBiopaxDirector(IBiopaxAdapter adapter, IBiopaxBuilder builder) {
		assert adapter != null;
		assert builder != null;
		
		ProteinBiopaxDirector result = new ProteinBiopaxDirector ();
		
		result.init(adapter, builder);
		return result;
	}
	
	@Override
	public void saveBiopaxExport(OutputStream stream) {
        LOGGER.log(Level.FINE, "Exporting DataSources");
		// Data sources must be built before proteins, otherwise the proteins carry no references;
		// a protein that fails is logged and skipped.
		this.exportDataSources();
        LOGGER.log(Level.FINE, "Exporting Proteins");
		this.exportProteins();
        LOGGER.log(Level.FINE, "Saving result");
		this.getBuilder().saveResult(stream);
	}
}
