package be.ac.valtevel.scmbb.snow.protege.owl.libbiopax;

/**
 * A biochemical reaction that also involves a transport event.
 * 
 */

public  interface  transportWithBiochemicalReaction 
extends biochemicalReaction
 
	  {
}
