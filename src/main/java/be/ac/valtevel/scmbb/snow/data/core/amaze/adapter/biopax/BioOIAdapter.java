package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooInteger;

/**
 * Adds an optional stoichiometry, where null means undefined. Once set, it cannot be cleared
 * through the setter, which rejects null.
 */
public abstract class BioOIAdapter
   extends    BioODIAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// == INTERNAL INFRASTRUCTURE ==============================================

// = Propagator.Member protocol ============================================

   public IglooInteger getStoichiometry()
   /** <i>Igloo Pattern</i>: the stoichiometry, if defined.
     */
   {
   // Ø- contract
      if(!hasStoichiometry())
         throw new IllegalStateException("Stoichiometry undefined!");
   
   // 0- object retrieval
      assert _stoichiometry != null;
      // hasStoichiometry has already excluded null here.
      IglooInteger result = _stoichiometry;
      
   // X- return
      return result;
   }
   
   
   // == Infrastructure ====================================================

   protected void setStoichiometry(IglooInteger stoichiometry)
   {
   // Ø- contract
      assert stoichiometry != null;
   
   // I- argument processing
   // 0- stoichiometry registering
      _stoichiometry = stoichiometry;
   
   // Ø- contract
      assert getStoichiometry()== stoichiometry;
   }
   
   
   /**
    * Callers should test this first, because getStoichiometry throws IllegalStateException when no
    * value is set.
    */
   public boolean hasStoichiometry()
   {
   // 0- object existence checking
      if(_stoichiometry != null)
         return true;
      else
         return false;
   }


// =========================================================================
//
// == LOW-LEVEL ATTRIBUTES =================================================
//
// =========================================================================

// = Non-linking attributes ================================================

   IglooInteger _stoichiometry = null;


}
