package be.ac.valtevel.scmbb.snow.data.core.generic.adapter;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.SmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IsRnaDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandCompoundRecord;

import java.util.Iterator;

/**
 * An iterator for compounds specified by KEGG LIGAND sources.
 * Compounds which are flagged as RNA are excluded.
 * 
 * @see SmallMoleculeAdapter
 */
public class KeggLigandCompoundIterator
	implements Iterator {
	
	/**
	 * Instantiates an empty KeggLigandCompoundIterator.
	 */
	protected
	KeggLigandCompoundIterator() {
	}
	
	/**
	 * Instantiates a new KeggLigandCompoundIterator.
	 * RNA compounds are excluded.
	 * 
	 * @param compoundDataProvider Data from KEGG COMPOUND.
	 * <CODE>compoundDataProvider != null</CODE>.
	 * @param isRnaDataProvider Data from KEGG LIGAND COFACTOR.
	 * <CODE>isRnaDataProvider != null</CODE>.
	 * 
	 * @see KeggCompoundDataProvider
	 * @see IsRnaDataProvider
	 */
	public static KeggLigandCompoundIterator
	newKeggLigandCompoundIterator(
			KeggCompoundDataProvider compoundDataProvider,
			IsRnaDataProvider isRnaDataProvider) {
		KeggLigandCompoundIterator result
			= new KeggLigandCompoundIterator();
		result.init(compoundDataProvider, isRnaDataProvider);
		assert result != null;
		return result;
	}
	
	/**
	 * Intializes this KeggLigandCompoundIterator.
	 * 
	 * @param compoundDataProvider Data from KEGG COMPOUND.
	 * <CODE>compoundDataProvider != null</CODE>.
	 * @param isRnaDataProvider Data from KEGG LIGAND COFACTOR.
	 * <CODE>isRnaDataProvider != null</CODE>.
	 */
	protected void
	init(KeggCompoundDataProvider compoundDataProvider,
			IsRnaDataProvider isRnaDataProvider) {
		assert compoundDataProvider != null;
		assert isRnaDataProvider != null;
		setCompoundDataProvider(compoundDataProvider);
		setIsRnaDataProvider(isRnaDataProvider);
		// Looks ahead to the first non-RNA compound so hasNext is correct before the first call to
		// next. Both providers must be set first, because nextRecord reads them through asserting
		// getters.
		nextRecord();
		assert getCompoundDataProvider() == compoundDataProvider;
		assert getIsRnaDataProvider() == isRnaDataProvider;
	}
	
	/**
	 * Returns the data provider being iterated over.
	 * 
	 * @return A KeggCompoundDataProvider.
	 * <CODE>result != null</CODE>.
	 */
	protected KeggCompoundDataProvider
	getCompoundDataProvider() {
		assert _compoundDataProvider != null;
		return _compoundDataProvider;
	}
	
	/**
	 * Sets the data provider being iterated over.
	 * 
	 * @param compoundDataProvider A KeggCompoundDataProvider.
	 * <CODE>compoundDataProvider != null</CODE>.
	 */
	protected void setCompoundDataProvider(
			KeggCompoundDataProvider compoundDataProvider) {
		assert compoundDataProvider != null;
		_compoundDataProvider = compoundDataProvider;
		assert getCompoundDataProvider() == compoundDataProvider;
	}
	
	/**
	 * Returns the data provider being used to exclude RNA compounds.
	 * 
	 * @return An IsRnaDataProvider.
	 * <CODE>result != null</CODE>.
	 */
	protected IsRnaDataProvider
	getIsRnaDataProvider() {
		assert _isRnaDataProvider != null;
		return _isRnaDataProvider;
	}
	
	/**
	 * Sets the data provider to use for excluding RNA compounds.
	 * 
	 * @param isRnaDataProvider An IsRnaDataProvider.
	 * <CODE>isRnaDataProvider != null</CODE>.
	 */
	protected void
	setIsRnaDataProvider(IsRnaDataProvider isRnaDataProvider) {
		assert isRnaDataProvider != null;
		_isRnaDataProvider = isRnaDataProvider;
		assert getIsRnaDataProvider() == isRnaDataProvider;
	}
	
	/**
	 * Stores whether this KeggLigandCompoundIterator has more compounds.
	 * 
	 * @param hasNext Whether there are more compounds.
	 */
	protected void
	setHasNext(boolean hasNext) {
		_hasNext = hasNext;
		assert hasNext() == hasNext;
	}
	
	/**
	 * Advances to the next compound in the KEGG compound data set.
	 * Any compounds which are flagged as RNA are skipped.
	 */
	protected void
	nextRecord() {
		KeggCompoundDataProvider compoundProvider = getCompoundDataProvider();
		IsRnaDataProvider isRnaProvider = getIsRnaDataProvider();
		// Starting at true makes the loop read at least one record when any exist. With an empty
		// compound provider it stays true, so hasNext becomes false.
		boolean isRna = true;
		// Stops at the first non-RNA record and leaves it as the provider's current record. If
		// every remaining record is RNA, isRna ends true and iteration is over.
		while (compoundProvider.hasNext() && isRna) {
			compoundProvider.next();
			KeggLigandCompoundRecord record = compoundProvider.getRecord();
			isRna = isRnaProvider.isRNA(record.getEntry());
		}
		setHasNext(! isRna);
	}
	
	/**
	 * Tests whether this KeggLigandCompoundIterator has more records.
	 * 
	 * @return <CODE>true</CODE> if and only if this collection
	 * contains at least one compound.
	 */
	public boolean
	hasNext() {
		return _hasNext;
	}
	
	/**
	 * Returns the next compound in the KEGG compounds data set.
	 * 
	 * @return A SmallMoleculeAdapter.
	 * <CODE>result != null</CODE>.
	 * 
	 * @exception IllegalStateException if there are no more compounds.
	 */
	public Object
	next() {
		if (! hasNext()) {
			throw new IllegalStateException("No compound!");
		}
		// The current record must be taken before nextRecord, which moves the provider on to the
		// next non-RNA record.
		KeggLigandCompoundRecord record
			= getCompoundDataProvider().getRecord();
		nextRecord();
		Object result = SmallMoleculeAdapter
			.newSmallMoleculeAdapter(record);
		assert result != null;
		return result;
	}
	
	/**
	 * Removes the previous KEGG compound record
	 * from the underlying collection.
	 */
	public void
	remove() {
		getCompoundDataProvider().remove();
	}
	
	private KeggCompoundDataProvider _compoundDataProvider = null;
	private IsRnaDataProvider _isRnaDataProvider = null;
	/**
	 * Defaults to false, so an instance built with the empty constructor and never initialized
	 * reports no elements.
	 */
	private boolean _hasNext = false;
}
