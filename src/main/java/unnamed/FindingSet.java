package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class FindingSet {
	static final String SEPARATOR = ";";

	private final Map<CheckStatus, List<Finding>> findings = new EnumMap<>(CheckStatus.class);

	public void add(Finding finding) {
		findings.computeIfAbsent(finding.getCategory(), c -> new ArrayList<>()).add(finding);
	}

	public List<Finding> getFindings(CheckStatus category) {
		return findings.getOrDefault(category, new ArrayList<>());
	}

	public void addFile(Path file, boolean locatorsEnabled) throws IOException {
		final List<String> lines = Files.readAllLines(file);
		final String label = file.getFileName().toString();
		final String[] names = lines.isEmpty() ? new String[0] : lines.get(0).split(SEPARATOR, -1);
		final List<String> header = Arrays.asList(names);
		add(new HeaderCheck(label, 1, names));
		final Checks checks = new Checks(file.toAbsolutePath().getParent());
		final EquipmentRegistry equipment = new EquipmentRegistry(label);
		for (int i = 1; i < lines.size(); i++) {
			if (lines.get(i).isBlank()) {
				continue;
			}
			final String[] fields = lines.get(i).split(SEPARATOR, -1);
			final String[] value = new String[HeaderField.values().length];
			for (HeaderField field : HeaderField.values()) {
				final int column = header.indexOf(field.name());
				value[field.ordinal()] = column < 0 || column >= fields.length ? "" : fields[column].trim();
			}
			final int line = i + 1;
			final String eq = value[HeaderField.equipment.ordinal()];
			final String eq2 = value[HeaderField.equipmentSecond.ordinal()];
			final String eq3 = value[HeaderField.equipmentThird.ordinal()];
			final String locator = value[HeaderField.locator.ordinal()];
			add(new StationNameCheck(label, line, value[HeaderField.station.ordinal()]));
			add(new LineMissingNoteCheck(label, line, value[HeaderField.note.ordinal()]));
			add(new LineMissingSecondCheck(label, line, eq2));
			add(new LineMissingThirdCheck(label, line, eq3));
			add(new LineDoneCheck(label, line, eq, eq2, eq3));
			add(new LineDoneTwoCheck(label, line, eq, eq2, eq3));
			add(new LineDeleteCheck(label, line, eq, eq2, eq3));
			add(new LocatorCheck(label, line, locator, checks, locatorsEnabled));
			final String serial = value[HeaderField.serial.ordinal()];
			if (!serial.isEmpty()) {
				add(new EquipmentDuplicateCheck(equipment, line, serial, locator, value[HeaderField.identifier.ordinal()]));
			}
		}
	}

	public void update(int imported, int skipped, int failed) {
		Log.logger.info("imported {}, skipped {}, failed {}", imported, skipped, failed);
	}
}
