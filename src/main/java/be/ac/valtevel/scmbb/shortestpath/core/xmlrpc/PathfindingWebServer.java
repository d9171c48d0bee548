package be.ac.valtevel.scmbb.shortestpath.core.xmlrpc;

import java.io.PrintStream;

import org.apache.xmlrpc.WebServer;

/**
 * Basic web server for pathfinding functions.
 */
public class PathfindingWebServer {

    /*
     * Properties
     */
	/**
	 * Port to use for the web server.
	 */
	public Integer getPort() {
		// execute() calls this inside its try block, so a missing port is printed to standard
		// error and then rethrown to the caller.
		if (_port == null) {
			throw new RuntimeException("'port' parameter missing!");
		}
		return _port;
	}

	/**
	 * @param port Port to use for the web server.
	 */
	public void setPort(Integer port) {
		_port = port;
		// With assertions enabled, setPort(null) fails here, because getPort() throws on null.
		assert getPort() == port;
	}


	/*
	 * Tasks
	 */
    /**
     * Starts the web server with the pathfinding handler registered.
     */
	public void execute() {
		try {
			@SuppressWarnings("deprecation")
			WebServer webServer = new WebServer(getPort().intValue());
			webServer.addHandler("shortestpath", new PathfindingHandler());
			webServer.start();
		}
		catch(Exception exception) {
			@SuppressWarnings("UseOfSystemOutOrSystemErr")
			PrintStream out = System.err;
			out.println("PathfindingWebServer: " + exception.toString());
			throw new RuntimeException(exception);
		}
	}


	/*
	 * Data members
	 */
	private Integer _port;
}
