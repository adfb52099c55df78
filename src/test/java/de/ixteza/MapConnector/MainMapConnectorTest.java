/*
 * Checks that the MainMapConnector constructor opens the connection file at the given path, and
 * falls back to an empty connection when nothing is there. The file is made by saving
 * MapConnectionTest's world into a compound and writing it with TagManager.
 */
package de.ixteza.MapConnector;

import static org.junit.Assert.assertEquals;

import de.ixteza.MapConnector.map.MapConnectionTest;
import de.ixteza.Poketherus.saveformat.TagCompound;
import de.ixteza.Poketherus.saveformat.TagManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainMapConnectorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void startsWithTheGivenConnection() throws Exception {
		TagCompound compound = new TagCompound();
		MapConnectionTest.createConnection().saveToCompound(compound);
		File file = this.folder.newFile("welt.pkmapconnection");
		TagManager.writeToFile(compound, file);
		
		MainMapConnector main = new MainMapConnector(file.getPath());
		assertEquals("Welt", main.getMapConnection().getName());
		assertEquals(2, main.getMapConnection().getLoadedMaps().size());
		// Cell 0,0 holds wald, the second map added, so its ID is 1.
		assertEquals(1, main.getMapConnection().getMapAt(0, 0).getID());
		
		// The path is only built, never created, so no file exists there; the expected result is a
		// default width of 30 and no loaded maps.
		MainMapConnector missing = new MainMapConnector(new File(this.folder.getRoot(), "fehlt.pkmapconnection").getPath());
		assertEquals(30, missing.getMapConnection().getWidth());
		assertEquals(0, missing.getMapConnection().getLoadedMaps().size());
	}
	
}
