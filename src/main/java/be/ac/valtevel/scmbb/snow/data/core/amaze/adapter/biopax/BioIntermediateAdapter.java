package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioIntermediateAdapter;

/**
 * Adapter for the Amaze BioIntermediate type. Unlike BioPool, its edited features list both
 * PhysicalEntity and BioPool, and it inherits its physical entity binding from
 * BioParticipantAdapter.
 */
public class BioIntermediateAdapter
   extends    BioParticipantAdapter
   implements IBioIntermediateAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// = Implementation of IBioIntermediateAdapter interface ===================

   public String getAmazeType()
   /** <i>Adapter Pattern</i>: the Amaze type of BioIntermediates.
     */
   {
      // Returns the class constant, so the type reported here is the same string used as the Amaze
      // type name.
      return AMAZE_TYPE;
   }
   
   
   public IIglooObject getBioPool()
   /** <i>Adapter Pattern</i>: the associated BioPool.
     */
   {
   // 0- contract
      IIglooObject result = null;
      
   // X- return
      assert result != null;
      return result;
   }


// == INTERNAL INFRASTRUCTURE ==============================================

// = Propagator.Member protocol ============================================

   @Override
   protected IIglooObject computeIglooObject()
   {
   // 0- contract
      IIglooObject result = null;
      
   // X- return
      assert result != null;
      return result;
   }
   


// =========================================================================
//
// == INFRASTRUCTURE ======================================================
//
// =========================================================================

// = Translation of Biopax Edited Features to Amaze Edited Features ========

   public static final String[] EDITED_FEATURES
      = new String[] {
           "Label",
           "ObjectType",
           "Owner",
           "PublicId",
           "PhysicalEntity",
           "BioPool"
        };
   

// =========================================================================
//
// == AMAZE TYPE ===========================================================
//
// =========================================================================

   public static final String AMAZE_TYPE = "BioIntermediate";


}
