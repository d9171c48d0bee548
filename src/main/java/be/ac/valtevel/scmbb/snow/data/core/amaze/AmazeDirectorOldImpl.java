/*
 * Abstract base for directors that hold an old-style adapter, a builder and a dry-run flag, and
 * leave load to subclasses. A subclass calls init from its own construction path to set all three;
 * the getters assert that this has happened. The dry-run flag stays public so a caller can change
 * it between loads.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IAmazeAdapterOld;
import be.ac.valtevel.scmbb.snow.data.core.amaze.builder.AmazeBuilderOld;

import java.io.IOException;
import java.sql.SQLException;

/**
 * A subclass must call init before load, since both getters assert that their fields are non-null.
 */
public abstract class AmazeDirectorOldImpl {
	/*************************************************************************
	 * Construction / Initialisation
	 ************************************************************************/
	protected AmazeDirectorOldImpl() {
		/* Intentionally left empty */
	}

	/**
	 * Requires a non-null adapter and builder, enforced only by assertions.
	 */
	protected void init(IAmazeAdapterOld amazeAdapter, AmazeBuilderOld amazeBuilder,
			boolean dryRun) {
		assert amazeAdapter != null;
		assert amazeBuilder != null;
		
		// Attach the provided builder/adapter pair to this director
		setAmazeAdapter( amazeAdapter);
		setAmazeBuilder( amazeBuilder);
		setDryRun( dryRun);
		assert getAmazeAdapter() == amazeAdapter;
		assert getAmazeBuilder() == amazeBuilder;
		assert isDryRun() == dryRun;
	}

	/*************************************************************************
	 * operations
	 ************************************************************************/
	public abstract void load() throws IOException, SQLException ;

	/*************************************************************************
	 * Accessors: amazeAdapter
	 ************************************************************************/
	protected IAmazeAdapterOld getAmazeAdapter() {
		// Fails under assertions if init was never called.
		assert _amazeAdapter != null;
		return _amazeAdapter;
	}

	protected void setAmazeAdapter(IAmazeAdapterOld amazeAdapter) {
		assert amazeAdapter != null;
		_amazeAdapter = amazeAdapter;
		assert getAmazeAdapter() == amazeAdapter;
	}

	/********************************************************************************************************
	 * Accessors: amazeBuilder
	 ********************************************************************************************************/
	protected AmazeBuilderOld getAmazeBuilder() {
		assert _amazeBuilder != null;
		return _amazeBuilder;
	}

	protected void setAmazeBuilder(AmazeBuilderOld amazeBuilder) {
		assert amazeBuilder != null;
		_amazeBuilder = amazeBuilder;
		assert getAmazeBuilder() == amazeBuilder;
	}
	
	/**
	 * Public, so a caller can change the flag after construction; subclasses decide how load uses
	 * it.
	 */
	public void setDryRun (boolean dryRun) {
		_dryRun = dryRun;
		assert isDryRun() == dryRun;
	}

	public boolean isDryRun() {
		return _dryRun;
	}

	/*********************************************************************************************************
	 * Attributes:
	 ********************************************************************************************************/
	IAmazeAdapterOld _amazeAdapter;
	/**
	 * Package-private; setAmazeBuilder is the path that checks for null.
	 */
	AmazeBuilderOld _amazeBuilder;
	private boolean _dryRun;

	

}
