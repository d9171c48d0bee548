package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

/**
 * A transport event is a conversion which involves the movement of a physical entity from one
 * location to another.
 * 
 */

public  interface  transport 
extends conversion
 
	  {
}
