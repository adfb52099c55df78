/*
 * Checks that TagManager refuses files that are not in its format, and that strings and the empty
 * fallbacks of TagCompound survive a round trip through a file.
 */
package de.ixteza.Poketherus.saveformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TagManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void filesNotInTheFormatAreRefused() throws Exception {
		TagCompound compound = new TagCompound();
		compound.setString("name", "Hauptwelt");
		File good = this.folder.newFile();
		TagManager.writeToFile(compound, good);
		byte[] bytes = Files.readAllBytes(good.toPath());
		
		// The good file is 22 bytes. The first bad file is empty; the second starts with a byte
		// other than COMPOUND; cutting 2 bytes leaves 8 after the string's length of 9, so the
		// length check fails; one extra byte is caught as data after the root compound.
		byte[][] badFiles = {
				new byte[0],
				"Hauptwelt".getBytes("UTF-8"),
				Arrays.copyOf(bytes, bytes.length - 2),
				Arrays.copyOf(bytes, bytes.length + 1),
		};
		for (byte[] badFile : badFiles) {
			File file = this.folder.newFile();
			Files.write(file.toPath(), badFile);
			try {
				TagManager.readFromFile(file);
				fail(Arrays.toString(badFile));
			} catch (IOException expected) {
			}
		}
	}
	
	@Test
	public void textComesBackAsUtf8AndMissingKeysReadEmpty() throws Exception {
		TagCompound compound = new TagCompound();
		// ö takes two bytes in UTF-8, so the string shows whether the bytes are written and read
		// as UTF-8.
		compound.setString("name", "Höhle");
		File file = this.folder.newFile();
		TagManager.writeToFile(compound, file);
		
		TagCompound read = TagManager.readFromFile(file);
		assertEquals("Höhle", read.getString("name"));
		// "name" holds a string, so reading it as an int gives 0.
		assertEquals(0, read.getInt("name"));
		assertEquals("", read.getString("missing"));
		assertFalse(read.getBoolean("missing"));
		assertEquals(0, read.getList("missing").size());
		assertEquals(0, read.getCompound("missing").getKeys().size());
	}
	
}
