/*
 * Draws the connection as a red-lined grid image with each map's ID in its cell, and edits the
 * connection by mouse: a click places the selected map and a right click clears the cell. Each
 * cell is 32 px plus a 1 px line, giving a stride of 33, and grid row 0 is drawn at the bottom of
 * the image.
 */
package de.ixteza.MapConnector.gui.components;

import de.ixteza.MapConnector.MainMapConnector;
import de.ixteza.MapConnector.map.MapConnection;
import de.ixteza.MapConnector.map.MapTerrain;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class GuiImage extends JLabel implements MouseListener {
	private BufferedImage image;
	
	public GuiImage() {
		this.addMouseListener(this);
		// Requires MainMapConnector.instance to be set, because update reads the connection.
		this.update();
	}
	
	public void update() {
		MapConnection mapConnection = MainMapConnector.instance.getMapConnection();
		this.image = GuiImage.createGridImage(32, mapConnection.getWidth(), mapConnection.getHeight());
		for (int x = 0; x<mapConnection.getWidth(); x++) {
			for (int y = 0; y<mapConnection.getHeight(); y++) {
				MapTerrain map = mapConnection.getMapAt(x, y);
				// Empty cells stay blank.
				if (map == null)
					continue;
				this.drawNumber(x, y, map.getID());
			}
		}
		this.setIcon(new ImageIcon(this.image));
	}
	
	/**
	 * Reports the image size rather than the laid-out label size, so MyWindow can size the scroll
	 * pane before any layout happens.
	 */
	@Override
	public int getWidth() {
		return this.image.getWidth();
	}
	
	@Override
	public int getHeight() {
		return this.image.getHeight();
	}

	public static BufferedImage createGridImage(int fieldSize, int fieldsX, int fieldsY) {
		// For example, fieldsX=3 gives 3*33+1=100 px, with vertical lines at x=0, 33, 66 and 99.
		BufferedImage image = new BufferedImage(fieldsX*(fieldSize+1)+1, fieldsY*(fieldSize+1)+1, BufferedImage.TYPE_INT_ARGB);
		int color = Color.RED.getRGB();

		for (int x = 0; x<=fieldsX; x++) {
			for (int y = 0; y<image.getHeight(); y++) {
				image.setRGB(x*fieldSize+x, y, color);
			}
		}

		for (int y = 0; y<=fieldsY; y++) {
			for (int x = 0; x<image.getWidth(); x++) {
				image.setRGB(x, y*fieldSize+y, color);
			}
		}

		return image;
	}
	
	private void drawNumber(int x, int y, int number) {
		// Flips y so that row 0 is at the bottom; with a height of 18, y=0 becomes image row 17.
		y = MainMapConnector.instance.getMapConnection().getHeight() - 1 - y;
		
		int imageX = x*32+x+1;
		int imageY = y*32+y+1;
		Graphics2D g2d = this.image.createGraphics();
		g2d.setPaint(Color.RED);
		// IDs of three or more digits use a smaller font so they fit in 32 px.
		g2d.setFont(new Font("Serif", Font.BOLD, (number >= 100 ? 15 : 20)));
		FontMetrics fm = g2d.getFontMetrics();
		// The text is centred on the cell's middle column (imageX+16), with the baseline one font
		// height below the cell top.
		g2d.drawString(String.valueOf(number), imageX+16-fm.stringWidth(String.valueOf(number))/2, imageY+fm.getHeight());
		g2d.dispose();
	}

	@Override
	public void mouseClicked(MouseEvent e) { }

	@Override
	public void mousePressed(MouseEvent me) {
		MapConnection mapConnection = MainMapConnector.instance.getMapConnection();
		MapTerrain selectedMap = MainMapConnector.instance.getWindow().getSelectedMap();
		// Without a selection, only right clicks go on, since they clear a cell.
		if (selectedMap == null && me.getButton() != MouseEvent.BUTTON3)
			return;
		
		// Pixel to cell: a click at x=70 gives cell 2, whose interior spans 67..98; line pixels at
		// multiples of 33 belong to the cell to the right or below.
		int x = me.getX() / 33;
		int y = me.getY() / 33;
		if (x < 0 || x >= mapConnection.getWidth() || y < 0 || y >= mapConnection.getHeight())
			return;
		
		//Clear field
		for (int imageX = x*32+x+1; imageX <= (x*32+x+32); ++imageX) {
			for (int imageY = y*32+y+1; imageY <= (y*32+y+32); ++imageY) {
				this.image.setRGB(imageX, imageY, 0);
			}
		}

		// Converts to the connection's bottom-up row only after the image clearing is done.
		y = mapConnection.getHeight() - 1 - y;
		if (me.getButton() == MouseEvent.BUTTON3) {
			mapConnection.setMap(x, y, null);
			// A new ImageIcon is set so that the label shows the changed pixels.
			this.setIcon(new ImageIcon(this.image));
		} else {
			mapConnection.setMap(x, y, selectedMap);
			// drawNumber takes the connection row and flips it back itself.
			this.drawNumber(x, y, selectedMap.getID());
			this.setIcon(new ImageIcon(this.image));
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) { }

	@Override
	public void mouseExited(MouseEvent e) { }

	@Override
	public void mouseEntered(MouseEvent e) { }
	
}
