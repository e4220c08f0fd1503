/*
 * Declares a JDialog subclass that adds no members of its own.
 */
package net.mivenor.story;

import javax.swing.JDialog;

public class DeckFileOpenDialog extends JDialog
{
}
