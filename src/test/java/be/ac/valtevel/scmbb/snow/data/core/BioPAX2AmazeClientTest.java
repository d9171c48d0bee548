/*
 * Holds one Ant task test whose body is empty, so it passes without running the client.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import java.util.logging.Logger;

import junit.framework.TestCase;

public class BioPAX2AmazeClientTest extends TestCase {

    public void testAntTask() throws Exception
    {
    }

	public static final Logger LOGGER = Logger.getLogger(BioPAX2AmazeClientTest.class.getName());
}
