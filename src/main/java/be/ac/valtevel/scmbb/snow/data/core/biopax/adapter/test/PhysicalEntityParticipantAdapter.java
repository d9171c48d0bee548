package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPhysicalEntityParticipantAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicNode;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.logging.Logger;

/**
 * Adapter for objects of type 'PHYSICAL-ENTITY-PARTICIPANT'.
 */
public class PhysicalEntityParticipantAdapter 
  extends UtilityClassAdapter
  implements IPhysicalEntityParticipantAdapter
{
  
    protected PhysicalEntityParticipantAdapter() {
    }
   
    /**
     * 
     * @param arc NOT null, arc.getType() in {'Substrate', 'Product', 'Catalyst'}.
     * @return created or previously created Adapter 
     */
    public static PhysicalEntityParticipantAdapter newPhysicalEntityParticipantAdapter(final BasicArc arc) {
        // Reads the arc's type before anything else, so a null arc fails here with a
        // NullPointerException.
        assert arc.getType().equals("Substrate") || arc.getType().equals("Product") || arc.getType().equals("Catalyst"); 
    	
    	// Entity
    	BasicNode node = null;
    	// The entity sits at the head of a 'Product' arc and at the tail of 'Substrate' and
    	// 'Catalyst' arcs.
    	if (arc.getType().equals("Product")) {
    		node = (BasicNode) arc.getHead();
    	} else {
    		node = (BasicNode) arc.getTail();
    	}
    	assert node.getType().equals("Protein") || node.getType().equals("Compound");

        PhysicalEntityParticipantAdapter result = null;
        // Keyed by arc identifier, not node identifier. An entity taking part in two reactions
        // gets two participant adapters wrapping the same node.
        String sourceId = arc.getIdentifier();
        if (CACHE.containsKey(sourceId)) { 
            result = CACHE.get(sourceId);
        } else {
            result = new PhysicalEntityParticipantAdapter();
            // Resolves to the init(BasicNode) overload below, which keeps the entity in _node.
            result.init(node);
                        
            CACHE.put(sourceId, result);
        }

        assert result != null;
        assert CACHE.containsKey(sourceId);

        return result;
  	}

  	/**
  	 * 
  	 * @param node NOT null.
  	 * @pre node.getType() in {'Protein', 'Compound'}
     * @post getNode() == node
  	 */
  	protected void init(BasicNode node) {
  		  assert node != null;  		
  		  assert node.getType().equals("Protein") || node.getType().equals("Compound");
  	  	
  	  	// The entity is read back through getNode, not getCharacterized.
  	  	this.setNode(node);  	
  	  	super.init();
  	  	
        assert this.getNode() == node;  		  
  	}
    
    /**
     * @return node.
     * @post result != null 
     */
  	protected BasicNode getNode() {
  		  assert _node != null;
  		
  		  return _node;	
  	}

    /**
     * 
     * @param node NOT null.
     * @pre node != null
     * @post getNode() == node
     */
    protected void setNode(final BasicNode node) {
        assert node != null;
        
        _node = node;
        
        assert getNode() == node;
    }
 	  	
  	  	
    /**
     *  
     * @return result.
     * @post result != null 
     */  	
    public IPhysicalEntityAdapter getPhysicalEntity() {
    	  IPhysicalEntityAdapter result = null;

    	  BasicNode node = getNode();
    	  
    	  // Proteins are chosen by type. Other compounds are chosen by attribute, with 'Formula'
    	  // tested before 'Sequence', so a compound carrying both becomes a small molecule. With
    	  // assertions off, a compound with neither attribute returns null.
    	  if (node.getType().equals("Protein")) {
    	  	  result = ProteinAdapter.newProteinAdapter(this.getNode());
    	  } else if (node.containsAttribute("Formula")) {
    	  	  result = SmallMoleculeAdapter.newSmallMoleculeAdapter(this.getNode());
    	  } else if (node.containsAttribute("Sequence")) {
    	  	  result = RnaAdapter.newRnaAdapter(this.getNode());
    	  } else {
	  	  	  assert false;
    	  }
    	
    	  assert result != null;
    	  
    	  return result;
    }
    
    /**
     * 
     * @return result.
     * 
     * @see #hasStoichiometricCoefficient()
     */
    public double getStoichiometricCoefficient() {
    	  // Only 'Compound' participants carry a coefficient, so callers check
    	  // hasStoichiometricCoefficient first.
    	  assert this.getNode().getType().equals("Compound");
    	  
      	  return 2.0;
    }  
    
    /**
     * @return true if the node is a 'Compound'.
     */
    public boolean hasStoichiometricCoefficient() {
        return (this.getNode().getType().equals("Compound"));
    }


    /**
     * Later calls with the same arc identifiers build new participant adapters.
     */
    public static void clearCache() {
        CACHE.clear();       
    }

		
    public static final Logger LOGGER = Logger.getLogger(PhysicalEntityParticipantAdapter.class.getName());	
		
  	/**
  	 * Set in the 'init' method.
  	 * 
  	 * @see #init(BasicNode)
  	 */
  	private BasicNode _node;

    /**
     * Cache to keep track of instances already built: maps a String arc identifier to existing 
     * PhysicalEntityParticipantAdapter objects.      
     */
    private static final Map<String,PhysicalEntityParticipantAdapter> CACHE = new Map<String,PhysicalEntityParticipantAdapter>();

}
