package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import main.Project.ProjectFile;

/**
 * Starts the real main window for each test and drives it on the event thread. Modal dialogs are
 * answered by a watcher that acts on each new dialog in turn, so no test waits on one.
 */
public abstract class JasupremoTestCase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Jasupremo jasupremo;

	/** The messages of the option panes answered by the last watcher. */
	protected final List<String> messages = new ArrayList<>();

	@Before
	public void startJasupremo() throws Exception {
		new File("jasupremo.prop").delete();
		new File("language.jlf").delete();
		jasupremo = onEdt(Jasupremo::new);
	}

	@After
	public void disposeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	protected static void onEdt(Runnable runnable) throws Exception {
		onEdt(() -> {
			runnable.run();
			return null;
		});
	}

	protected static <T> T onEdt(Callable<T> callable) throws Exception {
		List<T> result = new ArrayList<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.add(callable.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException && e.getCause().getCause() instanceof Exception)
				throw (Exception) e.getCause().getCause();
			throw e;
		}
		return result.get(0);
	}

	/** Waits up to ten seconds until the condition, read on the event thread, holds. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (onEdt(condition))
				return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Runs the action on the event thread while a watcher gives each dialog that shows to the next
	 * handler; fails unless every handler ran.
	 */
	@SafeVarargs
	protected final void withDialogs(Runnable action, Consumer<JDialog>... handlers) throws Exception {
		List<Throwable> errors = new ArrayList<>();
		Thread watcher = new Thread(() -> {
			Set<Window> handled = new HashSet<>();
			for (Consumer<JDialog> handler : handlers) {
				JDialog dialog = null;
				for (int i = 0; i < 400 && dialog == null; i++) {
					for (Window window : Window.getWindows())
						if (window instanceof JDialog && window.isShowing() && !handled.contains(window))
							dialog = (JDialog) window;
					sleep(25);
				}
				if (dialog == null) {
					errors.add(new AssertionError("no dialog showed for handler " + (handled.size() + 1)));
					return;
				}
				handled.add(dialog);
				JDialog shown = dialog;
				SwingUtilities.invokeLater(() -> {
					try {
						handler.accept(shown);
					} catch (Throwable t) {
						errors.add(t);
						shown.dispose();
					}
				});
			}
		});
		watcher.start();
		onEdt(action);
		watcher.join(15000);
		if (!errors.isEmpty())
			throw new AssertionError(errors.get(0));
		assertTrue("a handler was left waiting", !watcher.isAlive());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Answers an option pane with the given option, keeping its message. */
	protected Consumer<JDialog> answer(int option) {
		return dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class).get(0);
			messages.add(String.valueOf(pane.getMessage()));
			pane.setValue(option);
		};
	}

	/** Types the text into an input pane and confirms it. */
	protected Consumer<JDialog> input(String text) {
		return dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class).get(0);
			pane.setInputValue(text);
			pane.setValue(JOptionPane.OK_OPTION);
		};
	}

	/** Picks the file in a file chooser. */
	protected static Consumer<JDialog> choose(File file) {
		return dialog -> {
			JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	protected static <T extends Component> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(find((Container) component, type));
		}
		return found;
	}

	protected static void click(Container container, String text) {
		for (AbstractButton button : find(container, AbstractButton.class))
			if (button.getText() != null && button.getText().equals(text)) {
				button.doClick();
				return;
			}
		fail("no button " + text);
	}

	protected static void type(Container container, int field, String text) {
		find(container, JTextField.class).get(field).setText(text);
	}

	protected static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	protected static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Writes a project file listing the sources, each given as a name and its text. */
	protected File writeProject(String title, String... namesAndTexts) throws IOException {
		File directory = folder.newFolder(title);
		StringBuilder project = new StringBuilder("Jasupremo 2.0\nType: Project File\nTitle: " + title + "\n");
		for (int i = 0; i < namesAndTexts.length; i += 2)
			project.append("Class: ").append(write(new File(directory, namesAndTexts[i] + ".java"), namesAndTexts[i + 1]).getPath()).append("\n");
		return write(new File(directory, title + ".jpf"), project.toString());
	}

	/** Opens the project as File > Open Project does from the recently opened list. */
	protected void openProject(File projectFile) throws Exception {
		onEdt(() -> jasupremo.recentlyOpenedProjects.add(projectFile.getPath()));
		withDialogs(jasupremo::File_OpenProject, dialog -> {
			find(dialog, JList.class).get(0).setSelectedIndex(0);
			click(dialog, "OK");
		});
	}

	/** The project's file at the index; called on the event thread. */
	protected ProjectFile projectFile(int index) {
		return (ProjectFile) jasupremo.currentProject.filesVector().elementAt(index);
	}
}
