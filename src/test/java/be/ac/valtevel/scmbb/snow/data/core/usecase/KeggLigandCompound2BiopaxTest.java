/*
 * JUnit 3 TestCase whose testAntTask declares Exception and has an empty body, plus a class-named
 * logger.
 */
package be.ac.valtevel.scmbb.snow.data.core.usecase;

import java.util.logging.Logger;

import junit.framework.TestCase;

public class KeggLigandCompound2BiopaxTest extends TestCase {
  
  //
  // Ant task
  //
  
  public void testAntTask() throws Exception {
  }
  
  public final static Logger LOGGER = Logger.getLogger(KeggLigandCompound2BiopaxTest.class.getName());
}
