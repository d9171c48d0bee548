/*
 * JUnit 3 TestCase holding one testAntTask method with no statements and a class-named logger.
 */
package be.ac.valtevel.scmbb.snow.data.core.usecase;

import java.util.logging.Logger;

import junit.framework.TestCase;

public class SGD2AmazeClientTest extends TestCase {
  
  //
  // Ant task test
  //
  
  public void testAntTask() {
  }
  
  public final static Logger LOGGER = Logger.getLogger(SGD2AmazeClientTest.class.getName());
}
