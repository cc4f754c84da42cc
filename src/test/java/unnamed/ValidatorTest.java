package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An import's header check: two named columns pass, one column or none fails with an error line. */
class ValidatorTest {

	@Test
	void headersOfColumnFiles(@TempDir Path dir) throws Exception {
		ImportContext context = new ImportContext();
		Validator ok = context.check(ColumnSource.load(Files.writeString(dir.resolve("a.csv"), "x;y\n1;2\n")));
		assertTrue(ok.valid);
		assertEquals("x", ok.getFirstName());
		assertFalse(context.check(ColumnSource.load(Files.writeString(dir.resolve("b.csv"), "x\n1\n"))).valid);
		assertFalse(context.check(ColumnSource.load(dir.resolve("missing.csv"))).valid);
		assertTrue(context.log.getText().contains("ERROR"));
	}
}
