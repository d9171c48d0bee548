package north.graph.core;

import be.ac.valtevel.scmbb.snow.graph.core.IArc;

/**
 * This interface specifies a method for getting <code>Arc</code>s.
 * 
 */
public interface IArcProvider {

	/**
	 * This returns the arc this object provides or stands for.
	 */
	IArc getArc();
}
