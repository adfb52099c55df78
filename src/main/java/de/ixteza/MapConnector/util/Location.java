/*
 * A mutable position, made of a world name and integer X and Y. Every setter and arithmetic method
 * changes the object itself, so all holders of the same instance see the change.
 */
package de.ixteza.MapConnector.util;

public class Location {
	private String world;
	private int posX;
	private int posY;

	public Location(String world, int posX, int posY) {
		this.world = world;
		this.posX = posX;
		this.posY = posY;
	}

	public String getWorld() {
		return this.world;
	}
	
	public int getPosX() {
		return this.posX;
	}

	public int getPosY() {
		return this.posY;
	}
	
	public void setWorld(String world) {
		this.world = world;
	}
	
	public void setPosX(int x) {
		this.posX = x;
	}
	
	public void setPosY(int y) {
		this.posY = y;
	}
	
	/**
	 * Changes only the coordinates and keeps the current world.
	 */
	public void set(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	public void set(String world, int x, int y) {
		this.world = world;
		this.posX = x;
		this.posY = y;
	}
	
	/**
	 * Changes the coordinates in place and returns nothing. add(2, -1) on (5,5) makes (7,4).
	 */
	public void add(int x, int y) {
		this.posX += x;
		this.posY += y;
	}
	
	public void subtract(int x, int y) {
		this.posX -= x;
		this.posY -= y;
	}
	
	/**
	 * Scales both coordinates; multiply(16) on (3,2) gives (48,32).
	 */
	public void multiply(int factor) {
		this.posX *= factor;
		this.posY *= factor;
	}
	
}
