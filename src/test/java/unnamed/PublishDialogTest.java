package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import render.Project;
import render.RenderSettings;
import render.RenderTarget;
import render.Stage;

class PublishDialogTest {

	/** Design -> compiled (the roots are compiled into the output folder) -> published (copied to a chosen folder). */
	@Test
	void compilesAndPublishes(@TempDir Path dir) throws Exception {
		Path root = Files.createDirectories(dir.resolve("scene"));
		Files.writeString(root.resolve("a.txt"), "a");
		Path target = Files.createDirectories(dir.resolve("web"));
		Project project = new Project(dir.resolve("project.properties"), List.of(root));
		project.setName("demo");
		project.setPatchMode(RenderTarget.DEMO_HQ_FLATTEN);
		RenderSettings.getInstance().reloadProjects(List.of(project), false);
		AppContext3.getInstance().register(new Credentials());

		PublishDialog dialog = new PublishDialog(null, project);
		// the patch mode combo's entries are hidden texts (all ""): give them texts to tell them apart
		JComboBox<String> modes = field(dialog, "modeCombo");
		modes.setModel(new DefaultComboBoxModel<>(new String[] { "disabled", "patch", "flatten" }));
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread driver = new Thread(() -> {
			try {
				PatchSettingsDialogTest.waitFor(PublishDialog.class);
				JButton action = field(dialog, "actionButton");
				JButton submit = field(dialog, "submitButton");
				SwingUtilities.invokeAndWait(() -> {
					modes.setSelectedIndex(2);
					submit.doClick();
				});
				Thread start = Dialogs.answer(p -> { }, JOptionPane.OK_OPTION); // compile the pending projects?
				SwingUtilities.invokeLater(action::doClick);
				start.join();
				Dialogs.answer(p -> { }, JOptionPane.NO_OPTION).join(); // publish now? no
				assertEquals(Stage.COMPILED, project.getStage());
				Thread.sleep(300);
				SwingUtilities.invokeLater(action::doClick);
				JFileChooser chooser = null;
				while (chooser == null) {
					Thread.sleep(50);
					for (java.awt.Window w : java.awt.Window.getWindows())
						if (w.isShowing() && w instanceof javax.swing.JDialog d && !Dialogs.find(d.getContentPane(), JFileChooser.class).isEmpty())
							chooser = Dialogs.find(d.getContentPane(), JFileChooser.class).get(0);
				}
				Thread copied = Dialogs.answer(p -> { }, JOptionPane.NO_OPTION); // copy the path? no
				JFileChooser fc = chooser;
				SwingUtilities.invokeLater(() -> {
					fc.setSelectedFile(target.toFile());
					fc.approveSelection();
				});
				copied.join();
			} catch (Throwable e) {
				failure.set(e);
			} finally {
				SwingUtilities.invokeLater(() -> dialog.setVisible(false));
			}
		});
		driver.start();
		dialog.showAndGetAccepted();
		driver.join();
		if (failure.get() != null)
			throw new AssertionError(failure.get());
		assertEquals(Stage.PUBLISHED, project.getStage());
		assertTrue(Files.exists(target.resolve("demo/scene/a.txt")));
		assertEquals(target.resolve("demo"), project.getPublishPath());
	}

	/** With pending changes the dialog does nothing on its own when closed: its close box hides it through WindowClosingHideListener. */
	@Test
	void closeBoxHides(@TempDir Path dir) throws Exception {
		Project project = new Project(dir.resolve("project.properties"), List.of(dir));
		PublishDialog dialog = new PublishDialog(null, project);
		dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		SwingUtilities.invokeLater(dialog::showAndGetAccepted);
		PatchSettingsDialogTest.waitFor(PublishDialog.class);
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(!dialog.isShowing());
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
