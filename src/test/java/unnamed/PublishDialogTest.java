package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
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

	/**
	 * Design -> compiled stops before compiling: the patch mode combo's entries are hidden texts (all ""), so
	 * it reads back DISABLED, whose patch settings don't open. A compiled project is published (copied to a
	 * chosen folder).
	 */
	@Test
	void compileStopsAtTheHiddenModeAndACompiledProjectIsPublished(@TempDir Path dir) throws Exception {
		Path root = Files.createDirectories(dir.resolve("scene"));
		Files.writeString(root.resolve("a.txt"), "a");
		Path target = Files.createDirectories(dir.resolve("web"));
		Project project = new Project(dir.resolve("project.properties"), List.of(root));
		project.setName("demo");
		project.setPatchMode(RenderTarget.DEMO_HQ_FLATTEN);
		RenderSettings.getInstance().reloadProjects(List.of(project), false);
		AppContext3.getInstance().register(new Credentials());
		Path out = RenderSettings.getInstance().getOutputDirectory();
		org.apache.commons.io.FileUtils.cleanDirectory(out.toFile());

		PublishDialog dialog = new PublishDialog(null, project);
		JButton action = field(dialog, "actionButton");
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread driver = new Thread(() -> {
			try {
				PatchSettingsDialogTest.waitFor(PublishDialog.class);
				Thread start = Dialogs.answer(p -> { }, JOptionPane.OK_OPTION); // compile the pending projects?
				SwingUtilities.invokeAndWait(action::doClick);
				start.join();
				assertEquals(Stage.DESIGN, project.getStage());
				assertEquals(0, out.toFile().list().length);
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

		assertEquals(ResultCode.SUCCESS, RenderSettings.getInstance().compile(null).get());
		project.onCompiled();
		project.setStage(Stage.COMPILED);
		PublishDialog compiled = new PublishDialog(null, project);
		JButton publish = field(compiled, "actionButton");
		Thread publisher = new Thread(() -> {
			try {
				PatchSettingsDialogTest.waitFor(PublishDialog.class);
				SwingUtilities.invokeLater(publish::doClick);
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
				SwingUtilities.invokeLater(() -> compiled.setVisible(false));
			}
		});
		publisher.start();
		compiled.showAndGetAccepted();
		publisher.join();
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

	/** A publish sets the run state to 1 and then takes the fields in; a project that needs a rebuild goes back to design without ending the run. */
	@Test
	void takingTheFieldsInKeepsARunningPublishRunning(@TempDir Path dir) throws Exception {
		PublishDialog dialog = new PublishDialog(null, new Project(dir.resolve("project.properties"), List.of(dir)));
		java.lang.reflect.Field runState = PublishDialog.class.getDeclaredField("runState");
		runState.setAccessible(true);
		java.lang.reflect.Method syncFields = PublishDialog.class.getDeclaredMethod("syncFields", boolean.class);
		syncFields.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				runState.setInt(dialog, 1);
				syncFields.invoke(dialog, true);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(1, runState.getInt(dialog));
		assertTrue(!((javax.swing.JTextField) field(dialog, "nameField")).isEnabled());
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
