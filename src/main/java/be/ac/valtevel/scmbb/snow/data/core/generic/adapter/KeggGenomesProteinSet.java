package be.ac.valtevel.scmbb.snow.data.core.generic.adapter;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg.ProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IKeggProteinDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGenomesProteinRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedProteinDataProvider;
import be.ac.valtevel.scmbb.snow.util.Set;
import be.ac.valtevel.scmbb.snow.util.collections.SingleElementSortedSet;

import java.util.HashSet;
import java.util.Iterator;

/**
 * An adapter for a view of all proteins in KEGG genomes,
 * where each protein is represented as either a
 * set of protein references, or a single protein reference.
 * 
 * @see KeggGenomesProteinRecord
 * @see KeggIndexedProteinDataProvider
 * @see IProteinAdapter
 * @see ProteinAdapter
 */
public class KeggGenomesProteinSet
	extends Set<IProteinAdapter> {
	
	/**
	 * Instantiates an empty KeggGenomesProteinSet.
	 */
	protected
	KeggGenomesProteinSet() {
	}
	
	/**
	 * Instantiates a new KeggGenomesProteinSet
	 * based on a provider of KEGG protein data.
	 * 
	 * @param provider A data provider. <CODE>provider != null</CODE>.
	 */
	public static KeggGenomesProteinSet
	newKeggGenomesProteinSet(IKeggProteinDataProvider provider) {
		KeggGenomesProteinSet result = new KeggGenomesProteinSet();
		result.init(provider);
		assert result != null;
		return result;
	}
	
	/**
	 * Initializes this KeggGenomesProteinSet.
	 * 
	 * @param provider A data provider. <CODE>provider != null</CODE>.
	 */
	protected void
	init(IKeggProteinDataProvider provider) {
		assert provider != null;
		KeggIndexedProteinDataProvider indexedProteinDataProvider
			= KeggIndexedProteinDataProvider
				.newKeggIndexedProteinDataProvider(provider);
		// Tracks UniProt ids already turned into an adapter. All records sharing one unique id
		// become a single adapter over every record with that id. Later records with the same id
		// are skipped.
		HashSet<String> uniProtIdSet = new HashSet<>();
		for (Iterator iter
				= indexedProteinDataProvider.getRecordMap()
							.values().iterator();
				iter.hasNext(); ) {
			KeggGenomesProteinRecord record
				= (KeggGenomesProteinRecord) iter.next();
			// Only a unique UniProt id groups records. Without one, each record gets its own
			// adapter wrapping just itself, so such records are never merged.
			if (record.hasUniqueUniProtId()) {
				String uniProtId = record.getUniProtId();
				assert indexedProteinDataProvider
					.hasRecordsByUniProtId(uniProtId);
				if (! uniProtIdSet.contains(uniProtId)) {
					add(ProteinAdapter.newProteinAdapter(
							indexedProteinDataProvider
								.getRecordsByUniProtId(uniProtId)));
					uniProtIdSet.add(uniProtId);
				}
			} else {
				add(ProteinAdapter.newProteinAdapter(
						new SingleElementSortedSet(record)));
			}
		}
		// The provider is stored only after the set is filled. getProvider asserts a non-null
		// field, so calling it earlier in init would fail the assertion.
		setProvider(provider);
		assert getProvider() == provider;
	}
	
	/**
	 * Returns the KEGG protein record data provider
	 * which was used to construct this KeggGenomesProteinSet.
	 * 
	 * @return The KEGG protein data provider of this KeggGenomesProteinSet.
	 */
	protected IKeggProteinDataProvider
	getProvider() {
		assert _provider != null;
		return _provider;
	}
	
	/**
	 * Sets the KEGG protein record data provider
	 * which is used to construct this KeggGenomesProteinSet.
	 * 
	 * @param provider A KEGG protein record data provider.
	 * <CODE>provider != null</CODE>.
	 */
	protected void
	setProvider(IKeggProteinDataProvider provider) {
		assert provider != null;
		_provider = provider;
		assert getProvider() == provider;
	}
	
	IKeggProteinDataProvider _provider = null;
}
