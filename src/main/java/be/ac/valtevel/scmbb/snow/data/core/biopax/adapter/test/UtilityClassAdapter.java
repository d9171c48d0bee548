/*
 * Base for adapters that wrap one BasicCharacterized object. init stores it and then runs the
 * parent init, and getCharacterized hands it to subclasses such as PathwayStepAdapter, which cast
 * it to BasicNode. getComment reads the object's "Comment" value as a set of strings, and
 * hasComment always reports a comment present.
 */
package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.test;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IUtilityClassAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IdentifiedAdapter;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicCharacterized;

import java.util.Set;

public abstract class UtilityClassAdapter 
  extends IdentifiedAdapter
  implements IUtilityClassAdapter  
{

  	/**
   	 * @param characterized NOT null, of type 'Protein', 'Reaction' or 'Graph'.
   	 */
  	protected void init(BasicCharacterized characterized) {
  		  assert characterized != null;
  		  // Only these three type names pass, e.g. a "Compound" node fails this check when
  		  // assertions are enabled.
  		  assert characterized.getType().equals("Protein") 
  		  	     || characterized.getType().equals("Reaction")
  		  	     || characterized.getType().equals("Graph");
  		  	     
  		  // Stored before super.init() runs, so getCharacterized already works during that call.
  		  this.setCharacterized(characterized);
  		  super.init();
  		
   		  assert getCharacterized() == characterized;
	}

	/**
	  * @return Characterized.
	  * @post result != null 
	  */
	  protected BasicCharacterized getCharacterized() {
	  	  // Calling any accessor before init trips this assertion, or returns null when assertions
	  	  // are off.
	  	  assert _characterized != null;
	  	
	  	  return _characterized;	
	  }
	
	  protected void setCharacterized(BasicCharacterized value) {
		  assert value != null;
		  
		  _characterized = value;
		  
		  assert getCharacterized() == value;
	  } 	


      public boolean hasComment() {
  	  	  return true;     
      }
      
      /**
       * @post result != null 
       */
  	public Set<String> getComment() {
  		  // comment is a set of String
  		  Set<String> result = (Set<String>) this.getCharacterized().getValue("Comment");
  		  
  		  assert result != null;
  		  
  		  return result;
  	}

  	  
  	  /**
  	   * Characterized object adapted; set in the 'init' method.
  	   */
  	  private BasicCharacterized _characterized;
  	
}
