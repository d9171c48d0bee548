package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

/**
 * Unit testing for Genew2AmazeClient class.
 *
 */
public class Genew2AmazeClientTest extends TestCase {
	
	/*--------------------------------------------------------------------------*/
	/* Unit tests                                                               */
	/*--------------------------------------------------------------------------*/
	
	/**
	 * Tests the Ant task.
	 */
	public void testAntTask() {
		/*YAGNI*/
	}
	
	/*--------------------------------------------------------------------------*/
	/* Members                                                                  */
	/*--------------------------------------------------------------------------*/
	
	/**
	 * Static class logger initialized at application start-up, or before the first instance of the class is created or
	 * any of its static methods are called.
	 */
	public static final Logger LOGGER = Logger.getLogger(Genew2AmazeClientTest.class.getName());
	
}
