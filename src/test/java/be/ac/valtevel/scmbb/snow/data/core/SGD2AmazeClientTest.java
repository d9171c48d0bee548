package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

/** A class implementing a test case for the SGD2Amaze Ant Task. */
public class SGD2AmazeClientTest
  extends TestCase {

  public void testAntTask() {
  }

  /** The class logger. */
  public static final Logger LOGGER = Logger.getLogger(
      SGD2AmazeClientTest.class.getName());
}
