/*
 * Single-selection list that wraps horizontally, with one "index: file name" entry per loaded map;
 * the index matches the position MyWindow.getSelectedMap looks up.
 */
package de.ixteza.MapConnector.gui.components;

import de.ixteza.MapConnector.MainMapConnector;
import de.ixteza.MapConnector.map.MapTerrain;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class GuiMapList extends JList {

	public GuiMapList() {
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		// A row count of -1 with HORIZONTAL_WRAP fills the available width before wrapping.
		this.setVisibleRowCount(-1);
		this.reload();
	}
	
	public void reload() {
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i<MainMapConnector.instance.getMapConnection().getLoadedMaps().size(); ++i) {
			MapTerrain map = MainMapConnector.instance.getMapConnection().getLoadedMaps().get(i);
			String name = String.format("%d: %s", i, map.getFileName());
			model.addElement(name);
		}
		// setModel replaces the old model, and JList clears the selection when its model changes.
		this.setModel(model);
	}
	
}
