/*
 * Runs every inherited export step, from data sources through pathways, so that the builder writes
 * a full BioPAX document to the given stream; the factory sets the adapter and builder once.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.IBiopaxBuilder;

import java.io.OutputStream;

/**
 * @category I/O
 */
public class PathwayBiopaxDirector
        extends BiopaxDirectorImpl {
	
	protected PathwayBiopaxDirector() {
		super();
	}
	
	public static PathwayBiopaxDirector newPathwayBiopaxDirector(IBiopaxAdapter adapter, IBiopaxBuilder builder) {
		assert adapter != null;
		assert builder != null;
		
		PathwayBiopaxDirector result = new PathwayBiopaxDirector();
		
		result.init(adapter, builder);
		assert result != null;
		return result;
	}
	
	@Override
	public void saveBiopaxExport(OutputStream stream) {
		this.exportDataSources();
		this.exportSmallMolecules();
		this.exportRnas();
		this.exportBiochemicalReactions();
		// Proteins are built before catalyses, and pathways come last, because those steps refer
		// to what the earlier ones built.
		this.exportProteins();
		this.exportCatalysis();
		this.exportPathways();
		this.getBuilder().saveResult(stream);
	}

}
