package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A serial seen again at the same locator is a duplicate, whatever identifier the second row gives. */
class EquipmentDuplicateCheckTest {

	@Test
	void sameLocatorWithNewIdentifierIsDuplicate(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("dup.txt"), "station;equipment;equipmentSecond;equipmentThird;serial;identifier;locator;note\n"
				+ "St1;E1;E2;E3;S1;I1;doc.txt;ok\nSt2;E1;E2;E3;S1;I2;doc.txt;ok\n");
		FindingSet findings = new FindingSet();
		findings.addFile(file, false);
		assertEquals(List.of(true, false), findings.getFindings(CheckStatus.EQUIPMENTCHECK_DUPLICATED).stream().map(Finding::isIgnored).toList());
	}
}
