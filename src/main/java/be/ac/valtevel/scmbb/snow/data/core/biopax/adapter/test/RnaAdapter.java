package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.Map;

/**
 * Adapter for objects of type 'RNA'.
 *  
 * <p>
 * Implementation notes: All created Adapter object are cached so that there does not 
 * exists two Adapter objects that represent one BasicNode. 
 * 
 * @see IAdapter
 */
public class RnaAdapter 
  extends EntityAdapter
  implements IRnaAdapter  
{
	
	  protected RnaAdapter() {
	  }
	
  	/**
   	 * 
     * @param node NOT null.
     * @return created or previous created Adapter.
     * @pre node != null
     */
  	public static RnaAdapter newRnaAdapter(final BasicNode node) {
  		  assert node != null;

  		  RnaAdapter result = null;

        String sourceId = node.getIdentifier();
        // Reuses the adapter cached for this node identifier, so one identifier maps to one
        // RnaAdapter until clearCache.
        if (CACHE.containsKey(sourceId)) { 
        	  result = CACHE.get(sourceId);
        } else {
        	  result = new RnaAdapter();
        	  result.init(node);
            
            CACHE.put(sourceId, result);
        }

        assert result != null;
        assert CACHE.containsKey(sourceId);

        return result;
  	}
	
  	/**
  	 * @return sequence
  	 * @post result != null
  	 */
  	public String getSequence() {
  		  // The 'Sequence' attribute must be present. PhysicalEntityParticipantAdapter routes only
  		  // compounds that have it, but direct callers must ensure it themselves.
  		  String result = (String) this.getCharacterized().getValue("Sequence");
  		  
  		  assert result != null;
  		  
  		  return result;
  	}

  	/**
  	 * Not implemented.
  	 */
  	public IBioSourceAdapter getOrganism() {
  		  // hasOrganism returns false, so callers must check it before calling this, or they get
  		  // this exception.
  		  throw new IllegalStateException("No organism!");
  	}
  	
  	/**
  	 * Claims a sequence for every instance, and getSequence asserts that the value exists.
  	 */
  	public boolean hasSequence() {
  		  return true;
  	}
  	
  	/**
  	 * @return false.
  	 */
  	public boolean hasOrganism() {
  		  return false;
  	}
   	  

    /**
     * Adapters built after clearing are new objects that are not identical to earlier ones.
     */
    public static void clearCache() {
        CACHE.clear();       
    }
	
	
  	/**
     * Cache to keep track of instances already built: maps a String node identifier to existing 
     * RnaAdapter objects.      
     */
  	private static final Map<String,RnaAdapter> CACHE = new Map<String,RnaAdapter>();
					
}
