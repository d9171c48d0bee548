package be.ac.valtevel.scmbb.shortestpath.core.xmlrpc;

public final class PathfindingWebServerLauncher {
	private PathfindingWebServerLauncher() {
	}

	/**
	 * Launches the web server and serves shortest paths call until killed.
	 */
	public static void main(String[] args) {
		PathfindingWebServer pathfindingWebServer = new PathfindingWebServer();
		// The port is fixed, so clients must connect on 1236.
		pathfindingWebServer.setPort(new Integer(1236));
		pathfindingWebServer.execute();
	}
}
