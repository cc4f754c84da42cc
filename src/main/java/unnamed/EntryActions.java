package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import geometry2.Matrix4;

/**
 * The actions of the project window's context menus on a member of a division (a collection) and
 * on a division (an entry): open, show, select, rename, copy, export, link and remove.
 */
public final class EntryActions {

	private EntryActions() {
	}

	/** Selects the slot's step in the object view: the member itself, or a division's first member. */
	public static void selectSlot(MainFrame4 frame, Slot slot) {
		Step step = slot instanceof Step s ? s : null;
		if (slot instanceof Division division) {
			for (Slot member : division.getSteps()) {
				if (step == null && member instanceof Step s) {
					step = s;
				}
			}
		}
		if (step != null) {
			frame.getEighthTable().selectNode(step);
		}
	}

	/** Opens the member's timesheet. */
	public static void openCollection(MainFrame4 frame, Contestant member) {
		new TimesheetDialog("", frame, member).setVisible(true);
	}

	/** Asks for the member's new name; a blank answer keeps the old one. */
	public static void renameCollection(MainFrame4 frame, Contestant member) {
		String name = JOptionPane.showInputDialog(frame, member.getLabel(), member.getName());
		if (name != null && !name.isBlank()) {
			member.setName(name);
			refresh(frame);
		}
	}

	/** Adds a copy of the member to its division and the project: its name, catalog, element, transform and marker. */
	public static void copyCollection(MainFrame4 frame, Contestant member) {
		Contestant copy = new Contestant(member.getDivision());
		copy.setName(member.getName());
		copy.setCatalog(member.getCatalog());
		copy.bindDocument(member.getDocument());
		copy.setTransform(member.getTransform() == null ? null : new Matrix4(member.getTransform()));
		copy.setMarker(member.getMarker());
		frame.getController().registerContestant(copy);
		refresh(frame);
	}

	/** Writes the member's time entries to a file: id, description, start, end and duration. */
	public static void exportCollection(MainFrame4 frame, Contestant member) {
		List<String> lines = new ArrayList<>();
		for (TimeEntry entry : member.getEntries()) {
			lines.add(entry.getId() + "\t" + entry.getDescription() + "\t" + entry.getStartTime() + "\t"
					+ entry.getEndTime() + "\t" + Formatter2.format(entry.getDuration()));
		}
		export(frame, lines);
	}

	/** Links the member with the project's other members bound to the same element. */
	public static void linkCollection(MainFrame4 frame, Contestant member) {
		for (Contestant other : frame.getController().getContestants()) {
			if (other != member && other.getDocument() == member.getDocument()) {
				member.addLink(other);
				if (!other.getBackLinks().contains(member)) {
					other.getBackLinks().add(member);
				}
			}
		}
		refresh(frame);
	}

	/** Undoes {@link #linkCollection}: the member's links with members bound to the same element. */
	public static void unlinkCollection(MainFrame4 frame, Contestant member) {
		for (Contestant other : frame.getController().getContestants()) {
			if (other != member && other.getDocument() == member.getDocument()) {
				member.getLinks().remove(other);
				other.getBackLinks().remove(member);
			}
		}
		refresh(frame);
	}

	/** Takes the member out of its division and the project. */
	public static void removeCollection(MainFrame4 frame, Contestant member) {
		member.setDivision(null);
		frame.getController().getContestants().remove(member);
		refresh(frame);
	}

	/** Opens the sequence editor on the division. */
	public static void openEntry(MainFrame4 frame, Division division) {
		new SequenceEditor("", frame, division).setVisible(true);
	}

	/** Makes the division the project's current one and shows it in the window's preview. */
	public static void showEntry(MainFrame4 frame, Division division) {
		showEntryInController(frame.getController(), division);
		frame.getScrollPanel().repaint();
	}

	/** Asks for the division's new name; a blank answer keeps the old one. */
	public static void renameEntry(MainFrame4 frame, Division division) {
		String name = JOptionPane.showInputDialog(frame, division.getLabel(), division.getName());
		if (name != null && !name.isBlank()) {
			division.setName(name);
			refresh(frame);
		}
	}

	/** Adds a copy of the division (its name, id, description, value and matrix) to the project. */
	public static void copyEntry(MainFrame4 frame, Division division) {
		frame.getController().saveDivision(new Division(division));
		refresh(frame);
	}

	/** Makes the division the project's current one, adding it to the project's divisions. */
	public static void showEntryInController(Project2 project, Division division) {
		project.saveDivision(division);
		project.setDivision(division);
	}

	/** Writes the division's steps to a file, one label a line. */
	public static void exportEntry(MainFrame4 frame, Division division) {
		List<String> lines = new ArrayList<>();
		for (Slot step : division.getSteps()) {
			lines.add(step.getLabel());
		}
		export(frame, lines);
	}

	/** Takes the division out of the project (and out of being its current one). */
	public static void removeEntry(MainFrame4 frame, Division division) {
		Project2 project = frame.getController();
		project.getDivisions().remove(division);
		if (project.getDivision() == division) {
			project.setDivision(null);
		}
		refresh(frame);
	}

	public static void setEntryActive(MainFrame4 frame, Division division, boolean active) {
		division.setActive(active);
		refresh(frame);
	}

	/** Shows the project's views afresh. */
	private static void refresh(MainFrame4 frame) {
		Project2 project = frame.getController();
		project.refreshView(project.getViewStart(), project.getViewEnd(), PageView.viewMin, PageView.viewMax,
				PageView.viewStep, PageView.viewScale);
		frame.repaint();
	}

	/** Writes the lines to the file that the user chooses; a failure is shown. */
	static void export(Component parent, List<String> lines) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			Files.write(chooser.getSelectedFile().toPath(), lines);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(parent, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
		}
	}
}
