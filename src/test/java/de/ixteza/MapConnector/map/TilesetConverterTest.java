/*
 * Checks TilesetConverter: a PNG is cut into 16x16 tiles numbered row by row, sides that are not
 * whole tiles are refused, and the grid image leaves a one-pixel line between tiles. It also
 * checks that a saved .pktileset file loads back with its animations.
 */
package de.ixteza.MapConnector.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import de.ixteza.Poketherus.saveformat.TagCompound;
import de.ixteza.Poketherus.saveformat.TagManager;

import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TilesetConverterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void pngBecomesTilesRowByRow() throws Exception {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		// In a 32x32 image the tiles are 0 top left, 1 top right and 2 bottom left, so 16,0 is
		// tile 1's first pixel and 0,16 is tile 2's.
		image.setRGB(16, 0, 0xFF00FF00);
		image.setRGB(0, 16, 0xFF0000FF);
		File png = this.folder.newFile("tiles.png");
		ImageIO.write(image, "png", png);
		
		MapTileset tileset = TilesetConverter.convertFileToTileset(png);
		assertEquals(4, tileset.getTiles().size());
		assertEquals(0xFF00FF00, tileset.getTileFromId(1).getRGB(0, 0));
		assertEquals(0xFF0000FF, tileset.getTileFromId(2).getRGB(0, 0));
	}
	
	@Test
	public void pngWhoseSidesAreNotMultiplesOf16IsRefused() throws Exception {
		File png = this.folder.newFile("tiles.png");
		// 40 is not a multiple of 16, so the cut is expected to throw RasterFormatException.
		ImageIO.write(new BufferedImage(40, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
		try {
			TilesetConverter.convertFileToTileset(png);
			fail();
		} catch (RasterFormatException expected) {
		}
	}
	
	@Test
	public void gridKeepsEveryTileOfAShortRow() {
		MapTileset tileset = MapConnectionTest.createConnection().getTileset();
		BufferedImage image = TilesetConverter.convertTilesetToImageWithGrid(tileset);
		
		// Two tiles in one row: 16 + 1 + 16 = 33.
		assertEquals(33, image.getWidth());
		// Tile 1 starts at x 17, so its red pixel at 4,4 is at 21,4.
		assertEquals(0xFFFF0000, image.getRGB(17 + 4, 4));
		// The grid line stands in the gap between the tiles.
		assertNotEquals(0, image.getRGB(16, 0));
	}
	
	@Test
	public void tilesetFileLoadsWithItsAnimations() throws Exception {
		TagCompound compound = new TagCompound();
		MapConnectionTest.createConnection().getTileset().saveToCompound(compound);
		File file = this.folder.newFile("welt.pktileset");
		TagManager.writeToFile(compound, file);
		
		MapTileset tileset = new MapTileset();
		tileset.loadFromCompound(TagManager.readFromFile(file));
		assertEquals(2, tileset.getTiles().size());
		assertEquals(0xFFFF0000, tileset.getTileFromId(1).getRGB(4, 4));
		assertEquals(TileAnimation.TileAnimationType.WALK, tileset.getTileAnimation((short) 1).getAnimationType());
	}
	
}
