/*
 * Dialog that collects a name, a width and a height for a new map connection, prefilled with
 * defaults. The create button builds a MapConnection from the fields, installs it on the shared
 * instance, reloads the window and hides the dialog. Closing only hides the dialog as well, so it
 * keeps its field values if it is shown again.
 */
package de.ixteza.MapConnector.gui;

import de.ixteza.MapConnector.MainMapConnector;
import de.ixteza.MapConnector.map.MapConnection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class NewMapDialog extends JDialog {
	private MyWindow window;
	private JTextField nameField;
	private JTextField widthField;
	private JTextField heightField;
	private JButton createButton;
	private JButton closeButton;
	
	public NewMapDialog (MyWindow window) {
		super(window, "Neue Map Connection erstellen");
		this.window = window;
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
		// The size is fixed at 400 by 130 and cannot be resized, which fits three rows and the
		// button row.
		this.setSize(400, 130);
		this.setResizable(false);
		this.addComponents();
	}
	
	private void addComponents() {
		this.nameField = new JTextField("Hauptwelt");
		this.widthField = new JTextField("30");
		this.heightField = new JTextField("18");
		this.getContentPane().add(this.createHorizontalBox("Name: ", this.nameField));
		this.getContentPane().add(this.createHorizontalBox("Breite: ", this.widthField));
		this.getContentPane().add(this.createHorizontalBox("Höhe: ", this.heightField));
		
		Box buttonBox = Box.createHorizontalBox();
		buttonBox.add(Box.createHorizontalGlue());
		// Assigning inside add keeps the button references; addListeners must run after this
		// because it dereferences both fields.
		buttonBox.add(this.closeButton = new JButton("Schließen"));
		buttonBox.add(this.createButton = new JButton("Erstellen"));
		this.getContentPane().add(buttonBox);
		
		this.addListeners();
	}
	
	private void addListeners() {
		this.createButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String name = nameField.getText();
				// parseInt throws NumberFormatException on text such as "30px", which ends the
				// handler before the connection is replaced, so the dialog stays open. Zero or
				// negative numbers reach the constructor unchanged.
				int width = Integer.parseInt(widthField.getText());
				int height = Integer.parseInt(heightField.getText());
				
				MapConnection newMapConnection = new MapConnection(name, width, height);
				// The whole connection is replaced, and reloadMap then redraws the grid at the new
				// size.
				MainMapConnector.instance.setMapConnection(newMapConnection);
				NewMapDialog.this.window.reloadMap();
				NewMapDialog.this.setVisible(false);
			}
		});
		
		this.closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				NewMapDialog.this.setVisible(false);
			}
		});
	}
	
	public Box createHorizontalBox(String name, JTextField textField) {
		Box box = Box.createHorizontalBox();
		box.add(new JLabel(name));
		// The glue pushes the text field to the right of its label.
		box.add(Box.createHorizontalGlue());
		box.add(textField);
		return box;
	}
	
}
