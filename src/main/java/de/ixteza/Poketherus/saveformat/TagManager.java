/*
 * Writes a tree of compounds, lists and values as big-endian bytes and reads it back. writeTag
 * walks the tree recursively, taking each value's type id from its Java class in getTypeId;
 * readTag makes the same walk driven by the ids in the file, returning ints, floats and booleans
 * as boxed values and everything else as tag objects. readFromFile loads the whole file first, so
 * available() is the exact count of unread bytes, and both the string check and the trailing-data
 * check rely on it.
 */
package de.ixteza.Poketherus.saveformat;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The binary tag file format. A file is the type id of its root compound followed by the compound.
 * A compound is a run of (type id, name, value) ending in END; a list is the type id of its
 * elements, their count and the elements; a string is its UTF-8 length and bytes.
 */
public class TagManager {
	/**
	 * Each id is written as one byte; END only closes a compound and never stands for a value.
	 */
	public static final int END = 0;
	public static final int COMPOUND = 1;
	public static final int INT = 2;
	public static final int FLOAT = 3;
	public static final int BOOLEAN = 4;
	public static final int STRING = 7;
	public static final int LIST = 8;
	public static final int SHORT = 10;
	
	public static TagCompound readFromFile(File file) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
		// An empty file, or one whose first byte is not COMPOUND, is refused before parsing; a
		// file cut short later fails with the EOFException that the reads throw.
		if (in.available() == 0 || in.readByte() != COMPOUND)
			throw new IOException(file.getName() + " is not a tag file");
		
		TagCompound compound = (TagCompound) TagManager.readTag(in, COMPOUND);
		if (in.available() != 0)
			throw new IOException(file.getName() + " has data after its root compound");
		return compound;
	}
	
	public static void writeToFile(TagCompound compound, File file) throws IOException {
		// Closing the stream at the end of the try flushes the buffer; without that, the file
		// could be left short.
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
			out.writeByte(COMPOUND);
			TagManager.writeTag(out, compound);
		}
	}
	
	/**
	 * A null value matches no case and throws, so a compound that holds null can't be written.
	 */
	private static int getTypeId(Object tag) throws IOException {
		if (tag instanceof TagCompound) return COMPOUND;
		if (tag instanceof Integer) return INT;
		if (tag instanceof Float) return FLOAT;
		if (tag instanceof Boolean) return BOOLEAN;
		if (tag instanceof TagString) return STRING;
		if (tag instanceof TagList) return LIST;
		if (tag instanceof TagShort) return SHORT;
		throw new IOException("Can't write a tag of " + tag);
	}
	
	private static void writeTag(DataOutputStream out, Object tag) throws IOException {
		switch (TagManager.getTypeId(tag)) {
			case COMPOUND:
				TagCompound compound = (TagCompound) tag;
				for (String name : compound.getKeys()) {
					out.writeByte(TagManager.getTypeId(compound.getTag(name)));
					// writeUTF gives names a two-byte length, so a name longer than 65535 encoded
					// bytes throws, while string values below use an int length.
					out.writeUTF(name);
					TagManager.writeTag(out, compound.getTag(name));
				}
				out.writeByte(END);
				break;
			case INT:
				out.writeInt((Integer) tag);
				break;
			case FLOAT:
				out.writeFloat((Float) tag);
				break;
			case BOOLEAN:
				out.writeBoolean((Boolean) tag);
				break;
			case STRING:
				byte[] bytes = ((TagString) tag).getData().getBytes(StandardCharsets.UTF_8);
				// Example: "Höhle" is 6 bytes in UTF-8, because ö takes two, so this writes the
				// int 6 and then those bytes.
				out.writeInt(bytes.length);
				out.write(bytes);
				break;
			case LIST:
				TagList list = (TagList) tag;
				// The empty list that getList falls back to has type END; it writes and reads back
				// without error, because no element is checked or read.
				out.writeByte(list.getTypeId());
				out.writeInt(list.getData().size());
				for (TagBase element : list.getData()) {
					// The element type is written once for the list, so every element must have it.
					if (TagManager.getTypeId(element) != list.getTypeId())
						throw new IOException("A list of type " + list.getTypeId() + " holds a tag of type " + TagManager.getTypeId(element));
					TagManager.writeTag(out, element);
				}
				break;
			case SHORT:
				out.writeShort(((TagShort) tag).getData());
				break;
		}
	}
	
	private static Object readTag(DataInputStream in, int typeId) throws IOException {
		switch (typeId) {
			case COMPOUND:
				TagCompound compound = new TagCompound();
				for (int id = in.readByte(); id != END; id = in.readByte())
					compound.setTag(in.readUTF(), TagManager.readTag(in, id));
				return compound;
			case INT:
				return in.readInt();
			case FLOAT:
				return in.readFloat();
			case BOOLEAN:
				return in.readBoolean();
			case STRING:
				int length = in.readInt();
				// The length is checked against the bytes that are left, so a damaged length fails
				// here and no oversized array is allocated.
				if (length < 0 || length > in.available())
					throw new IOException("Bad string length " + length);
				byte[] bytes = new byte[length];
				in.readFully(bytes);
				return new TagString(new String(bytes, StandardCharsets.UTF_8));
			case LIST:
				int elementTypeId = in.readByte();
				int size = in.readInt();
				List<TagBase> list = new ArrayList<TagBase>();
				for (int i = 0; i < size; i++) {
					Object element = TagManager.readTag(in, elementTypeId);
					// Ints, floats and booleans are read as boxed objects, not as TagBase, so a
					// list of those types is refused on reading.
					if (!(element instanceof TagBase))
						throw new IOException("A list can't hold tags of type " + elementTypeId);
					list.add((TagBase) element);
				}
				return new TagList(elementTypeId, list);
			case SHORT:
				return new TagShort(in.readShort());
			default:
				throw new IOException("Unknown tag type " + typeId);
		}
	}
	
}
