package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry2.Point2;

/** A book's pages fill its table; the page list and the marked points are saved. */
class BookProjectTest {

	@Test
	void pagesAndPointsAreSaved(@TempDir Path dir) throws Exception {
		BookProject book = new BookProject();
		Page page = new Page();
		page.pagePath = "p";
		page.leftImagePath = "l";
		page.renderedPath = "r";
		page.rightImagePath = "rr";
		page.hasPoints = true;
		page.leftMarker = new ImageMarker(null);
		page.leftMarker.setPosition(new Point2(1, 2));
		page.rightMarker = new ImageMarker(null);
		page.rightMarker.setPosition(new Point2(3, 4));
		book.pages.add(page);
		book.buildTable(book.pages);
		assertEquals(1, book.treeTable.getRowCount());
		Path list = dir.resolve("list.txt"), points = dir.resolve("points.txt");
		book.savePageList(list.toString());
		book.savePoints(points.toString());
		assertEquals(List.of("p", "l", "r", "rr", "", "", ""), Files.readAllLines(list));
		assertEquals(List.of("r1.0 2.03.0 4.0"), Files.readAllLines(points));
	}
}
