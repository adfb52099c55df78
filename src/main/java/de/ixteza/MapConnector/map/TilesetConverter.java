/*
 * Converts between tileset images and MapTileset objects made of 16x16 pixel tiles, and reads or
 * writes them as image files. Reading cuts an image into tiles row by row, left to right. Writing
 * packs the tiles back into a sheet with up to 16 tiles per row and saves it as PNG. A second
 * layout spaces the tiles one pixel apart and draws white lines in the gaps, for display.
 */
package de.ixteza.MapConnector.map;

import de.ixteza.MapConnector.util.MathHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TilesetConverter {
	
	public static MapTileset convertFileToTileset(File file) throws IOException {
		BufferedImage image = ImageIO.read(file);
		return TilesetConverter.convertImageToTileset(image);
	}
	
	public static void writeTilesetToFile(MapTileset tileset, File file) throws IOException {
		// Any existing file is deleted before the PNG is written in its place.
		if (file.exists()) file.delete();
		
		BufferedImage image = TilesetConverter.convertTilesetToImage(tileset);
		ImageIO.write(image, "png", file);
	}
	
	public static BufferedImage convertTilesetToImage(MapTileset tileset) {
		// An empty tileset gives a blank, fully transparent 256x64 image instead of a zero-sized
		// one.
		if (tileset.getTiles().isEmpty()) return new BufferedImage(256, 64, BufferedImage.TYPE_INT_ARGB);
		
		// Width is at most 16 tiles and height is the number of rows rounded up; for 20 tiles that
		// gives 256 x roundUp(1.25)=2 rows, so 256x32 pixels.
		BufferedImage image = new BufferedImage(Math.min(16, tileset.getTiles().size()) * 16, 
				MathHelper.roundUp(tileset.getTiles().size() / 16f) * 16, 
				BufferedImage.TYPE_INT_ARGB);
		
		int xCoord = 0;
		int yCoord = 0;
		
		for (BufferedImage tile : tileset.getTiles()) {
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 16; y++) {
					image.setRGB(xCoord + x, yCoord + y, tile.getRGB(x, y));
				}
			}
			
			xCoord += 16;
			
			// Wrapping at 256 pixels keeps 16 tiles per row, matching the width computed above.
			if (xCoord >= 256) {
				xCoord = 0;
				yCoord += 16;
			}
		}
		
		return image;
	}
	
	public static BufferedImage convertTilesetToImageWithGrid(MapTileset tileset) {
		if (tileset.getTiles().isEmpty()) return new BufferedImage(256, 64, BufferedImage.TYPE_INT_ARGB);
		
		// Each tile takes 17 pixels including a one-pixel gap, minus the gap after the last tile;
		// 16 tiles give 16*17-1 = 271 pixels.
		BufferedImage image = new BufferedImage(Math.min(16, tileset.getTiles().size()) * 17 - 1, 
				MathHelper.roundUp(tileset.getTiles().size() / 16f) * 17 - 1, 
				BufferedImage.TYPE_INT_ARGB);
		
		int xCoord = 0;
		int yCoord = 0;
		
		for (BufferedImage tile : tileset.getTiles()) {
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 16; y++) {
					image.setRGB(xCoord + x, yCoord + y, tile.getRGB(x, y));
				}
			}
			
			xCoord += 17;
			
			// With 3 tiles the width is 50: after the third tile xCoord is 51, which is over 50,
			// so the row wraps and no line is drawn past the edge.
			if (xCoord > image.getWidth()) {
				xCoord = 0;
				yCoord += 17;
			} else {
				// Vertical grid line in the gap to the right of the tile
				for (int y = 0; y < 16; y++) {
					image.setRGB(xCoord - 1, yCoord + y, 0xFFFFFFFF);
				}
			}
		}
		
		return image;
	}
	
	public static MapTileset convertImageToTileset(BufferedImage image) {
		MapTileset tileset = new MapTileset();
		
		// Image width and height are expected to be multiples of 16, because getSubimage throws
		// when a 16x16 cut reaches past the image edge.
		for (int y = 0; y < image.getHeight(); y += 16) {
			for (int x = 0; x < image.getWidth(); x += 16) {
				BufferedImage tile = image.getSubimage(x, y, 16, 16);
				tileset.addTile(tile);
			}
		}
		
		return tileset;
	}
	
}
