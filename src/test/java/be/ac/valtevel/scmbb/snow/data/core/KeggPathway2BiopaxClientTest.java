/*
 * Declares an empty JUnit test for the Ant task, which passes without checking anything.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

public class KeggPathway2BiopaxClientTest extends TestCase {

	public void testAntTask() throws Exception {
	}
	
    public static final Logger LOGGER =  Logger.getLogger(KeggPathway2BiopaxClientTest.class.getName());

}
