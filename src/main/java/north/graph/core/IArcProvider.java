package north.graph.core;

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
