package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBioSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.Map;

/**
 * Adapter for objects of type 'PROTEIN'.
 *  
 * <p>
 * Implementation notes: All created Adapter object are cached so that there does not 
 * exists two Adapter objects that represent one BasicNode. 
 * 
 * @see IAdapter
 */
public class ProteinAdapter
    extends EntityAdapter
    implements IProteinAdapter  
{
    
    protected ProteinAdapter() {
    }

    /**
     * 
     * @param node NOT null.
     * @return created or previous created Adapter.
     * @pre node != null
     */
    public static ProteinAdapter newProteinAdapter(final BasicNode node) {
        assert node != null;

        ProteinAdapter result = null;

        String sourceId = node.getIdentifier();
        // Returns the existing adapter when present, so init and the organism lookup run once per
        // node identifier.
        if (CACHE.containsKey(sourceId)) { 
            result = CACHE.get(sourceId);
        } else {
            result = new ProteinAdapter();
            result.init(node);

            // Cached only after init succeeds.
            CACHE.put(sourceId, result);
        }

        assert result != null;
        assert CACHE.containsKey(node.getIdentifier());

        return result;
    }

    /**
     * @param characterized
     */
    @Override
    protected void init(BasicCharacterized characterized) {
        // No type check here, unlike PathwayAdapter.init. Whatever the factory is given is
        // adapted.
        assert characterized != null;

        super.init(characterized);
        
        // The organism is built from the protein's own node. Because it is always set, hasOrganism
        // can return true.
        BioSourceAdapter organism = BioSourceAdapter.newBioSourceAdapter(characterized);
        setOrganism(organism);

        assert getCharacterized() == characterized;
    }
    
    
    /**
     * @return _organism (NOT null).
     * @post result != null 
     */
    public IBioSourceAdapter getOrganism() {
    	assert _organism != null; 
    	
    	return _organism;
    }

    /**
     * @param organism NOT null.
     * @pre organism != null
     * @post organism == getOrganism()
     */
    protected void setOrganism(final IBioSourceAdapter organism) {
        assert organism != null;
        
        _organism = organism;
        
        assert getOrganism() == organism;
    }
    
    
    /**
     * @return true.
     * 
     * @see IProteinAdapter#hasOrganism()
     */
    public boolean hasOrganism() {
        // Always true, because init always sets _organism.
        return true;
    }
    
    /**
     * After clearing, adapters built from now on are new objects that are not identical to earlier
     * ones.
     */
    public static void clearCache() {
        CACHE.clear();       
    }
    
    /**
     * Organism.
     * 
     * Set In the 'init' method.
     * 
     * @see #init(BasicCharacterized)
     */
    IBioSourceAdapter _organism = null;  
         
    /**      
     * Map 'node identifier (String)' -> 'ProteinAdapter object'          
     */
    private static final Map<String,ProteinAdapter> CACHE = new Map<String,ProteinAdapter>();

}
