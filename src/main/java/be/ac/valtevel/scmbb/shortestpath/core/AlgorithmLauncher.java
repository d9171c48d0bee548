/*
 * Declares one public static Logger, LOGGER, which starts as null.
 */
package be.ac.valtevel.scmbb.shortestpath.core;

import java.util.logging.Logger;

public class AlgorithmLauncher {
	public static Logger LOGGER;
}
