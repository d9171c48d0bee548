package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.Map;

/**
 * <p>
 * Implementation notes: All created Adapter object are cached so that there does not 
 * exists two Adapter objects that represent one BasicNode. 
 */
public class SmallMoleculeAdapter
  extends EntityAdapter
  implements ISmallMoleculeAdapter 
{
	
  	protected SmallMoleculeAdapter() {
  	}

	/**
	 * 
	 * @param node NOT null.
	 * @return created or previous created Adapter.
	 * @pre node != null
	 */
	public static SmallMoleculeAdapter newSmallMoleculeAdapter(final BasicNode node) {
  		  assert node != null;

  		  SmallMoleculeAdapter result = null;

        String sourceId = node.getIdentifier();
        // Reuses the adapter cached for this node identifier, so one identifier maps to one
        // adapter until clearCache.
        if (CACHE.containsKey(sourceId)) { 
        	  result = CACHE.get(sourceId);
        } else {
        	  result = new SmallMoleculeAdapter();
        	  result.init(node);
            
            CACHE.put(sourceId, result);
        }

        assert result != null;
        assert CACHE.containsKey(sourceId);

        return result;
    }
	
    public String getChemicalFormula() {
  		  // The 'Formula' attribute must be present. PhysicalEntityParticipantAdapter creates
  		  // these adapters only for nodes that have it.
  		  String result = (String) this.getCharacterized().getValue("Formula");
  		  
  		  assert result != null;
  		  
  		  return result;
    }

	
    public double getMolecularWeight() {
  		  return 1.0d;
    }

	
    public boolean hasChemicalFormula() {
        // Claims a formula for every instance, and getChemicalFormula asserts that the value
        // exists.
        return true;     
    }

	
    public boolean hasMolecularWeight() {
        return true;     
    }


    /**
     * Adapters built after clearing are new objects that are not identical to earlier ones.
     */
    public static void clearCache() {
        CACHE.clear();       
    }
  	   

    /**
     * Cache to keep track of instances already built: maps a String node identifier to existing 
     * SmallMoleculeAdapter objects.      
     */
  	private static final Map<String,SmallMoleculeAdapter> CACHE = new Map<String,SmallMoleculeAdapter>();
		
}
