package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

import be.ac.valtevel.scmbb.snow.util.DataException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Indexed fast access to the data of a KEGG Glycan data file such
 * as "gl_asc.lig" file.
 * 
 * @see <a href="http://www.genome.jp/kegg/glycan/">KEGG Glycan Database</a>
 * 
 * @see <a href="http://www.genome.jp/kegg-bin/get_htext?br08004.keg">br08004 - KEGG Glycan methodology</a>
 * (KEGG Glycan data files description)
 */
public class KeggIndexedGlycanDataProvider extends KeggIndexedDataProvider
{
  /**
   * Constructs a new, uninitialized <code>KeggIndexedGlycanDataProvider</code>.
   */
  protected KeggIndexedGlycanDataProvider()
  {
    super();
  }
  
  
  /**
   * Creates and initializes a new <code>KeggIndexedGlycanDataProvider</code>
   * that will access the data records of the given <code>KeggGlycanDataProvider</code>.
   * 
   * @param glycanDataProvider the <code>KeggGlycanDataProvider</code> whose records are to be accessed.
   * 
   * @return a new <code>KeggIndexedGlycanDataProvider</code> that will access
   * the data records of the given <code>KeggGlycanDataProvider</code>.
   * 
   * @throws NullPointerException if <code>glycanDataProvider</code> is <code>null</code>.
   * 
   * @throws IllegalArgumentException if <code>glycanDataProvider</code> has already been closed.
   */
  public static KeggIndexedGlycanDataProvider newKeggIndexedGlycanDataProvider(KeggGlycanDataProvider glycanDataProvider)
  {
    // The constructor leaves the provider empty and init fills it, so the result is ready only
    // after init returns.
    KeggIndexedGlycanDataProvider result = new KeggIndexedGlycanDataProvider();
    result.init(glycanDataProvider);
    
    assert(result != null);
    return result;
  }
  
  
  /**
   * Initializes this <code>KeggIndexedGlycanDataProvider</code> so that it will
   * be able to access the data records of the given <code>KeggDataProvider</code>.
   * 
   * @param dataProvider the <code>KeggDataProvider</code> whose records are to be accessed.
   * 
   * @throws NullPointerException if <code>dataProvider</code> is <code>null</code>.
   * 
   * @throws ClassCastException if <code>dataProvider</code> is not an instance of <code>KeggGlycanDataProvider</code>.
   * 
   * @throws IllegalArgumentException if <code>dataProvider</code> has already been closed.
   * 
   * @throws IllegalStateException if a subclass has already been initialized.
   */
  protected void init(KeggDataProvider dataProvider)
  {
    assert(dataProvider != null);
    assert(dataProvider instanceof KeggGlycanDataProvider);
    
    // The version is copied before any record is read, so it is set even when every record fails.
    setVersion(dataProvider.getVersion());
    
    LinkedHashMap<String, KeggRecord> recordMap = getRecordLinkedHashMap();
    
    LinkedHashMap<String, LinkedHashSet<KeggLigandGlycanRecord>> recordWithCompoundIdMap =
      getRecordWithCompoundIdLinkedHashMap();
    
    // Errors are collected rather than thrown, so one malformed record does not stop the remaining
    // records from being indexed.
    LinkedHashSet<DataException> errorSet = new LinkedHashSet<DataException>();
    
    // Add all the records to this provider.
    while(dataProvider.hasNext())
    {
      try
      {
        // Only DataException is caught below. A record of another type ends the whole load with a
        // ClassCastException.
        final KeggLigandGlycanRecord record = (KeggLigandGlycanRecord) dataProvider.next(); 
        
        // Entry ids must be unique. With assertions disabled, a repeated entry replaces the
        // earlier one in recordMap, while the compound index keeps both records.
        assert(!recordMap.containsKey(record.getEntry()));
        recordMap.put(record.getEntry(), record);
        
        // Glycans without COMPOUND values can be reached by entry only and never appear in the
        // compound index.
        if(record.hasCompound())
        {
          String[] compound = record.getCompound();
          
          for(int i = 0; i < compound.length; i++)
          {
            // Sets are created only when a record is about to be added, so every key in the index
            // maps to a non-empty set. A compound id listed twice in one record is stored once,
            // because the value is a set.
            if(!recordWithCompoundIdMap.containsKey(compound[i]))
            {
              recordWithCompoundIdMap.put(compound[i], new LinkedHashSet<KeggLigandGlycanRecord>());
            }
            
            LinkedHashSet<KeggLigandGlycanRecord> recordSet = recordWithCompoundIdMap.get(compound[i]);
            recordSet.add(record);
          }
        }
      }
      catch(DataException dataException)
      {
        // Continue processing the next records, but
        // put the occurred dataException into the
        // error set.
        
        errorSet.add(dataException);
      }
    }
    
    // All failures are reported through one chained DataException after the loop. Records read
    // successfully stay indexed either way.
    if(!errorSet.isEmpty())
    {
      // Collect all the occurred dataExceptions into one
      // DataException and store this DataException into this
      // provider.
      DataException dataException = DataException.chainExceptions(errorSet);
      
      setError(dataException);
    }
    
    assert(!getRecordLinkedHashMap().isEmpty());
  }//init(KeggDataProvider)
  
  
  /**
   * Returns the <code>KeggLigandGlycanRecord</code> having the given <code>glycanId</code>.
   * 
   * @param glycanId the glycan id, e.g. "G00001".
   * 
   * @return the <code>KeggLigandGlycanRecord</code> having the given <code>glycanId</code>.
   * 
   * @throws IllegalArgumentException if there is no glycan having the given id.
   * 
   */
  public KeggLigandGlycanRecord getRecord(String glycanId)
  {
    assert(glycanId != null);
    assert(glycanId.matches(KeggGlycanDataProvider.ENTRY_ID_RULE));
    
    if(!hasRecord(glycanId))
      throw new IllegalArgumentException("No such record '" + glycanId + "'!");
    
    
    // The cast holds because init puts only KeggLigandGlycanRecords into the map.
    KeggLigandGlycanRecord result = (KeggLigandGlycanRecord) getRecordLinkedHashMap().get(glycanId);
    
    assert(result != null);
    return result;
  }//getRecord(String)
  
  
  /**
   * Returns the unique <code>KeggLigandGlycanRecord</code> having the
   * given <code>compoundId</code> as COMPOUND value.
   * 
   * @param compoundId the compound id, e.g. "C00001".
   * 
   * @return the unique <code>KeggLigandGlycanRecord</code> having the
   * given <code>compoundId</code> as COMPOUND value.
   * 
   * @throws IllegalArgumentException if there is no (unique) glycan record
   * for the given id.
   * 
   * @see KeggLigandGlycanRecord#hasCompound()
   */
  public KeggLigandGlycanRecord getRecordWithCompoundId(String compoundId)
  {
    assert(compoundId != null);
    assert(compoundId.matches(KeggCompoundDataProvider.ENTRY_ID_RULE));
    
    // This throws when several glycans share the compound id, just as when none does. For example,
    // two glycans both listing C00001 give a set of size 2, so use getRecordsWithCompoundId there.
    if(!hasUniqueRecordWithCompoundId(compoundId))
      throw new IllegalArgumentException("No such record '" + compoundId + "'!");
    
    LinkedHashSet<KeggLigandGlycanRecord> recordSet =
      getRecordWithCompoundIdLinkedHashMap().get(compoundId);
    // The set holds exactly one element here, so the first element is the only one.
    KeggLigandGlycanRecord result = recordSet.iterator().next();
    
    assert(result != null);
    return result;
  }//getRecordWithCompoundId(String)
  
  
  /**
   * Returns a set of <code>KeggLigandGlycanRecord</code>s having the given
   * <code>compoundId</code> as COMPOUND value.
   * 
   * @param compoundId the compound id, e.g. "C00001".
   * 
   * @return a set of <code>KeggLigandGlycanRecord</code>s having the given
   * <code>compoundId</code> as COMPOUND value.
   * 
   * @throws IllegalArgumentException if there is no glycan record
   * for the given id.
   * 
   * @see KeggLigandGlycanRecord#hasCompound()
   */
  public LinkedHashSet getRecordsWithCompoundId(String compoundId)
  {
    assert(compoundId != null);
    
    if(!hasRecordWithCompoundId(compoundId))
      throw new IllegalArgumentException("No such record '" + compoundId + "'!");
    
    // This is the indexed set itself, not a copy, so changes made through it change the index.
    LinkedHashSet result = getRecordWithCompoundIdLinkedHashMap().get(compoundId);
    
    assert(result != null);
    return result;
  }//getRecordsWithCompoundId(String)
  
  
  /**
   * Returns the internal <code>LinkedHashMap</code> where the compound ids
   * are mapped to the corresponding glycan records.
   * 
   * @return the internal <code>LinkedHashMap</code> where the compound ids
   * are mapped to the corresponding glycan records.
   */
  protected LinkedHashMap<String, LinkedHashSet<KeggLigandGlycanRecord>> getRecordWithCompoundIdLinkedHashMap()
  {
    assert(_recordWithCompoundIdMap != null);
    return _recordWithCompoundIdMap;
  }
  
  
  /**
   * Returns the compound id to glycan records map that is used
   * by this provider.
   * 
   * @return the compound id to glycan records map that is used
   * by this provider.
   * 
   * @see KeggLigandGlycanRecord#hasCompound()
   */
  public Map<String, LinkedHashSet<KeggLigandGlycanRecord>> getRecordWithCompoundIdMap()
  {
    // Only the outer map is read-only. Its values are the same LinkedHashSets the index uses.
    Map<String, LinkedHashSet<KeggLigandGlycanRecord>> result
      = Collections.unmodifiableMap(getRecordWithCompoundIdLinkedHashMap());
    
    assert(result != null);
    return result;
  }
  
  
  /**
   * Indicates whether this indexed provider contains (at least) one
   * <code>KeggLigandGlycanRecord</code> having the given
   * <code>compoundId</code> as COMPOUND value.
   * 
   * @param compoundId the compound id whose corresponding glycans
   * we would like to access, e.g. "C00001".
   * 
   * @return <code>true</code> if there is at least one glycan
   * having the given <code>compoundId</code> as COMPOUND value,
   * <code>false</code> othrwise.
   * 
   * @see #hasUniqueRecordWithCompoundId(String)
   */
  public boolean hasRecordWithCompoundId(String compoundId)
  {
    assert(compoundId != null);
    
    return (getRecordWithCompoundIdLinkedHashMap().containsKey(compoundId));
  }
  
  
  /**
   * Indicates whether there is exactly one <code>KeggLigandGlycanRecord</code>
   * having the given <code>compoundId</code> as the name of one of its COMPOUND values.
   * 
   * @param compoundId the compound id whose corresponding glycan
   * we would like to access, e.g. "C00001".
   * 
   * @return <code>true</code> if there is exactly one glycan
   * having the given <code>compoundId</code> as COMPOUND value,
   * <code>false</code> othrwise.
   * 
   * @see #hasRecordWithCompoundId(String)
   * @see KeggLigandGlycanRecord#hasCompound()
   */
  public boolean hasUniqueRecordWithCompoundId(String compoundId)
  {
    assert(compoundId != null);
    
    boolean result = false;
    
    if(hasRecordWithCompoundId(compoundId))
    {
      LinkedHashSet<KeggLigandGlycanRecord> recordSet =
        getRecordWithCompoundIdLinkedHashMap().get(compoundId);
      
      // A key that is present never maps to an empty set, so only sizes of 1 or more occur here.
      if(recordSet.size() == 1)
        result = true;
    }
    
    return result;
  }
  
  
  /**
   * The internal <code>LinkedHashMap</code> where the compound ids are
   * mapped onto the corresponding glycan records.
   */
  LinkedHashMap<String, LinkedHashSet<KeggLigandGlycanRecord>> _recordWithCompoundIdMap =
    new LinkedHashMap<String, LinkedHashSet<KeggLigandGlycanRecord>>();
  
}//class KeggIndexedGlycanDataProvider
