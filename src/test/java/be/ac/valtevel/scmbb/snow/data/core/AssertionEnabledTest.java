package be.ac.valtevel.scmbb.snow.data.core;

import junit.framework.TestCase;

/**
 * Special test used to ensure that the assert clauses will have their desired behavior,
 * that is, to check.
 */
public class AssertionEnabledTest extends TestCase
{

	public void testAssertsEnabled()
	{
		boolean assertsEnabled = false;

		try
		{
			// This throws only when the JVM runs with assertions enabled (-ea). Otherwise the flag
			// stays false and the test fails, which signals that the other asserts are inert.
			assert false;
		}
		catch (AssertionError e)
		{
			assertsEnabled = true;
		}

		assertTrue(assertsEnabled);
	}
}
