package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DataException;
import be.ac.valtevel.scmbb.snow.util.collections.SingleElementSortedSet;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Indexed fast access to the data of a KEGG Genome protein data file
 * such as "sce_gene_map.txt" or "hsa_gene_map.txt".
 * 
 * @see <a href="http://www.genome.jp/kegg/genes/">KEGG Genome Database</a>
 * 
 * @see <a href="http://www.genome.jp/kegg-bin/get_htext?br08005.keg">br08005 - KEGG Genes methodology</a>
 * (KEGG Genome data files description)
 */
public class KeggIndexedProteinDataProvider extends KeggIndexedDataProvider
{
  /**
   * Constructs a new, uninitialized <code>KeggIndexedProteinDataProvider</code>.
   */
  protected KeggIndexedProteinDataProvider()
  {
    super();
  }
  
  
  /**
   * Creates and initializes a new <code>KeggIndexedProteinDataProvider</code>
   * that will access the data records of the given <code>IKeggProteinDataProvider</code>.
   * 
   * @param proteinDataProvider the <code>IKeggProteinDataProvider</code> whose records are to be accessed.
   * 
   * @return a new <code>KeggIndexedProteinDataProvider</code> that will access
   * the data records of the given <code>IKeggProteinDataProvider</code>.
   * 
   * @throws IllegalArgumentException if <code>proteinDataProvider</code> has already been closed.
   */
  public static KeggIndexedProteinDataProvider newKeggIndexedProteinDataProvider(IKeggProteinDataProvider proteinDataProvider)
  {
    KeggIndexedProteinDataProvider result = new KeggIndexedProteinDataProvider();
    result.init(proteinDataProvider);
    
    assert(result != null);
    return result;
  }
  
  
  /**
   * Initializes this <code>KeggIndexedDataProvider</code> so that it will
   * be able to access the data records of the given <code>KeggDataProvider</code>.
   * 
   * @param dataProvider the <code>KeggDataProvider</code> whose records are to be accessed.
   * 
   * @return the <code>LinkedHashSet</code> containing all the
   * <code>DataExcpetion</code>s occurred while reading from
   * the given data provider.
   * 
   * @throws NullPointerException if <code>dataProvider</code> is <code>null</code>.
   * 
   * @throws IllegalArgumentException if <code>dataProvider</code> has already been closed.
   */
  @Override
  protected LinkedHashSet<DataException> initIndexes(IKeggDataProvider dataProvider)
  {
    assert(dataProvider != null);
    
    
    // Record-level DataExceptions are returned to the caller rather than stored here. Each failed
    // record is skipped and the rest are still indexed.
    LinkedHashSet<DataException> result = new LinkedHashSet<DataException>();
    
    LinkedHashMap<String, KeggRecord> recordMap = getRecordLinkedHashMap();
    
    LinkedHashMap<String, SortedSet<KeggGenomesProteinRecord>> recordSetByUniprotMap =
      getRecordSetByUniprotMap();
    
    // Add all the records to this provider.
    while(dataProvider.hasNext())
    {
      try
      {
        // Only DataException is caught. A record of another type ends the loop with a
        // ClassCastException.
        final KeggGenomesProteinRecord record = (KeggGenomesProteinRecord) dataProvider.next();        
        
        // Entry ids must be unique. With assertions off, a repeated entry replaces the earlier one
        // in recordMap but stays in the UniProt index.
        assert(!recordMap.containsKey(record.getEntry()));
        recordMap.put(record.getEntry(), record);
        
        // Records with no UniProt id, or with several, are indexed by entry only and cannot be
        // found through getRecordsByUniProtId.
        if(record.hasUniqueUniProtId())
        {
          String uniProtId = record.getUniProtId();
          
          if(recordSetByUniprotMap.containsKey(uniProtId))
          {
            SortedSet<KeggGenomesProteinRecord> recordSet = recordSetByUniprotMap.get(uniProtId);
            
            // A key holding one record still has its SingleElementSortedSet, which is swapped for
            // a TreeSet before the second add. From two records on, the set is already a TreeSet
            // and is added to directly.
            if(recordSet.size() == 1)
            {
              // Create a TreeSet that mutable and ordered.
              recordSet = new TreeSet<KeggGenomesProteinRecord>(recordSet);
              
              // The copy is built from a SortedSet, so it keeps that set's ordering. Records that
              // compare equal under that ordering collapse into one.
              recordSetByUniprotMap.put(uniProtId, recordSet);
            }
            
            recordSet.add(record);
          }
          else
          {
            // A new key starts with a single-element set, which becomes a TreeSet only when a
            // second record with the same id arrives.
            recordSetByUniprotMap.put(uniProtId, new SingleElementSortedSet(record));
          }
        }//if
      }
      catch(DataException dataException)
      {
        // Continue processing the next records, but
        // put the occurred dataException into the
        // result set.
        
        result.add(dataException);
      }
    }//while(hasNext)
    
    assert(result != null);
    return result;
  }//initIndexes(IKeggDataProvider)
  
  
  /**
   * Returns the <code>KeggGenomesProteinRecord</code>
   * having the given <code>recordId</code>.
   * 
   * @param recordId the id of the record
   * to retrieve, e.g. "YLR155C".
   * 
   * @return the <code>KeggGenomesProteinRecord</code>
   * having the given <code>recordId</code>.
   * 
   * @throws IllegalArgumentException if there is no record having the given id.
   */
  public KeggGenomesProteinRecord getRecord(String recordId)
  {
    assert(recordId != null);
    
    if(!hasRecord(recordId))
      throw new IllegalArgumentException("No such record '" + recordId + "'!");
    
    
    KeggGenomesProteinRecord result = (KeggGenomesProteinRecord) getRecordLinkedHashMap().get(recordId);
    
    assert(result != null);
    return result;
  }//getRecord(String)
  
  
  /**
   * Returns a set of <code>KeggGenomesProteinRecord</code>s
   * having the given <code>uniProtId</code> in the UNIPROT
   * accessions list.
   * 
   * @param uniProtId the Uniprot id that must belong to the
   * UNIPROT accessions list of every record that is returned,
   * e.g. "P11179".
   * 
   * @return a set of <code>KeggGenomesProteinRecord</code>s
   * having the given <code>uniProtId</code> in the UNIPROT
   * accessions list.
   * 
   * @throws IllegalArgumentException
   *           if there are no records for the given id.
   */
  public SortedSet<KeggGenomesProteinRecord> getRecordsByUniProtId(String uniProtId)
  {
    assert(uniProtId != null);

    assert(uniProtId.matches(IKeggProteinDataProvider.ENTRY_ID_RULE));

    if(!hasRecordsByUniProtId(uniProtId))
      throw new IllegalArgumentException("There isn't one or more record(s) for the given Uniprot id!");


    // The value is a SingleElementSortedSet or a TreeSet, depending on how many records share the
    // id. It is the indexed set itself, not a copy.
    SortedSet<KeggGenomesProteinRecord> result = getRecordSetByUniprotMap().get(uniProtId);

    assert(result != null);
    assert(!result.isEmpty());

    return result;
  }
  
  
  /**
   * Returns the <code>LinkedHashMap</code> used by this
   * class to store references to the Uniprot accessions
   * and the corresponding records where they belong.
   * 
   * @return the <code>LinkedHashMap</code> used by this
   * class to store references to the Uniprot accessions
   * and the corresponding records where they belong.
   */
  protected LinkedHashMap<String, SortedSet<KeggGenomesProteinRecord>> getRecordSetByUniprotMap()
  {
    assert(_recordSetByUniprotMap != null);
    return _recordSetByUniprotMap;
  }
  
  
  /**
   * Indicates whether this indexed provider contains
   * one or more <code>KeggGenomesProteinRecord</code>s
   * having the given <code>uniProtId</code> in their
   * UNIPROT accessions list.
   * 
   * @param uniProtId the Uniprot id that must belong to the
   * UNIPROT accessions list of one of the <code>KeggGenomesProteinRecord</code>s
   * of this indexed provider, e.g. "P11179".
   * 
   * @return <code>true</code> if there are some records satisfying
   * the addressed condition and <code>false</code> otherwise.
   */
  public boolean hasRecordsByUniProtId(String uniProtId)
  {
    assert(uniProtId != null);

    assert(uniProtId.matches(IKeggProteinDataProvider.ENTRY_ID_RULE));

    return(getRecordSetByUniprotMap().containsKey(uniProtId));
  }
  
  
  /**
   * The <code>LinkedHashMap</code> used by this
   * class to store references to the Uniprot accessions
   * and the corresponding records where they belong.
   */
  LinkedHashMap<String, SortedSet<KeggGenomesProteinRecord>> _recordSetByUniprotMap =
    new LinkedHashMap<String, SortedSet<KeggGenomesProteinRecord>>();

}//class KeggIndexedProteinDataProvider
