/*
 * Entry point: main takes an optional file path from the first argument, builds the shared
 * instance (which tries to load a MapConnection from that file) and then creates and shows the
 * window. GUI components reach the connection and window through the static instance, so it is the
 * hub that every part reads.
 */
package de.ixteza.MapConnector;

import de.ixteza.MapConnector.gui.MyWindow;
import de.ixteza.MapConnector.map.MapConnection;
import de.ixteza.Poketherus.saveformat.TagManager;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MainMapConnector {
	public static MainMapConnector instance;
	public static final Logger logger = Logger.getLogger("MapConnector");
	private MyWindow window;
	private MapConnection mapConnection = new MapConnection();
	
	static {
		logger.setLevel(Level.INFO);
	}
	
	public MainMapConnector (String filename) {
		// An empty path skips loading, so the field keeps its freshly constructed empty
		// connection.
		if (filename.isEmpty())
			return;
		// Loaded as Datei › Laden does; an unreadable file leaves the empty connection in place.
		try {
			// The connection is filled in a local variable and assigned to the field only after
			// loadFromCompound returns.
			MapConnection mapConnection = new MapConnection();
			mapConnection.loadFromCompound(TagManager.readFromFile(new File(filename)));
			this.mapConnection = mapConnection;
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Can't load map connection", ex);
		}
	}
	
	public MyWindow getWindow() {
		return this.window;
	}
	
	public MapConnection getMapConnection() {
		return this.mapConnection;
	}
	
	public void setMapConnection(MapConnection connection) {
		this.mapConnection = connection;
	}
	
	public static void main(String[] args) {
		logger.info("Hello world!");
		String file = "";
		if (args.length != 0)
			file = args[0];
		
		// The instance must be assigned before MyWindow is built, because GuiImage and GuiMapList
		// read MainMapConnector.instance inside their constructors.
		instance = new MainMapConnector(file);
		// The window field is set only after MyWindow's constructor returns, so getWindow() yields
		// null while the window is being constructed.
		instance.window = new MyWindow(instance);
		instance.window.showGui();
	}
	
}
