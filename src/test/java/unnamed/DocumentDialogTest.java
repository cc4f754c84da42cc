package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@org.junit.jupiter.api.extension.ExtendWith(SessionReset.class)
class DocumentDialogTest {

	@Test
	void saveWritesTheDocumentAndListsItAsASubscription(@TempDir Path dir) throws Exception {
		AppContext2 context = new AppContext2();
		Instance instance = new Instance(null);
		ActivationContext session = new ActivationContext() {
			@Override
			public Path getSaveFolder() {
				return dir;
			}
		};
		DocumentDialog dialog = new DocumentDialog(null, session, instance);
		JButton save = Dialogs.find(dialog.getContentPane(), JButton.class).get(0);
		JTextField name = Dialogs.find(dialog.getContentPane(), JTextField.class).get(1);

		name.setText("");
		Thread answer = Dialogs.answer(pane -> { }, JOptionPane.OK_OPTION);
		save.doClick();
		answer.join();
		assertNull(instance.getMeta(DocumentKeys.FILE_PATH));

		name.setText("plan");
		save.doClick();
		Path saved = dir.resolve("plan");
		assertEquals(saved.toString(), instance.getMeta(DocumentKeys.FILE_PATH));
		assertEquals(List.of("name=plan"), Files.readAllLines(saved).stream().filter(l -> l.startsWith("name")).toList());
		assertEquals(EntryState.UP_TO_DATE, context.getSubscriptionTable().findEntryByPath(saved).getState());
		// opened again, the dialog shows the saved document's name
		DocumentDialog reopened = new DocumentDialog(null, session, instance);
		assertEquals("plan", Dialogs.find(reopened.getContentPane(), JTextField.class).get(1).getText());
	}
}
