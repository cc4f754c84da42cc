package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class EntryActionsTest {

	@Test
	void showingADivisionInTheControllerMakesItTheCurrentRecord() {
		Project2 project = new Project2(new AppContext2());
		assertNull(Project2.currentRecordId());
		Division division = new Division("north", "7", "", 0L, null);
		EntryActions.showEntryInController(project, division);
		EntryActions.showEntryInController(project, division);
		assertSame(division, project.getDivision());
		assertEquals(1, project.getDivisions().size());
		assertEquals("7", Project2.currentRecordId());
	}

	@Test
	void refreshTakesTheMembersTransformsFromTheirElements() {
		Division division = new Division("old", "1", "", 0L, null);
		Contestant member = new Contestant(division);
		member.bindDocument(new ItemEditorTest.Element());
		division.refresh(null, false);
		assertNull(member.getTransform());
		division.refresh(null, true);
		assertEquals(3.0, member.getTransform().m23, 1e-6);
	}
}
