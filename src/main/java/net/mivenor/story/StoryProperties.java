package net.mivenor.story;

import java.awt.Color;
import java.util.Properties;

/**
 *  Properties for Mivenor and related classes.
 *
 *
 */
public class StoryProperties {
	protected Properties _props = null;
	
	/**
	 * Initialize a set of properties.
	 */
	protected void initialize() {
		final String dirSep = "/";
		set("TableColor", "slate_blue");
		set("CardColor", "white");
		set("FileSeparator", dirSep);
		set("DeckFileName", "everyday.deck");
		set("DeckFilePath", "http://www.cardgame.example/library");
		set("DeckFileURL", "http://www.cardgame.example/library");
	}

	/**
	 * Get the value associated with a property.
	 */
	public String get(String prop) {
		if (prop.equals("FullDeckFilePath")) {
			// DeckFilePath already ends with the separator that set appends.
			return _props.getProperty("DeckFilePath")
				+ _props.getProperty("DeckFileName");
		} else if (prop.equals("FullDeckFileURL")) {
			return _props.getProperty("DeckFileURL") + "/"
				+ _props.getProperty("DeckFileName");
		} else {
			return _props.getProperty(prop);
		}
	}

	/**
	 * Set a property value. A deck file path gets the file separator appended.
	 */
	public void set(String prop, String value) {
		if (prop.equals("DeckFilePath")) {
			value = value + this.get("FileSeparator");
		}
		_props.put(prop, value);
	}


	/**
	 * Get a color for a user interface object.
	 */
	public Color getColor(String colorSource) {
		Color c1 = null;
		String colorName = _props.getProperty(colorSource);

		if (colorName.equals("slate_blue")) {
			c1 = new Color(204, 204, 255);
		} else if (colorName.equals("darkGray")) {
			c1 = Color.darkGray;
		} else if (colorName.equals("white")) {
			c1 = Color.white;
		} else {
			System.out.println(
				"Error: color " + colorName + " not recognized.");
		}

		return c1;
	}

	public StoryProperties() {
		_props = new Properties();
		initialize();
	}
}
