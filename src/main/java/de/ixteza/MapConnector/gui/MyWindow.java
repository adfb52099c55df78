/*
 * Main frame that places the map list on the left and the grid image on the right in a horizontal
 * BoxLayout, reading the connection through the main object. getSelectedMap turns the list
 * selection into a loaded map. reloadMap rebuilds the list and can also redraw the grid and refit
 * its scroll pane.
 */
package de.ixteza.MapConnector.gui;

import de.ixteza.MapConnector.MainMapConnector;
import de.ixteza.MapConnector.gui.components.GuiImage;
import de.ixteza.MapConnector.gui.components.GuiMapList;
import de.ixteza.MapConnector.gui.components.GuiMenuBar;
import de.ixteza.MapConnector.map.MapTerrain;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class MyWindow extends JFrame {
	private MainMapConnector main;
	private GuiMapList mapList;
	private GuiImage image;
	private JScrollPane imageScrollPane;
	
	public MyWindow (MainMapConnector main) {
		super("Poketherus Map Connector by Mira Tolvan");
		this.main = main;
		
		this.setSize(800, 600);
		this.setPreferredSize(new Dimension(800, 600));
		this.setJMenuBar(new GuiMenuBar());
		// Closing the frame ends the whole program.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));
		this.addContents(this.getContentPane());
		this.pack();
	}
	
	private void addContents (Container container) {
		this.mapList = new GuiMapList();
		this.image = new GuiImage();
		
		JScrollPane mapListScrollPane = new JScrollPane(this.mapList);
		// Equal minimum, preferred and maximum sizes pin the list column at 200 px wide under
		// BoxLayout.
		mapListScrollPane.setPreferredSize(new Dimension(200, 2000));
		mapListScrollPane.setMaximumSize(new Dimension(200, 2000));
		mapListScrollPane.setMinimumSize(new Dimension(200, 2000));
		
		this.imageScrollPane = new JScrollPane(this.image);
		// The pane is pinned to the image size plus 10 px. For example, a 30 by 18 grid gives a
		// 991 by 595 image, so the pane is 1001 by 605.
		this.imageScrollPane.setPreferredSize(new Dimension(this.image.getWidth() + 10, this.image.getHeight() + 10));
		this.imageScrollPane.setMaximumSize(new Dimension(this.image.getWidth() + 10, this.image.getHeight() + 10));
		this.imageScrollPane.setMinimumSize(new Dimension(this.image.getWidth() + 10, this.image.getHeight() + 10));
		this.imageScrollPane.setBorder(null);
		
		// A 15 px strut forms the left margin, and glue on both sides of the image pane centres it
		// in the remaining width.
		container.add(Box.createHorizontalStrut(15));
		container.add(mapListScrollPane);
		container.add(Box.createHorizontalGlue());
		container.add(this.imageScrollPane);
		container.add(Box.createHorizontalGlue());
	}
	
	public MapTerrain getSelectedMap() {
		// The list index equals the position in getLoadedMaps because GuiMapList adds entries in
		// that order. A result of -1 (no selection) or an index past the end gives null.
		int index = this.mapList.getSelectedIndex();
		if (index < 0 || index >= this.main.getMapConnection().getLoadedMaps().size())
			return null;
		
		return this.main.getMapConnection().getLoadedMaps().get(index);
	}
	
	public void reloadMap() {
		this.reloadMap(true);
	}
	
	/**
	 * With false, only the list is rebuilt, and the grid image and pane size stay as they were.
	 */
	public void reloadMap(boolean updateImage) {
		this.mapList.reload();
		if (updateImage) {
			this.image.update();
			// The sizes are pinned again because a new connection may have different grid
			// dimensions, and revalidate makes the layout use them.
			this.imageScrollPane.setPreferredSize(new Dimension(this.image.getWidth() + 10, this.image.getHeight() + 10));
			this.imageScrollPane.setMaximumSize(new Dimension(this.image.getWidth() + 10, this.image.getHeight() + 10));
			this.imageScrollPane.setMinimumSize(new Dimension(this.image.getWidth() + 10, this.image.getHeight() + 10));
			this.imageScrollPane.setBorder(null);
			this.imageScrollPane.updateUI();
			this.revalidate();
		}
	}
	
	public void showGui() {
		this.setVisible(true);
	}
	
}
