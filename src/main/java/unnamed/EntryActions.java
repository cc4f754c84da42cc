package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import geometry2.Matrix4;

public final class EntryActions {

	private EntryActions() {
	}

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

	public static void openCollection(MainFrame4 frame, Contestant member) {
		new TimesheetDialog("", frame, member).setVisible(true);
	}

	public static void renameCollection(MainFrame4 frame, Contestant member) {
		String name = JOptionPane.showInputDialog(frame, member.getLabel(), member.getName());
		if (name != null && !name.isBlank()) {
			member.setName(name);
			refresh(frame);
		}
	}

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

	public static void exportCollection(MainFrame4 frame, Contestant member) {
		List<String> lines = new ArrayList<>();
		for (TimeEntry entry : member.getEntries()) {
			lines.add(entry.getId() + "\t" + entry.getDescription() + "\t" + entry.getStartTime() + "\t"
					+ entry.getEndTime() + "\t" + Formatter2.format(entry.getDuration()));
		}
		export(frame, lines);
	}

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

	public static void unlinkCollection(MainFrame4 frame, Contestant member) {
		for (Contestant other : frame.getController().getContestants()) {
			if (other != member && other.getDocument() == member.getDocument()) {
				member.getLinks().remove(other);
				other.getBackLinks().remove(member);
			}
		}
		refresh(frame);
	}

	public static void removeCollection(MainFrame4 frame, Contestant member) {
		member.setDivision(null);
		frame.getController().getContestants().remove(member);
		refresh(frame);
	}

	public static void openEntry(MainFrame4 frame, Division division) {
		new SequenceEditor("", frame, division).setVisible(true);
	}

	public static void showEntry(MainFrame4 frame, Division division) {
		showEntryInController(frame.getController(), division);
		frame.getScrollPanel().repaint();
	}

	public static void renameEntry(MainFrame4 frame, Division division) {
		String name = JOptionPane.showInputDialog(frame, division.getLabel(), division.getName());
		if (name != null && !name.isBlank()) {
			division.setName(name);
			refresh(frame);
		}
	}

	public static void copyEntry(MainFrame4 frame, Division division) {
		frame.getController().saveDivision(new Division(division));
		refresh(frame);
	}

	public static void showEntryInController(Project2 project, Division division) {
		project.saveDivision(division);
		project.setDivision(division);
	}

	public static void exportEntry(MainFrame4 frame, Division division) {
		List<String> lines = new ArrayList<>();
		for (Slot step : division.getSteps()) {
			lines.add(step.getLabel());
		}
		export(frame, lines);
	}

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

	private static void refresh(MainFrame4 frame) {
		Project2 project = frame.getController();
		project.refreshView(project.getViewStart(), project.getViewEnd(), PageView.viewMin, PageView.viewMax,
				PageView.viewStep, PageView.viewScale);
		frame.repaint();
	}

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
