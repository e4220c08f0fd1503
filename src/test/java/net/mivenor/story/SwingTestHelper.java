package net.mivenor.story;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the Swing views from a test thread: finds components, presses and clicks them on the
 * event thread, and answers dialogs instead of waiting on them.
 */
class SwingTestHelper {

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) found.addAll(find(child, type));
		return found;
	}

	static AbstractButton button(Component c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		throw new AssertionError("no button " + text);
	}

	static void click(AbstractButton b) throws Exception {
		onEdt(b::doClick);
	}

	/** Clicks a button whose action opens a modal dialog, without waiting for it. */
	static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	static void press(Component c) throws Exception {
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), 0, 10, 10, 1, false)));
	}

	/** Waits for a showing window that holds a component of the given type. */
	static <T> T showing(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !find(w, type).isEmpty()) return find(w, type).get(0);
			Thread.sleep(50);
		}
		throw new AssertionError("no window with a " + type.getSimpleName());
	}

	/** Waits for the option pane of the dialog with the given title and presses one of its buttons. */
	static JOptionPane answer(String title, String reply) throws Exception {
		JOptionPane pane = showing(JOptionPane.class);
		String shown = ((java.awt.Dialog) SwingUtilities.getWindowAncestor(pane)).getTitle();
		if (!title.equals(shown)) throw new AssertionError("dialog " + shown + ", not " + title);
		click(button(pane, reply));
		return pane;
	}
}
