/*
 * Builds the menu bar, grid image and map list against the shared static MainMapConnector.instance
 * and checks what they show. In the grid image each cell is 32 pixels plus a one-pixel grid line,
 * so a grid of n cells is n*33+1 pixels long. Each test replaces the static instance first, so no
 * connection carries over from another test.
 */
package de.ixteza.MapConnector.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixteza.MapConnector.MainMapConnector;
import de.ixteza.MapConnector.gui.components.GuiImage;
import de.ixteza.MapConnector.gui.components.GuiMapList;
import de.ixteza.MapConnector.gui.components.GuiMenuBar;
import de.ixteza.MapConnector.map.MapConnection;
import de.ixteza.MapConnector.map.MapConnectionTest;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * The window's parts, built without the window itself.
 */
public class GridTest {
	
	/**
	 * Scans the 32x32 inside of a cell, leaving out the grid lines, and reports it empty only if
	 * every pixel is 0. Example: cellX 2 covers x from 67 to 98.
	 */
	private static boolean cellIsEmpty(GuiImage image, int cellX, int imageRow) {
		BufferedImage icon = (BufferedImage) ((ImageIcon) image.getIcon()).getImage();
		for (int x = cellX * 33 + 1; x <= cellX * 33 + 32; x++)
			for (int y = imageRow * 33 + 1; y <= imageRow * 33 + 32; y++)
				if (icon.getRGB(x, y) != 0)
					return false;
		return true;
	}
	
	@Test
	public void startShowsMenusAndA30x18RedGrid() {
		MainMapConnector.instance = new MainMapConnector("");
		GuiMenuBar menuBar = new GuiMenuBar();
		assertEquals("Datei", menuBar.getMenu(0).getText());
		assertEquals("Welten", menuBar.getMenu(1).getText());
		assertEquals("Große Welt", menuBar.getMenu(2).getText());
		
		GuiImage image = new GuiImage();
		// 30*33+1 = 991.
		assertEquals(30 * 33 + 1, image.getWidth());
		assertEquals(18 * 33 + 1, image.getHeight());
		BufferedImage icon = (BufferedImage) ((ImageIcon) image.getIcon()).getImage();
		// x 33 is the grid line between cell 0 and cell 1.
		assertEquals(Color.RED.getRGB(), icon.getRGB(33, 100));
		assertEquals(0, new GuiMapList().getModel().getSize());
	}
	
	@Test
	public void newConnectionRedrawsTheGridAtItsSize() {
		MainMapConnector.instance = new MainMapConnector("");
		GuiImage image = new GuiImage();
		MainMapConnector.instance.setMapConnection(new MapConnection("Neu", 5, 3));
		// The image is redrawn only on update, so the new 5x3 size shows up as 166 by 100 pixels.
		image.update();
		assertEquals(5 * 33 + 1, image.getWidth());
		assertEquals(3 * 33 + 1, image.getHeight());
	}
	
	@Test
	public void placedMapsAreNumberedWithRow0AtTheBottom() {
		MainMapConnector.instance = new MainMapConnector("");
		MapConnection connection = MapConnectionTest.createConnection();
		MainMapConnector.instance.setMapConnection(connection);
		GuiMapList list = new GuiMapList();
		// Entries read "ID: file name"; index 1 is wald.
		assertEquals("1: wald.pkmap", list.getModel().getElementAt(1));
		
		GuiImage image = new GuiImage();
		// Map row 0 of 4 is image row 3, row 3 is image row 0.
		assertFalse(cellIsEmpty(image, 0, 3));
		// wiese sits at map cell 2,3, which is image row 0, the top row.
		assertFalse(cellIsEmpty(image, 2, 0));
		assertTrue(cellIsEmpty(image, 2, 3));
		
		connection.setMap(0, 0, null);
		image.update();
		assertTrue(cellIsEmpty(image, 0, 3));
	}
	
}
