/*
 * JUnit 3 TestCase whose testAntTask declares Exception but runs no statements, with a class-named
 * logger.
 */
package be.ac.valtevel.scmbb.snow.data.core.usecase;

import java.util.logging.Logger;

import junit.framework.TestCase;

public class KeggGenomesProtein2BiopaxTest extends TestCase {
  
  //
  // Ant task
  //
  
  public void testAntTask() throws Exception {
  }
  
  public final static Logger LOGGER = Logger.getLogger(KeggGenomesProtein2BiopaxTest.class.getName());
}
