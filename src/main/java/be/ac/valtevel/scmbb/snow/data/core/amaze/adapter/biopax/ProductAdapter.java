package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IProductAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.smallMolecule;

/**
 * Adapter for an AMAZE Product: a small-molecule participant of a reaction, together with its
 * stoichiometry.
 */
public class ProductAdapter extends DuctAdapterImpl
                            implements IProductAdapter {
    
    //
    // CLASS VARIABLES ------------------------------------------------------
    //
    /**
     * Indicates the AMAZE class that this adapter maps to!
     */
    public static final String AMAZE_TYPE = "Product";
    
    //
    // FACTORY METHOD(S) ----------------------------------------------------
    //
    
    protected ProductAdapter( ){
    }

    public static ProductAdapter newProductAdapter(
          Biopax2AmazeAdapter mainAdapter, 
          physicalEntityParticipant duct, 
          Integer stoichiometry, 
          ReactionAdapter reactionAdapter
          ) {
        // PRE CONDITIONS      
        assert( null != mainAdapter );      
        assert( null != duct);
        assert( null != stoichiometry );        
        assert( null != reactionAdapter );
        // Only participants whose physical entity is a small molecule are accepted. Other entity
        // types must not reach this factory.
        assert( duct.getPHYSICAL_ENTITY().canAs(smallMolecule.class) );       
        
        ProductAdapter result= new ProductAdapter( );
        result.init( mainAdapter, duct, stoichiometry, reactionAdapter );
        
        // POST JOINPOINT INCLUDED
        assert( null != result );

        return result;
    }
    
    //
    // CLASS METHODS --------------------------------------------------------
    //

    // From the IProductAdapter interface -------------------------------------
    
    /**
     * Returns a string representation of the AMAZE class this class maps to.
     * 
     * @return non-empty String.
     * 
     */
    public String getAmazeType(){
        return AMAZE_TYPE;
    }
    
    //
    // Static ---------------------------------------------------------------
    //
    public static final String EDITED_FEATURES[] = {
        "Label", 
        "ObjectType", 
        "Owner", 
        "PublicId",
        "Compound",
        "Reaction"
    };
    
}
