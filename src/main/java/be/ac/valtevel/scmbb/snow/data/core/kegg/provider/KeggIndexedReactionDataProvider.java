package be.ac.valtevel.scmbb.snow.data.core.kegg.provider;

/**
 * Indexed fast access to the data of a KEGG Reaction data file such as
 * "rn_map00480..htext". Note that this file does not contain a unique
 * record for every unique reaction.
 * 
 * @see <a href="http://www.genome.jp/kegg/reaction/">KEGG Reaction Database</a>
 * 
 * @see <a href="http://www.genome.jp/kegg-bin/get_htext?br08006.keg">br08006 - KEGG Reaction methodology</a>
 * (KEGG Reaction data files description)
 */
public class KeggIndexedReactionDataProvider extends KeggIndexedDataProvider
{
  /**
   * Constructs a new, uninitialized <code>KeggIndexedReactionDataProvider</code>.
   */
  protected KeggIndexedReactionDataProvider()
  {
    super();
  }
  
  
  /**
   * Creates and initializes a new <code>KeggIndexedReactionDataProvider</code>
   * that will access the data records of the given <code>KeggReactionDataProvider</code>.
   * 
   * @param reactionDataProvider the <code>KeggReactionDataProvider</code> whose records are to be accessed.
   * 
   * @return a new <code>KeggIndexedReactionDataProvider</code> that will access
   * the data records of the given <code>KeggReactionDataProvider</code>.
   * 
   * @throws IllegalArgumentException if <code>reactionDataProvider</code> has already been closed.
   */
  public static KeggIndexedReactionDataProvider newKeggIndexedReactionDataProvider(KeggReactionDataProvider reactionDataProvider)
  {
    KeggIndexedReactionDataProvider result = new KeggIndexedReactionDataProvider();
    // init is the inherited one, and no index beyond the entry map is built for reactions, so
    // records can be looked up only by entry id.
    result.init(reactionDataProvider);
    
    assert(result != null);
    return result;
  }
  
  
  /**
   * Returns the <code>KeggLigandReactionRecord</code> having the given <code>recordId</code>.
   * 
   * @param recordId the record id, e.g. "R00001".
   * 
   * @return the <code>KeggLigandReactionRecord</code> having the given <code>recordId</code>.
   * 
   * @throws IllegalArgumentException if there is no such record.
   */
  public KeggLigandReactionRecord getRecord(String recordId)
  {
    assert(recordId != null);
    
    if(!hasRecord(recordId))
      throw new IllegalArgumentException("No such record '" + recordId + "'!");
    
    
    // The cast holds only if the map was filled from a reaction provider, as the factory above
    // does.
    KeggLigandReactionRecord result = (KeggLigandReactionRecord) getRecordLinkedHashMap().get(recordId);
    
    assert(result != null);
    return result;
  }//getRecord(String)
  
}//KeggIndexedReactionDataProvider
