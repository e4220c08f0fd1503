/*
 * Replaces the web defaults with locations under the working directory's "decks" folder, using the
 * platform's file separator.
 */
package net.mivenor.story;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 *  Properties specific to the stand-alone application mode.
 *
 *
 */
public class StoryPropertiesForApp extends StoryProperties {
	
	/**
	 * Initialize a set of properties.
	 */
	protected void initialize() {
		// FileSeparator must be set before DeckFilePath, because set appends the current
		// separator; "/work/decks" becomes "/work/decks/".
		super.initialize();
		Properties sysProps = System.getProperties();
		final String sep = sysProps.getProperty("file.separator");
		final String filePath = sysProps.getProperty("user.dir");
		set("FileSeparator", sep);
		set(
			"DeckFilePath",
			filePath
				+ sep
				+ "decks");
		try {
			URL deckTempURL =
				new URL("file://///" + filePath + sep + "decks");
			set("DeckFileURL", deckTempURL.toString());
		} catch (MalformedURLException e) {
			// On a malformed URL, DeckFileURL keeps the base class default.
			System.out.println("Error: " + e);
		}
	}

	protected void readSavedProperties() {
	}

	/**
	 * The base constructor has already run this override, so initialize runs twice; each set
	 * replaces the stored value, giving the same result.
	 */
	public StoryPropertiesForApp() {
		super();
		initialize();
	}
}
