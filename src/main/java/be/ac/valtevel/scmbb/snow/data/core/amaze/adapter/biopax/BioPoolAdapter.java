package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioPoolAdapter;

/**
 * Adapter for the Amaze BioPool type, with one pool per physical entity. New pools come from
 * BioODIEAdapter.computeBioParticipant, which registers each one by entity name right after
 * creating it.
 */
public class BioPoolAdapter
   extends    BioParticipantAdapter
   implements IBioPoolAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// = Implementation of IBioPoolAdapter interface ===================

   public static BioPoolAdapter newBioPoolAdapter(
      PhysicalEntityAdapter physicalEntityAdapter
   )
   {
   // 0- contract
      assert physicalEntityAdapter != null;
      
   // 0- object creation
      BioPoolAdapter result = new BioPoolAdapter();
      // init asserts that no pool is registered yet for this entity.
      result.init(physicalEntityAdapter);
      
   // X- return
      assert result != null;
      return result;
   }


   public String getAmazeType()
   /** <i>Adapter Pattern</i>: the Amaze type of BioPools.
     */
   {
      return AMAZE_TYPE;
   }
   
   
// = equals / hashCode implementation ======================================

   @Override
   public boolean equals(Object obj)
   /** Equality computation [invoke by client code].
     * 
     * Two BioPool are equal only if they reference the same
     * OWL individual.
     */
   {
   // 0- variable declaration
      boolean result;
      
   // 1- default result determination
      result = false;
      
   // 2- object matching
      if(obj instanceof BioPoolAdapter)
         result = getOWLIndividual().equals(((BioPoolAdapter)obj).getOWLIndividual());
      
   // 3- return
      return result;
   }
   

   @Override
   public int hashCode()
   /** Hash code computation [invoke by client code].
     * 
     * Reflects <code>equals</code> method.
     * @see #equals
     */
   {
      // Hashes the individual's name while equals compares the individuals. The two stay
      // consistent as long as equal individuals have equal names. The added 97 shifts every value
      // alike.
      return getOWLIndividual().getName().hashCode() + 97;
   }


// == INTERNAL INFRASTRUCTURE ==============================================

// = Propagator.Member protocol ============================================

   @Override
   protected IIglooObject computeIglooObject()
   {
   // 0- variable declaration
      Biopax2AmazeAdapter      mainAdapter;
      // Each call creates a new Seed of the BioPool class.
      IIglooObject result;
      
   // X- processing
   // 1- environment collection
      mainAdapter = getMainAdapter();
   // 2- object creation
      result =
         Seed.newSeed(
            mainAdapter.getMetaDescription()
               .getEffectiveClass(AMAZE_TYPE)
         );
      
   // X- return
      assert result != null;
      return result;
   }


// =========================================================================
//
// == INFRASTRUCTURE ======================================================
//
// =========================================================================

// = Instance creation =====================================================

   protected BioPoolAdapter()
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #newBioPoolAdapter}</code>
     * </ul>]
     */
   {
   }
   
   
   @Override
   protected void init(PhysicalEntityAdapter physicalEntityAdapter)
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #newBioPoolAdapter}</code>
     * </ul>]
     */
   {
      assert physicalEntityAdapter != null;
      // A second pool for an already registered entity would break the one-pool-per-entity rule.
      // The caller performs the registration itself after this returns.
      assert
         !physicalEntityAdapter.getMainAdapter()
             .getBioPoolAdapterMap()
             .containsKey(physicalEntityAdapter.getPhysicalEntity().getName());
         
      super.init(physicalEntityAdapter);
   }


// = Translation of Biopax Edited Features to Amaze Edited Features ========

   public static final String[] EDITED_FEATURES
      = new String[] {
           "Label",
           "ObjectType",
           "Owner",
           "PublicId",
           "PhysicalEntity"
        };
   

// =========================================================================
//
// == AMAZE TYPE ===========================================================
//
// =========================================================================

   public static final String AMAZE_TYPE = "BioPool";


}
