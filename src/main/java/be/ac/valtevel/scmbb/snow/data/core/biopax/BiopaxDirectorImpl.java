package be.ac.valtevel.scmbb.snow.data.core.biopax;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.BiopaxAdapterException;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.BiopaxBuilderException;
import be.ac.valtevel.scmbb.snow.data.core.biopax.builder.IBiopaxBuilder;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Takes a {@link IBiopaxAdapter} and converts it to Biopax with a
 * {@link IBiopaxBuilder}. To convert to a specific type of Biopax Export use
 * the subclasses. Biopax {@link OutputStream} output can then be obtained.
 * @see BiochemicalReactionBiopaxDirector
 * @see PathwayBiopaxDirector
 * @see ProteinBiopaxDirector 
 *
 */
public abstract class BiopaxDirectorImpl
    {

    /**
     * Protected constructor, use subclasses for instantiation.
     * @see BiochemicalReactionBiopaxDirector
     * @see PathwayBiopaxDirector
     * @see ProteinBiopaxDirector 
     */
	protected BiopaxDirectorImpl() {
		super();
	}
	
    /**
     * Setup of the new instance.
     * @param adapter The {@link IBiopaxAdapter} which contains a collection of the data to convert.
     * @param builder The Builder to use.
     * @pre adapter != null;
     * @pre builder != null;
     */
	protected void init(IBiopaxAdapter adapter, IBiopaxBuilder builder) {
		assert adapter != null;
		assert builder != null;
		
		// Both must be set before any export runs, because their getters assert non-null.
		this.setAdapter(adapter);
		this.setBuilder(builder);
		
		assert this.getAdapter() == adapter;
		assert this.getBuilder() == builder;
	}
	
	/**
	 * Save the result in this method to an OutputStream.
	 * @param stream The {@link OutputStream} to save to.
	 * @see BiopaxDirectorImpl#getAdapter()
	 * @see BiopaxDirectorImpl#getBuilder() 
	 */
	public abstract void saveBiopaxExport(OutputStream stream);
	
	/**
	 * Builds every data source of the adapter.
	 * @see BiopaxDirectorImpl#getAdapter()
	 * @see BiopaxDirectorImpl#getBuilder()
	 */
	protected void exportDataSources() {
		// Nothing is caught here, so any exception from building a data source ends the whole
		// export.
		Iterator<IDataSourceAdapter> iter = this.getAdapter().getDataSourceAdapterSet().iterator();
		
		while (iter.hasNext()) {
			IDataSourceAdapter dataSourceAdapter = iter.next();
			this.getBuilder().buildDataSource(dataSourceAdapter);
		}
	}
	
	/**
	 * Do not forget to first do {@link BiopaxDirectorImpl#exportDataSources()}.
	 * Otherwise there will be no references anywhere.
	 * @see BiopaxDirectorImpl#exportDataSources()
	 */
	protected void exportSmallMolecules() {
		Iterator<ISmallMoleculeAdapter> iter = this.getAdapter().getSmallMoleculeAdapterSet().iterator();
		
		while (iter.hasNext()) {
			// The try sits inside the loop, so a failing molecule is logged and skipped while the
			// rest are still built.
			try {
			    ISmallMoleculeAdapter
			        smallMoleculeAdapter = iter.next();
			    this.getBuilder().buildSmallMolecule(smallMoleculeAdapter);
			}
			catch (DataException e) {
			    // Log the whole chain and continue
			    DataException e1 = e;
			    // A DataException may link further exceptions. Each one is logged at SEVERE until
			    // the chain ends.
			    while (e1 != null) {
			        LOGGER.log(Level.SEVERE, e1.toString());
			        if (e1.hasNextException()) {
			            e1 = e1.getNextException();
			        }
			        else {
			            e1 = null;
			        }
			    }
			}
		}
	}
	
	/**
	 * Do not forget to first do {@link BiopaxDirectorImpl#exportDataSources()}.
	 * Otherwise there will be no references anywhere.
	 * @see BiopaxDirectorImpl#exportDataSources()
	 */
	protected void exportRnas() {
		Iterator<IRnaAdapter> iter = this.getAdapter().getRnaAdapterSet().iterator();
		
		while (iter.hasNext()) {
			// Per-item handling as for small molecules: a failing RNA is logged and skipped.
			try {
			    IRnaAdapter
			        rnaAdapter = iter.next();
			    this.getBuilder().buildRna(rnaAdapter);
			}
			catch (DataException e) {
			    // Log the whole chain and continue
			    DataException e1 = e;
			    while (e1 != null) {
			        LOGGER.log(Level.SEVERE, e1.toString());
			        if (e1.hasNextException()) {
			            e1 = e1.getNextException();
			        }
			        else {
			            e1 = null;
			        }
			    }
			}
		}
	}
	
	/**
	 * Do not forget to first do {@link BiopaxDirectorImpl#exportDataSources()}.
	 * Otherwise there will be no references anywhere.
	 * @see BiopaxDirectorImpl#exportDataSources()
	 */
	protected void exportProteins() {
		Iterator<IProteinAdapter> iter = this.getAdapter().getProteinAdapterSet().iterator();
		
		while (iter.hasNext()) {
			// Per-item handling as for small molecules: a failing protein is logged and skipped.
			try {
			    IProteinAdapter
			        proteinAdapter = iter.next();
			    this.getBuilder().buildProtein(proteinAdapter);
        }
        catch (DataException e) {
            // Log the whole chain and continue
            DataException e1 = e;
            while (e1 != null) {
                LOGGER.log(Level.SEVERE, e1.toString());
                if (e1.hasNextException()) {
                    e1 = e1.getNextException();
                }
                else {
                    e1 = null;
                }
            }
        }
    }
	}
	
	/**
	 * Do not forget to first do {@link BiopaxDirectorImpl#exportSmallMolecules()}.
	 * Otherwise there will be no references anywhere.
	 * @see BiopaxDirectorImpl#exportSmallMolecules()
	 * @see BiopaxDirectorImpl#exportRnas()
	 * @see BiopaxDirectorImpl#exportProteins()
	 */
	protected void exportBiochemicalReactions() {
		Iterator<IBiochemicalReactionAdapter> iter = this.getAdapter().getBiochemicalReactionAdapterSet().iterator();
		
		// The loop body is the try statement itself, so each reaction is tried separately. Builder
		// and adapter exceptions are logged once, with no chain.
		while (iter.hasNext()) try {
			IBiochemicalReactionAdapter biochemicalReactionAdapter = iter.next();
			this.getBuilder().buildBiochemicalReaction(biochemicalReactionAdapter);
		}
		 catch (DataException e) {
            // Log the whole chain and continue
            DataException e1 = e;
            while (e1 != null) {
                LOGGER.log(Level.SEVERE, e1.toString());
                if (e1.hasNextException()) {
                    e1 = e1.getNextException();
                }
                else {
                    e1 = null;
                }
            }
        }
        catch (BiopaxBuilderException e) {
            // Log and continue
            LOGGER.log(Level.SEVERE, e.toString());
		}
        catch (BiopaxAdapterException e) {
            // Log and continue
            LOGGER.log(Level.SEVERE, e.toString());
        }
		}
	
	/**
	 * Do not forget to first do {@link BiopaxDirectorImpl#exportSmallMolecules()}, {@link BiopaxDirectorImpl#exportRnas()}, {@link BiopaxDirectorImpl#exportProteins()} and {@link BiopaxDirectorImpl#exportBiochemicalReactions()}.
	 * Otherwise there will be no references anywhere.
	 * @see BiopaxDirectorImpl#exportSmallMolecules()
	 * @see BiopaxDirectorImpl#exportRnas()
	 * @see BiopaxDirectorImpl#exportProteins()
	 * @see BiopaxDirectorImpl#exportBiochemicalReactions()
	 */
	protected void exportPathways() {
		Iterator<IPathwayAdapter> iter = this.getAdapter().getPathwayAdapterSet().iterator();
		
		// Each pathway is tried separately. BiopaxAdapterException is not caught here, unlike for
		// reactions.
		while (iter.hasNext()) try {
            IPathwayAdapter pathwayAdapter = iter.next();
            this.getBuilder().buildPathway(pathwayAdapter);
		}
		catch (DataException e) {
		    // Log the whole chain and continue
		    DataException e1 = e;
		    while (e1 != null) {
		        LOGGER.log(Level.SEVERE, e1.toString());
		        if (e1.hasNextException()) {
		            e1 = e1.getNextException();
		        }
		        else {
		            e1 = null;
		        }
		    }
		}
		catch (BiopaxBuilderException e) {
		    // Log and continue
		    LOGGER.log(Level.SEVERE, e.toString());
		}
	}
	
	/**
	 * Do not forget to first do {@link BiopaxDirectorImpl#exportProteins()}.
	 * Otherwise there will be no references anywhere.
	 * @see BiopaxDirectorImpl#exportProteins()
	 */
	protected void exportCatalysis() {
		Iterator<ICatalysisAdapter> iter = this.getAdapter().getCatalysisAdapterSet().iterator();
		
		// Each catalysis is tried separately, with the same handling as pathways.
		while (iter.hasNext()) try {
			ICatalysisAdapter catalysisAdapter = iter.next();
			this.getBuilder().buildCatalysis(catalysisAdapter);
		}
		catch (DataException e) {
		    // Log the whole chain and continue
		    DataException e1 = e;
		    while (e1 != null) {
		        LOGGER.log(Level.SEVERE, e1.toString());
		        if (e1.hasNextException()) {
		            e1 = e1.getNextException();
		        }
		        else {
		            e1 = null;
		        }
		    }
		}
		catch (BiopaxBuilderException e) {
		    // Log and continue
		    LOGGER.log(Level.SEVERE, e.toString());
		}
	}

	/**
	 * @return The {@link IBiopaxAdapter} that contains a collection of data that must be converted to a full Biopax export.
     * @pre _adapter != null;
	 * @post result != null;
	 */
	protected IBiopaxAdapter getAdapter() {
	    // Non-null only after init has run.
	    assert _adapter != null;
		return this._adapter;
	}

	/**
	 * @param adapter The {@link IBiopaxAdapter} that contains a collection of data that must be converted to a full Biopax export.
	 * @pre adapter != null;
	 * @post getAdapter() == adapter;
	 */
	protected void setAdapter(IBiopaxAdapter adapter) {
	    assert adapter != null;
		this._adapter = adapter;
		assert getAdapter() == adapter;
	}

	/**
	 * @return The {@link IBiopaxBuilder} that builds the Biopax export from the {@link IBiopaxAdapter}.
     * @pre _builder != null;
     * @post result != null;
	 */
	protected IBiopaxBuilder getBuilder() {
	    assert _builder != null;
		return this._builder;
	}

	/**
	 * @param builder The {@link IBiopaxBuilder} that builds the Biopax export from the {@link IBiopaxAdapter}.
     * @pre builder != null;
     * @post getBuilder() == builder;
	 */
	protected void setBuilder(IBiopaxBuilder builder) {
	    assert builder != null;
		this._builder = builder;
		assert getBuilder() == builder;
	}
	
	/**
	 * The actual {@link IBiopaxAdapter} containing the data to export.
	 */
	private IBiopaxAdapter _adapter;
	
	/**
	 * The actual {@link IBiopaxBuilder} that builds the Biopax export.
	 */
	private IBiopaxBuilder _builder;
	
	/**
	 * The generic logger to output information to.
	 */
	public static final Logger LOGGER = Logger.getLogger(BiopaxDirectorImpl.class.getName());

}
