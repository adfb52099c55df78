/*
 * Builds the editor's menu bar with file, map and large-map menus and handles every item in a
 * single listener. Each item comes from createMenuItem, which registers this bar as its listener
 * and uses the visible label as the action command, so actionPerformed picks a branch by comparing
 * that label. Handlers read and replace shared state on MainMapConnector.instance, namely the
 * current MapConnection and the main window. File contents pass through TagCompound objects that
 * TagManager reads and writes. Exceptions inside a handler's try block are shown in an error
 * dialog and logged as warnings rather than propagated.
 */
package de.ixteza.MapConnector.gui.components;

import de.ixteza.MapConnector.MainMapConnector;
import de.ixteza.MapConnector.gui.NewMapDialog;
import de.ixteza.MapConnector.map.MapConnection;
import de.ixteza.MapConnector.map.MapTerrain;
import de.ixteza.MapConnector.map.MapTileset;
import de.ixteza.MapConnector.map.TilesetConverter;
import de.ixteza.Poketherus.saveformat.TagCompound;
import de.ixteza.Poketherus.saveformat.TagManager;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Menu bar that is also the ActionListener for all of its own items.
 */
public class GuiMenuBar extends JMenuBar implements ActionListener {
	private JMenu fileMenu = new JMenu("Datei");
	private JMenu mapMenu, tilesetMenu;
	
	/**
	 * Menus are added in this order, which sets their left-to-right order on the bar; the
	 * separator splits the load entries from the save entry.
	 */
	public GuiMenuBar() {
		this.fileMenu.add(this.createMenuItem("Neu"));
		this.fileMenu.add(this.createMenuItem("Laden"));
		this.fileMenu.addSeparator();
		this.fileMenu.add(this.createMenuItem("Speichern"));
		
		this.mapMenu = new JMenu("Welten");
		this.mapMenu.add(this.createMenuItem("Welt hinzufügen"));
		this.mapMenu.add(this.createMenuItem("Welt entfernen"));
		this.mapMenu.add(this.createMenuItem("Welt ersetzen"));
		this.mapMenu.add(this.createMenuItem("Welt exportieren"));
		
		this.tilesetMenu = new JMenu("Große Welt");
		this.tilesetMenu.add(this.createMenuItem("Lade Tileset"));
		this.tilesetMenu.add(this.createMenuItem("Lade Tileset Bild"));
		this.tilesetMenu.add(this.createMenuItem("Speichere Welt"));
		this.tilesetMenu.add(this.createMenuItem("Speichere Welt-Chunks"));
		
		this.add(this.fileMenu);
		this.add(this.mapMenu);
		this.add(this.tilesetMenu);
	}
	
	/**
	 * Dispatches on the action command string, which equals the label passed to createMenuItem. A
	 * label renamed in the constructor but not here matches no branch, and the click then does
	 * nothing because there is no final else.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("Neu")) {
			NewMapDialog dialog = new NewMapDialog(MainMapConnector.instance.getWindow());
			dialog.setVisible(true);
		} else if (event.getActionCommand().equals("Laden")) {
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle eine Map Connection aus", FileDialog.LOAD);
			dialog.setFilenameFilter(new FilenameFilter() {
				@Override
				public boolean accept(File file, String fileName) {
					return fileName.endsWith(".pkmapconnection");
				}
			});
			dialog.setVisible(true);
			// getFile() is null when the user cancels, so nothing is loaded or changed.
			// getFiles()[0] is used because it carries the directory as well as the name.
			if (dialog.getFile() != null) {
				try {
					TagCompound tag = TagManager.readFromFile(dialog.getFiles()[0]);
					// The new connection is filled completely before it is installed, so an
					// exception in readFromFile or loadFromCompound leaves the current connection
					// and the window as they were.
					MapConnection mapConnection = new MapConnection();
					mapConnection.loadFromCompound(tag);
					MainMapConnector.instance.setMapConnection(mapConnection);
					MainMapConnector.instance.getWindow().reloadMap();
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't load map connection: " + ex.getMessage(), "Can't load map connection.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't load map connection", ex);
				}
			}
		} else if (event.getActionCommand().equals("Speichern")) {
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle einen Speicherort für die Map Connection aus", FileDialog.SAVE);
			// Pre-fills the name field with a pattern only; the chosen file is written as picked,
			// and the extension is not enforced.
			dialog.setFile("*.pkmapconnection");
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				try {
					TagCompound tag = new TagCompound();
					// Serialises the whole current connection into a fresh compound. The success
					// message appears only after writeToFile returns without throwing.
					MainMapConnector.instance.getMapConnection().saveToCompound(tag);
					TagManager.writeToFile(tag, dialog.getFiles()[0]);
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Gespeichert!");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't save map connection: " + ex.getMessage(), "Can't save map connection.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't save map connection", ex);
				}
			}
		} else if (event.getActionCommand().equals("Welt hinzufügen")) {
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle eine Map zum hinzufügen aus", FileDialog.LOAD);
			dialog.setFilenameFilter(new FilenameFilter() {
				@Override
				public boolean accept(File file, String fileName) {
					return fileName.endsWith(".pkmap");
				}
			});
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				try {
					TagCompound tag = TagManager.readFromFile(dialog.getFiles()[0]);
					// The map is named after the bare file name (no directory) and created at
					// 40x40. loadFromCompound can replace those dimensions with the file's, which
					// is why the size is checked again afterwards.
					MapTerrain map = new MapTerrain(dialog.getFile(), "unknown", 40, 40);
					map.loadFromCompound(tag);
					// For example, a 40x60 file is rejected here. The return inside the try leaves
					// actionPerformed before anything is added to the connection.
					if (map.getWidth() != 40 || map.getHeight() != 40) {
						JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Eine Map muss 40x40 groß sein!", "Fehler", JOptionPane.ERROR_MESSAGE);
						return;
					}
					// Only the first map added to a connection without a tileset supplies one,
					// read from its "tileset" sub-compound. Later maps' embedded tilesets are not
					// read.
					if (MainMapConnector.instance.getMapConnection().getTileset() == null) {
						//The MapConnection don't have a tileset, so load it from this map.
						MapTileset tileset = new MapTileset();
						tileset.loadFromCompound(tag.getCompound("tileset"));
						MainMapConnector.instance.getMapConnection().setTileset(tileset);
					}
					
					// The map is added only after the size check and any tileset setup have
					// succeeded.
					MainMapConnector.instance.getMapConnection().addLoadedMap(map);
					MainMapConnector.instance.getWindow().reloadMap(false);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't load map: " + ex.getMessage(), "Can't load map.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't load map", ex);
				}
			}
		} else if (event.getActionCommand().equals("Welt entfernen")) {
			// Removing needs a map selected in the window; with none selected the user is told and
			// nothing changes.
			MapTerrain selectedMap = MainMapConnector.instance.getWindow().getSelectedMap();
			if (selectedMap == null) {
				JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Du hast keine Map ausgewählt!", "Fehler", JOptionPane.ERROR_MESSAGE);
				return;
			}
			MainMapConnector.instance.getMapConnection().removeLoadedMap(selectedMap);
			MainMapConnector.instance.getWindow().reloadMap();
		} else if (event.getActionCommand().equals("Welt ersetzen")) {
			MapTerrain selectedMap = MainMapConnector.instance.getWindow().getSelectedMap();
			if (selectedMap == null) {
				JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Du hast keine Map ausgewählt!", "Fehler", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The prompt shows which map is being replaced by naming its file name and ID.
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle eine Map aus, die " + selectedMap.getFileName() + " (#" + selectedMap.getID() + ") ersetzen soll.", FileDialog.LOAD);
			dialog.setFilenameFilter(new FilenameFilter() {
				@Override
				public boolean accept(File file, String fileName) {
					return fileName.endsWith(".pkmap");
				}
			});
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				try {
					TagCompound tag = TagManager.readFromFile(dialog.getFiles()[0]);
					// Same construction and 40x40 check as in the add branch.
					MapTerrain map = new MapTerrain(dialog.getFile(), "unknown", 40, 40);
					map.loadFromCompound(tag);
					if (map.getWidth() != 40 || map.getHeight() != 40) {
						JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Eine Map muss 40x40 groß sein!", "Fehler", JOptionPane.ERROR_MESSAGE);
						return;
					}
					
					// The replacement is keyed by the selected map's ID. Unlike adding, the
					// tileset stored in the new file is not read.
					MainMapConnector.instance.getMapConnection().replaceLoadedMap(selectedMap.getID(), map);
					MainMapConnector.instance.getWindow().reloadMap(false);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't load map: " + ex.getMessage(), "Can't load map.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't load map", ex);
				}
			}
		} else if (event.getActionCommand().equals("Welt exportieren")) {
			MapTerrain selectedMap = MainMapConnector.instance.getWindow().getSelectedMap();
			if (selectedMap == null) {
				JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Du hast keine Map ausgewählt!", "Fehler", JOptionPane.ERROR_MESSAGE);
				return;
			}
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle einen Speicherort für die einzelne Map aus", FileDialog.SAVE);
			dialog.setFile("*.pkmap");
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				try {
					// Writes the map compound with the connection's tileset nested under
					// "tileset". This is the layout the add branch reads, so an exported map can
					// be added back to a connection.
					TagCompound tag = new TagCompound();
					selectedMap.saveToCompound(tag);
					TagCompound tilesetCompound = new TagCompound();
					MainMapConnector.instance.getMapConnection().getTileset().saveToCompound(tilesetCompound);
					tag.setCompound("tileset", tilesetCompound);
					TagManager.writeToFile(tag, dialog.getFiles()[0]);
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Welt " + selectedMap.getFileName() + " exportiert!");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't export map: " + ex.getMessage(), "Can't export map.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't export map", ex);
				}
			}
		} else if (event.getActionCommand().equals("Lade Tileset")) {
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle ein Tileset aus", FileDialog.LOAD);
			dialog.setFilenameFilter(new FilenameFilter() {
				@Override
				public boolean accept(File file, String fileName) {
					return fileName.endsWith(".pktileset");
				}
			});
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				try {
					// A .pktileset file holds a bare tileset compound, loaded directly rather than
					// from a "tileset" sub-compound. It replaces the connection's current tileset.
					TagCompound compound = TagManager.readFromFile(dialog.getFiles()[0]);
					MapTileset tileset = new MapTileset();
					tileset.loadFromCompound(compound);
					MainMapConnector.instance.getMapConnection().setTileset(tileset);
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Tileset geladen!");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't load tileset: " + ex.getMessage(), "Can't load tileset.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't load tileset", ex);
				}
			}
		} else if (event.getActionCommand().equals("Lade Tileset Bild")) {
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle ein Tileset aus", FileDialog.LOAD);
			dialog.setFilenameFilter(new FilenameFilter() {
				@Override
				public boolean accept(File file, String fileName) {
					return fileName.endsWith(".png");
				}
			});
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				try {
					// Builds a tileset from a PNG image through TilesetConverter instead of
					// reading a tag file.
					MapTileset tileset = TilesetConverter.convertFileToTileset(dialog.getFiles()[0]);
					MainMapConnector.instance.getMapConnection().setTileset(tileset);
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Tileset importiert!");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't load tileset: " + ex.getMessage(), "Can't load tileset.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't load tileset", ex);
				}
			}
		} else if (event.getActionCommand().equals("Speichere Welt")) {
			FileDialog dialog = new FileDialog(MainMapConnector.instance.getWindow(), "Wähle einen Speicherort für die große Map aus", FileDialog.SAVE);
			dialog.setFile("*.pkmap");
			dialog.setVisible(true);
			if (dialog.getFile() != null) {
				try {
					// createBigMap produces a single MapTerrain from the connection. It is saved
					// in the same map-plus-"tileset" layout as a single exported map.
					MapTerrain map = MainMapConnector.instance.getMapConnection().createBigMap();
					TagCompound tag = new TagCompound();
					map.saveToCompound(tag);
					TagCompound tilesetCompound = new TagCompound();
					MainMapConnector.instance.getMapConnection().getTileset().saveToCompound(tilesetCompound);
					tag.setCompound("tileset", tilesetCompound);
					TagManager.writeToFile(tag, dialog.getFiles()[0]);
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Welt exportiert!");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Can't export big map: " + ex.getMessage(), "Can't export big map.", JOptionPane.ERROR_MESSAGE);
					MainMapConnector.logger.log(Level.WARNING, "Can't export big map", ex);
				}
			}
		} else if (event.getActionCommand().equals("Speichere Welt-Chunks")) {
			// Chunk export writes into a folder, so a Swing directory chooser is used instead of
			// the AWT FileDialog used elsewhere. The all-files filter is disabled so that only
			// directories are offered.
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setDialogTitle("Wähle einen Ordner aus");
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setAcceptAllFileFilterUsed(false);
			if (fileChooser.showOpenDialog(MainMapConnector.instance.getWindow()) == JFileChooser.APPROVE_OPTION) {
				File folder = fileChooser.getSelectedFile();
				try {
					MapConnection mapConnection = MainMapConnector.instance.getMapConnection();
					// The connection's own name is passed along with the chosen folder to
					// saveAsChunkMap.
					mapConnection.saveAsChunkMap(folder, mapConnection.getName());
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Gespeichert!");
				} catch (Exception e) {
					// Unlike the other handlers, this failure message uses the default message
					// type and no title.
					JOptionPane.showMessageDialog(MainMapConnector.instance.getWindow(), "Konnte nicht gespeichert werden: " + e.getMessage());
					MainMapConnector.logger.log(Level.WARNING, "Cant save map chunks", e);
				}
			}
		}
	}

	/**
	 * Uses the label as the action command, which ties each item to its branch in actionPerformed
	 * by exact string equality.
	 */
	private JMenuItem createMenuItem(String name) {
		JMenuItem menuItem = new JMenuItem(name);
		menuItem.addActionListener(this);
		menuItem.setActionCommand(name);
		return menuItem;
	}

}
