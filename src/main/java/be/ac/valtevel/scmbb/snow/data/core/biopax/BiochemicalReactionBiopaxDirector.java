/*
 * Exports data sources, small molecules, RNAs and biochemical reactions to BioPAX by running the
 * inherited export steps over the adapter's data, then having the builder write the result. The
 * factory sets the adapter and builder through the inherited init, which every export step relies
 * on.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.IBiopaxBuilder;

import java.io.OutputStream;
import java.util.logging.Level;

/**
 * @category I/O
 */
public class BiochemicalReactionBiopaxDirector extends BiopaxDirectorImpl {
	
	protected BiochemicalReactionBiopaxDirector() {
		super();
	}
	
	public static BiochemicalReactionBiopaxDirector newBiochemicalReactionBiopaxDirector(IBiopaxAdapter adapter, IBiopaxBuilder builder) {
		assert adapter != null;
		assert builder != null;
		
		BiochemicalReactionBiopaxDirector result = new BiochemicalReactionBiopaxDirector();
		
		result.init(adapter, builder);
		assert result != null;
		return result;
	}
	
	@Override
	public void saveBiopaxExport(OutputStream stream) {
	    LOGGER.log(Level.FINE, "Exporting DataSources");
		// Data sources come first and molecules before reactions, since later builds refer to
		// elements built earlier; an item that fails is logged and skipped.
		this.exportDataSources();
		LOGGER.log(Level.FINE, "Exporting SmallMolecules");
		this.exportSmallMolecules();
		LOGGER.log(Level.FINE, "Exporting Rnas");
		this.exportRnas();
		LOGGER.log(Level.FINE, "Exporting BiochemicalReactions");
		this.exportBiochemicalReactions();
		LOGGER.log(Level.FINE, "Saving result");
		this.getBuilder().saveResult(stream);
	}

}
