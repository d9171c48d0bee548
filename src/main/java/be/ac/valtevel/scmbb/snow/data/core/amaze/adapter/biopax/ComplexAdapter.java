/*
 * Wraps a BioPAX complex individual as a physical entity adapter that can never become an Amaze
 * object. The factory builds an instance and calls init, which records the complex and the main
 * adapter and then throws an AmazeAdapterException of kind UNADAPTABLE_PHYSICAL_ENTITY, so the
 * factory never returns normally. Computing the Igloo object also throws, so no code path yields
 * an Amaze counterpart for a complex.
 */
package be.ac.valtevel.scmbb.snow.data.core.amaze.adapter.biopax;

import be.ac.valtevel.scmbb.igloo.core.oodbms.IIglooObject;
import be.ac.valtevel.scmbb.snow.protege.owl.libbiopax.complex;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;

public class ComplexAdapter
   extends    PhysicalEntityAdapter
{


// =========================================================================
//
// == IMPLEMENTATION OF THE ENCLOSING INTERFACE ============================
//
// =========================================================================

   public static ComplexAdapter newComplexAdapter(
      Biopax2AmazeAdapter mainAdapter,
      complex     complex
   )
   {
   // 0- object creation
      ComplexAdapter result = new ComplexAdapter();
      // init always throws, so the assertion and return below are never reached.
      result.init(mainAdapter, complex);
      
   // X- return
      assert result != null;
      return result;
   }


   public String getAmazeType()
   /** <i>Adapter Pattern</i>: complexes have no Amaze type.
     */
   {
      // A fixed text is returned in place of a type name, since no Amaze class corresponds to a
      // complex.
      return "Not available";
   }
   
   
   public complex getComplex()
   {
      assert _complex != null;
      return _complex;
   }


// == INTERNAL INFRASTRUCTURE ==============================================

// = Propagator.Member protocol ============================================

   protected void init(
      Biopax2AmazeAdapter mainAdapter,
      complex     complex
   )
   /** Complexes cannot be adapted: always throws.
     */
   {
   // 0- contract
      assert mainAdapter != null;
      assert complex != null;
      
   // 1- attachment
      setComplex(complex);
   // 2- main adapter attachment
      setMainAdapter(mainAdapter);
      // Thrown only after both attachments, so the adapter handed to the exception already holds
      // its complex and main adapter; the superclass init is never run.
      throw
         AmazeAdapterException
            .newAmazeAdapterException(
               this,
               AmazeAdapterError.UNADAPTABLE_PHYSICAL_ENTITY
            );
   }
   
   
   // == Owl binding =======================================================

   public OWLIndividual getOWLIndividual()
   {
      // The complex itself is the OWL individual, so getComplex's non-null assertion also guards
      // this call.
      return getComplex();
   }


   protected void setComplex(complex complex)
   {
   // 0- contract
      assert complex != null;
   
   // 1- attachment
      _complex = complex;
   
   // X- contract
      assert getComplex() == complex;
   }


// = Components access =====================================================

   @Override
   protected IIglooObject computeIglooObject()
   {
      // A complex has no Igloo object; any caller reaching this gets an unchecked exception.
      throw
         new UnsupportedOperationException(
            "Not implemented!"
         );
   }
   

// =========================================================================
//
// == INFRASTRUCTURE ======================================================
//
// =========================================================================

// = Instance creation =====================================================

   protected ComplexAdapter()
   {
   }
   
   
// =========================================================================
//
// == LOW-LEVEL ATTRIBUTES =================================================
//
// =========================================================================


// ==== Linking attributes =================================================

   private complex _complex = null;


}
