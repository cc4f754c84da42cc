package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.license4j.HardwareID;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenceTest {

	@TempDir
	Path dir;

	private AppModel model() {
		return new AppModel("app", ProductType.MYSURVEYAPPLICATION, dir, dir.resolve("lic"), "", false);
	}

	@Test
	void reportHoldsKeyAndMachine() {
		AppInfo project = new AppInfo(dir, "p", "KEY-123", dir, "P1");
		String text = new LicenseReport(null, model(), "product", project).buildReport();
		assertTrue(text.contains("KEY-123") && text.contains(HardwareID.getHardwareIDFromHostName()), text);
	}

	@Test
	void licenceFileIsRefusedAndGrantsNoEdition() throws Exception {
		File file = Files.writeString(dir.resolve("a.lic"), "some licence text").toFile();
		ObfuscationKeys licence = model().getLicense();
		licence.loadLicenseFile(file);
		licence.setMode(EdfType.EDFAVANCEE);
		assertFalse(licence.isValid());
		assertEquals("LICENSE_INVALID", licence.getFileErrorMessage());
		assertEquals(EdfType.UNDEFINED, licence.getEdfType());
	}

	@Test
	void keyDialogHandsBackTheEnteredKey() throws Exception {
		// on the event thread: a window laid out there while the key is typed here deadlocks
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			ServerKeyDialog dialog = new ServerKeyDialog(null);
			dialog.keyField.setText("KEY");
			dialog.okButton.doClick();
			assertEquals("KEY", dialog.getEnteredKey());
			dialog.dispose();
		});
	}

	@Test
	void refusedLicenceGrantsNoEditionOrFeature() {
		LicenseReader.install(new LicenseReader("some licence text", ProductType.MYSURVEYAPPLICATION).read(), true);
		EditionGuard.setEdition(EdfType.EDFAVANCEE);
		assertTrue(EditionGuard.isReadOnly() && EditionGuard.isRestricted());
		assertFalse(EditionGuard.isAdvanced() || EditionGuard.check(EdfType.EDFAVANCEE));
		assertFalse(Feature.PLATINE_DETECTION.isEnabled() || Feature.DebugMode.isEnabled());
		EditionGuard.setEdition(EdfType.UNDEFINED);
	}

	@Test
	void startGateRefusesEmptyKeyAndRefusedLicenceFile() throws Exception {
		AppModel model = new AppModel("app", ProductType.MYSURVEYAPPLICATION, dir.resolve("bin"), dir.resolve("lic"), "", false);
		AppContext2 context = new AppContext2();
		AppInfo project = new AppInfo(dir, "p", "K", null, "P1");
		assertFalse(context.start(model, project, new Context()));
		Files.writeString(dir.resolve("lic").resolve("app"), "some licence text");
		assertFalse(context.start(model, project, new Context()) || context.isReady());
	}

	@Test
	void projectGateRefusesMissingAndRefusedLicenceFile() throws Exception {
		Path folder = Files.createDirectories(dir.resolve("plic"));
		AppInfo project = new AppInfo(dir, "p", "K", folder, "P1");
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.OK_OPTION);
		assertFalse(new LicenseValidator2(null, ActivationContext.getInstance(), project).isActivated());
		answer.join();
		Files.writeString(folder.resolve("licence"), "some licence text");
		answer = Dialogs.answer(pane -> { }, JOptionPane.OK_OPTION);
		assertFalse(new LicenseValidator2(null, ActivationContext.getInstance(), project).isActivated());
		answer.join();
	}

	@Test
	void dialogOffersNoActivationForARefusedLicenceFile() throws Exception {
		AppModel model = model();
		model.getLicense().loadLicenseFile(Files.writeString(dir.resolve("a.lic"), "some licence text").toFile());
		LicenseDialog dialog = new LicenseDialog(null, model);
		dialog.refresh();
		assertTrue(Dialogs.find(dialog.getContentPane(), javax.swing.JButton.class).stream().noneMatch(b -> b.isEnabled()
				&& ButtonAction.fromCommand(b.getActionCommand()) != ButtonAction.NONE)); // disposing it would end the program
	}
}
