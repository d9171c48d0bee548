/*
 * Loads a series of graphs from an adapter into the database, one graph at a time. For each graph,
 * a first pass over its nodes builds editors for the ExternalObject nodes. A second pass builds
 * Compound and Gene nodes with their own builder methods, and every other type except
 * ExternalObject with a generic one. Each graph's non-empty editors are collected into one set and
 * executed on a new system connection unless this is a dry run. A DataException is logged, and the
 * loop moves on to the next graph.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze;

import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectEditorSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooConnection;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.SeedEditor;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAmazeAdapterOld;
import be.ac.valtevel.scmbb.snow.data.core.amaze.builder.AmazeBuilderOld;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.DataException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds one adapter/builder pair and a dry-run flag; newAmazeDirector sets all three before load
 * can be used.
 */
public class AmazeDirectorOld {
	/*************************************************************************
	 * Construction / Initialisation
	 *************************************************************************/
	protected AmazeDirectorOld() {
		/* Intentionally empty */
	}

	public static AmazeDirectorOld newAmazeDirector( IAmazeAdapterOld amazeAdapter,
			AmazeBuilderOld amazeBuilder, boolean dryRun) {
		AmazeDirectorOld newAmazeDirector = new AmazeDirectorOld();
		newAmazeDirector.init( amazeAdapter, amazeBuilder, dryRun);
		assert newAmazeDirector != null;
		return newAmazeDirector;
	}

	/**
	 * Both adapter and builder must be non-null; this is enforced only by assertions.
	 */
	protected void init( IAmazeAdapterOld amazeAdapter, AmazeBuilderOld amazeBuilder, boolean dryRun) {
		assert amazeAdapter != null;
		assert amazeBuilder != null;
		
		setAdapter(amazeAdapter);
		setBuilder(amazeBuilder);
		setDryRun( dryRun);
		
		assert getAdapter() == amazeAdapter;
		assert getBuilder() == amazeBuilder;
		assert isDryRun() == dryRun;
	}
		
	public void setDryRun (boolean dryRun) {
		_dryRun = dryRun;
		assert isDryRun() == dryRun;
	}
	
	protected IAmazeAdapterOld getAdapter() {
		assert _adapter != null;
		return _adapter;
	}

	protected void setAdapter(IAmazeAdapterOld amazeAdapter) {
		assert amazeAdapter != null;
		_adapter = amazeAdapter;
		assert getAdapter() == amazeAdapter;
	}

	protected AmazeBuilderOld getBuilder() {
		assert _builder != null;
		return _builder;
	}

	protected void setBuilder(AmazeBuilderOld amazeBuilder) {
		assert amazeBuilder != null;
		_builder = amazeBuilder;
		assert getBuilder() == amazeBuilder;
	}

	public boolean isDryRun() {
		return _dryRun;
	}

	/**
	 * The meta description comes from the builder, not the adapter, and supplies both the editor
	 * sets and the connection.
	 */
	public void load() throws IOException, SQLException {
		// Make a local short cut, makes the code easier readable
		IAmazeAdapterOld adapter = getAdapter();
		AmazeBuilderOld builder  = getBuilder();
		MetaDescription  model   = builder.getMetaDescription();
		
		boolean          dryRun  = isDryRun();
		
		// The adapter works as a cursor: next advances it, and getGraph returns the graph at the
		// current position.
		while (adapter.hasNext()) {
			try {
				// This must run before getGraph, or the graph from the previous step would be
				// returned.
				adapter.next();
				IGraph graph = adapter.getGraph();

				// Process the basic objects (e.g. external objects) first
				DatabaseObjectEditorSet editorSet = DatabaseObjectEditorSet.newDatabaseObjectEditorSet( model);
				for (Iterator iterator = graph.getNodes().iterator(); iterator.hasNext();) {
					INode node = (INode) iterator.next();
					
					// Type names are compared exactly, with case; a node of type "externalobject"
					// falls to the generic builder in the second pass.
					if (node.getType().equals( "ExternalObject")) {
						IglooObjectEditor editor = builder.buildExternalObject(node);
						if (!editor.isEmpty()) {
							// A SeedEditor is logged as a creation and any other editor as an
							// update.
							LOGGER.log(Level.INFO, (editor instanceof SeedEditor ? "Creating" : "Updating") + " ExternalObject: " + node.getLabel());
							editorSet.add(editor);
						} else {
							LOGGER.log(Level.FINE, "Skipping ExternalObject: "+ node.getLabel());
						}
					}
				}
				
				// Second pass builds every node but the ExternalObject nodes already handled.
				for (Iterator iterator = graph.getNodes().iterator(); iterator.hasNext();) {
					INode node = (INode) iterator.next();
					IglooObjectEditor editor = null;
					
					// Each node gets at most one editor; "Compound" and "Gene" use their own
					// builders, and every other type except ExternalObject goes to buildNode.
					if (node.getType().equals("Compound")) {
						editor = builder.buildCompound(node);
					} else if (node.getType().equals("Gene")) {
						editor = builder.buildGene(node);
					} else if (!node.getType().equals("ExternalObject")) {
						editor = builder.buildNode(node);
					}
					
					// ExternalObject nodes leave the editor null here, so in this pass they are
					// logged at FINE as skipped even though the first pass added them.
					if (editor != null && !editor.isEmpty()) {
						LOGGER.log(Level.INFO, (editor instanceof SeedEditor ? "Creating" : "Updating") + " " + node.getType() + ": " + node.getLabel());
						editorSet.add(editor);
					}
					else {
						LOGGER.log(Level.FINE, "Skipping " + node.getType() + ": "+ node.getLabel());
					}
				}
				
				// An empty set opens no connection; the class name is passed where the other
				// director passes its comment.
				if (!dryRun && !editorSet.isEmpty()) {
					IglooConnection iglooConnection = model.newSystemConnection();
					editorSet.execute(iglooConnection, AmazeDirectorOld.class.getName());
				}
			} catch (DataException dse) {
				// A DataException from one graph is logged, and the while loop moves on to the
				// next graph.
				LOGGER.severe(dse.toString());
			}
		}
	}
	
	/**
	 * Creations and updates are logged at INFO and skips at FINE.
	 */
	private final static Logger LOGGER = Logger.getLogger(AmazeDirectorOld.class.getName());

	/************************************************************************************************************
	 * Attributes:
	 ***********************************************************************************************************/
	IAmazeAdapterOld _adapter = null;
	AmazeBuilderOld _builder = null;
	
	public final static String DBO_ATTRIBUTE = "dbo";
	/**
	 * Read through isDryRun, which load copies once before the loop.
	 */
	private boolean _dryRun;

}
