package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.IBioOutputAdapter;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.physicalEntityParticipant;

/**
 * Adapter for the Amaze BioOutput type. equals compares Nios, and the inherited hashCode uses the
 * same Nio plus the class name, so equal outputs hash alike.
 */
public class BioOutputAdapter
   extends    BioOIAdapter
   implements IBioOutputAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

// = Implementation of IBioOutputAdapter interface ===================

   public static BioOutputAdapter newBioOutputAdapter(
      Biopax2AmazeAdapter mainAdapter,
      physicalEntityParticipant entityParticipant,
      BioEventAdapter        bioEventAdapter
   )
   {
   // 0- contract
      assert mainAdapter != null;
      assert entityParticipant != null;
      assert bioEventAdapter != null;
      
   // 0- object creation
      BioOutputAdapter result = new BioOutputAdapter();
      // init derives the Nio from the event and the participant name. Two outputs built for the
      // same event and participant name therefore compare equal.
      result.init(mainAdapter, entityParticipant, bioEventAdapter);
      
   // X- return
      assert result != null;
      return result;
   }


   public String getAmazeType()
   /** <i>Adapter Pattern</i>: the Amaze type of BioOutputs.
     */
   {
      // Also used as the class name looked up in computeIglooObject.
      return AMAZE_TYPE;
   }
   
   
// = equals / hashCode implementation ======================================

   @Override
   public boolean equals(Object obj)
   /** Equality computation [invoke by client code].
     * 
     * Two BioOutput are equal only if they have equal NIOs.
     */
   {
   // 0- variable declaration
      boolean result;
      
   // 1- default result determination
      result = false;
      
   // 2- object matching
      if(obj instanceof BioOutputAdapter)
         result = getNio().equals(((BioOutputAdapter)obj).getNio());
      
   // 3- return
      return result;
   }


// == INTERNAL INFRASTRUCTURE ==============================================

// = Propagator.Member protocol ============================================
   
   @Override
   protected IIglooObject computeIglooObject()
   {
   // 0- variable declaration
      Biopax2AmazeAdapter      mainAdapter;
      // Each call creates a new Seed of the BioOutput class; no existing Amaze object is searched
      // for.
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

   protected BioOutputAdapter()
   /** <i>Adapter Pattern</i> [invoke by:<ul>
     *    <li/><code>{@link #newBioOutputAdapter}</code>
     * </ul>]
     */
   {
   }


// = Translation of Biopax Edited Features to Amaze Edited Features ========

   public static final String[] EDITED_FEATURES
      = new String[] {
           "Label",
           "ObjectType",
           "Owner",
           "PublicId",
           "BioEvent",
           "BioParticipant"
        };
   

// =========================================================================
//
// == AMAZE TYPE ===========================================================
//
// =========================================================================

   public static final String AMAZE_TYPE = "BioOutput";


}
