package de.ixteza.MapConnector.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.ixteza.MapConnector.map.MapWalkData.WalkDataType;
import de.ixteza.MapConnector.map.events.EventEntity;
import de.ixteza.MapConnector.map.events.EventInteract;
import de.ixteza.MapConnector.map.events.EventScript;
import de.ixteza.MapConnector.map.events.EventType;
import de.ixteza.MapConnector.map.events.EventWarp;
import de.ixteza.MapConnector.util.Location;
import de.ixteza.Poketherus.saveformat.TagCompound;
import de.ixteza.Poketherus.saveformat.TagManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapConnectionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * A 40x40 map with one layer (tile at 1,2), SURFER walk data at 3,4 and a join message.
	 */
	public static MapTerrain createMap(String fileName, int tile) {
		MapTerrain map = new MapTerrain(fileName, "unknown", 40, 40);
		MapLayer layer = new MapLayer(0, map);
		layer.setTile(1, 2, (short) tile);
		map.addLayer(layer);
		map.getWalkData().setWalkData(3, 4, WalkDataType.SURFER);
		map.setJoinMessage("Willkommen in " + fileName);
		return map;
	}
	
	/**
	 * The world: wiese (warp at 5,5, entity at 10,3) in cell 2,3 and 0,1, wald (script at
	 * 5,5, interact at 7,8) in cell 0,0, and a tileset of two tiles with an animation on tile 1.
	 */
	public static MapConnection createConnection() {
		MapConnection connection = new MapConnection("Welt", 3, 4);
		MapTerrain wiese = createMap("wiese.pkmap", 7);
		EventWarp warp = new EventWarp(wiese, 5, 5, new Location("haus", 2, 9));
		wiese.getEvents().setEvent(5, 5, warp);
		EventEntity entity = new EventEntity(wiese, 10, 3);
		entity.setTextureName("npc");
		entity.setScriptName("talk");
		wiese.getEvents().setEvent(10, 3, entity);
		MapTerrain wald = createMap("wald.pkmap", 9);
		EventScript script = new EventScript(wald, 5, 5);
		script.setScriptName("trap");
		wald.getEvents().setEvent(5, 5, script);
		EventInteract interact = new EventInteract(wald, 7, 8);
		interact.setRequireInteract(true);
		interact.setScriptName("sign");
		wald.getEvents().setEvent(7, 8, interact);
		connection.addLoadedMap(wiese);
		connection.addLoadedMap(wald);
		connection.setMap(2, 3, wiese);
		connection.setMap(0, 1, wiese);
		connection.setMap(0, 0, wald);
		
		MapTileset tileset = new MapTileset();
		tileset.addTile(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		BufferedImage red = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		red.setRGB(4, 4, 0xFFFF0000);
		tileset.addTile(red);
		TileAnimation animation = new TileAnimation();
		animation.setAnimationType(TileAnimation.TileAnimationType.WALK);
		animation.setAnimationImage(red);
		animation.setParticleName("splash");
		animation.setHidePlayerFoot(true);
		tileset.setTileAnimation((short) 1, animation);
		connection.setTileset(tileset);
		return connection;
	}
	
	private TagCompound writeAndRead(TagCompound compound) throws Exception {
		File file = this.folder.newFile();
		TagManager.writeToFile(compound, file);
		return TagManager.readFromFile(file);
	}
	
	@Test
	public void savedConnectionLoadsBackTheSame() throws Exception {
		TagCompound compound = new TagCompound();
		createConnection().saveToCompound(compound);
		MapConnection loaded = new MapConnection();
		loaded.loadFromCompound(this.writeAndRead(compound));
		
		assertEquals("Welt", loaded.getName());
		assertEquals(3, loaded.getWidth());
		assertEquals(4, loaded.getHeight());
		assertEquals(2, loaded.getLoadedMaps().size());
		MapTerrain wiese = loaded.getLoadedMaps().get(0);
		MapTerrain wald = loaded.getLoadedMaps().get(1);
		assertEquals("wiese.pkmap", wiese.getFileName());
		assertEquals("Willkommen in wald.pkmap", wald.getJoinMessage());
		assertEquals(9, wald.getLayer(0).getTile(1, 2));
		assertEquals(WalkDataType.SURFER, wald.getWalkData().getWalkData(3, 4));
		assertEquals(WalkDataType.NONE, wald.getWalkData().getWalkData(4, 3));
		assertSame(wiese, loaded.getMapAt(2, 3));
		assertSame(wiese, loaded.getMapAt(0, 1));
		assertSame(wald, loaded.getMapAt(0, 0));
		assertNull(loaded.getMapAt(1, 0));
		
		EventWarp warp = (EventWarp) wiese.getEvents().getEventAt(5, 5);
		assertEquals("haus", warp.getTarget().getWorld());
		assertEquals(2, warp.getTarget().getPosX());
		assertEquals(9, warp.getTarget().getPosY());
		EventEntity entity = (EventEntity) wiese.getEvents().getEventAt(10, 3);
		assertEquals("npc", entity.getTextureName());
		assertEquals("talk", entity.getScriptName());
		assertEquals("trap", ((EventScript) wald.getEvents().getEventAt(5, 5)).getScriptName());
		EventInteract interact = (EventInteract) wald.getEvents().getEventAt(7, 8);
		assertTrue(interact.isRequireInteract());
		assertEquals("sign", interact.getScriptName());
		
		MapTileset tileset = loaded.getTileset();
		assertEquals(2, tileset.getTiles().size());
		assertEquals(0xFFFF0000, tileset.getTileFromId(1).getRGB(4, 4));
		TileAnimation animation = tileset.getTileAnimation((short) 1);
		assertEquals(TileAnimation.TileAnimationType.WALK, animation.getAnimationType());
		assertEquals(0xFFFF0000, animation.getAnimationImage().getRGB(4, 4));
		assertEquals(0.1f, animation.getAnimationDuration(), 0f);
		assertEquals("splash", animation.getParticleName());
		assertTrue(animation.getHidePlayerFoot());
		assertNull(tileset.getTileAnimation((short) 0));
	}
	
	@Test
	public void loadingAgainReplacesTheLoadedMaps() throws Exception {
		TagCompound compound = new TagCompound();
		createConnection().saveToCompound(compound);
		MapConnection loaded = new MapConnection();
		loaded.loadFromCompound(compound);
		loaded.loadFromCompound(compound);
		
		assertEquals(2, loaded.getLoadedMaps().size());
		assertSame(loaded.getLoadedMaps().get(1), loaded.getMapAt(0, 0));
	}
	
	@Test
	public void tilesOutsideALayerReadAsZeroAndAreNotWritten() {
		MapTerrain map = createMap("wiese.pkmap", 7);
		MapLayer layer = map.getLayer(0);
		layer.setTile(39, 0, (short) 5);
		layer.setTile(-1, 1, (short) 3);
		layer.setTile(0, -1, (short) 3);
		
		assertEquals(5, layer.getTile(39, 0));
		assertEquals(0, layer.getTile(-1, 1));
		assertEquals(0, layer.getTile(0, -1));
	}
	
	@Test
	public void removingAMapClearsItsCellsAndRenumbers() {
		MapConnection connection = createConnection();
		MapTerrain wiese = connection.getLoadedMaps().get(0);
		MapTerrain wald = connection.getLoadedMaps().get(1);
		connection.removeLoadedMap(wiese);
		
		assertEquals(1, connection.getLoadedMaps().size());
		assertEquals(0, wald.getID());
		assertNull(connection.getMapAt(2, 3));
		assertNull(connection.getMapAt(0, 1));
		assertSame(wald, connection.getMapAt(0, 0));
	}
	
	@Test
	public void replacingAMapTakesItsNumberAndCells() {
		MapConnection connection = createConnection();
		MapTerrain feld = createMap("feld.pkmap", 3);
		connection.replaceLoadedMap(0, feld);
		
		assertEquals(0, feld.getID());
		assertSame(feld, connection.getLoadedMaps().get(0));
		assertSame(feld, connection.getMapAt(2, 3));
		assertSame(feld, connection.getMapAt(0, 1));
		assertEquals("wald.pkmap", connection.getMapAt(0, 0).getFileName());
	}
	
	@Test
	public void exportedMapIsAddedAgainWithTileset() throws Exception {
		MapConnection connection = createConnection();
		TagCompound tag = new TagCompound();
		connection.getLoadedMaps().get(0).saveToCompound(tag);
		TagCompound tilesetCompound = new TagCompound();
		connection.getTileset().saveToCompound(tilesetCompound);
		tag.setCompound("tileset", tilesetCompound);
		
		TagCompound read = this.writeAndRead(tag);
		MapTerrain map = new MapTerrain("wiese.pkmap", "unknown", 40, 40);
		map.loadFromCompound(read);
		MapTileset tileset = new MapTileset();
		tileset.loadFromCompound(read.getCompound("tileset"));
		assertEquals(40, map.getWidth());
		assertEquals(7, map.getLayer(0).getTile(1, 2));
		assertEquals(EventType.WARP, map.getEvents().getEventAt(5, 5).getType());
		assertEquals(2, tileset.getTiles().size());
		
		// The size check of "Welt hinzufügen" reads the size that the file gives.
		TagCompound small = new TagCompound();
		new MapTerrain("klein.pkmap", "unknown", 20, 40).saveToCompound(small);
		MapTerrain smallMap = new MapTerrain("klein.pkmap", "unknown", 40, 40);
		smallMap.loadFromCompound(this.writeAndRead(small));
		assertEquals(20, smallMap.getWidth());
	}
	
	@Test
	public void bigMapHoldsEveryPlacedMapAtItsPlace() throws Exception {
		MapConnection connection = createConnection();
		TagCompound tag = new TagCompound();
		connection.createBigMap().saveToCompound(tag);
		MapTerrain bigMap = new MapTerrain();
		bigMap.loadFromCompound(this.writeAndRead(tag));
		
		assertEquals(120, bigMap.getWidth());
		assertEquals(160, bigMap.getHeight());
		assertEquals(7, bigMap.getLayer(0).getTile(2 * 40 + 1, 3 * 40 + 2));
		assertEquals(9, bigMap.getLayer(0).getTile(1, 2));
		assertEquals(WalkDataType.SURFER, bigMap.getWalkData().getWalkData(3, 4 + 40));
		assertEquals(WalkDataType.BLOCKED, bigMap.getWalkData().getWalkData(41, 1));
		assertEquals(EventType.WARP, bigMap.getEvents().getEventAt(85, 125).getType());
		assertEquals(EventType.ENTITY, bigMap.getEvents().getEventAt(90, 123).getType());
		assertEquals(EventType.SCRIPT, bigMap.getEvents().getEventAt(5, 5).getType());
		assertEquals(EventType.INTERACT, bigMap.getEvents().getEventAt(7, 8).getType());
		assertEquals(EventType.WARP, bigMap.getEvents().getEventAt(5, 45).getType());
		
		// The maps' own events stay where they were.
		TagCompound wiese = new TagCompound();
		connection.getLoadedMaps().get(0).saveToCompound(wiese);
		MapTerrain reloaded = new MapTerrain();
		reloaded.loadFromCompound(wiese);
		assertEquals(EventType.WARP, reloaded.getEvents().getEventAt(5, 5).getType());
		assertEquals(5, connection.getLoadedMaps().get(0).getEvents().getEventAt(5, 5).getPosition().getPosX());
	}
	
	@Test
	public void chunksAreWrittenForEveryPlacedCellWithAHeader() throws Exception {
		File chunks = this.folder.newFolder();
		createConnection().saveAsChunkMap(chunks, "welt");
		
		String[] names = chunks.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "welt.0.0.pkmap", "welt.0.1.pkmap", "welt.2.3.pkmap", "welt.pkmap" }, names);
		MapTerrain chunk = new MapTerrain();
		chunk.loadFromCompound(TagManager.readFromFile(new File(chunks, "welt.2.3.pkmap")));
		assertEquals(7, chunk.getLayer(0).getTile(1, 2));
		assertEquals(EventType.ENTITY, chunk.getEvents().getEventAt(10, 3).getType());
		
		TagCompound header = TagManager.readFromFile(new File(chunks, "welt.pkmap"));
		assertEquals("main-world", header.getString("type"));
		assertEquals("Welt", header.getString("name"));
		assertEquals(3, header.getInt("width"));
		assertEquals(4, header.getInt("height"));
		assertEquals(1, header.getInt("layersNum"));
		assertEquals(2, header.getCompound("tileset").getList("tiles").size());
	}
	
}
